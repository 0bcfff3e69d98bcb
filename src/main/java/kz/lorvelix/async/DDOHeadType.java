/*
 * Holds a person's iin and full name for XML binding by JAXB. The fields are bound directly, and
 * the accessor pairs only store and return the same strings.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DDOHeadType", propOrder = {
        "iin",
        "surname",
        "name",
        "middleName"
})
public class DDOHeadType {

    // Element names default to the field names iin, surname and name; only middle_name is renamed,
    // and it is the one optional element.
    @XmlElement(required = true)
    protected String iin;
    @XmlElement(required = true)
    protected String surname;
    @XmlElement(required = true)
    protected String name;
    @XmlElement(name = "middle_name")
    protected String middleName;

    public String getIin() {
        return iin;
    }

    public void setIin(String value) {
        this.iin = value;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String value) {
        this.surname = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String value) {
        this.middleName = value;
    }

}
