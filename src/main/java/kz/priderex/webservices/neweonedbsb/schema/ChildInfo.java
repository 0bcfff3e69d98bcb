/*
 * Holds one child's identity for an application: an optional identifier, surname, name, optional
 * middle name, gender, nationality and citizenship codes, and birth date. JAXB binds the fields
 * directly and writes them in propOrder order. Applicant carries a list of these, each written as
 * one child_info element. Gender and the codes are plain strings, so their allowed values are not
 * enforced here.
 */
package kz.priderex.webservices.neweonedbsb.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChildInfo", propOrder = {
	    "childIin",
	    "childSurname",
	    "childName",
	    "childMiddleName",
	    "childGender",
	    "childNationalityCode",
	    "childCitizenshipCode",
	    "childBirthdate"
})
public class ChildInfo {

    // Optional here, unlike applicant_iin in Applicant, so a child without an identifier can still
    // be sent with names and a birth date.
    @XmlElement(name = "child_iin")
    protected String childIin;

    @XmlElement(name = "child_surname", required = true)
    protected String childSurname;

    @XmlElement(name = "child_name", required = true)
    protected String childName;

    @XmlElement(name = "child_middle_name")
    protected String childMiddleName;

    @XmlElement(name = "child_gender", required = true)
    protected String childGender;

    @XmlElement(name = "child_nationality_code", required = true)
    protected String childNationalityCode;

    // Optional, while the nationality code above is marked required.
    @XmlElement(name = "child_citizenship_code")
    protected String childCitizenshipCode;

    // Bound as schema type date rather than dateTime, unlike the consultation and decision times
    // in the other types.
    @XmlElement(name = "child_birthdate", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar childBirthdate;

    public String getChildIin() {
        return childIin;
    }

    public void setChildIin(String value) {
        this.childIin = value;
    }

    public String getChildSurname() {
        return childSurname;
    }

    public void setChildSurname(String value) {
        this.childSurname = value;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String value) {
        this.childName = value;
    }

    public String getChildMiddleName() {
        return childMiddleName;
    }

    public void setChildMiddleName(String value) {
        this.childMiddleName = value;
    }

    public String getChildGender() {
        return childGender;
    }

    public void setChildGender(String value) {
        this.childGender = value;
    }

    public String getChildNationalityCode() {
        return childNationalityCode;
    }

    public void setChildNationalityCode(String value) {
        this.childNationalityCode = value;
    }

    public String getChildCitizenshipCode() {
        return childCitizenshipCode;
    }

    public void setChildCitizenshipCode(String value) {
        this.childCitizenshipCode = value;
    }

    public XMLGregorianCalendar getChildBirthdate() {
        return childBirthdate;
    }

    public void setChildBirthdate(XMLGregorianCalendar value) {
        this.childBirthdate = value;
    }

}
