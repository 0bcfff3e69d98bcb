/*
 * Binds a kindergarten block with a text bin, a numeric id, and an optional position and head,
 * written in propOrder order.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KindergartenInfo", propOrder = {
		"bin",
		"kindergartenId",
		"position",
		"head"
})
public class KindergartenInfo {

	@XmlElement(required = true)
	protected String bin;
	// Because this is a primitive, it is always written and reads back as 0 when the element is
	// missing; a null id cannot be expressed.
	@XmlElement(name = "kindergarten_id")
	protected long kindergartenId;
	// These two fields have no annotation, yet field access still binds them under their field
	// names as optional elements.
	protected String position;
	protected DDOHeadType head;

	public String getBin() {
		return bin;
	}

	public void setBin(String value) {
		this.bin = value;
	}

	public long getKindergartenId() {
		return kindergartenId;
	}

	public void setKindergartenId(long value) {
		this.kindergartenId = value;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String value) {
		this.position = value;
	}

	public DDOHeadType getHead() {
		return head;
	}

	public void setHead(DDOHeadType value) {
		this.head = value;
	}

}
