/*
 * Holds the data sent to register a user: an SMS code, a token, an application name, a list of
 * groups and a list of profile name/value pairs. Jackson @JsonView marks which fields each view
 * writes, and appName appears only in ExtendedUserView. The list fields carry validation
 * annotations that the validator checks. The setters for token, groups and profileData return this
 * so calls can be chained, while setSmsCode and setAppName return nothing.
 */
package kz.mellavia.entitlement.model;

import com.fasterxml.jackson.annotation.JsonView;

import java.util.List;

import javax.validation.Valid;

import kz.mellavia.validation.NamesNotEmpty;
import kz.mellavia.validation.NoNullItems;
import kz.mellavia.validation.UniqueNames;

public class UserRegistrationInfo {
    @JsonView(Views.UserView.class)
    private int smsCode;
    @JsonView(Views.UserView.class)
    private String token;
    @JsonView(Views.ExtendedUserView.class)
    private String appName;
    @JsonView(Views.UserView.class)
    @NoNullItems
    @UniqueNames
    @NamesNotEmpty
    private List<Group> groups;
    @JsonView(Views.UserView.class)
    @NoNullItems
    @UniqueNames
    @Valid
    private List<ValidatedNameValueString> profileData;

    public int getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(int smsCode) {
        this.smsCode = smsCode;
    }

    public String getToken() {
        return token;
    }

    public UserRegistrationInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public String getAppName() {
        // A null appName is replaced by the default and stored in the field, so this getter
        // changes state and later reads return the same default.
        if (appName == null ) {
            appName = "NEDB_APP";
        }
        return appName;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public UserRegistrationInfo setGroups(List<Group> groups) {
        this.groups = groups;
        return this;
    }

    public List<ValidatedNameValueString> getProfileData() {
        return profileData;
    }

    public UserRegistrationInfo setProfileData(List<ValidatedNameValueString> profileData) {
        this.profileData = profileData;
        return this;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String toString() {
        // Only smsCode is printed, so the token, groups and profile data stay out of logs.
        return "UserRegistrationBySms{" +
                "smsCode='" + smsCode + '\'' +
                '}';
    }
}
