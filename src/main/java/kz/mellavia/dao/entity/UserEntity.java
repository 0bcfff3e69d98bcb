/*
 * JPA entity for one row of NEDB.NEDB_USER: login name, personal data, password state, status
 * flags, and links to groups and key-value properties. Most setters return this, so calls can be
 * chained; the last three setters return void. setUsername upper-cases its input, and
 * equals/hashCode use the same key order: id when set, else username. The named query reads this
 * entity through its userGroups links and returns UserUserGroupView rows for callers that need
 * each active user with a group name.
 */
package kz.mellavia.dao.entity;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import kz.mellavia.dao.util.BooleanToCharacterConverter;
import kz.mellavia.dao.util.PreviousPasswordsToStringConverter;
import kz.mellavia.dao.util.StringToCipherConverter;

@Entity
@Table(name = "NEDB_USER", schema = "NEDB")
@NamedQueries({
		// Each row carries user id, username and one group name, so a user in two groups yields
		// two rows. The "g.active IS NULL" branch admits rows where no group was joined through
		// the left joins; inactive users are filtered out.
		@NamedQuery(name = UserEntity.QUERY_FIND_ACTIVE_USERNAME_WITH_GROUPNAME, query = "SELECT new kz.mellavia.dao.entity.UserUserGroupView(u.id, u.username, ug.pk.group.name) FROM UserEntity u LEFT JOIN u.userGroups ug LEFT JOIN ug.pk.group g WHERE u.active = true and (g.active = true OR g.active IS NULL)"),
})
public class UserEntity implements Serializable {

	// Both the annotation and callers refer to the query through this constant, so only this value
	// decides the lookup name.
	public static final String QUERY_FIND_ACTIVE_USERNAME_WITH_GROUPNAME = "UserEntity.findUsernameGroupname";

	// FIELD_ constants hold Java attribute names, not column names, for string-based query paths;
	// each must match a field spelling exactly. For example, FIELD_NEED_PASSWORD_CHANGE is
	// "needChangePassword", the field name.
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
	public static final String FIELD_MIDDLE_NAME = "middleName";
	public static final String FIELD_EXTERNAL = "external";
	public static final String FIELD_USER_GROUPS = "userGroups";
	public static final String FIELD_PROPERTIES = "properties";
	public static final String FIELD_SIGN_XML = "signXml";
	public static final String FIELD_LAST_PASSWORD_CHANGE = "lastPasswordChange";
	public static final String FIELD_NEED_PASSWORD_CHANGE = "needChangePassword";
	public static final String FIELD_PREVIOUS_PASSWORDS = "previousPasswords";
	public static final String FIELD_FAILED_ATTEMPTS_COUNT = "failedAttemptsCount";
	
	// Holds the attribute name "lastLoginDt", not the column name LAST_LOGIN_TS.
	public static final String LAST_LOGIN_TS = "lastLoginDt";
	
	public static final int PREVIOUS_PASSWORDS_ARRAY_SIZE = 2;

	// Null on a new instance until the provider assigns a value at persist; allocationSize 1 takes
	// one sequence value per insert.
	@Id
	@Column(name = "USER_ID")
	@SequenceGenerator(name = "userGenerator", sequenceName = "NEDB.NEDB_USER_SEQ", allocationSize = 1)
	@GeneratedValue(generator = "userGenerator", strategy = GenerationType.SEQUENCE)
	private Integer id;

	@Column(name = "USERNAME")
	private String username;

	// Stored through StringToCipherConverter, as are firstName, lastName and middleName, so the
	// column does not hold the field value directly.
	@Column(name = "IIN")
	@Convert(converter = StringToCipherConverter.class)
	private String iin;

	@Column(name = "EMAIL_ADDRESS")
	private String emailAddress;

	@Column(name = "USER_TYPE")
	private Integer userType;

	// Starts FALSE, so a new user is inactive until setActive(Boolean.TRUE);
	// BooleanToCharacterConverter stores it in a character column.
	@Column(name = "IS_ACTIVE")
	@Convert(converter = BooleanToCharacterConverter.class)
	private Boolean active = Boolean.FALSE;

	@Column(name = "FIRST_NAME")
	@Convert(converter = StringToCipherConverter.class)
	private String firstName;
	
	@Column(name = "LAST_NAME")
	@Convert(converter = StringToCipherConverter.class)
	private String lastName;
	
	@Column(name = "MIDDLE_NAME")
	@Convert(converter = StringToCipherConverter.class)
	private String middleName;

