/*
 * Carries only the identity of an applicant who is being removed: identifier, surname, name and an
 * optional middle name. The fields are bound directly to XML in propOrder order. It reuses
 * Applicant's applicant_* element names, so both types write the same element names for these
 * values.
 */
package kz.priderex.webservices.neweonedbsb.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApplicantRemoval", propOrder = {
	    "applicantIin",
	    "applicantSurname",
	    "applicantName",
	    "applicantMiddleName"
})
public class ApplicantRemoval {

    // Kept as a String, so the identifier is stored exactly as written, with no numeric parsing.
    @XmlElement(name = "applicant_iin", required = true)
    protected String applicantIin;

    @XmlElement(name = "applicant_surname", required = true)
    protected String applicantSurname;

    @XmlElement(name = "applicant_name", required = true)
    protected String applicantName;

    // Optional. When it is null, no applicant_middle_name element is written.
    @XmlElement(name = "applicant_middle_name")
    protected String applicantMiddleName;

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

}
