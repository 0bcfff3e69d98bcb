/*
 * Issues, checks, refreshes and revokes JWT access/refresh token pairs for users found by
 * password, XML signature, IIN, phone number, email address or username. Each login entry point
 * resolves a User through UserEntitlementService. When several users match, it takes the first
 * active one. Some paths register a new user on a NOTFOUND error. Every path then ends in
 * doAuthenticateUser, which checks the user and builds the tokens. Issued pairs go into the shared
 * SingletonTokenMap under the username, and tokenIsAlive, refreshToken and invalidateToken read
 * that same map. Signature login needs a prior getSignatureToken call: the client signs the
 * returned XML, and the one-time token inside it is consumed from SignatureTokenStore.
 */
package kz.mellavia.auth;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.xml.datatype.XMLGregorianCalendar;

import kz.mellavia.entitlement.model.Group;
import kz.mellavia.entitlement.model.Item;
import kz.mellavia.entitlement.model.User;
import kz.mellavia.entitlement.model.ValidatedNameValueString;
import kz.mellavia.helper.JwtAuthenticationHelper;
import kz.mellavia.helper.SingletonTokenMap;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.AuthToken;
import kz.mellavia.model.AuthTokenResponse;
import kz.mellavia.model.DeativateUserResponse;
import kz.mellavia.model.JwtTokenDto;
import kz.mellavia.model.RestStatus;
import kz.mellavia.model.UserEmailUpdateRequest;
import kz.mellavia.model.UserPersonalDataUpdateRequest;
import kz.mellavia.model.UserPersonalDataUpdateResponse;
import kz.mellavia.model.UserPhoneNumberUpdateRequest;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.security.SecurityContextHolder;
import kz.mellavia.service.ItemEntitlementService;
import kz.mellavia.service.UserEntitlementService;
import kz.mellavia.service.application.ApplicationFactory;
import kz.mellavia.signature.SignatureVerification;
import kz.mellavia.signature.SignatureVerificationResult;
import kz.mellavia.util.CalendarUtils;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JwtAuthenticator implements BaseAuthenticator {

    @Autowired
    private UserEntitlementService userService;

    @Autowired
    private ItemEntitlementService itemService;

    @Autowired
    private ApplicationFactory applicationFactory;

    @Autowired
    private SignatureTokenStore signatureTokenStore;

    /**
     * Age in days at which isPasswordExpired treats a password as expired, counted from the last
     * change or from creation; defaults to 60 when the property is absent.
     */
    @Value("${entitlement.password_expiration_days:60}")
    private int passwordExpirationDays;

    /**
     * Raw comma-separated property; init turns it into longLivingTokenOwners.
     */
    @Value("${entitlement.long_living_token_owners}")
    private String longLivingTokenOwnersString;

    /**
     * Passed unchanged into every JwtTokenDto built here; stays an empty immutable list when the
     * property is empty.
     */
    private List<String> longLivingTokenOwners = Collections.EMPTY_LIST;

    static Logger LOGGER = LoggerFactory.getLogger(JwtAuthenticator.class);

    /**
     * Runs after property injection, so the string is already set. The split is on bare commas, so
     * surrounding spaces stay in the names: "a, b" yields "a" and " b".
     */
    @PostConstruct
    public void init() {
        if (StringUtils.isNotEmpty(longLivingTokenOwnersString)) {
            longLivingTokenOwners = Arrays.asList(longLivingTokenOwnersString.split(","));
        }
    }

    @Override
    public AuthTokenResponse doAuthenticate(String username, String password, String appName) {
        // The password-checking lookup; if it returns null, doAuthenticateUser answers
        // incorrectUsernameOrPassword.
        User user = userService.getUser(username, password, true);
        return doAuthenticateUser(user, appName, false);
    }

    @Override
    public AuthTokenResponse doAuthenticateWithNewIin(String iin, String appName) {
        // Needs a logged-in user in the security context. The IIN is saved first, so the
        // mobile-form token is built from the updated user.
        String username = SecurityContextHolder.getLoggedUser().getUsername();
        User updatedUser = userService.updateUserIin(username, iin);
        return doAuthenticateUser(updatedUser, appName, true);
    }

    @Override
    public DeativateUserResponse deactivateUser() {
        String username = SecurityContextHolder.getLoggedUser().getUsername();
        return userService.deactivateUser(username);
    }

    @Override
    public UserPersonalDataUpdateResponse updateUserPersonalData(UserPersonalDataUpdateRequest personalData) {
        return userService.updateUserPersonalData(personalData);
    }

    @Override
    public AuthTokenResponse getSignatureToken() {
        AuthTokenResponse authTokenResponse = new AuthTokenResponse();
        // A one-time XML challenge. The client must sign it and send it to
        // doAuthenticate(signature, appName) before SignatureTokenStore's lifetime runs out.
        authTokenResponse.setSignatureAuthToken(signatureTokenStore.issue());
        authTokenResponse.setStatus(RestStatus.SUCCESS);
        return authTokenResponse;
    }

    @Override
    public AuthTokenResponse doAuthenticate(String signature, String appName) {
        LOGGER.info("doAuthenticate by signature start");
        SignatureVerificationResult signatureVerificationResult =
                SignatureVerification.verifyAuthXmlSignature(signature, null, null);
        // Logs every verification flag so a rejected signature can be traced from the logs alone.
        LOGGER.info("verify result: isCertificateParsed=" + signatureVerificationResult.isCertificateParsed() +
                ", isEverythingVerified=" + signatureVerificationResult.isEverythingVerified() +
                ", isCoreValidity=" + signatureVerificationResult.isCoreValidity() +
                ", isSignerValidity=" + signatureVerificationResult.isSignerValidity() +
                ", isSignAlgorithmValid=" + signatureVerificationResult.isSignAlgorithmValid() +
                ", isSignatureParsed=" + signatureVerificationResult.isSignatureParsed() +
                ", isSignerCertificateNotExpired=" + signatureVerificationResult.isSignerCertificateNotExpired() +
                ", isCertificateVerified=" + signatureVerificationResult.isCertificateVerified());

        // Verifier details are logged only when certificate verification failed and the verifier
        // produced a result.
        if (!signatureVerificationResult.isCertificateVerified()
                && signatureVerificationResult.getKalkanVerifierResult() != null) {
            LOGGER.error(signatureVerificationResult.getKalkanVerifierResult().getListVerifierResult().toString());
        }

        // Any failed check returns incorrectSignature before the challenge token is touched, so a
        // bad signature does not use up the token.
        if (!signatureVerificationResult.isEverythingVerified()) {
            return AuthTokenResponse.incorrectSignature();
        }

        // consume removes the token, so replaying the same signed document later gets EXPIRED.
        // MALFORMED (no token structure) maps to incorrectSignature; EXPIRED (unknown, already
        // used or over-age) maps to expiredToken.
        SignatureTokenStore.ConsumeResult tokenResult = signatureTokenStore.consume(
                signatureVerificationResult.getUnsignedDocument());
        if (tokenResult == SignatureTokenStore.ConsumeResult.MALFORMED) {
            return AuthTokenResponse.incorrectSignature();
        }
        if (tokenResult == SignatureTokenStore.ConsumeResult.EXPIRED) {
            return AuthTokenResponse.expiredToken();
        }

        User userToAuthenticate = null;
        try {
            // Candidates are users with the signer's IIN who have never changed their password and
            // whose username does not start with "MA_".
            List<User> usersByIin = userService.getUsersByIin(signatureVerificationResult.getSignerIin(), true).stream()
                    .filter(user -> user.getLastPasswordChange() == null && !user.getUsername().startsWith("MA_"))
                    .collect(Collectors.toList());
            LOGGER.info("getUsersByIin: " + signatureVerificationResult.getSignerIin());

            // One candidate is used directly. With several, the first active one wins, falling
            // back to the first in list order. With none, a NOTFOUND exception is thrown so the
            // catch below can register a user.
            if (usersByIin.size() == 1) {
                userToAuthenticate = usersByIin.get(0);
            } else {
                if (usersByIin.isEmpty()) {
                    throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).commonNotFoundErrorWithMessage(
                            String.format("User for portal with iin=%s not found", signatureVerificationResult.getSignerIin())).build();
                }
                userToAuthenticate = usersByIin.stream()
                        .filter(user -> user.isActive() != null && user.isActive()).findFirst().orElse(usersByIin.get(0));
            }
            LOGGER.info("finded userToAuthenticate: " + userToAuthenticate.getUsername());

        } catch (NedbPortalBusinessException e) {

            // Only a NOTFOUND as the first error is handled here, whether it came from the lookup
            // or from the empty-list throw above; any other business error propagates.
            if (e.getErrors() == null || e.getErrors().isEmpty() || e.getErrors().get(0).getErrorType() != ErrorType.NOTFOUND) {
                throw e;
            }

            // Registration happens only when the application allows it. Otherwise
            // userToAuthenticate stays null and doAuthenticateUser returns
            // incorrectUsernameOrPassword.
            if (applicationFactory.getApplication(appName).registrationBySignatureEnabled()) {
                LOGGER.info("register new user. appName="+appName);
                userToAuthenticate = userService.registerUserByVerifiedSignature(signatureVerificationResult, appName);
                LOGGER.info("new userToAuthenticate: " + userToAuthenticate.getUsername());
            }
        }

        if (userToAuthenticate!=null && !userToAuthenticate.isActive()) {
            LOGGER.info("doAuthenticate by signature fail: user "+userToAuthenticate.getUsername()+" is not active");
            return AuthTokenResponse.notActiveUser();
        }
        // If the certificate's BIN differs from the stored one, it overwrites it and the user is
        // saved, so the token carries the current certificate's BIN. Because Objects.equals is
        // used, a null signer BIN replaces a stored one.
        if (userToAuthenticate!=null && !Objects.equals(userToAuthenticate.getBin(), signatureVerificationResult.getSignerBin())){
            userToAuthenticate.setBin(signatureVerificationResult.getSignerBin());
            userToAuthenticate.setAppName(appName);
            userToAuthenticate = userService.updateUser(userToAuthenticate);
        }

        // Signature logins receive the non-mobile token pair.
        return doAuthenticateUser(userToAuthenticate, appName, false);
    }

    @Override
    public AuthTokenResponse doAuthenticateUsingIin(String iin, String appName) {
        // Unlike the signature path, this path neither filters candidates nor registers a new
        // user; the first active match wins when several exist.
        List<User> usersByIin = userService.getUsersByIin(iin, true);

        User userToAuthenticate;
        if (usersByIin.size() == 1) {
            userToAuthenticate = usersByIin.get(0);
        } else {
            userToAuthenticate = usersByIin.stream()
                    .filter(user -> user.isActive() != null && user.isActive()).findFirst().orElse(usersByIin.get(0));
        }

        return doAuthenticateUser(userToAuthenticate, appName, true);
    }


    @Override
    public AuthTokenResponse doAuthenticateUsingPhoneNumber(String phoneNumber, String appName) {
        User userToAuthenticate = null;
        try {
            // A NOTFOUND from this lookup leads to registration by phone number when the
            // application's registrationBySignatureEnabled flag is set; the email path below
            // relies on the same flag.
            List<User> usersByPhoneNumber = userService.getUsersByPhoneNumber(phoneNumber, true);

            if (usersByPhoneNumber.size() == 1) {
                userToAuthenticate = usersByPhoneNumber.get(0);
            } else {
                userToAuthenticate = usersByPhoneNumber.stream()
                        .filter(user -> user.isActive() != null && user.isActive()).findFirst().orElse(usersByPhoneNumber.get(0));
            }

        } catch (NedbPortalBusinessException e) {

            if (e.getErrors() == null || e.getErrors().isEmpty() || e.getErrors().get(0).getErrorType() != ErrorType.NOTFOUND) {
                throw e;
            }

            if (applicationFactory.getApplication(appName).registrationBySignatureEnabled()) {
                LOGGER.info("register new user. appName=" + appName);
                userToAuthenticate = userService.registerUserByPhoneNumber(phoneNumber);
                LOGGER.info("new userToAuthenticate: " + userToAuthenticate.getUsername());
            }
        }
        return doAuthenticateUser(userToAuthenticate, appName, true);
    }

    @Override
    public AuthTokenResponse doMobileAuthenticateUsingEmailAddress(String emailAddress, String appName) {
        User userToAuthenticate = null;
        try {
            // Searches only mobile-app users, the same lookup existsMobileAppUserByEmailAddress
            // uses.
            List<User> usersByEmailAddress = userService.getMobileAppUsersByEmailAddress(emailAddress, true);

            if (usersByEmailAddress.size() == 1) {
                userToAuthenticate = usersByEmailAddress.get(0);
            } else {
                userToAuthenticate = usersByEmailAddress.stream()
                        .filter(user -> user.isActive() != null && user.isActive()).findFirst().orElse(usersByEmailAddress.get(0));
            }

        } catch (NedbPortalBusinessException e) {

            if (e.getErrors() == null || e.getErrors().isEmpty() || e.getErrors().get(0).getErrorType() != ErrorType.NOTFOUND) {
                throw e;
            }

            if (applicationFactory.getApplication(appName).registrationBySignatureEnabled()) {
                LOGGER.info("register new user. appName=" + appName);
                userToAuthenticate = userService.registerMobileUserByEmailAddress(emailAddress);
                LOGGER.info("new userToAuthenticate: " + userToAuthenticate.getUsername());
            }
        }
        return doAuthenticateUser(userToAuthenticate, appName, true);
    }

    @Override
    public AuthTokenResponse doAuthenticateUsingUsername(String username, String appName) {
        User userToAuthenticate = null;
        // Even though the lookup is for active users, it returns a list, so the usual first-active
        // selection still applies.
        List<User> usersByUsername = userService.getActiveUserByUsername(username, true);

        if (usersByUsername.size() == 1) {
            userToAuthenticate = usersByUsername.get(0);
        } else {
            userToAuthenticate = usersByUsername.stream()
                    .filter(user -> user.isActive() != null && user.isActive()).findFirst().orElse(usersByUsername.get(0));
        }
        return doAuthenticateUser(userToAuthenticate, appName, true);
    }

    /**
     * Common last step of every login path. The checks run in a fixed order: null user, inactive
     * user, no LOGIN item for appName, expired password. The first failure decides the response,
     * and only a user passing all four gets tokens built, stored and returned.
     */
    private AuthTokenResponse doAuthenticateUser(User user, String appName, boolean isTokenForMobile) {
        if (Objects.isNull(user)) {
            LOGGER.info("doAuthenticateUser fail Objects.isNull");
            return AuthTokenResponse.incorrectUsernameOrPassword();
        }
        if (!user.isActive()) {
            LOGGER.info("doAuthenticateUser fail !user.isActive()");
            return AuthTokenResponse.notActiveUser();
        }
        if (!isUserOfCurrentApplication(user, appName)) {
            LOGGER.info("doAuthenticateUser fail not from app:" + appName);
            return AuthTokenResponse.incorrectUsernameOrPassword();
        }
        if (isPasswordExpired(user)) {
            LOGGER.info("doAuthenticateUser fail isPasswordExpired");
            return AuthTokenResponse.passwordIsExpired();
        }

        AuthToken authToken;
        if (isTokenForMobile){
            authToken = createAuthTokenForMobile(user, appName);
            // The PHONE_NUMBER profile value is copied into phone only when exactly one such entry
            // exists; zero or several entries leave phone unchanged.
            List<ValidatedNameValueString> data = user.getProfileData().stream()
                    .filter(profile -> Objects.equals(profile.getName(), "PHONE_NUMBER"))
                    .collect(Collectors.toList());
            if (data.size() == 1) {
                user.setPhone(data.get(0).getValue());
            }
        } else {
            authToken = createAuthToken(user, appName);
        }
        LOGGER.info("doAuthenticateUser created auth token");
        // Stores the pair under the username in the shared map that tokenIsAlive, refreshToken and
        // invalidateToken query.
        SingletonTokenMap.getInstance().put(user.getUsername(), authToken);

        return new AuthTokenResponse()
                .setUser(user)
                .setAccessToken(authToken.getAccessToken())
                .setRefreshToken(authToken.getRefreshToken())
                .setStatus(RestStatus.SUCCESS)
                .setMessage("User is authenticated successfully");
    }

    /**
     * Only users with the password policy enabled can expire. The cutoff is now minus
     * passwordExpirationDays, and the password is expired when the cutoff is at or after the last
     * change (creation date if never changed). Example with 60 days: a change 60 days ago is
     * expired, one 59 days ago is not. An INDETERMINATE comparison result (2) also counts as
     * expired because it is at least 0.
     */
    boolean isPasswordExpired(User user) {
        if (!user.getEnablePasswordPolicy()) return false;

        LocalDateTime expirationDatetime = LocalDateTime.now().minusDays(passwordExpirationDays);

        XMLGregorianCalendar lastPasswordChange;
        if (user.getLastPasswordChange() != null) {
            lastPasswordChange = user.getLastPasswordChange();
        } else {
            lastPasswordChange = user.getCreationDt();
        }

        int compare = CalendarUtils.toXMLGregorianCalendar(expirationDatetime).compare(lastPasswordChange);
        return compare >= 0;
    }

    /**
     * True when the shared map holds at least one unexpired token for the username; a null or
     * empty collection gives false.
     */
    private boolean userHasActiveTokens(User user) {
        Collection<AuthToken> existingTokens = SingletonTokenMap.getInstance().get(user.getUsername());
        if (existingTokens == null || existingTokens.isEmpty()) return false;

        return existingTokens.stream().anyMatch(authToken -> !authToken.isExpired());
    }


    /**
     * Gathers items named LOGIN (case-insensitively) from all of the user's groups and accepts the
     * user if any of them has exactly this appName, compared case-sensitively. A user without
     * groups or LOGIN items is rejected.
     */
    private boolean isUserOfCurrentApplication(User user, String appName) {
        List<Item> loginItems = new ArrayList<>();
        for (Group group : user.getGroups()) {
            for (Item item : group.getItems()) {
                if (item.getName().equalsIgnoreCase("LOGIN")) {
                    loginItems.add(item);
                }
            }
        }
        return loginItems.stream().anyMatch(item -> item.getAppName().equals(appName));
    }

    @Override
    public AuthTokenResponse refreshToken(String username, String refreshToken, String appName){
        try {
            // check if refresh_token is obsolete
            AuthTokenResponse tokenIsAlive = tokenIsAlive(refreshToken);
            if (!tokenIsAlive.getStatus().equals(RestStatus.SUCCESS)) {
                return tokenIsAlive;
            }

            // create new token subset
            User user = tokenIsAlive.getUser();
            AuthToken authToken = createAuthToken(user, appName);
            SingletonTokenMap.getInstance().updateByRefreshToken(username, authToken, refreshToken);

            return new AuthTokenResponse()
                    .setUser(user)
                    .setAccessToken(authToken.getAccessToken())
                    .setRefreshToken(authToken.getRefreshToken())
                    .setStatus(RestStatus.SUCCESS)
                    .setMessage("Token has been refreshed successfully");
        } catch (NedbPortalBusinessException e){
            LOGGER.warn("can't update refresh token: " + e.getMessage());
            return AuthTokenResponse.tokenIsNotSuitable();
        }
    }

    private AuthToken createAuthToken(User user, String appName){
        // The access token carries id, username, IIN, BIN, the user's items with app names, group
        // profile data and appName; the refresh token carries only the username. Each helper entry
        // is returned as the token string with its date.
        List<Map<String, Object>> items = itemService.getAllItemsWithAppNameFromUser(user);
        Map<String, String> profileData = itemService.getUserWithGroupsProfile(user);
        Map.Entry<String, Date> accessToken = JwtAuthenticationHelper.createAccessToken(
                new JwtTokenDto()
                        .setId(user.getId())
                        .setUsername(user.getUsername())
                        .setIin(user.getIin())
                        .setBin(user.getBin())
                        .setItems(items)
                        .setProfileData(profileData)
                        .setAppName(appName)
                        .setLongLivingTokenOwners(longLivingTokenOwners)
        );
        Map.Entry<String, Date> refreshToken = JwtAuthenticationHelper.createRefreshToken(
                new JwtTokenDto()
                        .setUsername(user.getUsername())
                        .setLongLivingTokenOwners(longLivingTokenOwners)
        );
        return new AuthToken()
                .setAccessToken(accessToken.getKey(), accessToken.getValue())
                .setRefreshToken(refreshToken.getKey(), refreshToken.getValue());
    }

    private AuthToken createAuthTokenForMobile(User user, String appName){
        // Same claims as createAuthToken, built with the helper's mobile variants.
        List<Map<String, Object>> items = itemService.getAllItemsWithAppNameFromUser(user);
        Map<String, String> profileData = itemService.getUserWithGroupsProfile(user);
        Map.Entry<String, Date> accessToken = JwtAuthenticationHelper.createAccessTokenForMobile(
                new JwtTokenDto()
                        .setId(user.getId())
                        .setUsername(user.getUsername())
                        .setIin(user.getIin())
                        .setBin(user.getBin())
                        .setItems(items)
                        .setProfileData(profileData)
                        .setAppName(appName)
                        .setLongLivingTokenOwners(longLivingTokenOwners)
        );
        Map.Entry<String, Date> refreshToken = JwtAuthenticationHelper.createRefreshTokenForMobile(
                new JwtTokenDto()
                        .setUsername(user.getUsername())
                        .setLongLivingTokenOwners(longLivingTokenOwners)
        );
        return new AuthToken()
                .setAccessToken(accessToken.getKey(), accessToken.getValue())
                .setRefreshToken(refreshToken.getKey(), refreshToken.getValue());
    }

    @Override
    public AuthTokenResponse invalidateToken(String token) {
        // Succeeds only if the shared map actually removed the token; an unknown token yields
        // tokenNotFound.
        boolean isInvalidatedToken = SingletonTokenMap.getInstance().deleteByToken(token);
        if (isInvalidatedToken) {
            return new AuthTokenResponse()
                    .setStatus(RestStatus.SUCCESS)
                    .setMessage("Token is invalidated successfully");
        }
        return AuthTokenResponse.tokenNotFound();
    }

    @Override
    public AuthTokenResponse tokenIsAlive(String token) {
        // Three stages decide the result. The token must be in the shared map, else tokenNotFound.
        // It must pass the helper's liveness check, else expiredToken. It must name an existing,
        // active user, else incorrectUsername or notActiveUser.
        boolean containsToken = SingletonTokenMap.getInstance().containsToken(token);
        if (containsToken) {
            boolean tokenIsAlive = JwtAuthenticationHelper.tokenIsAlive(token);
            if (tokenIsAlive) {
                String username = JwtAuthenticationHelper.getUsernameFromToken(token);
                User user = userService.getUser(username, true);
                if (user == null) {
                    return AuthTokenResponse.incorrectUsername();
                }
                if (!user.isActive()) {
                    return AuthTokenResponse.notActiveUser();
                }

                // Same single-entry PHONE_NUMBER rule as in doAuthenticateUser.
                List<ValidatedNameValueString> data = user.getProfileData().stream()
                        .filter(profile -> Objects.equals(profile.getName(), "PHONE_NUMBER"))
                        .collect(Collectors.toList());
                if (data.size() == 1) {
                    user.setPhone(data.get(0).getValue());
                }

                return AuthTokenResponse.success(user);
            }
            return AuthTokenResponse.expiredToken();
        }
        return AuthTokenResponse.tokenNotFound();
    }

    @Override
    public UserPersonalDataUpdateResponse updateEmailAddress(UserEmailUpdateRequest credentials){
        return userService.updateEmailAddress(credentials);
    }

    @Override
    public Boolean existsMobileAppUserByEmailAddress(String emailAddress) {
        try{
            // Any business error from the lookup, NOTFOUND included, is read as no such user.
            return !userService.getMobileAppUsersByEmailAddress(emailAddress, true).isEmpty();
        } catch (NedbPortalBusinessException e){
            return false;
        }
    }

    @Override
    public Boolean existsMobileAppUserByPhoneNumber(String phoneNumber){
        try{
            // As above, a business error counts as no such user.
            return !userService.getUsersByPhoneNumber(phoneNumber, true).isEmpty();
        } catch (NedbPortalBusinessException e){
            return false;
        }
    }

    @Override
    public UserPersonalDataUpdateResponse updatePhoneNumber(UserPhoneNumberUpdateRequest credentials) {
        return userService.updatePhoneNumber(credentials);
    }
}
