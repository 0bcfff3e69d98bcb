/*
 * Binds a short kindergarten reference of three text elements. Unlike KindergartenTypeResponse,
 * its id is a string, so values with leading zeros or letters pass through unchanged.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KindergartenType", propOrder = {
    "kindergartenId",
    "kindergartenName",
    "language"
})
public class KindergartenType {

    @XmlElement(name = "kindergarten_id", required = true)
    protected String kindergartenId;
    // This is the only optional element of the three; a null name is simply omitted on output.
    @XmlElement(name = "kindergarten_name")
    protected String kindergartenName;
    // The value is kept as free text, and nothing here restricts it to a set of codes.
    @XmlElement(required = true)
    protected String language;

    
    public String getKindergartenId() {
        return kindergartenId;
    }

    
    public void setKindergartenId(String value) {
        this.kindergartenId = value;
    }

    
    public String getKindergartenName() {
        return kindergartenName;
    }

    
    public void setKindergartenName(String value) {
        this.kindergartenName = value;
    }

    
    public String getLanguage() {
        return language;
    }

    
    public void setLanguage(String value) {
        this.language = value;
    }

}
