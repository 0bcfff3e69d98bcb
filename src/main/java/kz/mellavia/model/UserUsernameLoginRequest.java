/*
 * A mutable holder of a username, a secret key and an application name, all plain strings with no
 * checks. Like the other login requests here, it has no equals or hashCode.
 */
package kz.mellavia.model;

public class UserUsernameLoginRequest {

    private String username;
    private String secretKey;
    private String appName;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
