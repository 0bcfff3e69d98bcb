/*
 * Binds the body of an enrollment request, in propOrder sequence: applicant, referral,
 * application, child and queue blocks, followed by any attachments and an optional enrollment
 * document. Field access lets JAXB fill the fields directly, so unmarshalled objects skip the
 * setters. The attachment list has no setter and is reached only through its lazily created
 * getter.
 */
package kz.lorvelix.async;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestData", propOrder = {
		"applicant",
		"referralInfo",
		"applicationInfo",
		"childInfo",
		"queueTypeInfo",
		"attachment",
		"enrollmentDoc"
})
public class RequestData {

	@XmlElement(name = "Applicant", required = true)
	protected ApplicantType applicant;
	@XmlElement(name = "ReferralInfo", required = true)
	protected ReferralType referralInfo;
	@XmlElement(name = "ApplicationInfo", required = true)
	protected ApplicationType applicationInfo;
	@XmlElement(name = "ChildInfo", required = true)
	protected ChildType childInfo;
	@XmlElement(name = "QueueTypeInfo", required = true)
	protected QueueType queueTypeInfo;
	// Each list entry is written as one Attachment element, and an empty list writes none.
	@XmlElement(name = "Attachment")
	protected List<AttachmentFile> attachment;
	@XmlElement(name = "EnrollmentDoc")
	protected AttachmentFile enrollmentDoc;

	public ApplicantType getApplicant() {
		return applicant;
	}

	public void setApplicant(ApplicantType value) {
		this.applicant = value;
	}

	public ReferralType getReferralInfo() {
		return referralInfo;
	}

	public void setReferralInfo(ReferralType value) {
		this.referralInfo = value;
	}

	public ApplicationType getApplicationInfo() {
		return applicationInfo;
	}

	public void setApplicationInfo(ApplicationType value) {
		this.applicationInfo = value;
	}

	public ChildType getChildInfo() {
		return childInfo;
	}

	public void setChildInfo(ChildType value) {
		this.childInfo = value;
	}

	public QueueType getQueueTypeInfo() {
		return queueTypeInfo;
	}

	public void setQueueTypeInfo(QueueType value) {
		this.queueTypeInfo = value;
	}

	// On first call, a null field is replaced with an empty list, so callers never get null and
	// add files through the returned live list.
	public List<AttachmentFile> getAttachment() {
		if (attachment == null) {
			attachment = new ArrayList<>();
		}
		return this.attachment;
	}

	public AttachmentFile getEnrollmentDoc() {
		return enrollmentDoc;
	}

	public void setEnrollmentDoc(AttachmentFile value) {
		this.enrollmentDoc = value;
	}

}
