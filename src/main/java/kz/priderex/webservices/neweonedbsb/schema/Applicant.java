/*
 * Holds one applicant's submission as an XML-bound type. It carries the applicant's identity and
 * contacts, nested application, child, queue and attachment elements, and benefit, disease and
 * consultation fields. With field access, JAXB reads and writes the fields directly, taking
 * element names from @XmlElement and element order from propOrder. The getters and setters serve
 * only Java callers. The three lists have no setters and are filled by adding to the live list
 * that their getters create on first use.
 */
package kz.priderex.webservices.neweonedbsb.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * propOrder must name every bound field exactly once, and its order is the element order in the
 * XML. Adding, renaming or removing a field without updating this list makes the JAXB context fail
 * to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Applicant", propOrder = {
	    "applicationStatus",
	    "applicantIin",
	    "applicantSurname",
	    "applicantName",
	    "applicantMiddleName",
	    "applicantPhones",
	    "applicantEmail",
	    "applicantFactAddress",
	    "applicantType",
	    "applicantLegalAddress",
	    "applicationInfo",
	    "childInfo",
	    "benefit",
	    "benefitCode",
	    "hasDisease",
	    "diseaseCode",
	    "childrenNonResidents",
	    "rehabilitationTypeCode",
	    "queueInfo",
	    "attachments",
	    "otherAttachments",
	    "approval",
	    "responsibility",
	    "consultationDate",
	    "conclusion",
	    "recommendation",
	    "numberConclusion"
})
public class Applicant {

    // Declared with schema type string, so the status is written as the enum constant's name as
    // text.
    @XmlElement(name = "application_status", required = true)
    @XmlSchemaType(name = "string")
    protected KgApplicationStatus applicationStatus;

    // Nothing in this class checks required fields. A null value here is simply omitted when
    // marshalling, because the element is not nillable.
    @XmlElement(name = "applicant_iin", required = true)
    protected String applicantIin;

    @XmlElement(name = "applicant_surname", required = true)
    protected String applicantSurname;

    @XmlElement(name = "applicant_name", required = true)
    protected String applicantName;

    @XmlElement(name = "applicant_middle_name")
    protected String applicantMiddleName;

    @XmlElement(name = "applicant_phones", required = true)
    protected String applicantPhones;

    @XmlElement(name = "applicant_email")
    protected String applicantEmail;

    @XmlElement(name = "applicant_fact_address")
    protected String applicantFactAddress;

    @XmlElement(name = "applicant_type", required = true)
    protected String applicantType;

    @XmlElement(name = "applicant_legal_address")
    protected String applicantLegalAddress;

    // No name is given, so the element is named applicationInfo in camel case, unlike the
    // snake_case elements around it.
    @XmlElement(required = true)
    protected ApplicationInfo applicationInfo;

    // Each ChildInfo becomes its own repeated child_info element with no wrapper element, so one
    // applicant can list several children.
    @XmlElement(name = "child_info", required = true)
    protected List<ChildInfo> childInfo;

    // With no @XmlElement, the element name is the field name, benefit. Being primitive, it reads
    // as false when the element is absent and is always written out.
    protected boolean benefit;

    @XmlElement(name = "benefit_code")
    protected String benefitCode;

    // A wrapper Boolean, unlike benefit, so it keeps three states. It is null when has_disease is
    // absent, and in that case it is not written.
    @XmlElement(name = "has_disease")
    protected Boolean hasDisease;

    @XmlElement(name = "disease_code")
    protected String diseaseCode;

    @XmlElement(name = "children_non_residents")
    protected boolean childrenNonResidents;

    @XmlElement(name = "rehabilitation_type_code")
    protected String rehabilitationTypeCode;

    @XmlElement(name = "queue_info", required = true)
    protected QueueDetails queueInfo;

    // With no annotation, each item is a repeated element named attachments. other_attachments is
    // a separate list of AdditionalAttachments.
    protected List<Attachments> attachments;

    @XmlElement(name = "other_attachments")
    protected List<AdditionalAttachments> otherAttachments;

