// Stand-in for the e-gov SHEP client types (outside code, not on Maven Central): the JAX-WS/JAXB shape
// that 009 EgovGatewayClient and EgovLicenseSearchClient use, described by
// src/main/resources/egovGateway/SyncChannel/v10/Interfaces/SyncChannelHttp_Service.wsdl.
package kz.melvetro.bip.syncchannel.v10.types.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The payload travels as xs:anyType with an xsi:type, so its class must be known to the context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseData", propOrder = {"data"})
public class ResponseData {

    @XmlElement(required = true)
    protected Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
