/*
 * A mutable pair of a phone number and an application name, both plain strings with no format
 * check and null until set.
 */
package kz.mellavia.model;

public class UserPhoneNumberLoginRequest {

    private String phoneNumber;
    private String appName;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
