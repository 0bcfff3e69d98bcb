/*
 * Contract for authentication and account maintenance. Seven doAuthenticate overloads each take
 * one login request type and return an AuthTokenResponse. Token operations cover refreshing,
 * invalidating, checking whether a token is alive and counting live tokens. Account operations
 * cover deactivation, updates of personal data, email address and phone number, and checks whether
 * a mobile app user already holds a given email or phone.
 */
package kz.mellavia.service;

import com.fasterxml.jackson.core.JsonProcessingException;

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
import kz.mellavia.rest.exception.NedbPortalException;

public interface AuthenticationService {

    AuthTokenResponse doAuthenticate(UserCredentials credentials) throws NedbPortalException;

    AuthTokenResponse doAuthenticate(UserSignatureLoginRequest credentials) throws NedbPortalException;

    AuthTokenResponse doAuthenticate(UserIinLoginRequest credentials) throws NedbPortalException;

    AuthTokenResponse doAuthenticate(UserPhoneNumberLoginRequest credentials) throws NedbPortalException;

    AuthTokenResponse doAuthenticate(UserEmailAddressLoginRequest credentials) throws NedbPortalException;

    AuthTokenResponse doAuthenticate(UserUsernameLoginRequest credentials) throws NedbPortalException;

    /**
     * The personal-data request is used here as a login input. The implementation logs in by the
     * IIN it carries.
     */
    AuthTokenResponse doAuthenticate(UserPersonalDataUpdateRequest credentials) throws NedbPortalException;

    /**
     * Takes no argument, so the target user is not passed in through this call.
     */
    DeativateUserResponse deactivateUser();

    UserPersonalDataUpdateResponse updatePersonalData(UserPersonalDataUpdateRequest personalData);

    AuthTokenResponse getSignatureToken();

    /**
     * Beyond NedbPortalException, this may surface a JsonProcessingException raised while the
     * token is produced.
     */
    AuthTokenResponse refreshToken(TokenRequest tokenRequest) throws NedbPortalException, JsonProcessingException;

    AuthTokenResponse invalidateToken(String token) throws NedbPortalException;

    /**
     * Declares no checked exception. The answer is carried in the returned response's status.
     */
    AuthTokenResponse tokenIsAlive(String token);

    /**
     * The implementation counts tokens held in the process-wide token map.
     */
    int getAliveTokensCount();

    /**
     * The implementation throws a business exception when the new address is already used by a
     * mobile app user.
     */
    UserPersonalDataUpdateResponse updateEmailAddress(UserEmailUpdateRequest credentials);

    Boolean existsMobileAppUserByEmailAddress(String emailAddress);

    Boolean existsMobileAppUserByPhoneNumber(String phoneNumber);

    /**
     * Same rule as updateEmailAddress, applied to the new phone number.
     */
    UserPersonalDataUpdateResponse updatePhoneNumber(UserPhoneNumberUpdateRequest credentials);
}
