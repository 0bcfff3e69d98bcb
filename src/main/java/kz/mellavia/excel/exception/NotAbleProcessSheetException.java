/*
 * An unchecked exception tied to a named sheet. Its message joins the sheet name and a detail, for
 * example "Cannot process document sheet: Data. Header validation failed", and getSheetName
 * returns the name.
 */
package kz.mellavia.excel.exception;

public class NotAbleProcessSheetException extends RuntimeException {

	private String sheetName;

	public NotAbleProcessSheetException(String sheetName, String detailMsg) {
		super(String.format("Cannot process document sheet: %s. %s", sheetName, detailMsg));
		this.sheetName = sheetName;
	}

	public String getSheetName() {
		return sheetName;
	}
}
