/*
 * An unchecked error that carries the failing application, the HTTP status to answer with, an
 * ordered list of ErrorResponse entries and an optional raw third-party response. It is built
 * either by the nested Builder, which passes itself to the protected constructor, or by wrapping a
 * cause. When wrapping, a business exception found in the cause chain is reused; otherwise the
 * result is a 500 with one UNEXPECTED error.
 */
package kz.mellavia.rest.exception;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.ws.rs.core.Response;

import kz.mellavia.model.AppEnum;
import kz.mellavia.model.ErrorCodes;
import kz.mellavia.model.ErrorResponse;
import kz.mellavia.model.error.ErrorType;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Unchecked business error with its source application, HTTP status and error list. Built with
 * {@link Builder}; the status is never null (BAD_REQUEST unless set).
 */
public class NedbPortalBusinessException extends RuntimeException {

    public static final String PASSWORD_ATTEMPTS_EXCEEDED_CODE = "entitlement_password_attempts_exceeded";
    public static final String NEW_PASSWORD_IS_EQUALS_TO_PREVIOUS_CODE = "entitlement_new_password_is_equals_to_previous";

    private final AppEnum source;
    private final List<ErrorResponse> errors;
    private final String thirdPartyResponse;
    /**
     * Not final, unlike the other fields, because setStatus and subclass constructors may replace
     * it after the base constructor has run.
     */
    private Response.Status status;

    /**
     * Wraps an unexpected error: 500 with one UNEXPECTED error. A business exception in the cause
     * chain gives its source, status and errors instead.
     */
    public NedbPortalBusinessException(Throwable cause) {
        // The cause must be non-null, as messageOf dereferences it. The message comes from the
        // business exception in the chain if there is one, otherwise from the cause.
        super(messageOf(cause), cause);
        // throwableOfType checks the cause itself and then each nested cause, and it matches
        // subclasses too, so a wrapped NedbPortalConnectException is found.
        NedbPortalBusinessException business = ExceptionUtils.throwableOfType(cause, NedbPortalBusinessException.class);
        if (business != null) {
            this.source = business.getSource();
            // The list reference is shared, not copied, so errors added later to either exception
            // show up in both.
            this.errors = business.getErrors();
            this.thirdPartyResponse = business.getThirdPartyResponse();
            this.status = business.getStatus();
        } else {
            this.source = AppEnum.SERVICES;
            this.errors = new ArrayList<>();
            // getMessage already returns messageOf(cause) because super ran first. E.g. a cause
            // with the message 'timeout' gives the error text 'timeout'.
            ErrorResponse error = new ErrorResponse("common_0009", getMessage());
            error.setErrorType(ErrorType.UNEXPECTED);
            this.errors.add(error);
            this.thirdPartyResponse = null;
            this.status = Response.Status.INTERNAL_SERVER_ERROR;
        }
    }

    protected NedbPortalBusinessException(Builder builder) {
        // The builder's message is used when set, then the first error's message, otherwise null.
        // E.g. no message and errors [(c1,'A'),(c2,'B')] give 'A'.
        super(builder.message != null || builder.errors.isEmpty() ? builder.message : builder.errors.get(0).getMessage(),
                builder.cause);
        this.source = builder.source;
        this.errors = builder.errors;
        this.thirdPartyResponse = builder.thirdPartyResponse;
        // A builder with no status gives 400, which keeps the status non-null.
        this.status = builder.status != null ? builder.status : Response.Status.BAD_REQUEST;
    }

    private static String messageOf(Throwable cause) {
        Throwable source = ExceptionUtils.throwableOfType(cause, NedbPortalBusinessException.class);
        if (source == null) {
            source = cause;
        }
        // Falls back to toString when there is no message, e.g. a NullPointerException without
        // text yields 'java.lang.NullPointerException'.
        return source.getMessage() != null ? source.getMessage() : source.toString();
    }

