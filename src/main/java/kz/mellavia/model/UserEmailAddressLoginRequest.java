/*
 * Login request by email address plus application name. AuthenticationServiceImpl passes both
 * values unchanged to the authenticator's mobile email login.
 */
package kz.mellavia.model;

public class UserEmailAddressLoginRequest {

    private String emailAddress;
    private String appName;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