    // This field, responsibility, conclusion and recommendation carry no annotation, so their
    // field names are used as element names.
    protected String approval;

    protected String responsibility;

    // Uses schema type dateTime, so the consultation carries a time of day, unlike the date-only
    // birth date in ChildInfo.
    @XmlElement(name = "consultation_date")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar consultationDate;

    protected String conclusion;

    protected String recommendation;

    @XmlElement(name = "number_conclusion")
    protected String numberConclusion;

    public KgApplicationStatus getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(KgApplicationStatus value) {
        this.applicationStatus = value;
    }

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

    public String getApplicantEmail() {
        return applicantEmail;
    }

    public void setApplicantEmail(String value) {
        this.applicantEmail = value;
    }

    public String getApplicantFactAddress() {
        return applicantFactAddress;
    }

    public void setApplicantFactAddress(String value) {
        this.applicantFactAddress = value;
    }

    public String getApplicantType() {
        return applicantType;
    }

    public void setApplicantType(String value) {
        this.applicantType = value;
    }

    public String getApplicantLegalAddress() {
        return applicantLegalAddress;
    }

    public void setApplicantLegalAddress(String value) {
        this.applicantLegalAddress = value;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo value) {
        this.applicationInfo = value;
    }

    // Returns the live list, creating an empty ArrayList on the first call, so it is never null.
    // Callers add children to the returned list; with no setter, replacing the list means clearing
    // and refilling it.
    public List<ChildInfo> getChildInfo() {
        if (childInfo == null) {
            childInfo = new ArrayList<ChildInfo>();
        }
        return this.childInfo;
    }

    public boolean isBenefit() {
        return benefit;
    }

    public void setBenefit(boolean value) {
        this.benefit = value;
    }

    public String getBenefitCode() {
        return benefitCode;
    }

    public void setBenefitCode(String value) {
        this.benefitCode = value;
    }

    // Returns the wrapper as is, so null means the value was not given. Unboxing it straight into
    // a boolean throws NullPointerException.
    public Boolean isHasDisease() {
        return hasDisease;
    }

    public void setHasDisease(Boolean value) {
        this.hasDisease = value;
    }

    public String getDiseaseCode() {
        return diseaseCode;
    }

    public void setDiseaseCode(String value) {
        this.diseaseCode = value;
    }

    public boolean isChildrenNonResidents() {
        return childrenNonResidents;
    }

    public void setChildrenNonResidents(boolean value) {
        this.childrenNonResidents = value;
    }

    public String getRehabilitationTypeCode() {
        return rehabilitationTypeCode;
    }

    public void setRehabilitationTypeCode(String value) {
        this.rehabilitationTypeCode = value;
    }

    public QueueDetails getQueueInfo() {
        return queueInfo;
    }

    public void setQueueInfo(QueueDetails value) {
        this.queueInfo = value;
    }

    // Uses the same pattern as getChildInfo: it never returns null, and changes to the returned
    // list go straight into the marshalled content.
    public List<Attachments> getAttachments() {
        if (attachments == null) {
            attachments = new ArrayList<Attachments>();
        }
        return this.attachments;
    }

    // Created on first use like the other lists. With no setter, adding to the returned list is
    // the only way to fill it from Java.
    public List<AdditionalAttachments> getOtherAttachments() {
        if (otherAttachments == null) {
            otherAttachments = new ArrayList<AdditionalAttachments>();
        }
        return this.otherAttachments;
    }

    public String getApproval() {
        return approval;
    }

    public void setApproval(String value) {
        this.approval = value;
    }

    public String getResponsibility() {
        return responsibility;
    }

    public void setResponsibility(String value) {
        this.responsibility = value;
    }

    public XMLGregorianCalendar getConsultationDate() {
        return consultationDate;
    }

    public void setConsultationDate(XMLGregorianCalendar value) {
        this.consultationDate = value;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String value) {
        this.conclusion = value;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String value) {
        this.recommendation = value;
    }

    public String getNumberConclusion() {
        return numberConclusion;
    }

    public void setNumberConclusion(String value) {
        this.numberConclusion = value;
    }

}