    public static Builder builder(AppEnum source) {
        return new Builder(source);
    }

    public AppEnum getSource() {
        return source;
    }

    public List<ErrorResponse> getErrors() {
        return errors;
    }

    public String getThirdPartyResponse() {
        return thirdPartyResponse;
    }

    public Response.Status getStatus() {
        return status;
    }

    public void setStatus(Response.Status status) {
        this.status = status != null ? status : Response.Status.BAD_REQUEST;
    }

    public static class Builder {

        private final AppEnum source;
        private final List<ErrorResponse> errors = new ArrayList<>();
        private String message;
        private Throwable cause;
        private String thirdPartyResponse;
        /**
         * Package-private and null until status() is called, so subclasses in this package, such
         * as NedbPortalConnectException, can tell whether a status was set.
         */
        Response.Status status;

        public Builder(AppEnum source) {
            this.source = source;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder error(String code, String message) {
            errors.add(new ErrorResponse(code, message));
            return this;
        }

        /**
         * The object ids name the related fields of the error.
         */
        public Builder error(String code, String message, ErrorType errorType, String... objectIds) {
            ErrorResponse error = new ErrorResponse(code, message, objectIds);
            error.setErrorType(errorType);
            errors.add(error);
            return this;
        }

        public Builder errors(Collection<? extends ErrorResponse> errors) {
            this.errors.addAll(errors);
            return this;
        }

        public Builder errors(ErrorResponse... errors) {
            return errors(Arrays.asList(errors));
        }

        public Builder cause(Throwable cause) {
            this.cause = cause;
            return this;
        }

        public Builder status(Response.Status status) {
            this.status = status;
            return this;
        }

        public Builder thirdPartyResponse(String thirdPartyResponse) {
            this.thirdPartyResponse = thirdPartyResponse;
            return this;
        }

        public Builder commonValidationErrorWithMessage(String message, String... relatedFields) {
            // Sets the message and adds a common_0004 VALIDATION error with the same text. A
            // second call replaces the message but adds a second error.
            return message(message).error("common_0004", message, ErrorType.VALIDATION, relatedFields);
        }

        /**
         * Sets 404 unless a status was set before.
         */
        public Builder commonNotFoundErrorWithMessage(String message) {
            // Order matters: status(CONFLICT) before this call keeps 409, while status() after it
            // overrides the 404.
            if (status == null) {
                status = Response.Status.NOT_FOUND;
            }
            return message(message).error("common_0002", message, ErrorType.NOTFOUND);
        }

        public Builder passwordAttemptsExceededError() {
            // The same text becomes both the exception message and the error's message.
            String text = ErrorCodes.getMessage(PASSWORD_ATTEMPTS_EXCEEDED_CODE);
            return message(text).error(PASSWORD_ATTEMPTS_EXCEEDED_CODE, text, ErrorType.VALIDATION);
        }

        public Builder passwordIsEqualsToPreviousError() {
            String text = ErrorCodes.getMessage(NEW_PASSWORD_IS_EQUALS_TO_PREVIOUS_CODE);
            return message(text).error(NEW_PASSWORD_IS_EQUALS_TO_PREVIOUS_CODE, text, ErrorType.VALIDATION);
        }

        public NedbPortalBusinessException build() {
            return new NedbPortalBusinessException(this);
        }

        /**
         * Creates a subclass through its constructor taking a Builder.
         */
        public <T extends NedbPortalBusinessException> T build(Class<T> type) {
            try {
                // The subclass must declare a constructor taking exactly Builder. setAccessible
                // lets a protected one, like NedbPortalConnectException's, be called.
                Constructor<T> constructor = type.getDeclaredConstructor(Builder.class);
                constructor.setAccessible(true);
                return constructor.newInstance(this);
            } catch (ReflectiveOperationException e) {
                // This also covers an exception thrown by the constructor itself, which arrives
                // wrapped in InvocationTargetException.
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
        }
    }
}
