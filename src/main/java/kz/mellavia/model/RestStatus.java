/*
 * Pairs each outcome with the HTTP status code it is reported with. Several outcomes share 400,
 * 401 or 403, so the number alone does not identify the outcome.
 */
package kz.mellavia.model;

public enum RestStatus {
    SUCCESS(200),
    VALIDATION_FAIL(400),
    FAIL(400),
    EXCEPTION(500),
    USER_NOT_ACTIVE(400),
    NOT_FOUND(404),
    INCORRECT_USERNAME_PASSWORD(400),
    PASSWORD_ATTEMPTS_EXCEEDED(400),
    NEW_PASSWORD_IS_EQUALS_TO_PREVIOUS(400),
    PASSWORD_IS_EXPIRED(400),
    EXPIRED_TOKEN(401),
    INVALID_TOKEN(401),
    TOKEN_IS_NOT_SUITABLE(400),
    EMPTY_TOKEN(400),
    EMPTY_USERNAME(400),
    AUTH_HEADER_IS_NULL(401),
    ACCESS_RIGHTS_NOT_ENOUGH(403),
    MULTISESSION_NOT_ALLOWED(403),
    ALREADY_EXISTS(400),
    SIGNATURE_VERIFICATION_FAIL(400),
    AUTH_SERVICE_IS_UNAVAILABLE(503);

    private final int code;

    private RestStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Delegates to valueOf, so it needs the exact constant name, such as NOT_FOUND. It throws
     * IllegalArgumentException for any other string and NullPointerException for null.
     */
    public static RestStatus fromValue(String v) {
        return valueOf(v);
    }
}
