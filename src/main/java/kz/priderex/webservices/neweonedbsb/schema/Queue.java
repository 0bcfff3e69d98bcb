package kz.priderex.webservices.neweonedbsb.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Информация об очереди</p>
 * 
 * <p>Java class for Queue complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="Queue"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="mio_name" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="kindergartenId1" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="kindergartenId2" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="kindergartenId3" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="kindergartenId4" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="kindergartenInfo1" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="queue_reg_info1" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="kindergartenInfo2" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="queue_reg_info2" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="kindergartenInfo3" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="queue_reg_info3" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="kindergartenInfo4" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="queue_reg_info4" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="application_info" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="child_info" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="removal_info" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="mio_info" type="{}MIOInfo"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Queue", propOrder = {
    "mioName",
    "kindergartenId1",
    "kindergartenId2",
    "kindergartenId3",
    "kindergartenId4",
    "kindergartenInfo1",
    "queueRegInfo1",
    "kindergartenInfo2",
    "queueRegInfo2",
    "kindergartenInfo3",
    "queueRegInfo3",
    "kindergartenInfo4",
    "queueRegInfo4",
    "applicationInfo",
    "childInfo",
    "removalInfo",
    "mioInfo"
})
public class Queue {

    // Field access means JAXB reads and writes these fields directly, so the setters below are
    // bypassed on unmarshal and any check added to them would not run there. Each field name must
    // also appear in propOrder, which fixes the element order in the XML.
    @XmlElement(name = "mio_name", required = true)
    protected String mioName;
    // Required only shapes the declared schema; with no schema set on the marshaller, a null value
    // is simply left out of the output rather than rejected.
    @XmlElement(required = true)
    protected String kindergartenId1;
    // All four kindergarten ids are required, even though the info and reg-info pairs for slots 2
    // to 4 are optional.
    @XmlElement(required = true)
    protected String kindergartenId2;
    @XmlElement(required = true)
    protected String kindergartenId3;
    @XmlElement(required = true)
    protected String kindergartenId4;
    // Slot 1 is the only info and reg-info pair that must be present.
    @XmlElement(required = true)
    protected String kindergartenInfo1;
    // propOrder interleaves each info with its reg info, so the output runs info1, reg1, info2,
    // reg2 and so on; keep that pairing when reordering.
    @XmlElement(name = "queue_reg_info1", required = true)
    protected String queueRegInfo1;
    // With no annotation the element name is the field name itself and the element is optional, so
    // null here drops it from the document.
    protected String kindergartenInfo2;
    @XmlElement(name = "queue_reg_info2")
    protected String queueRegInfo2;
    // Same default naming as kindergartenInfo2: renaming the field renames the element.
    protected String kindergartenInfo3;
    @XmlElement(name = "queue_reg_info3")
    protected String queueRegInfo3;
    protected String kindergartenInfo4;
    // The explicit name maps the camel-case field to the underscore element; without it JAXB would
    // look for queueRegInfo4 and the value would stay null on read.
    @XmlElement(name = "queue_reg_info4")
    protected String queueRegInfo4;
    // Application, child and removal data are carried as plain strings; nothing here parses or
    // checks their content.
    @XmlElement(name = "application_info", required = true)
    protected String applicationInfo;
    @XmlElement(name = "child_info", required = true)
    protected String childInfo;
    // Optional; stays null on unmarshal when the element is absent.
    @XmlElement(name = "removal_info")
    protected String removalInfo;
    // Typed as MIOInfo rather than a string; it is last in propOrder, so it is always written
    // after all the text fields.
    @XmlElement(name = "mio_info", required = true)
    protected MIOInfo mioInfo;

