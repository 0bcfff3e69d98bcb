// Stand-in for the e-gov SHEP client types (outside code, not on Maven Central): the JAX-WS/JAXB shape
// that 009 EgovGatewayClient and EgovLicenseSearchClient use, described by
// src/main/resources/egovGateway/SyncChannel/v10/Interfaces/SyncChannelHttp_Service.wsdl.
package kz.melvetro.bip.syncchannel.v10.types.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SyncSendMessageResponse", propOrder = {"responseData"})
public class SyncSendMessageResponse {

    @XmlElement(required = true)
    protected ResponseData responseData;

    public ResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }
}
