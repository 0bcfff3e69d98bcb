/*
 * Builds the JSON error response for a NedbPortalBusinessException. decorate fills a ViewObject
 * with the body status from the resolver, one Error per ErrorResponse, optional stack-trace and
 * third-party debug info, and the exception message, then answers with the exception's HTTP
 * status. Subclasses supply isAbleFor and may override the protected getters.
 */
package kz.mellavia.rest.exception.mapper;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import kz.mellavia.Constants;
import kz.mellavia.helper.ExceptionHelper;
import kz.mellavia.model.ErrorResponse;
import kz.mellavia.model.RestStatus;
import kz.mellavia.model.ViewObject;
import kz.mellavia.model.error.Error;
import kz.mellavia.model.error.ServicesDebugInfo;
import kz.mellavia.model.error.ThirdPartyDebugInfo;
import kz.mellavia.rest.exception.NedbPortalBusinessException;

/**
 * Turns a business exception into a JSON response. Subclasses choose the exceptions they handle;
 * {@link #decorate} builds the common body.
 */
public abstract class BusinessExceptionDecorator {

    private final BusinessExceptionResolver resolver;
    private final ErrorStackTraceProvider errorStackTraceProvider;

    protected BusinessExceptionDecorator(BusinessExceptionResolver resolver, ErrorStackTraceProvider errorStackTraceProvider) {
        this.resolver = resolver;
        this.errorStackTraceProvider = errorStackTraceProvider;
    }

    /**
     * Lets a caller choose among decorators; this class never calls it.
     */
    public abstract boolean isAbleFor(NedbPortalBusinessException exception);

    /**
     * The common body; a not-found exception is answered with HTTP 404.
     */
    public Response decorate(NedbPortalBusinessException exception) {
        ViewObject response = new ViewObject();
        // This is resolved before the not-found check below, so the body status follows the
        // exception's HTTP status as it was on entry, not the 404 that may replace it.
        response.setStatus(getRestStatusByResponseCode(exception));
        response.setErrors(getErrors(exception));
        response.setServicesDebugInfo(getServicesDebugInfo(exception));
        response.setThirdPartyDebugInfo(getThirdPartyDebugInfo(exception));
        response.setMessage(exception.getMessage());
        if (ExceptionHelper.isNotFoundBusinessException(exception)) {
            // This changes the exception object itself, so its status stays 404 for any later
            // reader.
            exception.setStatus(Response.Status.NOT_FOUND);
        }
        return Response.status(exception.getStatus())
                .entity(response)
                .type(MediaType.APPLICATION_JSON)
                .build();
    }

    protected RestStatus getRestStatusByResponseCode(NedbPortalBusinessException exception) {
        return resolver.resolveRestStatus(exception);
    }

    protected List<Error> getErrors(NedbPortalBusinessException exception) {
        // One timestamp, in the server's local time, is used for every error of this response.
        String errorDate = DateTimeFormatter.ofPattern(Constants.DEFAULT_DATE_PATTERN).format(LocalDateTime.now());
        return exception.getErrors().stream().map(errorResponse -> {
            Error error = new Error();
            error.setErrorCode(errorResponse.getCode());
            error.setErrorMessage(errorResponse.getMessage());
            // UNEXPECTED errors get the generic common_0009 text; others keep their own message.
            error.setErrorUserFriendlyMessage(resolver.resolveUserFriendlyMessage(errorResponse));
            error.setErrorType(errorResponse.getErrorType());
            error.setModule(exception.getSource());
            // getObjectIds must be non-null; an empty collection gives an empty array.
            error.setErrorRelatedFields(errorResponse.getObjectIds().toArray(new String[0]));
            error.setErrorDate(errorDate);
            return error;
        }).collect(Collectors.toList());
    }

    /**
     * Null unless a stack trace is given.
     */
    protected ServicesDebugInfo getServicesDebugInfo(NedbPortalBusinessException exception) {
        String stackTrace = errorStackTraceProvider.getStackTrace(exception);
        if (stackTrace == null) {
            return null;
        }
        ServicesDebugInfo debugInfo = new ServicesDebugInfo();
        debugInfo.setStackTrace(stackTrace);
        return debugInfo;
    }

    /**
     * Null when the exception carries nothing from a third party.
     */
    protected ThirdPartyDebugInfo getThirdPartyDebugInfo(NedbPortalBusinessException exception) {
        // Only the first error with an external code or message is reported; later ones are
        // dropped.
        ErrorResponse external = exception.getErrors().stream()
                .filter(error -> error.getExternalCode() != null || error.getExternalMessage() != null)
                .findFirst().orElse(null);
        // E.g. no raw response and no error with external data gives null. A raw response alone
        // gives debug info whose original code and message are null.
        if (exception.getThirdPartyResponse() == null && external == null) {
            return null;
        }
        ThirdPartyDebugInfo debugInfo = new ThirdPartyDebugInfo();
        debugInfo.setOriginalResponse(exception.getThirdPartyResponse());
        if (external != null) {
            debugInfo.setOriginalErrorCode(external.getExternalCode());
            debugInfo.setOriginalErrorMessage(external.getExternalMessage());
        }
        return debugInfo;
    }
}
