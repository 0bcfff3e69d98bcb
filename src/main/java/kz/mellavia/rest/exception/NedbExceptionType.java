package kz.mellavia.rest.exception;

/**
 * Kind of a checked {@link NedbPortalException}.
 */
public enum NedbExceptionType {
    NOT_FOUND
}
