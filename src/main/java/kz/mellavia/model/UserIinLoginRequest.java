/*
 * Login request by IIN plus application name, passed unchanged to the authenticator's IIN login.
 */
package kz.mellavia.model;

public class UserIinLoginRequest {

    private String iin;
    private String appName;

    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
