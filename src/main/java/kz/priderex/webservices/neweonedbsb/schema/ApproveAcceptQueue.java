/*
 * Describes a decision on a queued request. It holds the request number, the type and result
 * status codes, the applicant and child identifiers, the benefit code, attachments, an optional
 * rejection reason and the executor who decided. JAXB binds the fields directly and writes them in
 * propOrder order. All codes are plain strings, so no allowed set of values is checked here. The
 * attachments list has no setter and is filled through its getter.
 */
package kz.priderex.webservices.neweonedbsb.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApproveAcceptQueue", propOrder = {
	    "requestNumber",
	    "kgApplicationType",
	    "kgResultStatus",
	    "applicantIin",
	    "childIin",
	    "benefitCode",
	    "attachments",
	    "rejectReason",
	    "executorDeEd"
})
public class ApproveAcceptQueue {

    @XmlElement(name = "request_number", required = true)
    protected String requestNumber;

    @XmlElement(name = "kg_application_type", required = true)
    protected String kgApplicationType;

    @XmlElement(name = "kg_result_status", required = true)
    protected String kgResultStatus;

    @XmlElement(name = "applicant_iin", required = true)
    protected String applicantIin;

    @XmlElement(name = "child_iin", required = true)
    protected String childIin;

    @XmlElement(name = "benefit_code", required = true)
    protected String benefitCode;

    // Marked required, but the getter can still return an empty list, and an empty list writes no
    // attachments elements at all.
    @XmlElement(required = true)
    protected List<Attachments> attachments;

    // Optional, and null unless it is set. Nothing in this class ties its presence to the value of
    // kg_result_status.
    @XmlElement(name = "reject_reason")
    protected RejectionReason rejectReason;

    // A nested Executor that records who made the decision and when, through its date_decision
    // element.
    @XmlElement(name = "executor_de_ed", required = true)
    protected Executor executorDeEd;

    public String getRequestNumber() {
        return requestNumber;
    }

    public void setRequestNumber(String value) {
        this.requestNumber = value;
    }

    public String getKgApplicationType() {
        return kgApplicationType;
    }

    public void setKgApplicationType(String value) {
        this.kgApplicationType = value;
    }

    public String getKgResultStatus() {
        return kgResultStatus;
    }

    public void setKgResultStatus(String value) {
        this.kgResultStatus = value;
    }

    public String getApplicantIin() {
        return applicantIin;
    }

    public void setApplicantIin(String value) {
        this.applicantIin = value;
    }

    public String getChildIin() {
        return childIin;
    }

    public void setChildIin(String value) {
        this.childIin = value;
    }

    public String getBenefitCode() {
        return benefitCode;
    }

    public void setBenefitCode(String value) {
        this.benefitCode = value;
    }

    // Creates an empty ArrayList on first use and returns the live list, so callers add
    // attachments to it directly.
    public List<Attachments> getAttachments() {
        if (attachments == null) {
            attachments = new ArrayList<Attachments>();
        }
        return this.attachments;
    }

    public RejectionReason getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(RejectionReason value) {
        this.rejectReason = value;
    }

    public Executor getExecutorDeEd() {
        return executorDeEd;
    }

    public void setExecutorDeEd(Executor value) {
        this.executorDeEd = value;
    }

}
