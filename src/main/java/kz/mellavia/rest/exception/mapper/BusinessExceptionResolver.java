package kz.mellavia.rest.exception.mapper;

import javax.ws.rs.core.Response;

import kz.mellavia.model.ErrorCodes;
import kz.mellavia.model.ErrorResponse;
import kz.mellavia.model.RestStatus;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;

import org.springframework.stereotype.Component;

/**
 * Resolves the body status and the user-friendly texts of a business exception.
 */
@Component
public class BusinessExceptionResolver {

    /**
     * The RestStatus matching the exception's HTTP status; a 400 whose first error is a validation
     * error gives VALIDATION_FAIL.
     */
    public RestStatus resolveRestStatus(NedbPortalBusinessException exception) {
        Response.Status status = exception.getStatus();
        switch (status) {
            case OK:
                return RestStatus.SUCCESS;
            case BAD_REQUEST:
                return isFirstErrorOfType(exception, ErrorType.VALIDATION) ? RestStatus.VALIDATION_FAIL : RestStatus.FAIL;
            case UNAUTHORIZED:
                return RestStatus.INVALID_TOKEN;
            case FORBIDDEN:
                return RestStatus.ACCESS_RIGHTS_NOT_ENOUGH;
            case NOT_FOUND:
                return RestStatus.NOT_FOUND;
            case SERVICE_UNAVAILABLE:
                return RestStatus.AUTH_SERVICE_IS_UNAVAILABLE;
            default:
                return status.getFamily() == Response.Status.Family.SERVER_ERROR ? RestStatus.EXCEPTION : RestStatus.FAIL;
        }
    }

    /**
     * Unexpected errors get the generic text; the others keep their own message.
     */
    public String resolveUserFriendlyMessage(ErrorResponse error) {
        if (error.getErrorType() == ErrorType.UNEXPECTED) {
            return ErrorCodes.getMessage("common_0009");
        }
        return error.getMessage();
    }

    private static boolean isFirstErrorOfType(NedbPortalBusinessException exception, ErrorType type) {
        return exception.getErrors() != null && !exception.getErrors().isEmpty()
                && exception.getErrors().get(0).getErrorType() == type;
    }
}
