/*
 * Records a decision on an enrollment request and travels as the EnrollmentDecision element of
 * EnrollmentServiceRequest. It ties together the request and referral numbers, a result status,
 * the applicant and child by iin string, kindergarten info, an optional rejection reason, a
 * contract attachment, executors and contract data. JAXB binds the fields, and the accessors hold
 * no logic.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The eleven propOrder entries set the output order and must each match a field name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnrollmentApprove", propOrder = {
        "requestNumber",
        "referralRegNumber",
        "kgResultStatus",
        "applicantIin",
        "childIin",
        "kindergartenInfo",
        "rejectReason",
        "contract",
        "executorKindergarten",
        "executorDeEd",
        "contractData"
})
public class EnrollmentApprove {

    @XmlElement(name = "request_number", required = true)
    protected String requestNumber;
    @XmlElement(name = "referral_reg_number", required = true)
    protected String referralRegNumber;
    // The result status is a free string. This class does not link its value to which of
    // reject_reason, contract or contract_data is filled.
    @XmlElement(name = "kg_result_status", required = true)
    protected String kgResultStatus;
    // The applicant and child are referenced only by iin strings, not by full ApplicantType or
    // ChildType objects.
    @XmlElement(name = "applicant_iin", required = true)
    protected String applicantIin;
    @XmlElement(name = "child_iin", required = true)
    protected String childIin;
    @XmlElement(name = "kindergarten_info", required = true)
    protected KindergartenInfo kindergartenInfo;
    // Optional and typed as RejectionReason, a different type from the RejectionReasonType used in
    // EnrollmentResponseDataType.
    @XmlElement(name = "reject_reason")
    protected RejectionReason rejectReason;
    // Without an annotation this binds as an optional element named contract, holding an
    // AttachmentFile.
    protected AttachmentFile contract;
    // Both executor fields share the Executor type: the kindergarten one is required in the
    // schema, while the executor_de_ed one is optional.
    @XmlElement(name = "executor_kindergarten", required = true)
    protected Executor executorKindergarten;
    @XmlElement(name = "executor_de_ed")
    protected Executor executorDeEd;
    @XmlElement(name = "contract_data")
    protected ContractData contractData;

    public String getRequestNumber() {
        return requestNumber;
    }

    public void setRequestNumber(String value) {
        this.requestNumber = value;
    }

    public String getReferralRegNumber() {
        return referralRegNumber;
    }

    public void setReferralRegNumber(String value) {
        this.referralRegNumber = value;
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

    public KindergartenInfo getKindergartenInfo() {
        return kindergartenInfo;
    }

    public void setKindergartenInfo(KindergartenInfo value) {
        this.kindergartenInfo = value;
    }

    public RejectionReason getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(RejectionReason value) {
        this.rejectReason = value;
    }

    public AttachmentFile getContract() {
        return contract;
    }

    public void setContract(AttachmentFile value) {
        this.contract = value;
    }

    public Executor getExecutorKindergarten() {
        return executorKindergarten;
    }

    public void setExecutorKindergarten(Executor value) {
        this.executorKindergarten = value;
    }

    public Executor getExecutorDeEd() {
        return executorDeEd;
    }

    public void setExecutorDeEd(Executor value) {
        this.executorDeEd = value;
    }

    public ContractData getContractData() {
        return contractData;
    }

    public void setContractData(ContractData value) {
        this.contractData = value;
    }

}
