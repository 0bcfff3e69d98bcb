/*
 * Manages user accounts for the entitlement service. It finds users by username, IIN, phone number
 * or email and handles password login, with lockout after repeated failures. It creates and
 * registers users, changes and resets passwords, and updates single fields. Create, register and
 * update go through the base class's save flow, which this class supplies with preValidate,
 * mapObjectToEntity, storeEntity and postStoreEntity: these validate the app, sync names from the
 * person lookup, hash passwords, and merge the user's groups and properties into the entity.
 * Lookups by name are cached, and writing methods carry @CacheEvictUsers. All persistence goes
 * through EntitlementDAO.
 */
package kz.mellavia.service;

import com.google.common.base.Strings;

import java.sql.Date;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import kz.mellavia.cache.CacheEvictUsers;
import kz.mellavia.dao.entity.AppEntity;
import kz.mellavia.dao.entity.GroupEntity;
import kz.mellavia.dao.entity.GroupItemEntity;
import kz.mellavia.dao.entity.GroupItemEntityKey;
import kz.mellavia.dao.entity.ItemEntity;
import kz.mellavia.dao.entity.UserEntity;
import kz.mellavia.dao.entity.UserGroupEntity;
import kz.mellavia.dao.entity.UserGroupEntityKey;
import kz.mellavia.dao.entity.UserHistoryEntity;
import kz.mellavia.dao.entity.UserPropertyEntity;
import kz.mellavia.dao.entity.UserRegistrationInfoEntity;
import kz.mellavia.dao.entity.UserUserGroupView;
import kz.mellavia.dao.repository.EntitlementDAO;
import kz.mellavia.dao.repository.UserRegistrationInfoDAO;
import kz.mellavia.dao.util.CipherAes;
import kz.mellavia.entitlement.model.EntitlementActionType;
import kz.mellavia.entitlement.model.FilteringData;
import kz.mellavia.entitlement.model.Group;
import kz.mellavia.entitlement.model.User;
import kz.mellavia.entitlement.model.UserActivation;
import kz.mellavia.entitlement.model.UserChangePassword;
import kz.mellavia.entitlement.model.UserResetPassword;
import kz.mellavia.entitlement.model.UserUserGroup;
import kz.mellavia.entitlement.model.ValidatedNameValueString;
import kz.mellavia.entitlement.model.persistence.LastModificationChangeCode;
import kz.mellavia.helper.ConverterHelper;
import kz.mellavia.helper.EntitlementDAOMapper;
import kz.mellavia.helper.HmacOneTimePasswordHelper;
import kz.mellavia.helper.PasswordHelper;
import kz.mellavia.helper.StringHelper;
import kz.mellavia.hr.PersonLookupService;
import kz.mellavia.hr.model.Person;
import kz.mellavia.hr.model.PersonFilter;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.DeativateUserResponse;
import kz.mellavia.model.EntitlementRecords;
import kz.mellavia.model.ErrorCodes;
import kz.mellavia.model.ListUsersRequest;
import kz.mellavia.model.MessageCodes;
import kz.mellavia.model.NameValueString;
import kz.mellavia.model.UserEmailUpdateRequest;
import kz.mellavia.model.UserPersonalDataUpdateRequest;
import kz.mellavia.model.UserPersonalDataUpdateResponse;
import kz.mellavia.model.UserPhoneNumberUpdateRequest;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.notification.api.EmailNotificationService;
import kz.mellavia.notification.vo.DeveloperNotificationVO;
import kz.mellavia.rest.RequestContext;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.security.SecurityContextHolder;
import kz.mellavia.service.application.AbstractApplication;
import kz.mellavia.service.application.ApplicationFactory;
import kz.mellavia.services.email.api.SendMailService;
import kz.mellavia.signature.SignatureVerification;
import kz.mellavia.signature.SignatureVerificationException;
import kz.mellavia.signature.SignatureVerificationResult;
import kz.mellavia.util.CalendarUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Binds the generic base service to the User model and its UserEntity persistence form. The base
 * class calls the protected overrides below while it saves.
 */
