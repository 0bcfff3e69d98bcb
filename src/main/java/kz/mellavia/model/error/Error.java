/*
 * Mutable bean describing one error: its kind, when it happened, a technical and a user-facing
 * message, a code, the module it belongs to and the input fields it concerns. Jackson maps it from
 * JSON and skips unknown properties instead of failing on them.
 */
package kz.mellavia.model.error;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import kz.mellavia.model.AppEnum;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Error {
	
	private ErrorType errorType;
	/**
	 * Kept as a plain string; no date parsing or format check happens here.
	 */
	private String errorDate;
	private String errorMessage;
	private String errorUserFriendlyMessage;
	private String errorCode;
	private AppEnum module;
	/**
	 * May be null; the getter returns the same array the setter received, so callers share and can
	 * change it.
	 */
	private String[] errorRelatedFields;
	
	public ErrorType getErrorType() {
		return errorType;
	}
	
	public void setErrorType(ErrorType errorType) {
		this.errorType = errorType;
	}
	
	public String getErrorDate() {
		return errorDate;
	}
	
	public void setErrorDate(String errorDate) {
		this.errorDate = errorDate;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	public String getErrorUserFriendlyMessage() {
		return errorUserFriendlyMessage;
	}
	
	public void setErrorUserFriendlyMessage(String errorUserFriendlyMessage) {
		this.errorUserFriendlyMessage = errorUserFriendlyMessage;
	}
	
	public String getErrorCode() {
		return errorCode;
	}
	
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	
	public AppEnum getModule() {
		return module;
	}
	
	public void setModule(AppEnum module) {
		this.module = module;
	}
	
	public String[] getErrorRelatedFields() {
		return errorRelatedFields;
	}

	public void setErrorRelatedFields(String[] errorRelatedFields) {
		this.errorRelatedFields = errorRelatedFields;
	}

}
