package kz.priderex.webservices.neweonedbsb.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Информация о регистрации в очередь при исключении</p>
 * 
 * <p>Java class for QueueDetailsRemoval complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="QueueDetailsRemoval"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="kindergarten_info" type="{}Kindergarten" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueueDetailsRemoval", propOrder = {
    "kindergartenInfo"
})
public class QueueDetailsRemoval {

    // One list for the unbounded kindergarten_info repeat; each entry is written as its own
    // element, in list order.
    @XmlElement(name = "kindergarten_info", required = true)
    protected List<Kindergarten> kindergartenInfo;

    /**
     * Gets the value of the kindergartenInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the kindergartenInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getKindergartenInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Kindergarten }
     * 
     * 
     * @return
     *     The value of the kindergartenInfo property.
     */
    public List<Kindergarten> getKindergartenInfo() {
        // Created on first access so callers never get null; an empty list writes no elements even
        // though the schema wants at least one.
        if (kindergartenInfo == null) {
            // Field access lets JAXB fill this field directly on unmarshal, so no setter is
            // needed.
            kindergartenInfo = new ArrayList<Kindergarten>();
        }
        return this.kindergartenInfo;
    }

}
