/*
 * Request holding a @Mandatory gfcid and a list of SleeveInfo entries. The gfcid also serves as
 * the value returned by getDbLogIdentifier.
 */
package kz.mellavia.model.amc.finaceid;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import kz.mellavia.annotation.Mandatory;
import kz.mellavia.model.amc.AmcRequest;

public class FinancidRequest extends AmcRequest {

	@Mandatory
	private String gfcid;
	private List<SleeveInfo> sleeves;
	
	public String getGfcid() {
		return gfcid;
	}
	
	public void setGfcid(String gfcid) {
		this.gfcid = gfcid;
	}
	
	/**
	 * Creates the list lazily, so this never returns null, and entries added to the returned list
	 * stay on the request.
	 */
	public List<SleeveInfo> getSleeves() {
		if (sleeves == null)
			sleeves = new ArrayList<SleeveInfo>();
		return sleeves;
	}
	
	public void setSleeves(List<SleeveInfo> sleeves) {
		this.sleeves = sleeves;
	}

	@JsonIgnore
	@Override
	public String getDbLogIdentifier() {
		return getGfcid();
	}
	
}
