/*
 * Holds one applicant's identity, contact and employment data as a JAXB-bound object, so an XML
 * ApplicantType element maps to it and back. Binding works on the protected fields directly. The
 * getters and setters only let Java code read or fill the same state, and none of them checks or
 * converts a value. A birth certificate is described by a number and an issue date.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * FIELD access makes JAXB bind the fields and ignore the accessor pairs. propOrder fixes the order
 * of child elements on output, so applicant_iin is always written before applicant_surname
 * whichever setter ran first. A field renamed without updating propOrder makes JAXBContext
 * creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApplicantType", propOrder = {
        "applicantIin",
        "applicantSurname",
        "applicantName",
        "applicantMiddleName",
        "applicantPhones",
        "birthCertificateNumberApp",
        "birthCertificateFromApp",
        "applicantType",
        "applicantWorkplace",
        "applicantPosition"
})
public class ApplicantType {

    // required = true only marks the element as mandatory in the schema. Unmarshalling without
    // schema validation still leaves a missing element as null, so readers should not assume these
    // fields are set.
    @XmlElement(name = "applicant_iin", required = true)
    protected String applicantIin;
    @XmlElement(name = "applicant_surname", required = true)
    protected String applicantSurname;
    @XmlElement(name = "applicant_name", required = true)
    protected String applicantName;
    // Optional: stays null when the element is absent, and a null value is left out on marshal.
    @XmlElement(name = "applicant_middle_name")
    protected String applicantMiddleName;
    // All phone numbers travel in one string; splitting and format are up to the sender and
    // receiver.
    @XmlElement(name = "applicant_phones", required = true)
    protected String applicantPhones;
    @XmlElement(name = "birth_certificate_number_app")
    protected String birthCertificateNumberApp;
    // Declared as xs:date, so the value is meant to hold a calendar date rather than a time of
    // day.
    @XmlElement(name = "birth_certificate_from_app")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar birthCertificateFromApp;
    @XmlElement(name = "applicant_type", required = true)
    protected String applicantType;
    @XmlElement(name = "applicant_workplace")
    protected String applicantWorkplace;
    @XmlElement(name = "applicant_position")
    protected String applicantPosition;

    public String getApplicantIin() {
        return applicantIin;
    }

    public void setApplicantIin(String value) {
        this.applicantIin = value;
    }

    public String getApplicantSurname() {
        return applicantSurname;
    }

    public void setApplicantSurname(String value) {
        this.applicantSurname = value;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String value) {
        this.applicantName = value;
    }

    public String getApplicantMiddleName() {
        return applicantMiddleName;
    }

    public void setApplicantMiddleName(String value) {
        this.applicantMiddleName = value;
    }

    public String getApplicantPhones() {
        return applicantPhones;
    }

    public void setApplicantPhones(String value) {
        this.applicantPhones = value;
    }

    public String getBirthCertificateNumberApp() {
        return birthCertificateNumberApp;
    }

    public void setBirthCertificateNumberApp(String value) {
        this.birthCertificateNumberApp = value;
    }

    public XMLGregorianCalendar getBirthCertificateFromApp() {
        return birthCertificateFromApp;
    }

    public void setBirthCertificateFromApp(XMLGregorianCalendar value) {
        this.birthCertificateFromApp = value;
    }

    public String getApplicantType() {
        return applicantType;
    }

    public void setApplicantType(String value) {
        this.applicantType = value;
    }

    public String getApplicantWorkplace() {
        return applicantWorkplace;
    }

    public void setApplicantWorkplace(String value) {
        this.applicantWorkplace = value;
    }

    public String getApplicantPosition() {
        return applicantPosition;
    }

    public void setApplicantPosition(String value) {
        this.applicantPosition = value;
    }

}
