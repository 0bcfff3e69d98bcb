/*
 * Pairs a portal request with a stack trace, both kept as plain strings with no parsing or checks.
 */
package kz.mellavia.model.error;

public class ServicesDebugInfo {
	
	private String portalRequest;
	private String stackTrace;
	
	public String getPortalRequest() {
		return portalRequest;
	}
	
	public void setPortalRequest(String portalRequest) {
		this.portalRequest = portalRequest;
	}
	
	public String getStackTrace() {
		return stackTrace;
	}
	
	public void setStackTrace(String stackTrace) {
		this.stackTrace = stackTrace;
	}
}
