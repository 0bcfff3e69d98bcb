/*
 * Serializable result of an account setup request: a golden source identifier and its type, a
 * numeric request id and validation messages.
 */
package kz.mellavia.model.amc;

import java.io.Serializable;
import java.util.List;

public class CopAcctSetupResponse implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String goldenSrcId;
	private String goldenSrcIdType;
	private int reqId;
	private List<ValidationMessage> validationMessages;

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

	public int getReqId() {
		return reqId;
	}

	/**
	 * The Integer argument is unboxed into the int field, so passing null throws a
	 * NullPointerException.
	 */
	public void setReqId(Integer reqId) {
		this.reqId = reqId;
	}

	public List<ValidationMessage> getValidationMessages() {
		return validationMessages;
	}

	public void setValidationMessages(List<ValidationMessage> validationMessages) {
		this.validationMessages = validationMessages;
	}

}
