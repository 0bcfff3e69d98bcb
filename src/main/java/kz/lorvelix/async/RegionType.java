/*
 * Binds a region as three text elements written in propOrder sequence: kato and nameRu are
 * required, and nameKk is optional.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegionType", propOrder = {
		"kato",
		"nameRu",
		"nameKk"
})
public class RegionType {

	@XmlElement(required = true)
	protected String kato;
	@XmlElement(name = "name_ru", required = true)
	protected String nameRu;
	// This is the only optional field, and a null value is dropped from the output rather than
	// written empty.
	@XmlElement(name = "name_kk")
	protected String nameKk;

	public String getKato() {
		return kato;
	}

	public void setKato(String value) {
		this.kato = value;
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

}
