/*
 * Holds one shared date-time pattern: date, a literal T, then time to seconds, with no zone.
 */
package kz.mellavia;

public final class Constants {

	private Constants() {}
	
	public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
}
