/*
 * Binds a rejection reason with a code, two names and two optional failure descriptions. It
 * repeats RejectionReasonType's three fields and adds the descriptions, so the two are separate
 * XML types and cannot be used in place of each other.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RejectionReason", propOrder = {
		"code",
		"nameRu",
		"nameKk",
		"descriptionFailureRu",
		"descriptionFailureKz"
})
public class RejectionReason {

	@XmlElement(required = true)
	protected String code;
	@XmlElement(name = "name_ru", required = true)
	protected String nameRu;
	@XmlElement(name = "name_kk", required = true)
	protected String nameKk;
	// Optional. The suffix here is kz while the name elements above use kk, so the XML names must
	// be copied exactly as written.
	@XmlElement(name = "description_failure_ru")
	protected String descriptionFailureRu;
	@XmlElement(name = "description_failure_kz")
	protected String descriptionFailureKz;

	public String getCode() {
		return code;
	}

	public void setCode(String value) {
		this.code = value;
	}

	public String getNameRu() {
		return nameRu;
	}

	public void setNameRu(String value) {
		this.nameRu = value;
	}

	public String getNameKk() {
		return nameKk;
	}

	public void setNameKk(String value) {
		this.nameKk = value;
	}

	public String getDescriptionFailureRu() {
		return descriptionFailureRu;
	}

	public void setDescriptionFailureRu(String value) {
		this.descriptionFailureRu = value;
	}

	public String getDescriptionFailureKz() {
		return descriptionFailureKz;
	}

	public void setDescriptionFailureKz(String value) {
		this.descriptionFailureKz = value;
	}

}
