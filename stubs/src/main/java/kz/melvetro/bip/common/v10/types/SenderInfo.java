// Stand-in for the e-gov SHEP client types (outside code, not on Maven Central): the JAX-WS/JAXB shape
// that 009 EgovGatewayClient and EgovLicenseSearchClient use, described by
// src/main/resources/egovGateway/SyncChannel/v10/Interfaces/SyncChannelHttp_Service.wsdl.
package kz.melvetro.bip.common.v10.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SenderInfo", propOrder = {"senderId", "password"})
public class SenderInfo {

    @XmlElement(required = true)
    protected String senderId;
    @XmlElement(required = true)
    protected String password;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
