/*
 * Lists the application statuses; with no @XmlEnumValue, each constant's XML text is its own name.
 */
package kz.priderex.webservices.neweonedbsb.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "KgApplicationStatus")
@XmlEnum
public enum KgApplicationStatus {

    IN_PROGRESS,
    IN_PROGRESS_IN_EXTERNAL_APP,
    READY_FOR_SIGN,
    STOPLIST,
    SUBMITTED,
    ACTIVE,
    ARCHIVE,
    BENEFIT_APPROVE,
    COMPLETED,
    READY_FOR_DENY;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown or differently cased string.
     */
    public static KgApplicationStatus fromValue(String v) {
        return valueOf(v);
    }

}
