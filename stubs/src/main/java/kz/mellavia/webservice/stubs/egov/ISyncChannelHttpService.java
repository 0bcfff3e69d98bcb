// Stand-in for the e-gov SHEP client types (outside code, not on Maven Central): the JAX-WS/JAXB shape
// that 009 EgovGatewayClient and EgovLicenseSearchClient use, described by
// src/main/resources/egovGateway/SyncChannel/v10/Interfaces/SyncChannelHttp_Service.wsdl.
package kz.mellavia.webservice.stubs.egov;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "ISyncChannelHttpService", targetNamespace = ISyncChannel.NAMESPACE)
public class ISyncChannelHttpService extends Service {

    public static final QName SERVICE_QNAME = new QName(ISyncChannel.NAMESPACE, "ISyncChannelHttpService");

    public ISyncChannelHttpService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE_QNAME);
    }
}
