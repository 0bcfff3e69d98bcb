/*
 * Generic response envelope: a RestStatus, a message, a typed result, plus optional error-related
 * fields, an error list and two debug-info blocks. ignoreUnknown lets Jackson read payloads that
 * carry extra properties without failing. All members are plain accessors, and toString shows only
 * status, message and result.
 */
package kz.mellavia.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import kz.mellavia.model.error.ServicesDebugInfo;
import kz.mellavia.model.error.ThirdPartyDebugInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ViewObjectTyped<T> {

	private RestStatus status;
	private String message;
	private T result;
	private List<String> errorRelatedFields;
	/**
	 * Fully qualified, so this Error does not clash with java.lang.Error.
	 */
	private List<kz.mellavia.model.error.Error> errors;
	
	private ThirdPartyDebugInfo thirdPartyDebugInfo;
	private ServicesDebugInfo servicesDebugInfo;
	
	/**
	 * No-argument constructor that Jackson uses to create the object before setting properties;
	 * every field starts null.
	 */
	public ViewObjectTyped() {
			
	}
	
	/**
	 * Leaves the error lists and both debug-info blocks null; set them separately when needed.
	 */
	public ViewObjectTyped(RestStatus status, String message, T result) {
		this.status = status;
		this.message = message;
		this.result = result;
	}

	public RestStatus getStatus() {
		return status;
	}

	public void setStatus(RestStatus status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	public List<String> getErrorRelatedFields() {
		return errorRelatedFields;
	}

	public List<kz.mellavia.model.error.Error> getErrors() {
		return errors;
	}

	public void setErrorRelatedFields(List<String> errorRelatedFields) {
		this.errorRelatedFields = errorRelatedFields;
	}

	public void setErrors(List<kz.mellavia.model.error.Error> errors) {
		this.errors = errors;
	}
	
	public ThirdPartyDebugInfo getThirdPartyDebugInfo() {
		return this.thirdPartyDebugInfo;
	}
	
	public void setThirdPartyDebugInfo(ThirdPartyDebugInfo thirdPartyDebugInfo) {
		this.thirdPartyDebugInfo = thirdPartyDebugInfo;
	}
	
	public ServicesDebugInfo getServicesDebugInfo() {
		return servicesDebugInfo;
	}

	public void setServicesDebugInfo(ServicesDebugInfo servicesDebugInfo) {
		this.servicesDebugInfo = servicesDebugInfo;
	}

	@Override
	public String toString() {
		// Prints the label ViewObject for every subclass and leaves out errors and debug info.
		return "ViewObject [status=" + status + ", message=" + message
				+ ", result=" + result + "]";
	}

}
