/*
 * Result object for authentication calls, holding the user, the issued tokens, a RestStatus and a
 * message. Each static factory presets a status, and usually a message, for one failure case, or
 * SUCCESS with the user. Callers then chain the fluent setters to add tokens. equals, hashCode and
 * toString all cover user, both tokens, status and message, but leave out signatureAuthToken.
 */
package kz.mellavia.model;

import java.util.Objects;

import kz.mellavia.entitlement.model.User;

public class AuthTokenResponse {

    private User user;
    private String accessToken;
    private String refreshToken;
    private String signatureAuthToken;
    private RestStatus status;
    private String message;

    /**
     * VALIDATION_FAIL keeps a bad username apart from the INCORRECT_USERNAME_PASSWORD status
     * returned by incorrectUsernameOrPassword.
     */
    public static AuthTokenResponse incorrectUsername() {
        return new AuthTokenResponse()
                .setStatus(RestStatus.VALIDATION_FAIL)
                .setMessage("Incorrect username.");
    }

    public static AuthTokenResponse incorrectUsernameOrPassword() {
        return new AuthTokenResponse()
                .setStatus(RestStatus.INCORRECT_USERNAME_PASSWORD)
                .setMessage("Incorrect username or password.");
    }

    /**
     * No message is set, so getMessage returns null for this case. Callers must check the status
     * rather than the text.
     */
    public static AuthTokenResponse passwordIsExpired() {
        return new AuthTokenResponse()
                .setStatus(RestStatus.PASSWORD_IS_EXPIRED);
    }

    public static AuthTokenResponse incorrectSignature() {
        return new AuthTokenResponse()
                .setStatus(RestStatus.SIGNATURE_VERIFICATION_FAIL)
                .setMessage("Incorrect signature.");
    }

    public static AuthTokenResponse notActiveUser() {
        return new AuthTokenResponse()
                .setStatus(RestStatus.USER_NOT_ACTIVE)
                .setMessage("User is not active.");
    }

    /**
     * Shares INVALID_TOKEN with expiredToken. Only the message tells "does not exist" apart from
     * "is expired".
     */
    public static AuthTokenResponse tokenNotFound() {
        return new AuthTokenResponse()
                .setStatus(RestStatus.INVALID_TOKEN)
                .setMessage("Token does not exist.");
    }

    public static AuthTokenResponse tokenIsNotSuitable() {
        return new AuthTokenResponse()
                .setStatus(RestStatus.TOKEN_IS_NOT_SUITABLE)
                .setMessage("Token is not suitable.");
    }

    public static AuthTokenResponse expiredToken() {
        return new AuthTokenResponse()
                .setStatus(RestStatus.INVALID_TOKEN)
                .setMessage("Token is expired.");
    }

    /**
     * Returned with MULTISESSION_NOT_ALLOWED when the user already holds an active token.
     */
    public static AuthTokenResponse userHasActiveSession() {
        return new AuthTokenResponse()
                .setStatus(RestStatus.MULTISESSION_NOT_ALLOWED)
                .setMessage("User has an active token already");
    }

    /**
     * Carries only the user and SUCCESS. Tokens are added afterwards, for example
     * success(user).setAccessToken(a).setRefreshToken(r).
     */
    public static AuthTokenResponse success(User user) {
        return new AuthTokenResponse()
                .setStatus(RestStatus.SUCCESS)
                .setUser(user);
    }

    public User getUser() {
        return user;
    }

    /**
     * Each setter returns this so it can be chained off a factory method in one expression.
     */
    public AuthTokenResponse setUser(User user) {
        this.user = user;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public AuthTokenResponse setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public AuthTokenResponse setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public String getSignatureAuthToken() {
        return signatureAuthToken;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be part of a chain and must be
     * called as its own statement.
     */
    public void setSignatureAuthToken(String signatureAuthToken) {
        this.signatureAuthToken = signatureAuthToken;
    }

    public RestStatus getStatus() {
        return status;
    }

    public AuthTokenResponse setStatus(RestStatus status) {
        this.status = status;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public AuthTokenResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AuthTokenResponse)) return false;
        AuthTokenResponse that = (AuthTokenResponse) o;
        // signatureAuthToken is not compared, so two responses that differ only in that token are
        // equal. status is compared by reference with ==.
        return Objects.equals(getUser(), that.getUser()) && Objects.equals(getAccessToken(), that.getAccessToken()) && Objects.equals(getRefreshToken(), that.getRefreshToken()) && getStatus() == that.getStatus() && Objects.equals(getMessage(), that.getMessage());
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(getUser(), getAccessToken(), getRefreshToken(), getStatus(), getMessage());
    }

    @Override
    public String toString() {
        // signatureAuthToken is left out here as well.
        return "AuthTokenResponse{" +
                "user=" + user +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
