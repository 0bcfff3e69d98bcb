/*
 * Serializable record of the last change to some data: when it happened, what kind of change it
 * was, who made it, and from which application. In JSON, lstModTs is ignored in both directions
 * and null fields are left out, so that timestamp can be set only in code. lstModUser is marked
 * @Mandatory. The three-argument constructor leaves lstModApp null, so it is filled only through
 * setLstModApp. toString reports all four fields.
 */
package kz.mellavia.entitlement.model.persistence;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.datatype.XMLGregorianCalendar;

import kz.mellavia.annotation.Mandatory;

/**
 * Because lstModTs is listed here, JSON neither writes nor reads it, even though it has a getter
 * and a setter.
 */
@JsonIgnoreProperties(value = {"lstModTs"})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LastModificationInfo implements Serializable {
	private XMLGregorianCalendar lstModTs;
	private LastModificationChangeCode lstModChgCd;
	@Mandatory
	private String lstModUser;
    private String lstModApp;
	
	public LastModificationInfo(){
		
	}
	
	// Sets the timestamp, change code and user; lstModApp stays null, which NON_NULL then leaves
	// out of JSON.
	public LastModificationInfo(final XMLGregorianCalendar lstModTs,
			final LastModificationChangeCode lstModChgCd,
			final String lstModUser){
		this.lstModTs = lstModTs;
		this.lstModChgCd = lstModChgCd;
		this.lstModUser = lstModUser;
	}

	/**
	 * @return the lstModChgCd
	 */
	public LastModificationChangeCode getLstModChgCd() {
		return lstModChgCd;
	}

	/**
	 * @param lstModChgCd the lstModChgCd to set
	 */
	public void setLstModChgCd(LastModificationChangeCode lstModChgCd) {
		this.lstModChgCd = lstModChgCd;
	}

	/**
	 * @return the lstModTs
	 */
	public XMLGregorianCalendar getLstModTs() {
		return lstModTs;
	}

	/**
	 * @param lstModTs the lstModTs to set
	 */
	public void setLstModTs(XMLGregorianCalendar lstModTs) {
		this.lstModTs = lstModTs;
	}

	/**
	 * @return the lstModUser
	 */
	public String getLstModUser() {
		return lstModUser;
	}

	/**
	 * @param lstModUser the lstModUser to set
	 */
	public void setLstModUser(String lstModUser) {
		this.lstModUser = lstModUser;
	}

	public String getLstModApp() {
        return lstModApp;
    }

    public void setLstModApp(String lstModApp) {
        this.lstModApp = lstModApp;
    }

    @Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("LastModificationInfo [lstModChgCd=").append(lstModChgCd);
		// The null check keeps toString from being called on a missing timestamp and prints "null"
		// instead.
		sb.append(", lstModTs=").append(lstModTs==null?"null":lstModTs.toString());
		sb.append(", lstModUser=").append(lstModUser);
        sb.append(", lstModApp=").append(lstModApp);
        return sb.toString();
	}
	
}
