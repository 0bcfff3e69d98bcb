package kz.priderex.webservices.neweonedbsb.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Исключение из очереди</p>
 * 
 * <p>Java class for RemovalRequest complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="RemovalRequest"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="applicant" type="{}ApplicantRemoval"/&gt;
 *         &lt;element name="child_info" type="{}ChildInfoRemoval"/&gt;
 *         &lt;element name="queue_details" type="{}QueueDetailsRemoval"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemovalRequest", propOrder = {
    "applicant",
    "childInfo",
    "queueDetails"
})
public class RemovalRequest {

    // All three parts are required, and propOrder writes them as applicant, child_info,
    // queue_details.
    @XmlElement(required = true)
    protected ApplicantRemoval applicant;
    // The annotation maps the Java name childInfo to the element child_info.
    @XmlElement(name = "child_info", required = true)
    protected ChildInfoRemoval childInfo;
    // A QueueDetailsRemoval with an empty list still writes the queue_details element, just with
    // no children.
    @XmlElement(name = "queue_details", required = true)
    protected QueueDetailsRemoval queueDetails;

    /**
     * Gets the value of the applicant property.
     * 
     * @return
     *     possible object is
     *     {@link ApplicantRemoval }
     *     
     */
    public ApplicantRemoval getApplicant() {
        // Null if the input lacked applicant, since required is not checked without a schema.
        return applicant;
    }

    /**
     * Sets the value of the applicant property.
     * 
     * @param value
     *     allowed object is
     *     {@link ApplicantRemoval }
     *     
     */
    public void setApplicant(ApplicantRemoval value) {
        this.applicant = value;
    }

    /**
     * Gets the value of the childInfo property.
     * 
     * @return
     *     possible object is
     *     {@link ChildInfoRemoval }
     *     
     */
    public ChildInfoRemoval getChildInfo() {
        return childInfo;
    }

    /**
     * Sets the value of the childInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link ChildInfoRemoval }
     *     
     */
    public void setChildInfo(ChildInfoRemoval value) {
        this.childInfo = value;
    }

    /**
     * Gets the value of the queueDetails property.
     * 
     * @return
     *     possible object is
     *     {@link QueueDetailsRemoval }
     *     
     */
    public QueueDetailsRemoval getQueueDetails() {
        return queueDetails;
    }

    /**
     * Sets the value of the queueDetails property.
     * 
     * @param value
     *     allowed object is
     *     {@link QueueDetailsRemoval }
     *     
     */
    public void setQueueDetails(QueueDetailsRemoval value) {
        // Stored by reference; later edits to the list inside the passed object show up here.
        this.queueDetails = value;
    }

}
