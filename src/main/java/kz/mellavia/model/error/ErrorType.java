/*
 * Fixed set of error kinds, each paired with a string label that is its text form both ways:
 * toString gives the label and fromValue maps it back.
 */
package kz.mellavia.model.error;

public enum ErrorType {
	VALIDATION("validation"),
	AUTHORIZATION("authorization"),
	BAD_REQUEST("badRequest"),
	UNEXPECTED("unexpectedError"),
	THIRD_PARTY_VALIDATION("validationErrorFromThirdParty"),
	THIRD_PARTY_UNEXPECTED("unexpectedErrorFromThirdParty"),
	CONNECTION_FAILED("connectionFailed"),
	NOTFOUND("notFound");
	
	private String label;

	private ErrorType(String label) {
		this.label = label;
	}

	/**
	 * Exact, case-sensitive match on the label, not the constant name; null or an unknown label
	 * returns null, so "notFound" gives NOTFOUND but "NOTFOUND" gives null.
	 */
	public static ErrorType fromValue(String label) {
		if (label != null) {
			for (ErrorType errorType : values())
				if (label.equals(errorType.label))
					return errorType;
		}
		return null;
	}

	@Override
	public String toString() {
		return label;
	}
}
