package kz.mellavia.rest.exception;

/**
 * Checked exception of the services; unrelated to {@link NedbPortalBusinessException}, so both can be
 * caught in one try statement.
 */
public class NedbPortalException extends Exception {

    private final NedbExceptionType exceptionType;

    public NedbPortalException(String message, NedbExceptionType exceptionType) {
        super(message);
        this.exceptionType = exceptionType;
    }

    public NedbPortalException(String message, NedbExceptionType exceptionType, Throwable cause) {
        super(message, cause);
        this.exceptionType = exceptionType;
    }

    public NedbExceptionType getExceptionType() {
        return exceptionType;
    }
}
