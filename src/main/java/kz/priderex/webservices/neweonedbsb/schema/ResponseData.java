package kz.priderex.webservices.neweonedbsb.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Данные ответа на запрос</p>
 * 
 * <p>Java class for ResponseData complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="ResponseData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="queue_reg" type="{http://www.w3.org/2001/XMLSchema}dateTime"/&gt;
 *         &lt;element name="gu_refuse" type="{}DirectoryType" minOccurs="0"/&gt;
 *         &lt;element name="applicant_fio" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="location_name_ru" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="location_name_kz" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="queue_ru" type="{}Queue" minOccurs="0"/&gt;
 *         &lt;element name="queue_kz" type="{}Queue" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseData", propOrder = {
    "queueReg",
    "guRefuse",
    "applicantFio",
    "locationNameRu",
    "locationNameKz",
    "queueRu",
    "queueKz"
})
public class ResponseData {

    // Required date-time, held as XMLGregorianCalendar so the offset read from the input is kept
    // rather than converted to local time.
    @XmlElement(name = "queue_reg", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar queueReg;
    // Optional DirectoryType; null leaves gu_refuse out of the document.
    @XmlElement(name = "gu_refuse")
    protected DirectoryType guRefuse;
    // This and the two location names are required; a null one is still omitted without complaint
    // unless a schema is validating.
    @XmlElement(name = "applicant_fio", required = true)
    protected String applicantFio;
    @XmlElement(name = "location_name_ru", required = true)
    protected String locationNameRu;
    @XmlElement(name = "location_name_kz", required = true)
    protected String locationNameKz;
    // queue_ru and queue_kz share the Queue type and are each optional, so either, both or neither
    // may be present.
    @XmlElement(name = "queue_ru")
    protected Queue queueRu;
    // Nothing here requires queue_kz to match queue_ru; each is read and written on its own.
    @XmlElement(name = "queue_kz")
    protected Queue queueKz;

    /**
     * Gets the value of the queueReg property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getQueueReg() {
        // Returns the stored calendar itself, so changing it changes this object.
        return queueReg;
    }

    /**
     * Sets the value of the queueReg property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setQueueReg(XMLGregorianCalendar value) {
        // Calendar fields left undefined are omitted from the written value rather than filled in.
        this.queueReg = value;
    }

    /**
     * Gets the value of the guRefuse property.
     * 
     * @return
     *     possible object is
     *     {@link DirectoryType }
     *     
     */
    public DirectoryType getGuRefuse() {
        return guRefuse;
    }

    /**
     * Sets the value of the guRefuse property.
     * 
     * @param value
     *     allowed object is
     *     {@link DirectoryType }
     *     
     */
    public void setGuRefuse(DirectoryType value) {
        this.guRefuse = value;
    }

    /**
     * Gets the value of the applicantFio property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getApplicantFio() {
        return applicantFio;
    }

    /**
     * Sets the value of the applicantFio property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setApplicantFio(String value) {
        this.applicantFio = value;
    }

    /**
     * Gets the value of the locationNameRu property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocationNameRu() {
        return locationNameRu;
    }

    /**
     * Sets the value of the locationNameRu property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocationNameRu(String value) {
        this.locationNameRu = value;
    }

    /**
     * Gets the value of the locationNameKz property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocationNameKz() {
        return locationNameKz;
    }

    /**
     * Sets the value of the locationNameKz property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocationNameKz(String value) {
        this.locationNameKz = value;
    }

    /**
     * Gets the value of the queueRu property.
     * 
     * @return
     *     possible object is
     *     {@link Queue }
     *     
     */
    public Queue getQueueRu() {
        // Check for null before reading Queue fields; an absent queue_ru leaves this null.
        return queueRu;
    }

    /**
     * Sets the value of the queueRu property.
     * 
     * @param value
     *     allowed object is
     *     {@link Queue }
     *     
     */
    public void setQueueRu(Queue value) {
        this.queueRu = value;
    }

    /**
     * Gets the value of the queueKz property.
     * 
     * @return
     *     possible object is
     *     {@link Queue }
     *     
     */
    public Queue getQueueKz() {
        // Same null rule as getQueueRu.
        return queueKz;
    }

    /**
     * Sets the value of the queueKz property.
     * 
     * @param value
     *     allowed object is
     *     {@link Queue }
     *     
     */
    public void setQueueKz(Queue value) {
        this.queueKz = value;
    }

}
