package kz.mellavia.model.amc;

import java.util.List;

import javax.validation.Valid;

import kz.mellavia.annotation.Mandatory;
import kz.mellavia.model.amc.gfcid.DocumentInfo;

public abstract class AmcRequest {

	@Mandatory
	private String requestId;

	@Mandatory
	private String workflowId;

	@Mandatory
	private String requestorSoeid;

	private String accountRegion;
	private String platinumClient;

	private String onBehalfOfSoeid;
	private String managerSoeId;
	private String comment;

	@Valid
	private List<DocumentInfo> documents;

	private String requestorNote;
	private String asyncCallbackUrl;
	private String resubmitTicketId;

	/**
	 * Integer rather than int, so an unset count stays null instead of reading as 0. Callers that
	 * unbox it must check for null first.
	 */
	private Integer numberOfBulkRequest;

	/**
	 * @return the accountRegion
	 */
	public String getAccountRegion() {
		return accountRegion;
	}

	/**
	 * @param accountRegion the accountRegion to set
	 */
	public void setAccountRegion(String accountRegion) {
		this.accountRegion = accountRegion;
	}

	/**
	 * @return the platinumClient
	 */
	public String getPlatinumClient() {
		return platinumClient;
	}

	/**
	 * @param platinumClient the platinumClient to set
	 */
	public void setPlatinumClient(String platinumClient) {
		this.platinumClient = platinumClient;
	}

	/**
	 * @return the managerSoeId
	 */
	public String getManagerSoeId() {
		return managerSoeId;
	}

	/**
	 * @param managerSoeId the managerSoeId to set
	 */
	public void setManagerSoeId(String managerSoeId) {
		this.managerSoeId = managerSoeId;
	}

	/**
	 * @return the documents
	 */
	public List<DocumentInfo> getDocuments() {
		// Returns the stored list itself, not a copy, so changes made through it alter this
		// request.
		return documents;
	}

	/**
	 * @param documents the documents to set
	 */
	public void setDocuments(List<DocumentInfo> documents) {
		// Keeps the caller's list reference, so later changes by the caller show up here.
		this.documents = documents;
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * @return the onBehalfOfSoeid
	 */
	public String getOnBehalfOfSoeid() {
		return onBehalfOfSoeid;
	}

	/**
	 * @param onBehalfOfSoeid the onBehalfOfSoeid to set
	 */
	public void setOnBehalfOfSoeid(String onBehalfOfSoeid) {
		this.onBehalfOfSoeid = onBehalfOfSoeid;
	}

	/**
	 * @return the requestId
	 */
	public String getRequestId() {
		return requestId;
	}

	/**
	 * @param requestId the requestId to set
	 */
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	/**
	 * @return the workflowId
	 */
	public String getWorkflowId() {
		return workflowId;
	}

	/**
	 * @param workflowId the workflowId to set
	 */
	public void setWorkflowId(String workflowId) {
		this.workflowId = workflowId;
	}

	/**
	 * @return the asyncCallbackUrl
	 */
	public String getAsyncCallbackUrl() {
		return asyncCallbackUrl;
	}

	/**
	 * @param asyncCallbackUrl the asyncCallbackUrl to set
	 */
	public void setAsyncCallbackUrl(String asyncCallbackUrl) {
		this.asyncCallbackUrl = asyncCallbackUrl;
	}

	/**
	 * @return the requestorSoeid
	 */
	public String getRequestorSoeid() {
		return requestorSoeid;
	}

	/**
	 * @param requestorSoeid the requestorSoeid to set
	 */
	public void setRequestorSoeid(String requestorSoeid) {
		this.requestorSoeid = requestorSoeid;
	}

	/**
	 * @return the resubmitTicketId
	 */
	public String getResubmitTicketId() {
		return resubmitTicketId;
	}

	/**
	 * @param resubmitTicketId the resubmitTicketId to set
	 */
	public void setResubmitTicketId(String resubmitTicketId) {
		this.resubmitTicketId = resubmitTicketId;
	}

	/**
	 * @return the requestorNote
	 */
	public String getRequestorNote() {
		return requestorNote;
	}

	/**
	 * @param requestorNote the requestorNote to set
	 */
	public void setRequestorNote(String requestorNote) {
		this.requestorNote = requestorNote;
	}

	/**
	 * Each concrete request supplies this value; this base class gives no default.
	 */
	public abstract String getDbLogIdentifier();

	/**
	 * @return the numberOfBulkRequest
	 */
	public Integer getNumberOfBulkRequest() {
		return numberOfBulkRequest;
	}

	/**
	 * @param numberOfBulkRequest the numberOfBulkRequest to set
	 */
	public void setNumberOfBulkRequest(Integer numberOfBulkRequest) {
		this.numberOfBulkRequest = numberOfBulkRequest;
	}

}
