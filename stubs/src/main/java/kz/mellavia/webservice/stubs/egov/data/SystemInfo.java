// Stand-in for the e-gov SHEP client types (outside code, not on Maven Central): the JAX-WS/JAXB shape
// that 009 EgovGatewayClient and EgovLicenseSearchClient use, described by
// src/main/resources/egovGateway/SyncChannel/v10/Interfaces/SyncChannelHttp_Service.wsdl.
package kz.mellavia.webservice.stubs.egov.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SystemInfo", propOrder = {"messageId", "chainId", "messageDate", "messageType", "signatureType"})
public class SystemInfo {

    protected String messageId;
    protected String chainId;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar messageDate;
    protected MessageType messageType;
    protected DigitalSignatureType signatureType;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public void setMessageDate(XMLGregorianCalendar messageDate) {
        this.messageDate = messageDate;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setSignatureType(DigitalSignatureType signatureType) {
        this.signatureType = signatureType;
    }
}