    /**
     * Gets the value of the mioName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMioName() {
        return mioName;
    }

    /**
     * Sets the value of the mioName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMioName(String value) {
        // Stores the reference with no trimming or null check; an empty string is written as an
        // empty element, while null omits it.
        this.mioName = value;
    }

    /**
     * Gets the value of the kindergartenId1 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKindergartenId1() {
        return kindergartenId1;
    }

    /**
     * Sets the value of the kindergartenId1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKindergartenId1(String value) {
        this.kindergartenId1 = value;
    }

    /**
     * Gets the value of the kindergartenId2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKindergartenId2() {
        return kindergartenId2;
    }

    /**
     * Sets the value of the kindergartenId2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKindergartenId2(String value) {
        this.kindergartenId2 = value;
    }

    /**
     * Gets the value of the kindergartenId3 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKindergartenId3() {
        return kindergartenId3;
    }

    /**
     * Sets the value of the kindergartenId3 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKindergartenId3(String value) {
        this.kindergartenId3 = value;
    }

    /**
     * Gets the value of the kindergartenId4 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKindergartenId4() {
        return kindergartenId4;
    }

    /**
     * Sets the value of the kindergartenId4 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKindergartenId4(String value) {
        this.kindergartenId4 = value;
    }

    /**
     * Gets the value of the kindergartenInfo1 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKindergartenInfo1() {
        return kindergartenInfo1;
    }

    /**
     * Sets the value of the kindergartenInfo1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKindergartenInfo1(String value) {
        this.kindergartenInfo1 = value;
    }

    /**
     * Gets the value of the queueRegInfo1 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQueueRegInfo1() {
        return queueRegInfo1;
    }

    /**
     * Sets the value of the queueRegInfo1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQueueRegInfo1(String value) {
        this.queueRegInfo1 = value;
    }

    /**
     * Gets the value of the kindergartenInfo2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKindergartenInfo2() {
        return kindergartenInfo2;
    }

    /**
     * Sets the value of the kindergartenInfo2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKindergartenInfo2(String value) {
        this.kindergartenInfo2 = value;
    }

    /**
     * Gets the value of the queueRegInfo2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQueueRegInfo2() {
        return queueRegInfo2;
    }

    /**
     * Sets the value of the queueRegInfo2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQueueRegInfo2(String value) {
        this.queueRegInfo2 = value;
    }

    /**
     * Gets the value of the kindergartenInfo3 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKindergartenInfo3() {
        return kindergartenInfo3;
    }

    /**
     * Sets the value of the kindergartenInfo3 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKindergartenInfo3(String value) {
        this.kindergartenInfo3 = value;
    }

    /**
     * Gets the value of the queueRegInfo3 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQueueRegInfo3() {
        return queueRegInfo3;
    }

    /**
     * Sets the value of the queueRegInfo3 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQueueRegInfo3(String value) {
        this.queueRegInfo3 = value;
    }

    /**
     * Gets the value of the kindergartenInfo4 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKindergartenInfo4() {
        return kindergartenInfo4;
    }

    /**
     * Sets the value of the kindergartenInfo4 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKindergartenInfo4(String value) {
        this.kindergartenInfo4 = value;
    }

    /**
     * Gets the value of the queueRegInfo4 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQueueRegInfo4() {
        return queueRegInfo4;
    }

    /**
     * Sets the value of the queueRegInfo4 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQueueRegInfo4(String value) {
        this.queueRegInfo4 = value;
    }

    /**
     * Gets the value of the applicationInfo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getApplicationInfo() {
        return applicationInfo;
    }

    /**
     * Sets the value of the applicationInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setApplicationInfo(String value) {
        this.applicationInfo = value;
    }

    /**
     * Gets the value of the childInfo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChildInfo() {
        return childInfo;
    }

    /**
     * Sets the value of the childInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChildInfo(String value) {
        this.childInfo = value;
    }

    /**
     * Gets the value of the removalInfo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRemovalInfo() {
        return removalInfo;
    }

    /**
     * Sets the value of the removalInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRemovalInfo(String value) {
        this.removalInfo = value;
    }

    /**
     * Gets the value of the mioInfo property.
     * 
     * @return
     *     possible object is
     *     {@link MIOInfo }
     *     
     */
    public MIOInfo getMioInfo() {
        return mioInfo;
    }

    /**
     * Sets the value of the mioInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link MIOInfo }
     *     
     */
    public void setMioInfo(MIOInfo value) {
        // The MIOInfo instance is kept by reference, so later changes to it show up when this
        // object is marshalled.
        this.mioInfo = value;
    }

}
