/*
 * Carries the result of one request back to a caller as five string properties: the golden source
 * identifier and its type, the request id, the requestor and a status.
 */
package kz.mellavia.model.amc;

public class AmcResponse {

	private String goldenSrcId;
	private String goldenSrcIdType;
	private String requestId;
	private String requestorSoeid;
	/**
	 * No setter checks its value and each field starts as null, so any property that was never set
	 * reads back as null.
	 */
	private String status;

	public String getGoldenSrcId() {
		return goldenSrcId;
	}

	public void setGoldenSrcId(String goldenSrcId) {
		this.goldenSrcId = goldenSrcId;
	}

	public String getGoldenSrcIdType() {
		return goldenSrcIdType;
	}

	public void setGoldenSrcIdType(String goldenSrcIdType) {
		this.goldenSrcIdType = goldenSrcIdType;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getRequestorSoeid() {
		return requestorSoeid;
	}

	public void setRequestorSoeid(String requestorSoeid) {
		this.requestorSoeid = requestorSoeid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
