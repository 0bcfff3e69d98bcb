/*
 * A mutable request carrying a username, the iin, the last, first and middle names, and an
 * application name. Each is a plain string that stays null until its setter runs. Nothing here
 * checks, trims or relates the values, and without equals or hashCode, two requests with the same
 * data are still different objects.
 */
package kz.mellavia.model;

public class UserPersonalDataUpdateRequest {

    private String username;
    private String iin;
    private String lastname;
    private String firstname;
    private String middlename;
    private String appName;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
