// Stand-in for the e-gov SHEP client types (outside code, not on Maven Central): the JAX-WS/JAXB shape
// that 009 EgovGatewayClient and EgovLicenseSearchClient use, described by
// src/main/resources/egovGateway/SyncChannel/v10/Interfaces/SyncChannelHttp_Service.wsdl.
package kz.mellavia.webservice.stubs.egov;

import javax.xml.ws.WebFault;

@WebFault(name = "SendMessageFault", targetNamespace = ISyncChannel.NAMESPACE)
public class SendMessageSendMessageFaultMsg extends Exception {

    private final ErrorInfo faultInfo;

    public SendMessageSendMessageFaultMsg(String message, ErrorInfo faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public ErrorInfo getFaultInfo() {
        return faultInfo;
    }
}
