/*
 * Carries the person who made a decision as a JAXB XML type, with five text elements and a
 * decision timestamp. The fields are bound directly and written in the fixed propOrder sequence.
 */
package kz.lorvelix.async;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Executor", propOrder = {
		"iin",
		"surname",
		"name",
		"middleName",
		"post",
		"dateDecision"
})
public class Executor {

	@XmlElement(required = true)
	protected String iin;
	@XmlElement(required = true)
	protected String surname;
	@XmlElement(required = true)
	protected String name;
	// This is the only element here not marked required; if it is left null, it is left out of the
	// output.
	@XmlElement(name = "middle_name")
	protected String middleName;
	@XmlElement(required = true)
	protected String post;
	// Bound as xs:dateTime, so the calendar is written in that lexical form, with a time zone only
	// if one is set on the calendar.
	@XmlElement(name = "date_decision", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar dateDecision;

	public String getIin() {
		return iin;
	}

	public void setIin(String value) {
		this.iin = value;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String value) {
		this.surname = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String value) {
		this.middleName = value;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String value) {
		this.post = value;
	}

	public XMLGregorianCalendar getDateDecision() {
		return dateDecision;
	}

	public void setDateDecision(XMLGregorianCalendar value) {
		this.dateDecision = value;
	}

}
