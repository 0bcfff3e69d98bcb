/*
 * Registers this package's schema types with JAXB and gives one no-argument factory method per
 * bound class, each returning a new, empty instance. Two further methods wrap a request or
 * response object in a JAXBElement under a fixed qualified name. This lets the object be
 * marshalled as a top-level element. The factory keeps no state other than the two shared name
 * constants.
 */
package kz.priderex.webservices.neweonedbsb.schema;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * A context created from this package name starts from this registry, so it finds both the types
 * made here and the element declarations below.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _SendQueueRequest_QNAME = new QName("http://webservices.priderex.kz/NewPrideRexSB/schema", "SendQueueRequest");
    private final static QName _SendQueueResponse_QNAME = new QName("http://webservices.priderex.kz/NewPrideRexSB/schema", "SendQueueResponse");

    /**
     * Each create method returns a fresh instance with every field at its default; nothing is
     * cached or shared between calls.
     */
    public SendQueueRequest createSendQueueRequest() {
        return new SendQueueRequest();
    }

    public SendQueueResponse createSendQueueResponse() {
        return new SendQueueResponse();
    }

    public Applicant createApplicant() {
        return new Applicant();
    }

    public ApproveAcceptQueue createApproveAcceptQueue() {
        return new ApproveAcceptQueue();
    }

    public RejectionReason createRejectionReason() {
        return new RejectionReason();
    }

    public Executor createExecutor() {
        return new Executor();
    }

    public ChildInfo createChildInfo() {
        return new ChildInfo();
    }

    public ApplicationInfo createApplicationInfo() {
        return new ApplicationInfo();
    }

    public QueueDetails createQueueDetails() {
        return new QueueDetails();
    }

    public QueueDetailsRemoval createQueueDetailsRemoval() {
        return new QueueDetailsRemoval();
    }

    public Attachments createAttachments() {
        return new Attachments();
    }

    public AdditionalAttachments createAdditionalAttachments() {
        return new AdditionalAttachments();
    }

    public Kindergarten createKindergarten() {
        return new Kindergarten();
    }

    public RemovalRequest createRemovalRequest() {
        return new RemovalRequest();
    }

    public KdpCheckToken createKdpCheckToken() {
        return new KdpCheckToken();
    }

    public ApplicantRemoval createApplicantRemoval() {
        return new ApplicantRemoval();
    }

    public ChildInfoRemoval createChildInfoRemoval() {
        return new ChildInfoRemoval();
    }

    public SystemInfoResponse createSystemInfoResponse() {
        return new SystemInfoResponse();
    }

    public StatusInfo createStatusInfo() {
        return new StatusInfo();
    }

    public ResponseData createResponseData() {
        return new ResponseData();
    }

    public DirectoryType createDirectoryType() {
        return new DirectoryType();
    }

    public Queue createQueue() {
        return new Queue();
    }

    public MIOInfo createMIOInfo() {
        return new MIOInfo();
    }

    public MIOType createMIOType() {
        return new MIOType();
    }

    /**
     * This overload takes a value and wraps that same object, not a copy, in a JAXBElement named
     * SendQueueRequest. The null scope argument makes it a global element.
     */
    @XmlElementDecl(namespace = "http://webservices.priderex.kz/NewPrideRexSB/schema", name = "SendQueueRequest")
    public JAXBElement<SendQueueRequest> createSendQueueRequest(SendQueueRequest value) {
        return new JAXBElement<SendQueueRequest>(_SendQueueRequest_QNAME, SendQueueRequest.class, null, value);
    }

    /**
     * Works the same way for the response, using the SendQueueResponse name and type.
     */
    @XmlElementDecl(namespace = "http://webservices.priderex.kz/NewPrideRexSB/schema", name = "SendQueueResponse")
    public JAXBElement<SendQueueResponse> createSendQueueResponse(SendQueueResponse value) {
        return new JAXBElement<SendQueueResponse>(_SendQueueResponse_QNAME, SendQueueResponse.class, null, value);
    }

}
