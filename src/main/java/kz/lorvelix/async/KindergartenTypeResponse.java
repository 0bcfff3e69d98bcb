/*
 * Binds the fuller kindergarten description used inside an enrollment: seven elements in propOrder
 * sequence, six of them required strings plus a numeric id. Field access means JAXB fills the
 * fields directly while unmarshalling and bypasses the setters, so any logic added to a setter
 * will not run for parsed XML.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KindergartenTypeResponse", propOrder = {
    "bin",
    "kindergartenId",
    "kindergartenName",
    "applicationType",
    "groupType",
    "legalAddress",
    "position"
})
public class KindergartenTypeResponse {

    @XmlElement(required = true)
    protected String bin;
    // Declared as a long here but as a String in KindergartenType, so converting between the two
    // needs parsing. Being primitive, it is always written and reads back as 0 when the element is
    // absent; for example, an empty block gives getKindergartenId() == 0.
    @XmlElement(name = "kindergarten_id")
    protected long kindergartenId;
    // The required flags from here on only shape the schema, and the setters take null freely.
    @XmlElement(name = "kindergarten_name", required = true)
    protected String kindergartenName;
    @XmlElement(name = "application_type", required = true)
    protected String applicationType;
    @XmlElement(name = "group_type", required = true)
    protected String groupType;
    @XmlElement(name = "legal_address", required = true)
    protected String legalAddress;
    @XmlElement(required = true)
    protected String position;

    
    public String getBin() {
        return bin;
    }

    
    public void setBin(String value) {
        this.bin = value;
    }

    
    public long getKindergartenId() {
        return kindergartenId;
    }

    
    public void setKindergartenId(long value) {
        this.kindergartenId = value;
    }

    
    public String getKindergartenName() {
        return kindergartenName;
    }

    
    public void setKindergartenName(String value) {
        this.kindergartenName = value;
    }

    
    public String getApplicationType() {
        return applicationType;
    }

    
    public void setApplicationType(String value) {
        this.applicationType = value;
    }

    
    public String getGroupType() {
        return groupType;
    }

    
    public void setGroupType(String value) {
        this.groupType = value;
    }

    
    public String getLegalAddress() {
        return legalAddress;
    }

    
    public void setLegalAddress(String value) {
        this.legalAddress = value;
    }

    
    public String getPosition() {
        return position;
    }

    
    public void setPosition(String value) {
        this.position = value;
    }

}
