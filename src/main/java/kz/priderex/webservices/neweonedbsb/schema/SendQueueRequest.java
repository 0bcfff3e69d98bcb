package kz.priderex.webservices.neweonedbsb.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Информация о запросе</p>
 * 
 * <p>Java class for SendQueueRequest complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="SendQueueRequest"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="gu_service_type" type="{}RequestTypes"/&gt;
 *         &lt;element name="request_number" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="kg_application_type_code" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="applicant" type="{}Applicant" minOccurs="0"/&gt;
 *         &lt;element name="removal_request_info" type="{}RemovalRequest" minOccurs="0"/&gt;
 *         &lt;element name="check_token" type="{}KdpCheckToken" minOccurs="0"/&gt;
 *         &lt;element name="approve_accept_queue" type="{}ApproveAcceptQueue" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SendQueueRequest", propOrder = {
    "guServiceType",
    "requestNumber",
    "kgApplicationTypeCode",
    "applicant",
    "removalRequestInfo",
    "checkToken",
    "approveAcceptQueue"
})
public class SendQueueRequest {

    // Written as the enum's XmlEnumValue text, so QUEUE_REMOVAL becomes queue_removal; the string
    // schema type means the XML carries plain text.
    @XmlElement(name = "gu_service_type", required = true)
    @XmlSchemaType(name = "string")
    protected RequestTypes guServiceType;
    // Optional; null drops request_number from the message.
    @XmlElement(name = "request_number")
    protected String requestNumber;
    // Required code stored as free text; no list of allowed values is enforced here.
    @XmlElement(name = "kg_application_type_code", required = true)
    protected String kgApplicationTypeCode;
    // No annotation, so the element is named applicant and is optional. This part and the three
    // after it may be set in any combination; nothing in this class ties any of them to
    // guServiceType.
    protected Applicant applicant;
    @XmlElement(name = "removal_request_info")
    protected RemovalRequest removalRequestInfo;
    // check_token holds a KdpCheckToken; null leaves it out.
    @XmlElement(name = "check_token")
    protected KdpCheckToken checkToken;
    // Last in propOrder, so approve_accept_queue is always written after the other parts.
    @XmlElement(name = "approve_accept_queue")
    protected ApproveAcceptQueue approveAcceptQueue;

    /**
     * Gets the value of the guServiceType property.
     * 
     * @return
     *     possible object is
     *     {@link RequestTypes }
     *     
     */
    public RequestTypes getGuServiceType() {
        // Can be null after unmarshal if gu_service_type was missing, since required is not
        // checked without a schema.
        return guServiceType;
    }

    /**
     * Sets the value of the guServiceType property.
     * 
     * @param value
     *     allowed object is
     *     {@link RequestTypes }
     *     
     */
    public void setGuServiceType(RequestTypes value) {
        // Setting null removes the required element from the output.
        this.guServiceType = value;
    }

    /**
     * Gets the value of the requestNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRequestNumber() {
        return requestNumber;
    }

    /**
     * Sets the value of the requestNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRequestNumber(String value) {
        // Stored as given; no format is checked for the request number.
        this.requestNumber = value;
    }

    /**
     * Gets the value of the kgApplicationTypeCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKgApplicationTypeCode() {
        return kgApplicationTypeCode;
    }

    /**
     * Sets the value of the kgApplicationTypeCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKgApplicationTypeCode(String value) {
        this.kgApplicationTypeCode = value;
    }

    /**
     * Gets the value of the applicant property.
     * 
     * @return
     *     possible object is
     *     {@link Applicant }
     *     
     */
    public Applicant getApplicant() {
        return applicant;
    }

    /**
     * Sets the value of the applicant property.
     * 
     * @param value
     *     allowed object is
     *     {@link Applicant }
     *     
     */
    public void setApplicant(Applicant value) {
        this.applicant = value;
    }

    /**
     * Gets the value of the removalRequestInfo property.
     * 
     * @return
     *     possible object is
     *     {@link RemovalRequest }
     *     
     */
    public RemovalRequest getRemovalRequestInfo() {
        return removalRequestInfo;
    }

    /**
     * Sets the value of the removalRequestInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link RemovalRequest }
     *     
     */
    public void setRemovalRequestInfo(RemovalRequest value) {
        this.removalRequestInfo = value;
    }

    /**
     * Gets the value of the checkToken property.
     * 
     * @return
     *     possible object is
     *     {@link KdpCheckToken }
     *     
     */
    public KdpCheckToken getCheckToken() {
        return checkToken;
    }

    /**
     * Sets the value of the checkToken property.
     * 
     * @param value
     *     allowed object is
     *     {@link KdpCheckToken }
     *     
     */
    public void setCheckToken(KdpCheckToken value) {
        this.checkToken = value;
    }

    /**
     * Gets the value of the approveAcceptQueue property.
     * 
     * @return
     *     possible object is
     *     {@link ApproveAcceptQueue }
     *     
     */
    public ApproveAcceptQueue getApproveAcceptQueue() {
        return approveAcceptQueue;
    }

    /**
     * Sets the value of the approveAcceptQueue property.
     * 
     * @param value
     *     allowed object is
     *     {@link ApproveAcceptQueue }
     *     
     */
    public void setApproveAcceptQueue(ApproveAcceptQueue value) {
        this.approveAcceptQueue = value;
    }

}
