package kz.priderex.webservices.neweonedbsb.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SendQueueResponse complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="SendQueueResponse"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="system_info" type="{}SystemInfoResponse"/&gt;
 *         &lt;element name="response_data" type="{}ResponseData"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SendQueueResponse", propOrder = {
    "systemInfo",
    "responseData"
})
public class SendQueueResponse {

    // Both parts are required and written system_info first, then response_data, as propOrder
    // lists them.
    @XmlElement(name = "system_info", required = true)
    protected SystemInfoResponse systemInfo;
    // May still be null after unmarshal when the input lacks response_data, because required is
    // enforced only by a schema.
    @XmlElement(name = "response_data", required = true)
    protected ResponseData responseData;

    /**
     * Gets the value of the systemInfo property.
     * 
     * @return
     *     possible object is
     *     {@link SystemInfoResponse }
     *     
     */
    public SystemInfoResponse getSystemInfo() {
        return systemInfo;
    }

    /**
     * Sets the value of the systemInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link SystemInfoResponse }
     *     
     */
    public void setSystemInfo(SystemInfoResponse value) {
        this.systemInfo = value;
    }

    /**
     * Gets the value of the responseData property.
     * 
     * @return
     *     possible object is
     *     {@link ResponseData }
     *     
     */
    public ResponseData getResponseData() {
        // Callers should check for null before reading nested fields.
        return responseData;
    }

    /**
     * Sets the value of the responseData property.
     * 
     * @param value
     *     allowed object is
     *     {@link ResponseData }
     *     
     */
    public void setResponseData(ResponseData value) {
        this.responseData = value;
    }

}
