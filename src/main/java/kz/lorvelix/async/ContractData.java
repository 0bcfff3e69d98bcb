/*
 * Carries a contract number and its dates. It is reused as contract_data in EnrollmentApprove and
 * as ContractInfo in EnrollmentResponseDataType, so a change here alters both messages. Fields are
 * bound directly by JAXB, and the accessors only store and return values.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractData", propOrder = {
        "contractNumber",
        "contractDate",
        "arrivalDate",
        "expirationDate"
})
public class ContractData {

    @XmlElement(name = "contract_number", required = true)
    protected String contractNumber;
    // All three dates are xs:date values. contract_date and expiration_date are required and
    // arrival_date is optional. Nothing here checks that expiration falls after the contract date.
    @XmlElement(name = "contract_date", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar contractDate;
    @XmlElement(name = "arrival_date")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar arrivalDate;
    @XmlElement(name = "expiration_date", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar expirationDate;

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String value) {
        this.contractNumber = value;
    }

    public XMLGregorianCalendar getContractDate() {
        return contractDate;
    }

    public void setContractDate(XMLGregorianCalendar value) {
        this.contractDate = value;
    }

    public XMLGregorianCalendar getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(XMLGregorianCalendar value) {
        this.arrivalDate = value;
    }

    public XMLGregorianCalendar getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(XMLGregorianCalendar value) {
        this.expirationDate = value;
    }

}
