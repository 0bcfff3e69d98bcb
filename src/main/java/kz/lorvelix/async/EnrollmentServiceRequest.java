/*
 * Carries an optional approve flag, optional request data and an optional enrollment decision.
 * Every element is optional, so any combination of the three may be null after unmarshalling. It
 * is one of the classes registered in both async envelope types.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnrollmentServiceRequest", propOrder = {
        "approve",
        "requestData",
        "enrollmentDecision"
})
public class EnrollmentServiceRequest {

    // A Boolean wrapper, so a missing element gives null. isApprove can return null, and unboxing
    // it in a condition without a null check throws NullPointerException.
    @XmlElement(name = "Approve")
    protected Boolean approve;
    @XmlElement(name = "RequestData")
    protected RequestData requestData;
    @XmlElement(name = "EnrollmentDecision")
    protected EnrollmentApprove enrollmentDecision;

    public Boolean isApprove() {
        return approve;
    }

    public void setApprove(Boolean value) {
        this.approve = value;
    }

    public RequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(RequestData value) {
        this.requestData = value;
    }

    public EnrollmentApprove getEnrollmentDecision() {
        return enrollmentDecision;
    }

    public void setEnrollmentDecision(EnrollmentApprove value) {
        this.enrollmentDecision = value;
    }

}
