/*
 * Binds queue placement data, written in propOrder order: a region block, a kindergarten block, a
 * benefit number and an optional benefit code.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueueType", propOrder = {
		"region",
		"kindergarten",
		"benefit",
		"benefitCode"
})
public class QueueType {

	@XmlElement(name = "Region", required = true)
	protected RegionType region;
	@XmlElement(name = "Kindergarten", required = true)
	protected KindergartenType kindergarten;
	// With no annotation, this binds as an element named benefit. As a primitive int it is always
	// written, and it is 0 when never set or when absent on input.
	protected int benefit;
	// Optional; a null value leaves the element out.
	@XmlElement(name = "benefit_code")
	protected String benefitCode;

	public RegionType getRegion() {
		return region;
	}

	public void setRegion(RegionType value) {
		this.region = value;
	}

	public KindergartenType getKindergarten() {
		return kindergarten;
	}

	public void setKindergarten(KindergartenType value) {
		this.kindergarten = value;
	}

	public int getBenefit() {
		return benefit;
	}

	public void setBenefit(int value) {
		this.benefit = value;
	}

	public String getBenefitCode() {
		return benefitCode;
	}

	public void setBenefitCode(String value) {
		this.benefitCode = value;
	}

}
