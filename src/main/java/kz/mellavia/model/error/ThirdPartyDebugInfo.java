/*
 * Holds four independent strings, a request, a response, an error message and an error code, each
 * with a plain getter and setter and no validation.
 */
package kz.mellavia.model.error;

public class ThirdPartyDebugInfo {
	
	/**
	 * Nothing ties these fields together; any of them may be null, so readers must check each one.
	 */
	private String originalRequest;
	private String originalResponse;
	private String originalErrorMessage;
	private String originalErrorCode;
	
	public String getOriginalRequest() {
		return originalRequest;
	}
	
	public void setOriginalRequest(String originalRequest) {
		this.originalRequest = originalRequest;
	}
	
	public String getOriginalResponse() {
		return originalResponse;
	}
	
	public void setOriginalResponse(String originalResponse) {
		this.originalResponse = originalResponse;
	}
	
	public String getOriginalErrorMessage() {
		return originalErrorMessage;
	}
	
	public void setOriginalErrorMessage(String originalErrorMessage) {
		this.originalErrorMessage = originalErrorMessage;
	}
	
	public String getOriginalErrorCode() {
		return originalErrorCode;
	}
	
	public void setOriginalErrorCode(String originalErrorCode) {
		this.originalErrorCode = originalErrorCode;
	}
}
