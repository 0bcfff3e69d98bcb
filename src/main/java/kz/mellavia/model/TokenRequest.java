/*
 * A mutable carrier of a username, an access token, a refresh token and an application name,
 * filled through setters with no checks. Every field is null until set, and with no equals or
 * hashCode, instances compare by identity.
 */
package kz.mellavia.model;

public class TokenRequest {

    private String username;
    private String accessToken;
    private String refreshToken;
    private String appName;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
