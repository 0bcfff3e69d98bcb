/*
 * Binds a referral with a registration number and two timestamps, the issue date and the
 * valid-till date. All three are required in the schema and written in propOrder sequence.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferralType", propOrder = {
    "referralRegNumber",
    "issueDate",
    "validTill"
})
public class ReferralType {

    @XmlElement(name = "referral_reg_number", required = true)
    protected String referralRegNumber;
    // Both dates map to xs:dateTime. Nothing here checks that validTill falls after issueDate, so
    // that ordering is left to callers.
    @XmlElement(name = "issue_date", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar issueDate;
    @XmlElement(name = "valid_till", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar validTill;

    
    public String getReferralRegNumber() {
        return referralRegNumber;
    }

    
    public void setReferralRegNumber(String value) {
        this.referralRegNumber = value;
    }

    
    public XMLGregorianCalendar getIssueDate() {
        return issueDate;
    }

    
    public void setIssueDate(XMLGregorianCalendar value) {
        this.issueDate = value;
    }

    
    // Returns the stored calendar object itself, and since XMLGregorianCalendar is mutable,
    // changing the returned value changes this referral too.
    public XMLGregorianCalendar getValidTill() {
        return validTill;
    }

    
    public void setValidTill(XMLGregorianCalendar value) {
        this.validTill = value;
    }

}