	@Column(name = "LAST_LOGIN_TS")
	private LocalDateTime lastLoginDt;

	@Column(name = "LST_PASSWORD_CHANGE")
	private LocalDateTime lastPasswordChange;

	@Column(name = "CREATION_TS")
	private Date creationDt;

	@Column(name = "NEED_CHANGE_PASSWORD")
	private Boolean needChangePassword;

	@Column(name = "BIN")
	private String bin;

	// These audit columns are mapped, but no method in this class sets them.
	@SuppressWarnings("unused")
	@Column(name = "LST_MOD_TS")
	private Date lstModTs;

	@SuppressWarnings("unused")
	@Column(name = "LST_MOD_CHG_CD")
	private String lstModChgCd;
	@SuppressWarnings("unused")
	@Column(name = "LST_MOD_USER")
	private String lstModUser;

	@Column(name = "PASSWORD")
	private String password;

	@Column(name = "ONE_TIME_PASSWORD")
	private String oneTimePassword;

	@Column(name = "IS_EXTERNAL")
	@Convert(converter = BooleanToCharacterConverter.class)
	private Boolean external = Boolean.FALSE;

	@Column(name = "MULTISESSION_ENABLED")
	@Convert(converter = BooleanToCharacterConverter.class)
	private Boolean multisessionEnabled = Boolean.FALSE;

	@Column(name = "SIGN_XML")
	private String signXml;

