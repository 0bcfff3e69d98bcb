package kz.priderex.webservices.neweonedbsb.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RequestTypes.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="RequestTypes"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="doc_accept_queue"/&gt;
 *     &lt;enumeration value="doc_queued_ddo"/&gt;
 *     &lt;enumeration value="queue_removal"/&gt;
 *     &lt;enumeration value="benefit_decision"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "RequestTypes")
@XmlEnum
public enum RequestTypes {


    /**
     * The annotation value is what JAXB writes and reads, while the constructor string feeds
     * value() and fromValue, so the two must stay equal.
     */
    @XmlEnumValue("doc_accept_queue")
    DOC_ACCEPT_QUEUE("doc_accept_queue"),

    @XmlEnumValue("doc_queued_ddo")
    DOC_QUEUED_DDO("doc_queued_ddo"),

    @XmlEnumValue("queue_removal")
    QUEUE_REMOVAL("queue_removal"),

    @XmlEnumValue("benefit_decision")
    BENEFIT_DECISION("benefit_decision");
    private final String value;

    RequestTypes(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match; unknown text or null throws IllegalArgumentException.
     */
    public static RequestTypes fromValue(String v) {
        for (RequestTypes c: RequestTypes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The message is the rejected text itself.
        throw new IllegalArgumentException(v);
    }

}
