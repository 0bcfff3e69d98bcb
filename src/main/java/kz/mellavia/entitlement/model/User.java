/*
 * Holds one user account as a plain data object for Jackson JSON mapping, JAXB list elements and
 * bean validation. Each field's @JsonView tag decides which serialized views include it. The
 * class-level Jackson settings drop some properties and every null. The two list getters create
 * their list on first read. The password-policy flag is computed from the stored flag and the user
 * type rather than returned as stored.
 */
package kz.mellavia.entitlement.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;

import java.beans.Transient;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.validation.Valid;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.datatype.XMLGregorianCalendar;

import kz.mellavia.annotation.Mandatory;
import kz.mellavia.model.Named;
import kz.mellavia.validation.NamesNotEmpty;
import kz.mellavia.validation.NoNullItems;
import kz.mellavia.validation.UniqueNames;

import org.hibernate.validator.constraints.Email;

/**
 * Jackson skips the two listed property names when reading and when writing JSON. Unknown input
 * properties are ignored instead of failing. On output, any property whose value is null is left
 * out.
 */
@JsonIgnoreProperties(value = {"passwordHash", "oneTimePassword"}, ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class User extends NedbObject implements Named {
    public static final String NAMES_VALIDATION_CONDITION_CONTEXT_KEY =
            "entitlements.user.performUserNamesCheck";

    public static final String FIELD_ID = "id";
    public static final String FIELD_USERNAME = "username";
    public static final String FIELD_IIN = "iin";
    public static final String FIELD_BIN = "bin";
    public static final String FIELD_PASSWORD = "password";
    public static final String FIELD_ONE_TIME_PASSWORD = "oneTimePassword";
    public static final String FIELD_EMAIL_ADDRESS = "emailAddress";
    public static final String FIELD_ACTIVE = "active";
    public static final String FIELD_FIRST_NAME = "firstName";
    public static final String FIELD_LAST_NAME = "lastName";
    public static final String FIELD_MIDDLE_NAME = "middlename";
    public static final String FIELD_EXTERNAL = "external";
    public static final String FIELD_USER_GROUPS = "groups";
    public static final String FIELD_SIGN_XML = "signXml";

    public static final String FIELD_SMS_CODE = "smsCode";
    public static final String FIELD_TOKEN = "token";

    public static final String FIELD_MULTISESSION_ENABLED = "multisessionEnabled";

    // A userType equal to this value makes getEnablePasswordPolicy return false, whatever
    // enablePasswordPolicy holds.
    public static final int SYSTEM_USERS = 1;

    // Arrays.asList gives a fixed-size list, so add or remove calls throw
    // UnsupportedOperationException. The list holds 16 of the 17 FIELD_ constants;
    // FIELD_MIDDLE_NAME is the one not in it.
    public static final List<String> FIELD_NAMES_ALL =
            Arrays.asList(FIELD_ID,
                    FIELD_USERNAME,
                    FIELD_IIN,
                    FIELD_BIN,
                    FIELD_PASSWORD,
                    FIELD_ONE_TIME_PASSWORD,
                    FIELD_EMAIL_ADDRESS,
                    FIELD_ACTIVE,
                    FIELD_FIRST_NAME,
                    FIELD_LAST_NAME,
                    FIELD_EXTERNAL,
                    FIELD_USER_GROUPS,
                    FIELD_SIGN_XML,
                    FIELD_SMS_CODE,
                    FIELD_TOKEN,
                    FIELD_MULTISESSION_ENABLED
            );

    // When a mapper writes with a view active, the view class named on each field decides whether
    // that property is written.
    @JsonView(Views.UserView.class)
    private Integer id;

    @Mandatory
    @JsonView(Views.UserNamesView.class)
    private String username;

    @Mandatory
    @JsonView(Views.UserNamesView.class)
    private String iin;

    @JsonView(Views.UserNamesView.class)
    private String bin;

    // Hibernate Validator's @Email accepts null, so only a non-null address has its format
    // checked.
    @Email
    @JsonView(Views.UserView.class)
    private String emailAddress;

    @Mandatory
    @JsonView(Views.UserNamesView.class)
    private String firstName;

    @Mandatory
    @JsonView(Views.UserNamesView.class)
    private String lastName;

    @JsonView(Views.UserNamesView.class)
    private String middleName;

    @JsonView(Views.UserView.class)
    private Boolean active;

    @JsonView(Views.UserView.class)
    private String password;

    // Although tagged with a view, this property name is in the class-level ignore list, so JSON
    // never reads or writes it. It can only be set through its setter.
    @JsonView(Views.UserView.class)
    private String oneTimePassword;

    // Defaults to false for a new object, but the setter accepts null, so isExternal can still
    // return null.
    @JsonView(Views.UserView.class)
    private Boolean external = false;

    @JsonView(Views.UserView.class)
    private XMLGregorianCalendar lastLoginDt;

    @JsonView(Views.ExtendedUserView.class)
    private XMLGregorianCalendar creationDt;

    @JsonView(Views.UserView.class)
    private XMLGregorianCalendar lastPasswordChange;

    @JsonView(Views.UserView.class)
    private XMLGregorianCalendar lastFailedAttemp;

    @JsonView(Views.UserView.class)
    private Integer numberOfDaysBeforePasswordExpires;

    @JsonView(Views.UserView.class)
    private Boolean enablePasswordPolicy;

    @JsonView(Views.UserView.class)
    @NoNullItems
    @UniqueNames
    @NamesNotEmpty
    private List<Group> groups;

    // @Valid cascades validation into each ValidatedNameValueString's own constraints. The groups
    // list above has no @Valid, so Group's own constraints are not cascaded from here.
    @JsonView(Views.UserView.class)
    @NoNullItems
    @UniqueNames
    @Valid
    private List<ValidatedNameValueString> profileData;

    @JsonView(Views.ExtendedUserView.class)
    private String appName;

    @JsonView(Views.UserView.class)
    private String signXml;

    @JsonView(Views.UserView.class)
    private Boolean multisessionEnabled;

    // A primitive int starts at 0 and can never be null, so NON_NULL never omits it. It is written
    // whenever its view is active, even if no code was set.
    @JsonView(Views.UserView.class)
    private int smsCode;

    @JsonView(Views.UserView.class)
    private String token;

    @JsonView(Views.UserView.class)
    private Integer userType;

    @JsonView(Views.UserView.class)
    private Boolean needChangePassword;

    @JsonView(Views.UserView.class)
    private String phone;

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public String getOneTimePassword() {
        return oneTimePassword;
    }

    public void setOneTimePassword(final String oneTimePassword) {
        this.oneTimePassword = oneTimePassword;
    }

    public Boolean isExternal() {
        return external;
    }

    public void setExternal(Boolean external) {
        this.external = external;
    }

    public Boolean isActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public XMLGregorianCalendar getCreationDt() {
        return creationDt;
    }

    public void setCreationDt(XMLGregorianCalendar creationDt) {
        this.creationDt = creationDt;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public XMLGregorianCalendar getLastLoginDt() {
        return lastLoginDt;
    }

    public void setLastLoginDt(XMLGregorianCalendar lastLoginDt) {
        this.lastLoginDt = lastLoginDt;
    }

    public XMLGregorianCalendar getLastPasswordChange() {
        return lastPasswordChange;
    }

    public void setLastPasswordChange(final XMLGregorianCalendar lastPasswordChange) {
        this.lastPasswordChange = lastPasswordChange;
    }

    public XMLGregorianCalendar getLastFailedAttemp() {
        return lastFailedAttemp;
    }

    public void setLastFailedAttemp(final XMLGregorianCalendar lastFailedAttemp) {
        this.lastFailedAttemp = lastFailedAttemp;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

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

    public String getSignXml() {
        return signXml;
    }

    public void setSignXml(String signXml) {
        this.signXml = signXml;
    }

    // Never returns null. If groups is null, because it was never set or setGroups(null) was
    // called, an empty ArrayList is stored and returned. The live stored list is returned, so
    // callers' adds and removes change this user. Since Jackson reads through this getter, an
    // unset list is written as [] rather than omitted.
    @XmlElement(nillable = false)
    public List<Group> getGroups() {
        if (null == groups) {
            groups = new ArrayList<Group>();
        }
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    // Same lazy rule as getGroups: null is replaced by a stored empty ArrayList, and the stored
    // list itself is returned for callers to modify.
    @XmlElement(nillable = false)
    public List<ValidatedNameValueString> getProfileData() {
        if (null == profileData) {
            profileData = new ArrayList<ValidatedNameValueString>();
        }
        return profileData;
    }

    public void setProfileData(List<ValidatedNameValueString> profileData) {
        this.profileData = profileData;
    }

    public int getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(int smsCode) {
        this.smsCode = smsCode;
    }

    // Raw value, possibly null. Only the value SYSTEM_USERS has meaning inside this class, through
    // getEnablePasswordPolicy.
    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    // Reads fields directly, not through the getters, so a list that was never fetched prints as
    // null and one fetched once prints as []. The password, one-time password, SMS code, token,
    // phone, user type and policy fields are not printed.
    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", username='" + username + '\'' +
                ", iin='" + iin + '\'' +
                ", bin='" + bin + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", middleName='" + middleName + '\'' +
                ", active=" + active +
                ", external=" + external +
                ", lastLoginDt=" + lastLoginDt +
                ", creationDt=" + creationDt +
                ", lastPasswordChange=" + lastPasswordChange +
                ", lastFailedAttemp=" + lastFailedAttemp +
                ", groups=" + groups +
                ", profileData=" + profileData +
                ", appName=" + appName +
                ", signXml='" + signXml + '\'' +
                '}';
    }


    // Satisfies Named by returning username, so name-based checks such as uniqueness see the login
    // name. @Transient here is the java.beans marker, not a persistence annotation.
    @Override
    @Transient
    public String getName() {
        return username;
    }

    // Returns the stored wrapper unchanged; null means the flag was never set and is left out of
    // JSON.
    public Boolean getMultisessionEnabled() {
        return multisessionEnabled;
    }

    public void setMultisessionEnabled(final Boolean multisessionEnabled) {
        this.multisessionEnabled = multisessionEnabled;
    }

    // Returns exactly what was set, possibly null; this class does no expiry calculation.
    public Integer getNumberOfDaysBeforePasswordExpires() {
        return numberOfDaysBeforePasswordExpires;
    }

    public void setNumberOfDaysBeforePasswordExpires(final Integer numberOfDaysBeforePasswordExpires) {
        this.numberOfDaysBeforePasswordExpires = numberOfDaysBeforePasswordExpires;
    }

    // Always returns a non-null Boolean. The userType null check comes before the comparison so
    // that a null Integer is never unboxed. For example, userType 1 with enablePasswordPolicy true
    // gives false, and userType 2 gives true.
    public Boolean getEnablePasswordPolicy() {
        // system users never have the password policy enabled
        if (this.userType != null && this.userType == SYSTEM_USERS) {
            return false;
        }
        // Null counts as enabled, and the null test short-circuits before enablePasswordPolicy is
        // unboxed for the == true comparison. Traced: null gives true, TRUE gives true, FALSE
        // gives false.
        return enablePasswordPolicy == null || enablePasswordPolicy == true;
    }

    public void setEnablePasswordPolicy(final Boolean enablePasswordPolicy) {
        this.enablePasswordPolicy = enablePasswordPolicy;
    }

    // Unlike getEnablePasswordPolicy, this returns the raw wrapper, so callers must handle null as
    // well as true and false.
    public Boolean isNeedChangePassword() {
        return needChangePassword;
    }

    public void setNeedChangePassword(final Boolean needChangePassword) {
        this.needChangePassword = needChangePassword;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }
}