	// UserGroupEntity owns the link through pk.user. With orphanRemoval, removing an element from
	// this set deletes that link row on flush. Deleting the user also deletes its links, and
	// persist and merge pass through to them. The set is loaded on first access.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "pk.user", cascade = {CascadeType.REMOVE, CascadeType.PERSIST,
			CascadeType.MERGE}, orphanRemoval = true)
	private Set<UserGroupEntity> userGroups = new HashSet<>(0);

	// UserPropertyEntity owns this link through its user field. Cascades and orphan removal work
	// as they do for userGroups.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "user", cascade = {CascadeType.REMOVE, CascadeType.PERSIST,
			CascadeType.MERGE}, orphanRemoval = true)
	private Set<UserPropertyEntity> properties = new HashSet<>(0);
	
	// A primitive int that starts at 0, so it is never null on the Java side.
	@Column(name = "FAILED_ATTEMPTS_COUNT")
	private int failedAttemptsCount = 0;

	@Column(name = "LST_FAILED_ATTEMPT")
	private LocalDateTime lastFailedAttemp;

	// The whole list is kept in one nvarchar column through PreviousPasswordsToStringConverter. It
	// starts as an empty list, not null.
	@Column(name = "PREVIOUS_PASSWORDS", columnDefinition = "nvarchar")
	@Convert(converter = PreviousPasswordsToStringConverter.class)
	private List<String> previousPasswords = new LinkedList<>();

	public Integer getId() {
		return id;
	}

	public UserEntity setId(Integer id) {
		this.id = id;
		return this;
	}

	public String getUsername() {
		return username;
	}

	// Upper-cases with the default locale, so "anna" is stored as "ANNA" and username equality in
	// equals is case-normalised. Null stays null.
	public UserEntity setUsername(final String username) {
		if (username == null) {
			this.username = null;
		} else {
			this.username = username.toUpperCase();
		}
		return this;
	}

	public String getIin() {
		return iin;
	}

	public UserEntity setIin(String iin) {
		this.iin = iin;
		return this;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public UserEntity setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
		return this;
	}

	public Integer getUserType() {
		return userType;
	}

	public UserEntity setUserType(Integer userType) {
		this.userType = userType;
		return this;
	}

	public Boolean isActive() {
		return active;
	}

	public UserEntity setActive(Boolean active) {
		this.active = active;
		return this;
	}

	public String getFirstName() {
		return firstName;
	}

	public UserEntity setFirstName(String firstName) {
		this.firstName = firstName;
		return this;
	}

	public String getLastName() {
		return lastName;
	}

	public UserEntity setLastName(String lastName) {
		this.lastName = lastName;
		return this;
	}

	public String getPassword() {
		return password;
	}

	public UserEntity setPassword(String password) {
		this.password = password;
		return this;
	}

	public String getOneTimePassword() {
		return oneTimePassword;
	}

	public UserEntity setOneTimePassword(String oneTimePassword) {
		this.oneTimePassword = oneTimePassword;
		return this;
	}

	public Boolean isExternal() {
		return external;
	}

	public UserEntity setExternal(Boolean external) {
		this.external = external;
		return this;
	}

	public LocalDateTime getLastLoginDt() {
		return lastLoginDt;
	}

	public UserEntity setLastLoginDt(LocalDateTime lastLoginDt) {
		this.lastLoginDt = lastLoginDt;
		return this;
	}

	public LocalDateTime getLastPasswordChange() {
		return lastPasswordChange;
	}

	public UserEntity setLastPasswordChange(LocalDateTime lastPasswordChange) {
		this.lastPasswordChange = lastPasswordChange;
		return this;
	}

	public Date getCreationDt() {
		return creationDt;
	}

	public UserEntity setCreationDt(Date creationDt) {
		this.creationDt = creationDt;
		return this;
	}

	public Date getLstModTs() {
		return lstModTs;
	}

	public UserEntity setLstModTs(Date lstModTs) {
		this.lstModTs = lstModTs;
		return this;
	}

	public String getLstModChgCd() {
		return lstModChgCd;
	}

	public UserEntity setLstModChgCd(String lstModChgCd) {
		this.lstModChgCd = lstModChgCd;
		return this;
	}

	public String getLstModUser() {
		return lstModUser;
	}

	public UserEntity setLstModUser(String lstModUser) {
		this.lstModUser = lstModUser;
		return this;
	}

	public String getSignXml() {
		return signXml;
	}

	public UserEntity setSignXml(String signXml) {
		this.signXml = signXml;
		return this;
	}

	public Set<UserPropertyEntity> getProperties() {
		return properties;
	}

	public UserEntity setProperties(final Set<UserPropertyEntity> properties) {
		this.properties = properties;
		return this;
	}

	// Sets the back-reference first because the property's user field owns the relation; without
	// it the property would not point to this user. The set must already be non-null.
	public void addUserProperty(UserPropertyEntity userProperty) {
		userProperty.setUser(this);
		this.properties.add(userProperty);
	}

	public Set<UserGroupEntity> getUserGroups() {
		return userGroups;
	}

	// Replaces the set reference wholesale instead of copying elements into the existing set.
	public UserEntity setUserGroups(final Set<UserGroupEntity> userGroups) {
		this.userGroups = userGroups;
		return this;
	}

	public String getMiddleName() {
		return middleName;
	}

	public UserEntity setMiddleName(String middleName) {
		this.middleName = middleName;
		return this;
	}

	public Boolean isNeedChangePassword() {
		return needChangePassword;
	}

	public UserEntity setNeedChangePassword(Boolean needChangePassword) {
		this.needChangePassword = needChangePassword;
		return this;
	}

	public Boolean getMultisessionEnabled() {
		return multisessionEnabled;
	}

	public UserEntity setMultisessionEnabled(Boolean multisessionEnabled) {
		this.multisessionEnabled = multisessionEnabled;
		return this;
	}

	public String getBin() {
		return bin;
	}

	public UserEntity setBin(String bin) {
		this.bin = bin;
		return this;
	}

	// Compares ids when this instance has one. Otherwise it compares usernames, and otherwise it
	// returns false. Two unsaved users both set to "anna" compare equal because both hold "ANNA".
	// An unsaved user with no username is not equal even to itself.
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof UserEntity) {
			final UserEntity other = (UserEntity) obj;
			if (this.getId() != null) {
				return this.getId().equals(other.getId());
			} else {
				if (this.getUsername() != null) {
					return this.getUsername().equals(other.getUsername());
				}
				return false;
			}
		}
		return false;
	}

	// Follows the same key order as equals: id hash, else username hash, else identity hash. The
	// result can change once the provider assigns an id, so an instance added to a hash set before
	// persist may hash differently afterwards.
	@Override
	public int hashCode() {
		if (this.getId() == null) {
			if (this.getUsername() == null) {
				return super.hashCode();
			} else {
				return this.getUsername().hashCode();
			}
		} else {
			return this.getId().hashCode();
		}
	}

	public int getFailedAttemptsCount() {
		return failedAttemptsCount;
	}

	public void setFailedAttemptsCount(int failedAttemptsCount) {
		this.failedAttemptsCount = failedAttemptsCount;
	}

	public List<String> getPreviousPasswords() {
		return previousPasswords;
	}

	// Stores the given list reference as is; null is accepted.
	public void setPreviousPasswords(List<String> previousPasswords) {
		this.previousPasswords = previousPasswords;
	}

	public LocalDateTime getLastFailedAttemp() {
		return lastFailedAttemp;
	}

	public void setLastFailedAttemp(LocalDateTime lastFailedAttemp) {
		this.lastFailedAttemp = lastFailedAttemp;
	}

}
