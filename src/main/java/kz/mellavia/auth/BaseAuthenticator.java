/*
 * Defines the contract for authenticating users of a named application and managing their
 * accounts. Each login variant takes one identifier (password credentials, a signature, an IIN, a
 * phone number, an email address or a username) plus an app name, and returns an
 * AuthTokenResponse. The contract also covers token refresh, invalidation and liveness checks,
 * account deactivation, data, email and phone updates, and mobile-user existence lookups.
 */
package kz.mellavia.auth;

import com.fasterxml.jackson.core.JsonProcessingException;

import kz.mellavia.model.AuthTokenResponse;
import kz.mellavia.model.DeativateUserResponse;
import kz.mellavia.model.UserEmailUpdateRequest;
import kz.mellavia.model.UserPersonalDataUpdateRequest;
import kz.mellavia.model.UserPersonalDataUpdateResponse;
import kz.mellavia.model.UserPhoneNumberUpdateRequest;
import kz.mellavia.rest.exception.NedbPortalException;

public interface BaseAuthenticator {
	public AuthTokenResponse doAuthenticate(String username, String password, String appName) throws NedbPortalException, JsonProcessingException;
	/**
	 * Overload of the password login that authenticates from a signature alone.
	 */
	public AuthTokenResponse doAuthenticate(String signature, String appName) throws NedbPortalException ;
	public AuthTokenResponse doAuthenticateUsingIin(String iin, String appName) ;
	public AuthTokenResponse doAuthenticateUsingPhoneNumber(String phoneNumber, String appName) ;
	public AuthTokenResponse doMobileAuthenticateUsingEmailAddress(String emailAddress, String appName) ;
	public AuthTokenResponse doAuthenticateUsingUsername(String username, String appName) ;
	public AuthTokenResponse doAuthenticateWithNewIin(String iin, String appName) ;
	/**
	 * Takes no user argument, so the implementation decides which account is deactivated.
	 */
	public DeativateUserResponse deactivateUser();
	public UserPersonalDataUpdateResponse updateUserPersonalData(UserPersonalDataUpdateRequest personalData);
	/**
	 * Takes no input, unlike the signature login above.
	 */
	public AuthTokenResponse getSignatureToken();
	public AuthTokenResponse refreshToken(String username, String refreshToken, String appName) throws JsonProcessingException;
	public AuthTokenResponse invalidateToken(String token);
	public AuthTokenResponse tokenIsAlive(String token);
	public UserPersonalDataUpdateResponse updateEmailAddress(UserEmailUpdateRequest credentials);
	public Boolean existsMobileAppUserByEmailAddress(String emailAddress);
	public Boolean existsMobileAppUserByPhoneNumber(String phoneNumber);
	public UserPersonalDataUpdateResponse updatePhoneNumber(UserPhoneNumberUpdateRequest credentials);
}
