/*
 * Holds a child's identity, gender, birth date and birth certificate data for XML binding by JAXB.
 * The binding reads and writes the fields directly. The accessor pairs just store and return
 * values, with no validation of dates or identifiers.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * propOrder sets the element order on output. Each entry must match a field name, or building the
 * JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChildType", propOrder = {
        "childIin",
        "childSurname",
        "childName",
        "childMiddleName",
        "childGender",
        "childBirthdate",
        "birthCertificateNumberChild",
        "birthCertificateFromChild"
})
public class ChildType {

    // iin, surname, name and birth date are required in the schema. Without schema validation, a
    // missing element still unmarshals to null.
    @XmlElement(name = "child_iin", required = true)
    protected String childIin;
    @XmlElement(name = "child_surname", required = true)
    protected String childSurname;
    @XmlElement(name = "child_name", required = true)
    protected String childName;
    @XmlElement(name = "child_middle_name")
    protected String childMiddleName;
    // Gender is a free string; no set of allowed values is enforced here.
    @XmlElement(name = "child_gender")
    protected String childGender;
    // Declared as xs:date, so only a calendar date is expected, not a time.
    @XmlElement(name = "child_birthdate", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar childBirthdate;
    @XmlElement(name = "birth_certificate_number_child")
    protected String birthCertificateNumberChild;
    // Optional certificate date, also xs:date; null when the element is absent.
    @XmlElement(name = "birth_certificate_from_child")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar birthCertificateFromChild;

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

    public XMLGregorianCalendar getChildBirthdate() {
        return childBirthdate;
    }

    public void setChildBirthdate(XMLGregorianCalendar value) {
        this.childBirthdate = value;
    }

    public String getBirthCertificateNumberChild() {
        return birthCertificateNumberChild;
    }

    public void setBirthCertificateNumberChild(String value) {
        this.birthCertificateNumberChild = value;
    }

    public XMLGregorianCalendar getBirthCertificateFromChild() {
        return birthCertificateFromChild;
    }

    public void setBirthCertificateFromChild(XMLGregorianCalendar value) {
        this.birthCertificateFromChild = value;
    }

}
