/*
 * Describes a kindergarten choice: an id, a modify flag with an optional replacement id and group
 * type, a name, a language code and a group type, all bound by field in propOrder order. The
 * updated_* fields belong with modify, but nothing here links them or checks their values.
 */
package kz.priderex.webservices.neweonedbsb.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Kindergarten", propOrder = {
	    "kindergartenId",
	    "modify",
	    "updatedKindergartenId",
	    "updatedGroupType",
	    "kindergartenName",
	    "langCode",
	    "groupType"
})
public class Kindergarten {

    // A primitive long, so an absent kindergarten_id reads as 0, and 0 is always written when no
    // id was set. There is no separate unset state.
    @XmlElement(name = "kindergarten_id")
    protected long kindergartenId;

    // Named modify by default. A missing element reads as false.
    protected boolean modify;

    // A wrapper Long, so null means there is no replacement id, and the element is then omitted.
    // Unboxing null into a long throws NullPointerException.
    @XmlElement(name = "updated_kindergarten_id")
    protected Long updatedKindergartenId;

    @XmlElement(name = "updated_group_type")
    protected String updatedGroupType;

    @XmlElement(name = "kindergarten_name")
    protected String kindergartenName;

    @XmlElement(name = "lang_code", required = true)
    protected String langCode;

    @XmlElement(name = "group_type", required = true)
    protected String groupType;

    public long getKindergartenId() {
        return kindergartenId;
    }

    public void setKindergartenId(long value) {
        this.kindergartenId = value;
    }

    public boolean isModify() {
        return modify;
    }

    public void setModify(boolean value) {
        this.modify = value;
    }

    public Long getUpdatedKindergartenId() {
        return updatedKindergartenId;
    }

    public void setUpdatedKindergartenId(Long value) {
        this.updatedKindergartenId = value;
    }

    public String getUpdatedGroupType() {
        return updatedGroupType;
    }

    public void setUpdatedGroupType(String value) {
        this.updatedGroupType = value;
    }

    public String getKindergartenName() {
        return kindergartenName;
    }

    public void setKindergartenName(String value) {
        this.kindergartenName = value;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String value) {
        this.langCode = value;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String value) {
        this.groupType = value;
    }

}
