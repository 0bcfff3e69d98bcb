/*
 * Holds the data of an enrollment response: a registration timestamp, the request number, contract
 * data, a rejection reason and one or two enrollment blocks. JAXB maps each field to an element
 * whose name differs from the field name, and the accessors only store and return values.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnrollmentResponseDataType", propOrder = {
        "dateReg",
        "requestNumber",
        "contractInfo",
        "rejectionReason",
        "enrollmentRu",
        "enrollmentKz"
})
public class EnrollmentResponseDataType {

    // xs:dateTime, so the registration time includes time of day.
    @XmlElement(name = "date_reg", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dateReg;
    @XmlElement(name = "request_number", required = true)
    protected String requestNumber;
    // XML names start with a capital letter (ContractInfo, RejectionReason), so renaming the field
    // alone does not change the XML. The schema marks both the contract block and the rejection
    // block as required, so a valid document carries both.
    @XmlElement(name = "ContractInfo", required = true)
    protected ContractData contractInfo;
    @XmlElement(name = "RejectionReason", required = true)
    protected RejectionReasonType rejectionReason;
    // The two enrollment blocks share the EnrollmentType type. Enrollment_ru is required and
    // Enrollment_kz is optional, so the Kazakh block may be null.
    @XmlElement(name = "Enrollment_ru", required = true)
    protected EnrollmentType enrollmentRu;
    @XmlElement(name = "Enrollment_kz")
    protected EnrollmentType enrollmentKz;

    public XMLGregorianCalendar getDateReg() {
        return dateReg;
    }

    public void setDateReg(XMLGregorianCalendar value) {
        this.dateReg = value;
    }

    public String getRequestNumber() {
        return requestNumber;
    }

    public void setRequestNumber(String value) {
        this.requestNumber = value;
    }

    public ContractData getContractInfo() {
        return contractInfo;
    }

    public void setContractInfo(ContractData value) {
        this.contractInfo = value;
    }

    public RejectionReasonType getRejectionReason() {
        return rejectionReason;
    }

    public void setRejectionReason(RejectionReasonType value) {
        this.rejectionReason = value;
    }

    public EnrollmentType getEnrollmentRu() {
        return enrollmentRu;
    }

    public void setEnrollmentRu(EnrollmentType value) {
        this.enrollmentRu = value;
    }

    public EnrollmentType getEnrollmentKz() {
        return enrollmentKz;
    }

    public void setEnrollmentKz(EnrollmentType value) {
        this.enrollmentKz = value;
    }

}
