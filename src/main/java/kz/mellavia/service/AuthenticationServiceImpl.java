/*
 * Implements AuthenticationService by unpacking each request's fields and delegating to the
 * injected JwtAuthenticator through getAuthenticator(). The login overloads turn a JPA
 * NoResultException into a NedbPortalException of type NOT_FOUND, keeping the original as cause.
 * The username/password login also converts JsonProcessingException and evicts user caches. Email
 * and phone updates first check whether a mobile app user already has the new value and throw if
 * so. The live token count is read straight from the shared SingletonTokenMap, the same map the
 * scheduled clearing job prunes.
 */
package kz.mellavia.service;

import com.fasterxml.jackson.core.JsonProcessingException;

import javax.persistence.NoResultException;

import kz.mellavia.auth.BaseAuthenticator;
import kz.mellavia.auth.JwtAuthenticator;
import kz.mellavia.cache.CacheEvictUsers;
import kz.mellavia.helper.SingletonTokenMap;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.AuthTokenResponse;
import kz.mellavia.model.DeativateUserResponse;
import kz.mellavia.model.TokenRequest;
import kz.mellavia.model.UserCredentials;
import kz.mellavia.model.UserEmailAddressLoginRequest;
import kz.mellavia.model.UserEmailUpdateRequest;
import kz.mellavia.model.UserIinLoginRequest;
import kz.mellavia.model.UserPersonalDataUpdateRequest;
import kz.mellavia.model.UserPersonalDataUpdateResponse;
import kz.mellavia.model.UserPhoneNumberLoginRequest;
import kz.mellavia.model.UserPhoneNumberUpdateRequest;
import kz.mellavia.model.UserSignatureLoginRequest;
import kz.mellavia.model.UserUsernameLoginRequest;
import kz.mellavia.rest.exception.NedbExceptionType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.rest.exception.NedbPortalException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class AuthenticationServiceImpl implements AuthenticationService {

    /**
     * The only authenticator in this class. Every delegating method reaches it through
     * getAuthenticator().
     */
    @Autowired
    private JwtAuthenticator jwtAuthenticator;

    @Override
    @CacheEvictUsers
    @Transactional(transactionManager = "portalTxMgrHbr")
    public AuthTokenResponse doAuthenticate(UserCredentials credentials) throws NedbPortalException {
        try {
            return getAuthenticator().doAuthenticate(credentials.getUsername(), credentials.getPassword(), credentials.getAppName());
        } catch (NoResultException | JsonProcessingException e) {
            throw new NedbPortalException(e.getMessage(), NedbExceptionType.NOT_FOUND, e);
        }
    }

    /**
     * Only NoResultException is converted. Any other runtime exception from the authenticator
     * reaches the caller unchanged.
     */
    @Override
    public AuthTokenResponse doAuthenticate(UserSignatureLoginRequest credentials) throws NedbPortalException {
        try {
            return getAuthenticator().doAuthenticate(credentials.getSignature(), credentials.getAppName());
        } catch (NoResultException e) {
            throw new NedbPortalException(e.getMessage(), NedbExceptionType.NOT_FOUND, e);
        }
    }

    @Override
    public AuthTokenResponse doAuthenticate(UserIinLoginRequest credentials) throws NedbPortalException {
        try {
            return getAuthenticator().doAuthenticateUsingIin(credentials.getIin(), credentials.getAppName());
        } catch (NoResultException e) {
            throw new NedbPortalException(e.getMessage(), NedbExceptionType.NOT_FOUND, e);
        }
    }

    @Override
    public AuthTokenResponse doAuthenticate(UserPhoneNumberLoginRequest credentials) throws NedbPortalException {
        try {
            return getAuthenticator().doAuthenticateUsingPhoneNumber(credentials.getPhoneNumber(), credentials.getAppName());
        } catch (NoResultException e) {
            throw new NedbPortalException(e.getMessage(), NedbExceptionType.NOT_FOUND, e);
        }
    }

    @Override
    public AuthTokenResponse doAuthenticate(UserEmailAddressLoginRequest credentials) throws NedbPortalException {
        try {
            return getAuthenticator().doMobileAuthenticateUsingEmailAddress(credentials.getEmailAddress(), credentials.getAppName());
        } catch (NoResultException e) {
            throw new NedbPortalException(e.getMessage(), NedbExceptionType.NOT_FOUND, e);
        }
    }

    @Override
    public AuthTokenResponse doAuthenticate(UserUsernameLoginRequest credentials) throws NedbPortalException {
        try {
            return getAuthenticator().doAuthenticateUsingUsername(credentials.getUsername(), credentials.getAppName());
        } catch (NoResultException e) {
            throw new NedbPortalException(e.getMessage(), NedbExceptionType.NOT_FOUND, e);
        }
    }

    /**
     * Despite the request type, this logs in by the IIN taken from the personal-data request.
     */
    @Override
    public AuthTokenResponse doAuthenticate(UserPersonalDataUpdateRequest credentials) throws NedbPortalException {
        try {
            return getAuthenticator().doAuthenticateWithNewIin(credentials.getIin(), credentials.getAppName());
        } catch (NoResultException e) {
            throw new NedbPortalException(e.getMessage(), NedbExceptionType.NOT_FOUND, e);
        }
    }

    @Override
    public DeativateUserResponse deactivateUser() {
        return getAuthenticator().deactivateUser();
    }

    @Override
    public UserPersonalDataUpdateResponse updatePersonalData(UserPersonalDataUpdateRequest personalData) {
        return getAuthenticator().updateUserPersonalData(personalData);
    }

    @Override
    public AuthTokenResponse getSignatureToken() {
        return getAuthenticator().getSignatureToken();
    }

    /**
     * Declares only JsonProcessingException and does not catch it, so it reaches the caller
     * unwrapped rather than as a NedbPortalException.
     */
    @Override
    @Transactional(transactionManager = "portalTxMgrHbr")
    public AuthTokenResponse refreshToken(TokenRequest tokenRequest) throws JsonProcessingException {
        return getAuthenticator().refreshToken(tokenRequest.getUsername(), tokenRequest.getRefreshToken(), tokenRequest.getAppName());
    }

    /**
     * Runs the invalidation inside a portalTxMgrHbr transaction. The response status reports the
     * outcome; no exception is declared.
     */
    @Override
    @Transactional(transactionManager = "portalTxMgrHbr")
    public AuthTokenResponse invalidateToken(String token) {
        return getAuthenticator().invalidateToken(token);
    }

    @Override
    @Transactional(transactionManager = "portalTxMgrHbr")
    public AuthTokenResponse tokenIsAlive(String token) {
        return getAuthenticator().tokenIsAlive(token);
    }

    /**
     * Bypasses the authenticator and reads the process-wide token map directly.
     */
    @Override
    public int getAliveTokensCount() {
        return SingletonTokenMap.getInstance().getAliveTokensCount();
    }

    /**
     * When the new address is already taken, the update is never attempted. Instead a
     * NedbPortalBusinessException is built with only AppEnum.ENTITLEMENTS, so it carries no
     * request-specific detail.
     */
    @Override
    public UserPersonalDataUpdateResponse updateEmailAddress(UserEmailUpdateRequest credentials) {
        if (getAuthenticator().existsMobileAppUserByEmailAddress(credentials.getNewEmailAddress())) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).build();
        }
        return getAuthenticator().updateEmailAddress(credentials);
    }

    @Override
    public Boolean existsMobileAppUserByEmailAddress(String emailAddress) {
        return getAuthenticator().existsMobileAppUserByEmailAddress(emailAddress);
    }

    @Override
    public Boolean existsMobileAppUserByPhoneNumber(String phoneNumber) {
        return getAuthenticator().existsMobileAppUserByPhoneNumber(phoneNumber);
    }

    /**
     * Same guard as updateEmailAddress, keyed on the new phone number.
     */
    @Override
    public UserPersonalDataUpdateResponse updatePhoneNumber(UserPhoneNumberUpdateRequest credentials) {
        if (getAuthenticator().existsMobileAppUserByPhoneNumber(credentials.getNewPhoneNumber())) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).build();
        }
        return getAuthenticator().updatePhoneNumber(credentials);
    }

    /**
     * The single place that chooses the authenticator, and it always returns the JWT one.
     * Switching to another BaseAuthenticator only needs a change here.
     */
    private BaseAuthenticator getAuthenticator() {
        return jwtAuthenticator;
    }
}
