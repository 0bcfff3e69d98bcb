package kz.mellavia.excel.exception;

/**
 * Unchecked wrapper of any failure met while parsing a document.
 */
public class ParseException extends RuntimeException {

    public ParseException(Throwable cause) {
        super(cause);
    }
}
