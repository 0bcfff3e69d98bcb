/*
 * Static checks on exceptions. Two of them walk the cause chain with commons-lang ExceptionUtils,
 * and the others look through the error list of a NedbPortalBusinessException for a not-found type
 * or one specific error code. Every business-error check returns false when the error list is null
 * or empty.
 */
package kz.mellavia.helper;

import kz.mellavia.model.ErrorResponse;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;

import org.apache.commons.lang3.exception.ExceptionUtils;

public final class ExceptionHelper {

    private ExceptionHelper() {
    }

    /**
     * True if the exception or any cause in its chain is of the type.
     */
    public static boolean isCause(Throwable e, Class<? extends Throwable> type) {
        // indexOfType counts the exception itself as the first element and also matches subclasses
        // of the type. A null exception gives -1, so the result is false.
        return ExceptionUtils.indexOfType(e, type) != -1;
    }

    /**
     * The first element of the cause chain of the type, or null.
     */
    public static <T extends Throwable> T getCause(Throwable e, Class<T> type) {
        return ExceptionUtils.throwableOfType(e, type);
    }

    public static boolean isNotFoundBusinessException(NedbPortalBusinessException e) {
        // The first error of type NOTFOUND is enough. A null or empty list gives false.
        return e.getErrors() != null && e.getErrors().stream()
                .anyMatch(error -> error.getErrorType() == ErrorType.NOTFOUND);
    }

    public static boolean isEntitlementPasswordAttemptsExceeded(NedbPortalBusinessException e) {
        return hasErrorCode(e, NedbPortalBusinessException.PASSWORD_ATTEMPTS_EXCEEDED_CODE);
    }

    public static boolean isNewPasswordIsEqualsToPrevious(NedbPortalBusinessException e) {
        return hasErrorCode(e, NedbPortalBusinessException.NEW_PASSWORD_IS_EQUALS_TO_PREVIOUS_CODE);
    }

    private static boolean hasErrorCode(NedbPortalBusinessException e, String code) {
        // Each error's code is handed to the wanted code's equals, so an error with a null code
        // simply does not match.
        return e.getErrors() != null && e.getErrors().stream()
                .map(ErrorResponse::getCode)
                .anyMatch(code::equals);
    }
}
