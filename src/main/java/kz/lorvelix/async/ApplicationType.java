/*
 * Describes an application record with its sid, creation and update timestamps and source id,
 * bound to XML through its fields by JAXB. The accessors only store and return values.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApplicationType", propOrder = {
        "sid",
        "dateApplication",
        "updateDateApplication",
        "sourceId"
})
public class ApplicationType {

    // No name is given, so the XML element takes the field name, sid.
    @XmlElement(required = true)
    protected String sid;
    // xs:dateTime keeps the full timestamp with time of day, unlike the date-only fields in the
    // applicant, child and contract types.
    @XmlElement(name = "date_application", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dateApplication;
    // Optional: null when the element is absent from the incoming XML.
    @XmlElement(name = "update_date_application")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar updateDateApplication;
    @XmlElement(name = "source_id")
    protected String sourceId;

    public String getSid() {
        return sid;
    }

    public void setSid(String value) {
        this.sid = value;
    }

    public XMLGregorianCalendar getDateApplication() {
        return dateApplication;
    }

    public void setDateApplication(XMLGregorianCalendar value) {
        this.dateApplication = value;
    }

    public XMLGregorianCalendar getUpdateDateApplication() {
        return updateDateApplication;
    }

    public void setUpdateDateApplication(XMLGregorianCalendar value) {
        this.updateDateApplication = value;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String value) {
        this.sourceId = value;
    }

}
