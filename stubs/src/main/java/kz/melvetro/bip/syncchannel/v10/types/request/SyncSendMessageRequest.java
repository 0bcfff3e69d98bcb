// Stand-in for the e-gov SHEP client types (outside code, not on Maven Central): the JAX-WS/JAXB shape
// that 009 EgovGatewayClient and EgovLicenseSearchClient use, described by
// src/main/resources/egovGateway/SyncChannel/v10/Interfaces/SyncChannelHttp_Service.wsdl.
package kz.melvetro.bip.syncchannel.v10.types.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import kz.mellavia.webservice.stubs.egov.SyncMessageInfo;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SyncSendMessageRequest", propOrder = {"requestInfo", "requestData"})
public class SyncSendMessageRequest {

    @XmlElement(required = true)
    protected SyncMessageInfo requestInfo;
    @XmlElement(required = true)
    protected RequestData requestData;

    public SyncMessageInfo getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(SyncMessageInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    public RequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(RequestData requestData) {
        this.requestData = requestData;
    }
}
