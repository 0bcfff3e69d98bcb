/*
 * Wraps a single EnrollmentResponseDataType under the EnrollmentResponseData element, for JAXB
 * binding through the field.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnrollmentServiceResponse", propOrder = {
        "enrollmentResponseData"
})
public class EnrollmentServiceResponse {

    // Required in the schema, yet still null after unmarshalling if the element is missing and no
    // validation runs.
    @XmlElement(name = "EnrollmentResponseData", required = true)
    protected EnrollmentResponseDataType enrollmentResponseData;

    public EnrollmentResponseDataType getEnrollmentResponseData() {
        return enrollmentResponseData;
    }

    public void setEnrollmentResponseData(EnrollmentResponseDataType value) {
        this.enrollmentResponseData = value;
    }

}
