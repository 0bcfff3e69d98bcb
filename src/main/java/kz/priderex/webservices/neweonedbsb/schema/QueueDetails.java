package kz.priderex.webservices.neweonedbsb.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for QueueDetails complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="QueueDetails"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="kato" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="queue_number" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="modify_date_application" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *         &lt;element name="preschoolOrganization1" type="{}Kindergarten"/&gt;
 *         &lt;element name="preschoolOrganization2" type="{}Kindergarten" minOccurs="0"/&gt;
 *         &lt;element name="preschoolOrganization3" type="{}Kindergarten" minOccurs="0"/&gt;
 *         &lt;element name="preschoolOrganization4" type="{}Kindergarten" minOccurs="0"/&gt;
 *         &lt;element name="removal_reason" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueueDetails", propOrder = {
    "kato",
    "queueNumber",
    "modifyDateApplication",
    "preschoolOrganization1",
    "preschoolOrganization2",
    "preschoolOrganization3",
    "preschoolOrganization4",
    "removalReason"
})
public class QueueDetails {

    // kato is the one required string here; like every required flag in this class it is enforced
    // only when a schema is attached to the marshaller or unmarshaller.
    @XmlElement(required = true)
    protected String kato;
    // Boxed Integer so null can mean absent, matching minOccurs 0; a primitive int would always
    // write a value, 0 when unset.
    @XmlElement(name = "queue_number")
    protected Integer queueNumber;
    // Written in xs:dateTime form from whichever fields the calendar has set; a calendar with no
    // timezone is written with no offset, and an offset read in is kept as is.
    @XmlElement(name = "modify_date_application")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar modifyDateApplication;
    // The first preschool organization must be present; slots 2 to 4 may each be null and are then
    // omitted.
    @XmlElement(required = true)
    protected Kindergarten preschoolOrganization1;
    // No annotation, so the element name equals the field name; renaming this field changes the
    // XML.
    protected Kindergarten preschoolOrganization2;
    protected Kindergarten preschoolOrganization3;
    protected Kindergarten preschoolOrganization4;
    // Optional free text; null leaves the element out.
    @XmlElement(name = "removal_reason")
    protected String removalReason;

    /**
     * Gets the value of the kato property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKato() {
        return kato;
    }

    /**
     * Sets the value of the kato property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKato(String value) {
        this.kato = value;
    }

    /**
     * Gets the value of the queueNumber property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getQueueNumber() {
        // Callers must handle null, since the element is optional on input.
        return queueNumber;
    }

    /**
     * Sets the value of the queueNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setQueueNumber(Integer value) {
        this.queueNumber = value;
    }

    /**
     * Gets the value of the modifyDateApplication property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getModifyDateApplication() {
        return modifyDateApplication;
    }

    /**
     * Sets the value of the modifyDateApplication property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setModifyDateApplication(XMLGregorianCalendar value) {
        // The calendar is held by reference; mutating it after this call changes what gets
        // marshalled.
        this.modifyDateApplication = value;
    }

    /**
     * Gets the value of the preschoolOrganization1 property.
     * 
     * @return
     *     possible object is
     *     {@link Kindergarten }
     *     
     */
    public Kindergarten getPreschoolOrganization1() {
        // May be null after unmarshal if the input lacked this element, because required is not
        // checked without a schema.
        return preschoolOrganization1;
    }

    /**
     * Sets the value of the preschoolOrganization1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link Kindergarten }
     *     
     */
    public void setPreschoolOrganization1(Kindergarten value) {
        this.preschoolOrganization1 = value;
    }

    /**
     * Gets the value of the preschoolOrganization2 property.
     * 
     * @return
     *     possible object is
     *     {@link Kindergarten }
     *     
     */
    public Kindergarten getPreschoolOrganization2() {
        return preschoolOrganization2;
    }

    /**
     * Sets the value of the preschoolOrganization2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link Kindergarten }
     *     
     */
    public void setPreschoolOrganization2(Kindergarten value) {
        this.preschoolOrganization2 = value;
    }

    /**
     * Gets the value of the preschoolOrganization3 property.
     * 
     * @return
     *     possible object is
     *     {@link Kindergarten }
     *     
     */
    public Kindergarten getPreschoolOrganization3() {
        return preschoolOrganization3;
    }

    /**
     * Sets the value of the preschoolOrganization3 property.
     * 
     * @param value
     *     allowed object is
     *     {@link Kindergarten }
     *     
     */
    public void setPreschoolOrganization3(Kindergarten value) {
        this.preschoolOrganization3 = value;
    }

    /**
     * Gets the value of the preschoolOrganization4 property.
     * 
     * @return
     *     possible object is
     *     {@link Kindergarten }
     *     
     */
    public Kindergarten getPreschoolOrganization4() {
        return preschoolOrganization4;
    }

    /**
     * Sets the value of the preschoolOrganization4 property.
     * 
     * @param value
     *     allowed object is
     *     {@link Kindergarten }
     *     
     */
    public void setPreschoolOrganization4(Kindergarten value) {
        this.preschoolOrganization4 = value;
    }

    /**
     * Gets the value of the removalReason property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRemovalReason() {
        return removalReason;
    }

    /**
     * Sets the value of the removalReason property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRemovalReason(String value) {
        this.removalReason = value;
    }

}
