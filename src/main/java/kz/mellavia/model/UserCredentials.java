/*
 * A mutable holder of a username, a password and an application name, set through setters with no
 * checks. Every field stays null until set, and equality is by identity.
 */
package kz.mellavia.model;

public class UserCredentials {

    private String username;
    private String password;
    private String appName;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
