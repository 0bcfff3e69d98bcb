// Stand-in for the e-gov SHEP client types (outside code, not on Maven Central): the JAX-WS/JAXB shape
// that 009 EgovGatewayClient and EgovLicenseSearchClient use, described by
// src/main/resources/egovGateway/SyncChannel/v10/Interfaces/SyncChannelHttp_Service.wsdl.
package kz.mellavia.webservice.stubs.egov.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UniversalLicenseResponse", propOrder = {"systemInfo", "licenses"})
public class UniversalLicenseResponse {

    protected SystemInfo systemInfo;
    protected UniversalLicenses licenses;

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    /**
     * Never null: a reply without licenses gives an empty list.
     */
    public UniversalLicenses getLicenses() {
        if (licenses == null) {
            licenses = new UniversalLicenses();
        }
        return licenses;
    }
}