@Service
public class UserEntitlementService
        extends BaseEntitlementService<User, UserEntity> {

    private static final Logger LOGGER = LoggerFactory.getLogger(UserEntitlementService.class);

    /**
     * Minutes a locked account must wait after its last failed attempt before a correct password
     * reactivates it in the login method. For example, a last failure at 12:00 makes a correct
     * login succeed only after 12:10.
     */
    private final long MINUTE_AFTER_LAST_FAILED_ATTEMP = 10;

    /**
     * Read as text and turned into a boolean by BooleanUtils.toBoolean, so "true", "yes" or "on"
     * turn on name sync for requests that do not come from the admin console.
     */
    @Value("${entitlement.hrsync.enabled}")
    private String syncHrDataEnabled;

    @Value("${portal-ms.notification.sender.from}")
    private String from;

    /**
     * Global switch for the password policy. getEnablePasswordPolicy combines it with each user's
     * type, so no caller reads it directly.
     */
    @Value("${entitlement.enable_password_policy}")
    private boolean enablePasswordPolicy;

    /**
     * Map from app name to display name, parsed from a SpEL map literal in the property. The
     * reset-password mails use it for their subject and body.
     */
    @Value("#{${appNameWithDisplayName}}")
    private Map<String, String> appNameWithDisplayName;

    /**
     * Map from app name to base URL. The reset-password link is built by appending "/resetpass/"
     * and the one-time token to the value.
     */
    @Value("#{${appNameWithURL}}")
    private Map<String, String> appNameWithURL;

    @Autowired
    protected EntitlementDAO entitlementDAO;

    /**
     * Per-request context. preValidate writes the username-check flag into it, and syncGbdflData
     * reads the consumer type from it, both only when it is initialized.
     */
    @Autowired
    private RequestContext requestContext;

    /**
     * Source of person records whose names overwrite a user's names during sync.
     */
    @Autowired
    private PersonLookupService personLookupService;

    @Autowired
    private SendMailService sendMailService;

    @Autowired
    private ApplicationFactory applicationFactory;

    /**
     * Stores the token, SMS code and phone number created by sendSmsCodeToRegisterUser.
     */
    @Autowired
    private UserRegistrationInfoDAO userRegistrationInfoDAO;

    @Autowired
    private EmailNotificationService notificationService;

    /**
     * Password lifetime in days, 60 when the property is absent. Every conversion from entity to
     * User receives it.
     */
    @Value("${entitlement.password_expiration_days:60}")
    private long passwordExpirationDays;

    /**
     * Turns a list of name/value filters into fields of an example entity, which listUsers passes
     * to the DAO's query-by-example. Each filter must have a nonempty name and value, the name
     * must be in User.FIELD_NAMES_ALL, and a switch case must handle it. Any other filter raises a
     * validation error that names the bad element. Fields that no filter sets keep whatever the
     * caller left on the entity.
     */
    private static void applyDatasToUserEntity(
            Collection<FilteringData> filteringDatas,
            UserEntity userEntity) {
        // A null or empty filter list leaves the example entity unchanged.
        if (CollectionUtils.isEmpty(filteringDatas)) {
            return;
        }

        for (FilteringData filteringData : filteringDatas) {
            if (StringUtils.isEmpty(filteringData.getFilterElement())) {
                throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Empty filtering param for user is not allowed").build();
            }
            if (StringUtils.isEmpty(filteringData.getFilterValue())) {
                throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Empty filtering value for user is not allowed").build();
            }
            // Whitelist check before the switch. A name that is listed in FIELD_NAMES_ALL but has
            // no case below still fails at the default branch.
            if (!User.FIELD_NAMES_ALL.contains(filteringData.getFilterElement())) {
                throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage(String.format("%s is not a valid filtering param for user", filteringData.getFilterElement())).build();
            }
            switch (filteringData.getFilterElement()) {
                case "active":
                    // ConverterHelper returns null for a value it cannot read as an active status,
                    // and that null is reported as an invalid filter value.
                    Boolean activeValue = ConverterHelper.convertActiveStatusToBoolean(filteringData.getFilterValue());
                    if (activeValue == null) {
                        throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage(String.format("%s is not a valid filtering value for user's active property", filteringData.getFilterValue())).build();
                    } else {
                        userEntity.setActive(activeValue);
                    }
                    break;
                case "emailAddress":
                    userEntity.setEmailAddress(filteringData.getFilterValue());
                    break;
                case "external":
                    // Same pattern as the active filter: a null from the true/false converter
                    // means the value was not recognised.
                    Boolean externalValue = StringHelper.convertTrueFalseToBoolean(filteringData.getFilterValue());
                    if (externalValue == null) {
                        throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage(String.format("%s is not a valid filtering value for user's external property", filteringData.getFilterValue())).build();
                    } else {
                        userEntity.setExternal(externalValue);
                    }
                    break;
                case "firstName":
                    userEntity.setFirstName(filteringData.getFilterValue());
                    break;
                case "id":
                    try {
                        // The value must be a decimal integer. "42" sets id 42, while "abc" throws
                        // NumberFormatException, which is reported as a validation error.
                        userEntity.setId(Integer.parseInt(filteringData.getFilterValue()));
                    } catch (NumberFormatException e) {
                        throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage(String.format("%s is not a valid filtering value for user's id", filteringData.getFilterValue())).build();
                    }
                    break;
                case "lastName":
                    userEntity.setLastName(filteringData.getFilterValue());
                    break;
                case "middlename":
                    userEntity.setMiddleName(filteringData.getFilterValue());
                    break;
                case "password":
                    userEntity.setPassword(filteringData.getFilterValue());
                    break;
                case "oneTimePassword":
                    userEntity.setOneTimePassword(filteringData.getFilterValue());
                    break;
                case "username":
                    userEntity.setUsername(filteringData.getFilterValue());
                    break;
                case "iin":
                    userEntity.setIin(filteringData.getFilterValue());
                    break;
                case "bin":
                    userEntity.setBin(filteringData.getFilterValue());
                    break;
                case "groups":
                    // A comma list of group names. "ADMIN, USERS" yields two group stubs named
                    // "ADMIN" and "USERS", each linked to the example user through a
                    // UserGroupEntity key. StringUtils.split drops empty tokens, so "A,,B" also
                    // yields only two groups.
                    String[] groupNames = StringUtils.split(filteringData.getFilterValue(), ",");
                    for (String groupName : groupNames) {
                        GroupEntity group = new GroupEntity();
                        group.setName(groupName.trim());

                        UserGroupEntity ug = new UserGroupEntity();
                        ug.setPk(new UserGroupEntityKey(userEntity, group));

                        userEntity.getUserGroups().add(ug);
                    }
                    break;
                case "signXml":
                    userEntity.setSignXml(filteringData.getFilterValue());
                    break;
                default:
                    throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage(String.format("%s is not a valid filtering param for user", filteringData.getFilterElement())).build();
            }
        }
    }

    @Override
    public User getObjectByName(String username) {
        // Base-class lookup by name. It always loads related entities and throws not-found instead
        // of returning null.
        return getUser(username, true);
    }

    /**
     * Cached under the username alone, in a cache separate from the one for the two-argument
     * overload.
     */
    @Cacheable("ENT_USER_BY_NAME")
    public User getUser(String username) {
        return getUser(username, true);
    }

    /**
     * Cached existence check that goes straight to the DAO, with no conversion to a User.
     */
    @Cacheable("ENT_EXISTS_USER_BY_NAME")
    public boolean existsByUsername(String username) {
        return this.entitlementDAO.existsByUsername(username);
    }

    public boolean isUserLoggedInAtLeastOnce(String username) {
        return this.entitlementDAO.isUserLoggedInAtLeastOnce(username);
    }

    /**
     * Rejects an empty IIN. An empty or null DAO result is reported as not-found rather than
     * returned as an empty list. Each entity is converted with the expiration days and its own
     * policy flag.
     */
    public List<User> getUsersByIin(String iin, boolean loadRelaterEntities) {
        if (StringUtils.isEmpty(iin)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Iin for search cannot be empty").build();
        }
        List<UserEntity> userEntities = this.entitlementDAO.getUsersByIin(iin, loadRelaterEntities);

        if (userEntities == null || userEntities.isEmpty()) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonNotFoundErrorWithMessage(String.format("User with iin=%s not found", iin)).build();
        }
        return userEntities
                .stream()
                .map(userEntity -> EntitlementDAOMapper
                        .convertUserDAOToUserBO(userEntity, loadRelaterEntities, this.passwordExpirationDays, getEnablePasswordPolicy(userEntity)))
                .collect(Collectors.toList());
    }

    public List<User> getUsersByPhoneNumber(String phoneNumber, boolean loadRelaterEntities) {
        if (StringUtils.isEmpty(phoneNumber)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Phone number for search cannot be empty").build();
        }
        List<UserEntity> userEntities = this.entitlementDAO.getUsersByPhoneNumber(phoneNumber, loadRelaterEntities);
        // Keeps only usernames starting with "MA_", so other accounts that share the phone number
        // are ignored. If none remain, the method reports not-found.
        userEntities = userEntities.stream()
                .filter(userEntity -> userEntity.getUsername().startsWith("MA_")).collect(Collectors.toList());
        if (userEntities == null || userEntities.isEmpty()) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonNotFoundErrorWithMessage(String.format("User with phone number=%s not found", phoneNumber)).build();
        }
        return userEntities
                .stream()
                .map(userEntity -> EntitlementDAOMapper
                        .convertUserDAOToUserBO(userEntity, loadRelaterEntities, this.passwordExpirationDays, getEnablePasswordPolicy(userEntity)))
                .collect(Collectors.toList());
    }

    public List<User> getMobileAppUsersByEmailAddress(String emailAddress, boolean loadRelaterEntities) {
        if (StringUtils.isEmpty(emailAddress)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
                    .commonValidationErrorWithMessage(
                            "Email address for search cannot be empty").build();
        }
        List<UserEntity> userEntities = this.entitlementDAO.getMobileAppUsersByEmailAddress(emailAddress, loadRelaterEntities);
        // Same "MA_" prefix filter as the phone lookup. Accounts with the email whose usernames
        // lack the prefix are dropped before the empty check.
        userEntities = userEntities.stream()
                .filter(userEntity -> userEntity.getUsername().startsWith("MA_")).collect(Collectors.toList());
        if (userEntities == null || userEntities.isEmpty()) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
                    .commonNotFoundErrorWithMessage(
                            String.format("Mobile app user with email address=%s not found", emailAddress)).build();
        }
        return userEntities
                .stream()
                .map(userEntity -> EntitlementDAOMapper
                        .convertUserDAOToUserBO(userEntity, loadRelaterEntities, this.passwordExpirationDays, getEnablePasswordPolicy(userEntity)))
                .collect(Collectors.toList());
    }

    /**
     * Returns a list even though the lookup is by a single username. An empty DAO result becomes a
     * not-found error.
     */
    public List<User> getActiveUserByUsername(String username, boolean loadRelaterEntities) {
        if (StringUtils.isEmpty(username)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("username for search cannot be empty").build();
        }
        List<UserEntity> userEntities = this.entitlementDAO.getActiveUserByUsername(username, loadRelaterEntities);

        if (userEntities == null || userEntities.isEmpty()) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonNotFoundErrorWithMessage(String.format("user with username=%s not found", username)).build();
        }
        return userEntities.stream().map(userEntity -> EntitlementDAOMapper.convertUserDAOToUserBO(userEntity, loadRelaterEntities, this.passwordExpirationDays, getEnablePasswordPolicy(userEntity))).collect(Collectors.toList());
    }

    /**
     * Converts without related entities (groups and properties are not loaded), but still applies
     * each user's own password-policy flag.
     */
    public List<User> getUsers(List<String> usernames) {
        return this.entitlementDAO.findUsersByUsernames(usernames).stream()
                .map(u -> EntitlementDAOMapper.convertUserDAOToUserBO(u, false, this.passwordExpirationDays, getEnablePasswordPolicy(u)))
                .collect(Collectors.toList());
    }

    /**
     * Cached per (username, loadRelaterEntities) pair. It turns the null from getUserOrNull into a
     * not-found error, so callers that need a User get one or an exception.
     */
    @Cacheable("ENT_USER_BY_NAME_WITH_GROUPS")
    public User getUser(
            String username,
            boolean loadRelaterEntities) {
        User user = getUserOrNull(username, loadRelaterEntities);
        if (Objects.nonNull(user)) {
            return user;
        }
        throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonNotFoundErrorWithMessage(String.format("User with username=%s not found", username)).build();
    }

    /**
     * An empty username is still a validation error. Only a username that is present but unknown
     * produces null.
     */
    public User getUserOrNull(
            String username,
            boolean loadRelaterEntities) {
        if (StringUtils.isEmpty(username)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Username for search cannot be empty").build();
        }
        UserEntity userEntity = this.entitlementDAO.getUserByName(username, loadRelaterEntities);
        if (Objects.nonNull(userEntity)) {
            return EntitlementDAOMapper.convertUserDAOToUserBO(userEntity, loadRelaterEntities, this.passwordExpirationDays, getEnablePasswordPolicy(userEntity));
        }
        return null;
    }

    @CacheEvictUsers
    public User updateUserIin(String username, String iin) {
        if (StringUtils.isEmpty(username)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Username for search cannot be empty").build();
        }
        // The IIN must be exactly 12 characters: 11 or 13 characters are rejected before any
        // database read.
        if (iin.length() != 12) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Iin length is not 12").build();
        }
        // Loaded with related entities so the returned User includes them, converted from the same
        // entity just updated.
        UserEntity userEntity = this.entitlementDAO.getUserByName(username, true);
        if (Objects.nonNull(userEntity)) {
            userEntity.setIin(iin);
            this.entitlementDAO.updateUserAtNewTx(userEntity);
            return EntitlementDAOMapper.convertUserDAOToUserBO(userEntity, true, this.passwordExpirationDays, getEnablePasswordPolicy(userEntity));
        }
        throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonNotFoundErrorWithMessage(String.format("User with username=%s not found", username)).build();
    }

    @CacheEvictUsers
    public UserPersonalDataUpdateResponse updateUserPersonalData(UserPersonalDataUpdateRequest personalData) {
        if (StringUtils.isEmpty(personalData.getUsername())) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Username for search cannot be empty").build();
        }
        // Same 12-character IIN rule as updateUserIin. All four personal fields are overwritten,
        // including with empty values from the request.
        if (personalData.getIin().length() != 12) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Iin length is not 12").build();
        }
        UserEntity userEntity = this.entitlementDAO.getUserByName(personalData.getUsername(), true);
        if (Objects.nonNull(userEntity)) {
            userEntity.setIin(personalData.getIin());
            userEntity.setLastName(personalData.getLastname());
            userEntity.setFirstName(personalData.getFirstname());
            userEntity.setMiddleName(personalData.getMiddlename());
            this.entitlementDAO.updateUserAtNewTx(userEntity);
            return new UserPersonalDataUpdateResponse("SUCCESS");
        }
        throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonNotFoundErrorWithMessage(String.format("User with username=%s not found", personalData.getUsername())).build();
    }

    @CacheEvictUsers
    public UserPersonalDataUpdateResponse updateEmailAddress(UserEmailUpdateRequest credentials) {
        if (StringUtils.isEmpty(credentials.getUsername())) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Username for search cannot be empty").build();
        }
        UserEntity userEntity = this.entitlementDAO.getUserByName(credentials.getUsername(), true);
        if (Objects.nonNull(userEntity)) {
            // The new address is stored as given, with no format or emptiness check.
            userEntity.setEmailAddress(credentials.getNewEmailAddress());
            this.entitlementDAO.updateUserAtNewTx(userEntity);
            return new UserPersonalDataUpdateResponse("SUCCESS");
        }
        throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonNotFoundErrorWithMessage(String.format("User with username=%s not found", credentials.getUsername())).build();
    }

    @CacheEvictUsers
    public UserPersonalDataUpdateResponse updatePhoneNumber(UserPhoneNumberUpdateRequest credentials) {
        if (StringUtils.isEmpty(credentials.getUsername())) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Username for search cannot be empty").build();
        }
        UserEntity userEntity = this.entitlementDAO.getUserByName(credentials.getUsername(), true);
        if (Objects.nonNull(userEntity)) {
            // Builds a PHONE_NUMBER property owned by the user, with insert change code "I",
            // today's date as the timestamp, and the user's own username as the modifier.
            UserPropertyEntity upe = new UserPropertyEntity();
            UserPropertyEntity.PK pk = new UserPropertyEntity.PK();
            pk.setName("PHONE_NUMBER");
            pk.setUser(userEntity);
            upe.setPk(pk);
            upe.setLstModChgCd("I");
            upe.setLstModTs(Date.valueOf(LocalDate.now()));
            upe.setLstModUser(userEntity.getUsername());
            upe.setValue(credentials.getNewPhoneNumber());
            Set<UserPropertyEntity> properties = userEntity.getProperties();
            if (properties.isEmpty()) {
                properties.add(upe);
            } else {
                // Properties are equal by user and name, so only the old PHONE_NUMBER is replaced.
                properties.remove(upe);
                properties.add(upe);
            }
            this.entitlementDAO.updateUserAtNewTx(userEntity);
            return new UserPersonalDataUpdateResponse("SUCCESS");
        }
        throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonNotFoundErrorWithMessage(String.format("User with username=%s not found", credentials.getUsername())).build();
    }

    @CacheEvictUsers
    public DeativateUserResponse deactivateUser(String username) {
        if (StringUtils.isEmpty(username)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Username for search cannot be empty").build();
        }
        UserEntity userEntity = this.entitlementDAO.getUserByName(username, true);
        if (Objects.nonNull(userEntity)) {
            // Only clears the active flag. The record, its groups and its properties stay in
            // place, and activateUser can set the flag again.
            userEntity.setActive(false);
            this.entitlementDAO.updateUserAtNewTx(userEntity);
            return new DeativateUserResponse("SUCCESS");
        }
        throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonNotFoundErrorWithMessage(String.format("User with username=%s not found", username)).build();
    }

    /**
     * Password login. If the password matches, an active user gets a fresh last-login time and a
     * zero failure counter. An inactive user with at least five failures whose lockout has expired
     * is reactivated. Any other inactive user is returned unchanged, so callers must check the
     * active flag themselves. If the password does not match and the policy applies, the counter
     * rises and the fifth failure deactivates the account.
     */
    public User getUser(String login, String password, boolean loadRelatedEntities) {
        if (StringUtils.isEmpty(login)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Username for search cannot be empty").build();
        }
        UserEntity userEntity = this.entitlementDAO.getUserByName(login, loadRelatedEntities);
        boolean isVerifiedPassword;
        if (Objects.nonNull(userEntity)) {
            // PasswordHelper compares the plain password against the stored hash. The result
            // decides the whole branch below.
            isVerifiedPassword = PasswordHelper.verifyUserPassword(password, userEntity.getPassword());
            if (isVerifiedPassword) {
                if (userEntity.isActive()) {
                    userEntity.setLastLoginDt(LocalDateTime.now());
                    userEntity.setFailedAttemptsCount(0);
                    this.entitlementDAO.updateUser(userEntity);

                } else if (!userEntity.isActive() && userEntity.getFailedAttemptsCount() >= 5
                        && userEntity.getLastFailedAttemp().plusMinutes(MINUTE_AFTER_LAST_FAILED_ATTEMP)
                        .isBefore(LocalDateTime.now())) {
                    // Lockout expiry. With five failures and a last failure at 12:00, a correct
                    // login at 12:11 passes the isBefore check, resets the counter and reactivates
                    // the account. At 12:05 nothing changes and the user is returned still
                    // inactive.
                    userEntity.setLastLoginDt(LocalDateTime.now());
                    userEntity.setFailedAttemptsCount(0);
                    userEntity.setActive(Boolean.TRUE);
                    this.entitlementDAO.updateUser(userEntity);
                }
                // Reached for any correct password, including an inactive account that did not
                // meet the reactivation condition.
                return EntitlementDAOMapper.convertUserDAOToUserBO(userEntity, loadRelatedEntities, this.passwordExpirationDays, getEnablePasswordPolicy(userEntity));
            }

            // With the policy off (global flag off or user type 1), failures are not counted and
            // only "Password is incorrect" is raised.
            if (getEnablePasswordPolicy(userEntity)) {
                // The incremented counter and failure time are stored before the threshold check.
                // For example, a count of 4 becomes 5 here, and the check below then locks the
                // account.
                userEntity.setFailedAttemptsCount(userEntity.getFailedAttemptsCount() + 1);
                userEntity.setLastFailedAttemp(LocalDateTime.now());
                this.entitlementDAO.updateUserAtNewTx(userEntity);

                // On the fifth or later failure the account is deactivated and a dedicated
                // attempts-exceeded error replaces the generic message. A successful active login
                // resets the counter to 0.
                if (userEntity.getFailedAttemptsCount() >= 5) {
                    userEntity.setActive(Boolean.FALSE);
                    this.entitlementDAO.updateUserAtNewTx(userEntity);
                    throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).passwordAttemptsExceededError().build();
                }
            }
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Password is incorrect").build();
        }
        throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonNotFoundErrorWithMessage(String.format("User with login=%s not found", login)).build();
    }

    /**
     * The policy applies only when the user type is null or not 1 and the global flag is on. A
     * type-1 user is never subject to it; a type-2 user is when the flag is true.
     */
    public Boolean getEnablePasswordPolicy(UserEntity userEntity) {
        return ((userEntity.getUserType() == null || userEntity.getUserType() != 1) && this.enablePasswordPolicy) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Runs in the portalTxMgrHbr transaction. Before the user is deleted, a history row records
     * the entity and the username of the logged-in caller, so a logged-in user is needed.
     */
    @Transactional(value = "portalTxMgrHbr")
    @CacheEvictUsers
    public void deleteUser(String username) {
        if (StringUtils.isEmpty(username)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Username for delete cannot be empty").build();
        }
        UserEntity user = this.entitlementDAO.getUserByName(username, true);
        if (user != null) {
            this.entitlementDAO.saveHistory(new UserHistoryEntity(user, SecurityContextHolder.getLoggedUserOrFail().getUsername()));
            this.entitlementDAO.deleteUser(user);
        } else {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonNotFoundErrorWithMessage(
                    "User to be deleted not found").build();
        }
    }

    @Transactional(value = "portalTxMgrHbr")
    @CacheEvictUsers
    public User createUser(User user) {
        // Delegates to the base class's generic create flow, which ends in the overrides below.
        return createObject(user);
    }

    @Transactional(value = "portalTxMgrHbr")
    @CacheEvictUsers
    public User registerUser(User user) {
        // Saved with the REGISTER action. mapObjectToEntity therefore takes the create branch and
        // records the new username itself as the last modifier.
        return save(user, EntitlementActionType.REGISTER);
    }

    /**
     * Verifies the XML authentication signature first, with no extra verification arguments. If
     * any part fails, a validation error carries the signer validity error. A null user means a
     * new account is built entirely from the signature; otherwise the given user is filled in from
     * it.
     */
    @Transactional(value = "portalTxMgrHbr")
    @CacheEvictUsers
    public User registerUserBySignature
            (String signature, String appName, User user) {
        SignatureVerificationResult signatureVerificationResult = SignatureVerification.verifyAuthXmlSignature(signature, null, null);
        if (!signatureVerificationResult.isEverythingVerified()) {
            throw NedbPortalBusinessException.builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Signature validation failed." + signatureVerificationResult.getSignerValidityError())
                    .build();
        }
        if (user == null) {
            return registerUserByVerifiedSignature(signatureVerificationResult, appName);
        }
        return registerUserByVerifiedSignature(signatureVerificationResult, appName, user);
    }

    @Transactional(value = "portalTxMgrHbr")
    @CacheEvictUsers
    public User registerUserByVerifiedSignature(SignatureVerificationResult userSignatureVerificationResult, String appName) {
        User user = new User();
        // The username is the signer's IIN, an underscore and the current epoch milliseconds in
        // hex. IIN 123456789012 at 1700000000000 ms gives "123456789012_18bcfe56800".
        user.setUsername(generateUniqueUsername(userSignatureVerificationResult.getSignerIin()));
        user.setEmailAddress(userSignatureVerificationResult.getSignerEmail());
        return save(changeUserByVerifiedSignature(userSignatureVerificationResult, appName, user), EntitlementActionType.REGISTER);
    }

    @Transactional(value = "portalTxMgrHbr")
    @CacheEvictUsers
    public User registerUserByPhoneNumber(String phoneNumber) {
        // Builds a registration-ready User from a phone number alone. It gets an "MA_" username, a
        // PHONE_NUMBER profile entry (which mergeUserProperties turns into a property row), the
        // fixed app "ES_APP", fixed name and IIN text, and multisession enabled.
        User user = new User();
        user.setUsername(generateUniqueUsernameByPhoneNumber(phoneNumber));
        List<ValidatedNameValueString> profileData = new ArrayList<>();
        profileData.add(new ValidatedNameValueString("PHONE_NUMBER", phoneNumber));
        user.setProfileData(profileData);
        user.setAppName("ES_APP");
        user.setLastName("Example");
        user.setFirstName("Example");
        user.setIin("Example");
        user.setMultisessionEnabled(true);
        return save(user, EntitlementActionType.REGISTER);
    }

    @Transactional(value = "portalTxMgrHbr")
    @CacheEvictUsers
    public User registerMobileUserByEmailAddress(String emailAddress) {
        User user = new User();
        // The username comes from a random four-digit number and the time, so the email is not
        // part of it. The email lookup above finds the account through its "MA_" prefix.
        user.setUsername(generateUniqueMobileAppUsername());
        user.setAppName("ES_APP");
        user.setEmailAddress(emailAddress);
        user.setLastName("Example");
        user.setFirstName("Example");
        user.setIin("Example");
        user.setMultisessionEnabled(true);
        return save(user, EntitlementActionType.REGISTER);
    }

    @Transactional(value = "portalTxMgrHbr")
    @CacheEvictUsers
    public User registerUserByVerifiedSignature(
            SignatureVerificationResult userSignatureVerificationResult,
            String appName,
            User user) {
        return save(changeUserByVerifiedSignature(userSignatureVerificationResult, appName, user), EntitlementActionType.REGISTER);
    }

    /**
     * Fills the user from the verified certificate and returns the same instance. The signer CN is
     * split on single spaces: the first token becomes the last name and the second the first name,
     * so "SMITH ANNA" gives last name SMITH and first name ANNA. Later tokens are ignored, and a
     * one-token CN sets only the last name. The IIN is always overwritten, while middle name and
     * BIN are copied only when present.
     */
    private User changeUserByVerifiedSignature(
            SignatureVerificationResult userSignatureVerificationResult,
            String appName, User user) {
        user.setAppName(appName);
        String[] names = userSignatureVerificationResult.getSignerCN().split(" ");
        if (names.length > 1) {
            user.setFirstName(names[1]);
        }
        if (names.length > 0) {
            user.setLastName(names[0]);
        }
        if (userSignatureVerificationResult.getSignerG() != null) {
            user.setMiddleName(userSignatureVerificationResult.getSignerG());
        }
        user.setIin(userSignatureVerificationResult.getSignerIin());
        if (userSignatureVerificationResult.getSignerBin() != null) {
            user.setBin(userSignatureVerificationResult.getSignerBin());
        }
        return user;
    }

    @Transactional(value = "portalTxMgrHbr")
    @CacheEvictUsers
    public User smsRegisterUser(User user) {
        // Same as registerUser but saved with the SMS_REGISTER action type.
        return save(user, EntitlementActionType.SMS_REGISTER);
    }

    @Transactional(value = "portalTxMgrHbr")
    @CacheEvictUsers
    public User updateUser(User user) {
        return updateObject(user);
    }

    /**
     * Sets the active flag to the value in the request body. A missing body or missing flag is a
     * validation error. If the DAO reports zero affected users, that is also an error, so a
     * username that matches nothing fails here.
     */
    @Transactional(value = "portalTxMgrHbr")
    @CacheEvictUsers
    public int activateUser(String username,
                            UserActivation userActivation) {
        if (userActivation == null ||
                null == userActivation.isActive()) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Request body not found").build();
        }
        int activatedUsers = entitlementDAO.activateUser(username, userActivation.isActive());

        if (activatedUsers == 0) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("User was not activated").build();
        }

        return activatedUsers;
    }

    @Transactional("portalTxMgrHbr")
    @CacheEvictUsers
    public int changePassword(UserChangePassword user) {
        if (user == null ||
                user.isEmpty()
        ) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Request body is not correct").build();
        }

        throwExceptionIfPasswordPolicyNotFollowed(user.getNewPassword());
        throwExceptionIfNewPasswordAndConfirmationPasswordAreNotEqual(user.getNewPassword(), user.getConfirmationPassword());

        throwExceptionIfCurrentPasswordIsNotCorrect(user);

        throwExceptionIfPasswordIsEqualsToPrevious(user.getUsername(), user.getNewPassword());

        // Only the hash reaches the DAO; the plain new password is never stored.
        return entitlementDAO.changePassword(user.getUsername(), PasswordHelper.generateSecurePassword(user.getNewPassword()));
    }

    /**
     * Loads the user without related entities just to reach its stored password and history.
     */
    private void throwExceptionIfPasswordIsEqualsToPrevious(String username, String newPassword) {
        UserEntity userEntity = entitlementDAO.getUserByName(username, false);
        throwExceptionIfPasswordIsEqualsToPrevious(newPassword, userEntity);
    }

    /**
     * No effect when the policy does not apply to this user. Otherwise the new password is hashed
     * and compared with the stored hashes: the first PREVIOUS_PASSWORDS_ARRAY_SIZE entries of the
     * history plus the current password. Null or empty entries are ignored, and a match raises the
     * dedicated "equals to previous" error.
     */
    private void throwExceptionIfPasswordIsEqualsToPrevious(String newPassword, UserEntity userEntity) {
        if (!getEnablePasswordPolicy(userEntity)) {
            return;
        }

        String newPasswordHash = PasswordHelper.generateSecurePassword(newPassword);
        List<String> passwords;
        // Caps the history. If the limit is 5 and 7 entries are stored, only the first 5 are
        // checked, plus the current password, so 6 candidates in total.
        if (userEntity.getPreviousPasswords().size() > UserEntity.PREVIOUS_PASSWORDS_ARRAY_SIZE) {
            passwords = new ArrayList<>(userEntity.getPreviousPasswords().subList(0, UserEntity.PREVIOUS_PASSWORDS_ARRAY_SIZE));
        } else {
            passwords = new ArrayList<>(userEntity.getPreviousPasswords());
        }
        passwords.add(userEntity.getPassword());
        List<String> notEmptyPasswords = passwords.stream().filter(s -> !Strings.isNullOrEmpty(s)).collect(Collectors.toList());
        Set<String> uniquePasswords = new HashSet<>(notEmptyPasswords);
        if (uniquePasswords.contains(newPasswordHash)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).passwordIsEqualsToPreviousError().build();

        }
    }

    @Transactional("portalTxMgrHbr")
    @CacheEvictUsers
    public int resetPassword(UserResetPassword user) {
        if (user == null ||
                user.isEmpty()
        ) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Request body is not correct").build();
        }
        UserEntity userEntity = entitlementDAO.getUserByOneTimePassword(user.getOneTimePassword(), false);
        if (userEntity == null) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message(ErrorCodes.getMessage("entitlement_user_by_one_time_password_not_found")).error("entitlement_user_by_one_time_password_not_found", ErrorCodes.getMessage("entitlement_user_by_one_time_password_not_found"), ErrorType.VALIDATION).build();
        }

        throwExceptionIfNewPasswordAndConfirmationPasswordAreNotEqual(user.getNewPassword(), user.getConfirmationPassword());

        // Reloads the user by username and requires an exact string match with the stored one-time
        // password.
        throwExceptionIfOneTimePasswordIsNotCorrect(userEntity.getUsername(), user);

        throwExceptionIfPasswordIsEqualsToPrevious(user.getNewPassword(), userEntity);

        return entitlementDAO.changePassword(userEntity.getUsername(), PasswordHelper.generateSecurePassword(user.getNewPassword()));
    }

    @Transactional("portalTxMgrHbr")
    @CacheEvictUsers
    public void resetPasswordByName(String username, String appName) {
        if (username == null) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Username must not be null").build();
        }
        UserEntity userEntity = entitlementDAO.getUserByName(username, false);
        if (userEntity == null) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message(ErrorCodes.getMessage("entitlement_user_not_found")).error("entitlement_user_not_found", ErrorCodes.getMessage("entitlement_user_not_found"), ErrorType.VALIDATION).build();
        }
        String oneTimePassword = UUID.randomUUID().toString();
        entitlementDAO.updateOneTimePasswordForUser(userEntity.getUsername(), oneTimePassword);
        // Double-brace initialisation: an anonymous ArrayList subclass holding the single
        // recipient.
        ArrayList<String> toList = new ArrayList<String>() {{
            add(userEntity.getEmailAddress());
        }};
        sendMailService.sendEmailSync(
                from,
                toList,
                null,
                MessageCodes.getMessage("mail.reset.password.subject", appNameWithDisplayName.get(appName)),
                MessageCodes.getMessage("mail.reset.password.message", appNameWithDisplayName.get(appName),
                        username, appNameWithURL.get(appName) + "/resetpass/" + oneTimePassword),
                null,
                null,
                false);
    }

    @Transactional("portalTxMgrHbr")
    @CacheEvictUsers
    public void resetPasswordByEmailAddress(String emailAddress, String appName) {
        if (emailAddress == null) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonValidationErrorWithMessage("Email address must not be null").build();
        }
        UserEntity userEntity = entitlementDAO.getUserByEmailAddress(emailAddress, false);
        if (userEntity == null) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message(ErrorCodes.getMessage("entitlement_user_not_found")).error("entitlement_user_not_found", ErrorCodes.getMessage("entitlement_user_not_found"), ErrorType.VALIDATION).build();
        }
        String oneTimePassword = UUID.randomUUID().toString();
        entitlementDAO.updateOneTimePasswordForUser(userEntity.getUsername(), oneTimePassword);
        ArrayList<String> toList = new ArrayList<String>() {{
            add(emailAddress);
        }};
        sendMailService.sendEmailSync(
                from,
                toList,
                null,
                MessageCodes.getMessage("mail.reset.password.subject", appNameWithDisplayName.get(appName)),
                MessageCodes.getMessage("mail.reset.password.message", appNameWithDisplayName.get(appName),
                        userEntity.getUsername(), appNameWithURL.get(appName) + "/resetpass/" + oneTimePassword),
                null,
                null,
                false);
    }

    /**
     * Reports an unknown username as not found, then checks the plain current password against the
     * stored hash.
     */
    private void throwExceptionIfCurrentPasswordIsNotCorrect(UserChangePassword user) {
        UserEntity currentUser = entitlementDAO.getUserByName(user.getUsername(), false);
        if (currentUser == null) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message(ErrorCodes.getMessage("entitlement_user_not_found")).error("entitlement_user_not_found", ErrorCodes.getMessage("entitlement_user_not_found"), ErrorType.VALIDATION).build();
        }
        if (!PasswordHelper.verifyUserPassword(user.getCurrentPassword(), currentUser.getPassword())) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message(ErrorCodes.getMessage("entitlement_password_is_not_correct")).error("entitlement_password_is_not_correct", ErrorCodes.getMessage("entitlement_password_is_not_correct"), ErrorType.VALIDATION).build();
        }
    }

    private void throwExceptionIfOneTimePasswordIsNotCorrect(String username, UserResetPassword user) {
        UserEntity currentUser = entitlementDAO.getUserByName(username, false);
        // A null stored one-time password means no reset is pending, and it gets its own error
        // code.
        if (currentUser.getOneTimePassword() == null) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message(ErrorCodes.getMessage("entitlement_password_is_null")).error("entitlement_password_is_null", ErrorCodes.getMessage("entitlement_password_is_null"), ErrorType.VALIDATION).build();
        }
        if (!user.getOneTimePassword().equals(currentUser.getOneTimePassword())) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message(ErrorCodes.getMessage("entitlement_password_is_not_correct")).error("entitlement_password_is_not_correct", ErrorCodes.getMessage("entitlement_password_is_not_correct"), ErrorType.VALIDATION).build();
        }
    }

    /**
     * Exact, case-sensitive comparison of the two entries.
     */
    private void throwExceptionIfNewPasswordAndConfirmationPasswordAreNotEqual(String newPassword, String confirmationPassword) {
        if (!newPassword.equals(confirmationPassword)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message(ErrorCodes.getMessage("entitlement_passwords_are_not_equal")).error("entitlement_passwords_are_not_equal", ErrorCodes.getMessage("entitlement_passwords_are_not_equal"), ErrorType.VALIDATION).build();
        }
    }

    /**
     * The lookaheads require at least one digit, one lowercase letter, one uppercase letter and
     * one character from the listed set, and the whole password must be at least 8 characters.
     * "Abcdef1!" passes, while "abcdef1!" fails for lack of an uppercase letter.
     */
    private void throwExceptionIfPasswordPolicyNotFollowed(String newPassword) {
        String regex = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#&()–[{}]:;',?/*~$^+=<>]).{8,}$";
        if (!newPassword.matches(regex)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message(ErrorCodes.getMessage("entitlement_password_policy_not_followed")).error("entitlement_password_policy_not_followed", ErrorCodes.getMessage("entitlement_password_policy_not_followed"), ErrorType.VALIDATION).build();
        }
    }

    /**
     * Package-private. Maps each row of the DAO's active-user/group view to a UserUserGroup of id,
     * username and group name, one entry per row.
     */
    List<UserUserGroup> listActiveUsersAndGroupNames() {
        List<UserUserGroupView> userUserGroupList = entitlementDAO.listActiveUsersAndGroupNames();
        return userUserGroupList.stream()
                .map(u -> new UserUserGroup(u.getId(), u.getUsername(), u.getGroupname()))
                .collect(Collectors.toList());
    }

    /**
     * Cached search. It builds one example UserEntity from the request's filters, group names,
     * item names and attributes. The same example feeds both the paged query and the total count,
     * so the page and the total agree.
     */
    @Cacheable("ENT_USERS_SEARCH")
    public EntitlementRecords<User> listUsers(ListUsersRequest req, boolean loadRelatedEntities) {
        UserEntity filter = new UserEntity();
        // These two flags start as null and get values only from an "active" or "external" filter.
        filter.setActive(null);
        filter.setExternal(null);
        applyDatasToUserEntity(getFilteringDatas(req, false), filter);

        // A comma list of group names, handled the same way as the "groups" filter value: one
        // group stub per trimmed name.
        if (!StringUtils.isEmpty(req.getGroupName())) {
            String[] groupNames = StringUtils.split(req.getGroupName(), ",");

            for (String groupName : groupNames) {
                GroupEntity group = new GroupEntity();
                group.setName(groupName.trim());

                UserGroupEntity ug = new UserGroupEntity();
                ug.setPk(new UserGroupEntityKey(filter, group));

                filter.getUserGroups().add(ug);
            }
        }
        // Each comma entry is either "ITEM" or "APP:ITEM", with the app part upper-cased;
        // "portal:view" gives app PORTAL and item view. Each entry adds its own unnamed group stub
        // holding one active item. An entry with more than one colon uses only its first two
        // parts.
        if (!StringUtils.isEmpty(req.getItemName())) {
            String[] itemNames = StringUtils.split(req.getItemName(), ",");

            for (String itemName : itemNames) {
                GroupEntity group = new GroupEntity();
                UserGroupEntity ug = new UserGroupEntity();
                ug.setPk(new UserGroupEntityKey(filter, group));
                filter.getUserGroups().add(ug);

                ItemEntity item = new ItemEntity();
                item.setActive(true);
                String[] appAndItem = StringUtils.split(itemName.trim(), ":");
                if (appAndItem.length == 1) {
                    item.setName(appAndItem[0]);
                } else {
                    item.setApp(new AppEntity());
                    item.getApp().setAppName(appAndItem[0].toUpperCase());
                    item.setName(appAndItem[1]);
                }

                GroupItemEntity gi = new GroupItemEntity();
                gi.setPk(new GroupItemEntityKey(group, item));
                group.getGroupItems().add(gi);
            }
        }

        // Each attribute becomes an example property of the user with the given name and value.
        if (!CollectionUtils.isEmpty(req.getAttributes())) {
            for (FilteringData attribute : req.getAttributes()) {
                UserPropertyEntity up = new UserPropertyEntity();
                up.setPk(new UserPropertyEntity.PK(filter, attribute.getFilterElement()));
                up.setValue(attribute.getFilterValue());

                filter.getProperties().add(up);
            }
        }

        List<UserEntity> users =
                this.entitlementDAO.findUsersByExample(
                        filter,
                        convertSortingData(req.getSortingDatas()),
                        paginationInfoToDbPagingInfo(req.getPaginationInfo()),
                        true,
                        loadRelatedEntities);

        Long totalCount = this.entitlementDAO.getUsersTotalCount(
                filter,
                true);

        // Wraps the converted page with the request's pagination info. The total comes from the
        // separate count query, not from the page size.
        EntitlementRecords<User> userRecords = new EntitlementRecords<>(
                EntitlementDAOMapper.convertUserDAOListToUserBOList(users, loadRelatedEntities),
                req.getPaginationInfo());

        userRecords.setTotalElements(totalCount);

        return userRecords;
    }

    /**
     * Copies a User onto an entity for the given action. CREATE and register actions set
     * creation-only fields. Other fields are copied on every action: the IIN and names only when
     * nonempty, the BIN always (even null), and the email with a fixed default address when empty.
     * A null active flag stores false, and a null needChangePassword stores true. The last
     * modifier is set before groups and properties are merged, because both merges copy it.
     */
    @Override
    protected UserEntity mapObjectToEntity(UserEntity target, User source, EntitlementActionType actionType) {
        if (actionType == EntitlementActionType.CREATE || actionType.isRegisterActionType()) {
            if (source.getUsername() != null) {
                // Usernames are upper-cased on create and register, so "jdoe" is stored as "JDOE".
                target.setUsername(source.getUsername().toUpperCase());
            }
            target.setSignXml(source.getSignXml());
            if (source.isExternal() != null) {
                target.setExternal(source.isExternal());
            } else {
                target.setExternal(false);
            }
            // A user created with no password gets a random one that nobody knows; it is stored
            // hashed below.
            if (StringUtils.isEmpty(source.getPassword())) {
                // The generated text is also written to the target so the inequality test below
                // sees equal values; the register/create step then replaces it with its hash.
                source.setPassword(UUID.randomUUID().toString());
                target.setPassword(source.getPassword());
            }

            // Uses the supplied creation date when present, otherwise the current time.
            target.setCreationDt(source.getCreationDt() == null ? new java.sql.Date(System.currentTimeMillis()) : CalendarUtils.toSqlDate(source.getCreationDt()));
            target.setLstModChgCd(String.valueOf(LastModificationChangeCode.Insert.getLstModChgCd()));
            target.setFailedAttemptsCount(0);
            target.setPreviousPasswords(new LinkedList<>());
        }
        if (StringUtils.isNotEmpty(source.getIin())) {
            target.setIin(source.getIin());
        }
        // Unlike the IIN and names, the BIN is overwritten unconditionally, so a null BIN in the
        // source clears the stored one.
        target.setBin(source.getBin());
        if (StringUtils.isNotEmpty(source.getEmailAddress())) {
            target.setEmailAddress(source.getEmailAddress());
        } else {
            // An empty email address is replaced by a fixed default address on every action.
            target.setEmailAddress("empty@mail.com");
        }
        if (StringUtils.isNotEmpty(source.getFirstName())) {
            target.setFirstName(source.getFirstName());
        }
        if (StringUtils.isNotEmpty(source.getLastName())) {
            target.setLastName(source.getLastName());
        }
        if (StringUtils.isNotEmpty(source.getMiddleName())) {
            target.setMiddleName(source.getMiddleName());
        }
        if (source.getMultisessionEnabled() != null) {
            target.setMultisessionEnabled(source.getMultisessionEnabled());
        }
        // A null active flag stores false on create and update alike.
        if (source.isActive() != null) {
            target.setActive(source.isActive());
        } else {
            target.setActive(false);
        }
        target.setNeedChangePassword(source.isNeedChangePassword() != null ? source.isNeedChangePassword() : true);
        // Hashing and history. Case 1: create with no password. Source and target both hold the
        // same generated text, so the history branch is skipped and the create step stores the
        // hash. Case 2: create with a new password. The target is still empty, so the inequality
        // holds: the current value is copied into the history, the hash is set, and the change
        // time and counter are reset. On update, the stored value is a hash, so any supplied plain
        // password differs from it and triggers the history branch.
        if (source.getPassword() != null) {
            String hashedNewPassword = PasswordHelper.generateSecurePassword(source.getPassword());
            if (!source.getPassword().equals(target.getPassword())) {
                entitlementDAO.currentPasswordCopyToPreviousPasswords(target);
                target.setPassword(hashedNewPassword);
                target.setLastPasswordChange(LocalDateTime.now());
                target.setFailedAttemptsCount(0);
            }

            if (actionType == EntitlementActionType.CREATE || actionType.isRegisterActionType()) {
                target.setPassword(hashedNewPassword);
            }
        }
        // Copied from the source on every action, including a null.
        target.setLastLoginDt(CalendarUtils.toLocalDateTime(source.getLastLoginDt()));
        target.setLstModTs(new Date(System.currentTimeMillis()));

        // CREATE records the logged-in admin, register records the new username, and UPDATE
        // records the modifier from the source's lstModInfo when present.
        if (actionType == EntitlementActionType.CREATE) {
            target.setLstModUser(SecurityContextHolder.getLoggedUserOrFail().getUsername());
        }
        if (actionType.isRegisterActionType()) {
            target.setLstModUser(source.getUsername());
        }

        if (actionType == EntitlementActionType.UPDATE) {
            target.setLstModChgCd(String.valueOf(LastModificationChangeCode.Update.getLstModChgCd()));

            if (source.getLstModInfo() != null) {
                target.setLstModUser(source.getLstModInfo().getLstModUser());
            }
        }

        // Must run after the last modifier is set above, since both merges copy
        // target.getLstModUser() into each row.
        mergeUserGroups(target, source);
        mergeUserProperties(target, source);

        return target;
    }

    /**
     * Rebuilds the property set from the source's profile data. The set is cleared first, so any
     * property not listed in profileData is dropped. Each listed name reuses its existing row from
     * the DAO with an Update change code, or gets a new row with an Insert code. The row then
     * takes the new value, the current time and the target's last modifier.
     */
    private void mergeUserProperties(UserEntity target, User source) {
        target.getProperties().clear();
        for (NameValueString nameValueString : source.getProfileData()) {
            UserPropertyEntity userProperty = this.entitlementDAO.getUserProperty(target, nameValueString.getName());
            if (userProperty == null) {
                userProperty = new UserPropertyEntity();
                userProperty.setPk(new UserPropertyEntity.PK(target, nameValueString.getName()));

                userProperty.setLstModChgCd(String.valueOf(LastModificationChangeCode.Insert.getLstModChgCd()));
            } else {
                userProperty.setLstModChgCd(String.valueOf(LastModificationChangeCode.Update.getLstModChgCd()));
            }

            userProperty.setValue(nameValueString.getValue());
            userProperty.setLstModTs(new Date(System.currentTimeMillis()));
            userProperty.setLstModUser(target.getLstModUser());

            target.addUserProperty(userProperty);
        }
    }

    /**
     * Makes the user's group links equal to source.getGroups(). Each group is resolved by id when
     * the id is above 0, otherwise by name, and an unresolvable group raises not-found. An
     * existing link is reused with an Update code; a missing one is created with an Insert code.
     * With existing {A,B} and requested {B,C}, A is removed, B is updated and C is inserted.
     */
    private void mergeUserGroups(UserEntity target, User source) {
        Set<UserGroupEntity> newUserGroups = new HashSet<>();
        Set<UserGroupEntity> existingUserGroups = new HashSet<>(target.getUserGroups());

        for (Group group : source.getGroups()) {
            GroupEntity groupEntity = null;
            if (group.getId() != null && group.getId() > 0) {
                groupEntity = this.entitlementDAO.getGroupById(group.getId());
            } else if (StringUtils.isNotEmpty(group.getName())) {
                groupEntity = this.entitlementDAO.getGroupByName(group.getName(), false);
            }
            if (groupEntity == null) {
                throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonNotFoundErrorWithMessage(String.format("Group with name=%s or id=%s not found", group.getName(), group.getId())).build();
            }

            UserGroupEntity userGroupEntity = this.entitlementDAO.getUserGroup(target, groupEntity);
            if (userGroupEntity == null) {
                userGroupEntity = new UserGroupEntity();
                userGroupEntity.setGroup(groupEntity);
                userGroupEntity.setUser(target);

                userGroupEntity.setLstModChgCd(String.valueOf(LastModificationChangeCode.Insert.getLstModChgCd()));
            } else {
                userGroupEntity.setLstModChgCd(String.valueOf(LastModificationChangeCode.Update.getLstModChgCd()));
            }

            userGroupEntity.setLstModUser(target.getLstModUser());
            userGroupEntity.setLstModTs(new Date(System.currentTimeMillis()));

            newUserGroups.add(userGroupEntity);
        }

        // The set difference relies on UserGroupEntity equality. What remains are the links to
        // groups no longer requested, and the loop below removes exactly those.
        existingUserGroups.removeAll(newUserGroups);
        for (UserGroupEntity userGroup : existingUserGroups) {
            target.getUserGroups().remove(userGroup);
        }

        target.getUserGroups().addAll(newUserGroups);
    }

    /**
     * Runs before storing. It does the base checks, requires the app to exist, and runs the app's
     * common and action-specific validation. It then runs the password-history check for updates
     * and the name sync, and records whether username checks should run (not on UPDATE). A
     * SignatureVerificationException from any of these steps becomes a validation error carrying
     * the username.
     */
    @Override
    protected void preValidate(User object, EntitlementActionType actionType) {
        try {
            super.preValidate(object, actionType);
            if (!this.entitlementDAO.existAppByName(object.getAppName())) {
                throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message(String.format("App with name=%s not found", object.getAppName())).error("common_0002", String.format("App with name=%s not found", object.getAppName()), ErrorType.NOTFOUND).build();
            }
            AbstractApplication application = this.applicationFactory.getApplication(object.getAppName());
            application.preValidateCommon(object);
            application.preValidate(object, actionType);

            this.checkPasswordNotEqualsToPreviousOnUpdate(object, actionType);
            this.syncGbdflData(object, actionType);
            // The flag is stored only when a request context is initialized; otherwise nothing is
            // recorded for later steps.
            if (RequestContext.isInitialized(this.requestContext)) {
                boolean performUserNamesCheck = actionType != EntitlementActionType.UPDATE;
                this.requestContext.getCustomParams().put("entitlements.user.performUserNamesCheck", performUserNamesCheck);
            }
        } catch (SignatureVerificationException e) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message(e.getMessage()).error("entitlement_signature_verification", ErrorCodes.getMessage("entitlement_signature_verification", object.getUsername()), ErrorType.VALIDATION).build();
        }
    }

    /**
     * After storing, the app's existence is checked again before the app's own post-store hook
     * runs, so an unknown app name fails here too.
     */
    @Override
    protected void postStoreEntity(User object, EntitlementActionType actionType) {
        super.postStoreEntity(object, actionType);
        String appName = object.getAppName();
        if (!this.entitlementDAO.existAppByName(appName)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message(String.format("App with name=%s not found", appName)).error("common_0002", String.format("App with name=%s not found", appName), ErrorType.NOTFOUND).build();
        }
        AbstractApplication application = this.applicationFactory.getApplication(appName);
        application.postStoreEntity(object, actionType);
    }

    /**
     * Applies only to UPDATE with a nonempty new password when the User's policy flag is set. The
     * stored entity is loaded by name and must exist before the history check runs.
     */
    private void checkPasswordNotEqualsToPreviousOnUpdate(User object, EntitlementActionType actionType) {
        if (actionType == EntitlementActionType.UPDATE && !Strings.isNullOrEmpty(object.getPassword()) && object.getEnablePasswordPolicy()) {
            UserEntity dbEntity = getEntityByName(object.getName());
            throwIfEntityNotExists(object, dbEntity);

            this.throwExceptionIfPasswordIsEqualsToPrevious(object.getPassword(), dbEntity);
        }
    }

    /**
     * Sync runs only when a request context is initialized, the request comes from the admin
     * console or the HR sync property is on, and the user is not marked external (a null external
     * flag counts as not external). Create and register always sync; update syncs only when an IIN
     * is supplied.
     */
    private void syncGbdflData(User user, EntitlementActionType actionType) {
        boolean hrSyncRequired = RequestContext.isInitialized(this.requestContext)
                && (this.requestContext.isConsumerAdminConsole() || BooleanUtils.toBoolean(this.syncHrDataEnabled))
                && BooleanUtils.isNotTrue(user.isExternal());

        if (!hrSyncRequired) {
            return;
        }
        if (actionType == EntitlementActionType.CREATE || actionType.isRegisterActionType()) {
            syncFullNameFromGbdflByIin(user);
        } else if ((actionType == EntitlementActionType.UPDATE &&
                StringUtils.isNotEmpty(user.getIin()))) {
            syncFullNameFromGbdflByIin(user);
        }
    }

    /**
     * Looks up persons by the user's IIN, and an empty result is a not-found error. Only the first
     * person is used. Each name takes the person's value if it is nonempty, else the user's
     * current value, else "defaultName". For example, a person first name "ANNA" replaces an empty
     * user first name, and empty middle names on both sides give "defaultName".
     */
    private void syncFullNameFromGbdflByIin(User user) {
        PersonFilter filter = new PersonFilter();
        filter.setIin(user.getIin());
        List<Person> persons = personLookupService.getPersonByFilter(filter);
        if (CollectionUtils.isEmpty(persons)) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message(ErrorCodes.getMessage("entitlement_user_not_found_in_gbdfl", user.getIin())).error("entitlement_user_not_found_in_gbdfl", ErrorCodes.getMessage("entitlement_user_not_found_in_gbdfl", user.getIin()), ErrorType.NOTFOUND).build();
        }
        user.setFirstName(StringUtils.defaultIfEmpty(persons.get(0).getFirstName(), StringUtils.defaultIfEmpty(user.getFirstName(), "defaultName")));
        user.setLastName(StringUtils.defaultIfEmpty(persons.get(0).getLastName(), StringUtils.defaultIfEmpty(user.getLastName(), "defaultName")));
        user.setMiddleName(StringUtils.defaultIfEmpty(persons.get(0).getMiddleName(), StringUtils.defaultIfEmpty(user.getMiddleName(), "defaultName")));
    }

    @Override
    protected UserEntity getEntityByName(String entityName) {
        // Loads without related entities, which is enough for the existence and history checks.
        return this.entitlementDAO.getUserByName(entityName, false);
    }

    @Override
    protected UserEntity newEntity() {
        return new UserEntity();
    }

    /**
     * UPDATE maps to updateUser, and CREATE or any register action maps to addUser. Any other
     * action type writes nothing.
     */
    @Override
    protected void storeEntity(
            UserEntity entity,
            EntitlementActionType actionType) {
        if (actionType == EntitlementActionType.UPDATE) {
            this.entitlementDAO.updateUser(entity);
        } else if (actionType == EntitlementActionType.CREATE || actionType.isRegisterActionType()) {
            this.entitlementDAO.addUser(entity);
        }
    }

    @Transactional(value = "portalTxMgrHbr")
    public String sendSmsCodeToRegisterUser(String phoneNumber) {
        // A numeric one-time code from the HMAC helper. The same value goes into the notification
        // and the stored registration record.
        int smsCode = HmacOneTimePasswordHelper.generateOneTimePassword();

        // the code is delivered as a developer notification e-mail, not as an SMS
        DeveloperNotificationVO notificationVO = new DeveloperNotificationVO();
        notificationVO.setTo(Collections.singletonList("developer@notifications.example"));
        notificationVO.setSubject("Sms code: " + smsCode);
        notificationVO.setBody("Sms code: " + smsCode);
        this.notificationService.sendDeveloperNotification(notificationVO, true);

        // A random token that identifies the stored registration record. It is the method's only
        // return value; the SMS code itself is not returned.
        String token = UUID.randomUUID().toString();

        this.userRegistrationInfoDAO.saveUserRegistrationInfoEntity(new UserRegistrationInfoEntity()
                .setToken(token)
                .setSmsCode(smsCode)
                .setPhoneNumber(phoneNumber)
                .setLstModChgCd(LastModificationChangeCode.Insert.getLstModChgCd())
                .setLstModTs(new Date(System.currentTimeMillis()))
                .setLstModUser("System")
        );
        return token;
    }

    /**
     * Walks every user id, loads each user separately, and replaces the IIN and the three name
     * fields with CipherAes output before updating. A running count is printed to standard output
     * after each user.
     */
    @Transactional
    public void EcryptAllUsersIins() {
        int[] updatedCount = {0};
        List<Integer> userIds = this.entitlementDAO.findAllUsers();
        userIds.forEach(id -> {
            UserEntity user = this.entitlementDAO.getUserById(id);
            user.setIin(CipherAes.cipherEncrypt(user.getIin()));
            user.setFirstName(CipherAes.cipherEncrypt(user.getFirstName()));
            user.setMiddleName(CipherAes.cipherEncrypt(user.getMiddleName()));
            user.setLastName(CipherAes.cipherEncrypt(user.getLastName()));
            this.entitlementDAO.updateUser(user);
            updatedCount[0]++;
            System.out.println(updatedCount[0]);
        });
    }

    private String generateUniqueUsername(String iin) {
        // Joins the IIN, an underscore and the current epoch milliseconds in hex, so two calls for
        // the same IIN in the same millisecond give the same name.
        return iin + "_" + Long.toHexString(System.currentTimeMillis());
    }

    private String generateUniqueUsernameByPhoneNumber(String phoneNumber) {
        // Username form: "MA_" followed by the phone number, an underscore and the hex
        // milliseconds. For example, phone 7001234567 at 1700000000000 ms gives
        // "MA_7001234567_18bcfe56800".
        return "MA_" + phoneNumber + "_" + Long.toHexString(System.currentTimeMillis());
    }

    private String generateUniqueMobileAppUsername() {
        // nextInt(9999) gives 0 to 9998, padded to four digits, so 42 becomes "0042". The hex
        // milliseconds follow with no separator: "MA_0042" and "18bcfe56800" give
        // "MA_004218bcfe56800".
        String randNum = String.format("%04d", new Random().nextInt(9999));
        return "MA_" + randNum + Long.toHexString(System.currentTimeMillis());
    }
}
