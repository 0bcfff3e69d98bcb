package kz.priderex.webservices.neweonedbsb.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Причина отказа</p>
 * 
 * <p>Java class for RejectionReason complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="RejectionReason"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="code" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="name_ru" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="name_kk" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="description_failure_ru" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="description_failure_kz" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RejectionReason", propOrder = {
    "code",
    "nameRu",
    "nameKk",
    "descriptionFailureRu",
    "descriptionFailureKz"
})
public class RejectionReason {

    // Code and both names are required; the two failure descriptions are optional and become null
    // when absent.
    @XmlElement(required = true)
    protected String code;
    @XmlElement(name = "name_ru", required = true)
    protected String nameRu;
    // The element is name_kk while the optional descriptions end in _kz; each Java name mirrors
    // its own XML name, so keep them distinct when editing.
    @XmlElement(name = "name_kk", required = true)
    protected String nameKk;
    // Without the explicit name, JAXB would map this field to an element called
    // descriptionFailureRu and the value would stay null on read.
    @XmlElement(name = "description_failure_ru")
    protected String descriptionFailureRu;
    @XmlElement(name = "description_failure_kz")
    protected String descriptionFailureKz;

    /**
     * Gets the value of the code property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCode() {
        // Returned as read; the text is not checked against any list of codes here.
        return code;
    }

    /**
     * Sets the value of the code property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCode(String value) {
        // Stored as given, including null, which drops the required element from the output unless
        // a schema is validating.
        this.code = value;
    }

    /**
     * Gets the value of the nameRu property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNameRu() {
        return nameRu;
    }

    /**
     * Sets the value of the nameRu property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNameRu(String value) {
        this.nameRu = value;
    }

    /**
     * Gets the value of the nameKk property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNameKk() {
        return nameKk;
    }

    /**
     * Sets the value of the nameKk property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNameKk(String value) {
        this.nameKk = value;
    }

    /**
     * Gets the value of the descriptionFailureRu property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescriptionFailureRu() {
        return descriptionFailureRu;
    }

    /**
     * Sets the value of the descriptionFailureRu property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescriptionFailureRu(String value) {
        this.descriptionFailureRu = value;
    }

    /**
     * Gets the value of the descriptionFailureKz property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescriptionFailureKz() {
        // Null when the input had no description_failure_kz element.
        return descriptionFailureKz;
    }

    /**
     * Sets the value of the descriptionFailureKz property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescriptionFailureKz(String value) {
        this.descriptionFailureKz = value;
    }

}
