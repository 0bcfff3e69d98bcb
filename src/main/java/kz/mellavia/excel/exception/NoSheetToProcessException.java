/*
 * An unchecked exception with no message of its own, optionally wrapping a cause.
 */
package kz.mellavia.excel.exception;

public class NoSheetToProcessException extends RuntimeException {

	public NoSheetToProcessException() {
	}

	public NoSheetToProcessException(Throwable t) {
		super(t);
	}
}
