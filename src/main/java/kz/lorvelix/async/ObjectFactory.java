/*
 * Registers the package's bound classes with JAXB, so a context built from this registry can reach
 * every type listed, and the no-argument methods return fresh empty instances. The two overloads
 * that take a value wrap a request or response object in a JAXBElement carrying a fixed qualified
 * name, which lets those objects be marshalled as top-level elements.
 */
package kz.lorvelix.async;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	/**
	 * The namespace and local name must stay identical to the matching XmlElementDecl below and to
	 * the package namespace, or the wrapped element and the declared one will not line up.
	 */
	private final static QName _EnrollmentServiceRequest_QNAME = new QName("http://www.lorvelix.kz/async", "EnrollmentServiceRequest");
	private final static QName _EnrollmentServiceResponse_QNAME = new QName("http://www.lorvelix.kz/async", "EnrollmentServiceResponse");

	public EnrollmentServiceRequest createEnrollmentServiceRequest() {
		return new EnrollmentServiceRequest();
	}

	public EnrollmentServiceResponse createEnrollmentServiceResponse() {
		return new EnrollmentServiceResponse();
	}

	public RequestData createRequestData() {
		return new RequestData();
	}

	public ApplicantType createApplicantType() {
		return new ApplicantType();
	}

	public ChildType createChildType() {
		return new ChildType();
	}

	public ReferralType createReferralType() {
		return new ReferralType();
	}

	public ApplicationType createApplicationType() {
		return new ApplicationType();
	}

	public QueueType createQueueType() {
		return new QueueType();
	}

	public RegionType createRegionType() {
		return new RegionType();
	}

	public KindergartenType createKindergartenType() {
		return new KindergartenType();
	}

	public AttachmentFile createAttachmentFile() {
		return new AttachmentFile();
	}

	public EnrollmentResponseDataType createEnrollmentResponseDataType() {
		return new EnrollmentResponseDataType();
	}

	public ContractData createContractData() {
		return new ContractData();
	}

	public RejectionReasonType createRejectionReasonType() {
		return new RejectionReasonType();
	}

	public EnrollmentType createEnrollmentType() {
		return new EnrollmentType();
	}

	public KindergartenTypeResponse createKindergartenTypeResponse() {
		return new KindergartenTypeResponse();
	}

	public DDOHeadType createDDOHeadType() {
		return new DDOHeadType();
	}

	public EnrollmentApprove createEnrollmentApprove() {
		return new EnrollmentApprove();
	}

	public KindergartenInfo createKindergartenInfo() {
		return new KindergartenInfo();
	}

	public RejectionReason createRejectionReason() {
		return new RejectionReason();
	}

	public Executor createExecutor() {
		return new Executor();
	}

	/**
	 * This shares its name with the no-argument creator, and the parameter decides which one runs.
	 * The null scope makes this a global element rather than one bound to an enclosing class.
	 */
	@XmlElementDecl(namespace = "http://www.lorvelix.kz/async", name = "EnrollmentServiceRequest")
	public JAXBElement<EnrollmentServiceRequest> createEnrollmentServiceRequest(EnrollmentServiceRequest value) {
		return new JAXBElement<>(_EnrollmentServiceRequest_QNAME, EnrollmentServiceRequest.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.lorvelix.kz/async", name = "EnrollmentServiceResponse")
	public JAXBElement<EnrollmentServiceResponse> createEnrollmentServiceResponse(EnrollmentServiceResponse value) {
		return new JAXBElement<>(_EnrollmentServiceResponse_QNAME, EnrollmentServiceResponse.class, null, value);
	}

}
