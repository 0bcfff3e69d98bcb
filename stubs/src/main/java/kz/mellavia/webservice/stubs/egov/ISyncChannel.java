// Stand-in for the e-gov SHEP client types (outside code, not on Maven Central): the JAX-WS/JAXB shape
// that 009 EgovGatewayClient and EgovLicenseSearchClient use, described by
// src/main/resources/egovGateway/SyncChannel/v10/Interfaces/SyncChannelHttp_Service.wsdl.
package kz.mellavia.webservice.stubs.egov;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import kz.melvetro.bip.syncchannel.v10.types.request.SyncSendMessageRequest;
import kz.melvetro.bip.syncchannel.v10.types.response.SyncSendMessageResponse;
import kz.mellavia.webservice.stubs.egov.data.UniversalLicenseRequest;
import kz.mellavia.webservice.stubs.egov.data.UniversalLicenseResponse;

/**
 * The synchronous channel of the gateway. The payload classes carried in the untyped data slots
 * must be listed in XmlSeeAlso.
 */
@WebService(name = "ISyncChannel", targetNamespace = ISyncChannel.NAMESPACE)
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({UniversalLicenseRequest.class, UniversalLicenseResponse.class})
public interface ISyncChannel {

    String NAMESPACE = "http://stubs.webservice.mellavia.kz/egov/SyncChannel/v10";

    @WebMethod(operationName = "SendMessage", action = "")
    @WebResult(name = "SendMessageResponse", targetNamespace = NAMESPACE, partName = "response")
    SyncSendMessageResponse sendMessage(
            @WebParam(name = "SendMessage", targetNamespace = NAMESPACE, partName = "request") SyncSendMessageRequest request)
            throws SendMessageSendMessageFaultMsg;
}
