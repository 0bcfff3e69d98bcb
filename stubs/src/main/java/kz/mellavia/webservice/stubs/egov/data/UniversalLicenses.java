// Stand-in for the e-gov SHEP client types (outside code, not on Maven Central): the JAX-WS/JAXB shape
// that 009 EgovGatewayClient and EgovLicenseSearchClient use, described by
// src/main/resources/egovGateway/SyncChannel/v10/Interfaces/SyncChannelHttp_Service.wsdl.
package kz.mellavia.webservice.stubs.egov.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UniversalLicenses", propOrder = {"universalLicense"})
public class UniversalLicenses {

    protected List<UniversalLicense> universalLicense;

    public List<UniversalLicense> getUniversalLicense() {
        if (universalLicense == null) {
            universalLicense = new ArrayList<>();
        }
        return universalLicense;
    }
}
