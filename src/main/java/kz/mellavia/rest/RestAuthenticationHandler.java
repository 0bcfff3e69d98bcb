/*
 * Exposes authentication over JSON: logins by username and password, signature, phone number,
 * email address, IIN or username with a key, plus token refresh, invalidation, liveness checks and
 * user-data updates. Each login checks its key field, fills a missing app name from configuration,
 * and delegates to AuthenticationService. It then logs through AuthLogger, blanks the password on
 * any returned user, and turns service exceptions into AuthTokenResponse statuses. Refresh first
 * runs tokenIsAlive on the refresh token and only refreshes when that reports SUCCESS. Login
 * handlers tag the request's logging context with an action code, and with a "failure" status when
 * an exception is mapped.
 */
package kz.mellavia.rest;

import static kz.mellavia.rest.RestAuthenticationURIConstants.PATH_AUTHENTICATE;
import static kz.mellavia.rest.RestAuthenticationURIConstants.TOKENS_COUNT;
import static kz.mellavia.rest.RestAuthenticationURIConstants.TOKEN_INVALIDATE_POST;
import static kz.mellavia.rest.RestAuthenticationURIConstants.TOKEN_IS_ALIVE_GET;
import static kz.mellavia.rest.RestAuthenticationURIConstants.TOKEN_REFRESH_POST;

import io.swagger.annotations.Api;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import kz.mellavia.common.MdcRequestLogManager;
import kz.mellavia.helper.ExceptionHelper;
import kz.mellavia.log.AuthLogger;
import kz.mellavia.metrics.core.Monitorable;
import kz.mellavia.model.AuthTokenResponse;
import kz.mellavia.model.DeativateUserResponse;
import kz.mellavia.model.ErrorCodes;
import kz.mellavia.model.RestStatus;
import kz.mellavia.model.TokenRequest;
import kz.mellavia.model.UserCredentials;
import kz.mellavia.model.UserEmailAddressLoginRequest;
import kz.mellavia.model.UserEmailUpdateRequest;
import kz.mellavia.model.UserPersonalDataUpdateRequest;
import kz.mellavia.model.UserPersonalDataUpdateResponse;
import kz.mellavia.model.UserPhoneNumberLoginRequest;
import kz.mellavia.model.UserPhoneNumberUpdateRequest;
import kz.mellavia.model.UserSignatureLoginRequest;
import kz.mellavia.model.UserUsernameLoginRequest;
import kz.mellavia.rest.exception.NedbExceptionType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.rest.exception.NedbPortalException;
import kz.mellavia.service.AuthenticationService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Every method's path is relative to PATH_AUTHENTICATE, and bodies are read and written as JSON.
 */
@Api(value = "Entitlements Auth Handler")
@Controller
@Path(PATH_AUTHENTICATE)
@PopulateRequestContext
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class RestAuthenticationHandler extends RestHandler {

    /**
     * All real work is delegated here; the handler only validates input, fills defaults, logs and
     * maps errors.
     */
    @Autowired
    private AuthenticationService authService;
    /**
     * Read from the defaultAppName property and null when it is absent, so the app-name fallback
     * below can itself leave the name null.
     */
    @Value("${defaultAppName:#{null}}")
    private String appName;

    /**
     * Password login at the base path; the username is also substituted into not-found messages.
     */
    @POST
    @Monitorable
    public AuthTokenResponse doAuthenticate(@RequestBody UserCredentials credentials) {
        MdcRequestLogManager.setActionCode("do_authenticate");

        String username = credentials.getUsername();
        String password = credentials.getPassword();

        // Only null is rejected here; empty strings are passed on to the service.
        if (username == null || password == null) {
            return AuthTokenResponse.incorrectUsernameOrPassword();
        } else {

            // Fills the configured app name only when the client sent none, mutating the request
            // object before delegation.
            if (credentials.getAppName() == null) {
                credentials.setAppName(appName);
            }
            try {
                AuthTokenResponse authTokenResponse = authService.doAuthenticate(credentials);

                // Logs the returned status whatever it is, not only success, and needs getStatus()
                // to be non-null.
                AuthLogger.logAuthByPass(authTokenResponse.getStatus().toString(), username);
                if (authTokenResponse.getUser() != null) {
                    // Clears the password on the returned user so it is not serialized back to the
                    // client.
                    authTokenResponse.getUser().setPassword(null);
                }
                return authTokenResponse;

            } catch (NedbPortalException e) {
                MdcRequestLogManager.setActionStatus("failure");

                if (NedbExceptionType.NOT_FOUND.equals(e.getExceptionType())) {
                    String message = ErrorCodes.getMessage("entitlement_0001");
                    // Every "#" in the message template is replaced by the username, so a template
                    // "#" becomes "alice" for username alice.
                    message = message.replace("#", username);
                    AuthLogger.logAuthByPassFail(username, message);
                    return new AuthTokenResponse().setStatus(RestStatus.INCORRECT_USERNAME_PASSWORD).setMessage(message);
                } else {
                    AuthLogger.logAuthByPassFail(username, e.getMessage());
                    return new AuthTokenResponse().setStatus(RestStatus.INCORRECT_USERNAME_PASSWORD).setMessage(e.getMessage());
                }
            } catch (NedbPortalBusinessException e) {
                MdcRequestLogManager.setActionStatus("failure");

                // Business exceptions follow the same not-found mapping as portal exceptions,
                // checked through ExceptionHelper.
                if (ExceptionHelper.isNotFoundBusinessException(e)) {
                    String message = ErrorCodes.getMessage("entitlement_0001");
                    message = message.replace("#", username);
                    AuthLogger.logAuthByPassFail(username, message);
                    return new AuthTokenResponse().setStatus(RestStatus.INCORRECT_USERNAME_PASSWORD).setMessage(message);

                } else if (ExceptionHelper.isEntitlementPasswordAttemptsExceeded(e)) {
                    // Exceeded password attempts are rethrown rather than turned into a response,
                    // so they reach whatever handles exceptions outside this method.
                    throw e;
                } else {
                    AuthLogger.logAuthByPassFail(username, e.getMessage());
                    return new AuthTokenResponse().setStatus(RestStatus.INCORRECT_USERNAME_PASSWORD).setMessage(e.getMessage());
                }
            }

        }
    }

    /**
     * Signature login; shares the "signature" path with the GET token method and is chosen by HTTP
     * method.
     */
    @Path("signature")
    @POST
    @Monitorable
    public AuthTokenResponse doAuthenticate(@RequestBody UserSignatureLoginRequest credentials) {
        MdcRequestLogManager.setActionCode("do_authenticate_by_signature");
        String signature = credentials.getSignature();
        // Unlike the other logins this uses isEmpty, so an empty signature is rejected as well as
        // a null one.
        if(StringUtils.isEmpty(signature)) {
            return AuthTokenResponse.incorrectSignature();
        }
        else {
            // Here an empty app name is also replaced, not only a null one.
            if(StringUtils.isEmpty(credentials.getAppName())) {
                credentials.setAppName(appName);
            }
            try {
                AuthTokenResponse authTokenResponse = authService.doAuthenticate(credentials);
                if (authTokenResponse.getUser() != null) {
                    // Logging happens only when a user is returned, using that user's username
                    // since the request carries none.
                    AuthLogger.logAuthByPass(authTokenResponse.getStatus().toString(),authTokenResponse.getUser().getUsername());
                    authTokenResponse.getUser().setPassword(null);
                }
                return authTokenResponse;
            } catch (NedbPortalException e) {
                MdcRequestLogManager.setActionStatus("failure");

                if (NedbExceptionType.NOT_FOUND.equals(e.getExceptionType())) {
                    String message = ErrorCodes.getMessage("entitlement_0001");
                    // The not-found message is returned without "#" substitution because no
                    // username is known.
                    return new AuthTokenResponse().setStatus(RestStatus.INCORRECT_USERNAME_PASSWORD).setMessage(message);
                } else {
                    // Failures other than not-found are reported as SIGNATURE_VERIFICATION_FAIL
                    // rather than as bad credentials.
                    return new AuthTokenResponse().setStatus(RestStatus.SIGNATURE_VERIFICATION_FAIL).setMessage(e.getMessage());
                }
            } catch (NedbPortalBusinessException e) {
                MdcRequestLogManager.setActionStatus("failure");

                if (ExceptionHelper.isNotFoundBusinessException(e)) {
                    String message = ErrorCodes.getMessage("entitlement_0001");
                    return new AuthTokenResponse().setStatus(RestStatus.INCORRECT_USERNAME_PASSWORD).setMessage(message);
                } else {
                    return new AuthTokenResponse().setStatus(RestStatus.SIGNATURE_VERIFICATION_FAIL).setMessage(e.getMessage());
                }
            }
        }
    }

    /**
     * Phone-number login; only NedbPortalException is mapped, so business exceptions from the
     * service propagate unchanged.
     */
    @Path("phone_number")
    @POST
    @Monitorable
    public AuthTokenResponse doAuthenticate(@RequestBody UserPhoneNumberLoginRequest credentials) {
        MdcRequestLogManager.setActionCode("do_authenticate");
        String phoneNumber = credentials.getPhoneNumber();
        if (phoneNumber == null) {
            return AuthTokenResponse.incorrectUsername();
        } else {

            if (credentials.getAppName() == null) {
                credentials.setAppName(appName);
            }
            try {
                AuthTokenResponse authTokenResponse = authService.doAuthenticate(credentials);

                if (authTokenResponse.getUser() != null) {
                    AuthLogger.logAuthByPass(authTokenResponse.getStatus().toString(), authTokenResponse.getUser().getUsername());
                    authTokenResponse.getUser().setPassword(null);
                }
                return authTokenResponse;

            } catch (NedbPortalException e) {
                MdcRequestLogManager.setActionStatus("failure");

                if (NedbExceptionType.NOT_FOUND.equals(e.getExceptionType())) {
                    // Not-found yields a status with no message, so the client cannot tell an
                    // unknown number from other failures by text.
                    return new AuthTokenResponse().setStatus(RestStatus.INCORRECT_USERNAME_PASSWORD);
                } else {
                    return new AuthTokenResponse().setStatus(RestStatus.INCORRECT_USERNAME_PASSWORD).setMessage(e.getMessage());
                }
            }

        }
    }

    /**
     * Email-address login; handled exactly like phone-number login, with business exceptions left
     * to propagate.
     */
    @Path("email_address")
    @POST
    @Monitorable
    public AuthTokenResponse doAuthenticate(@RequestBody UserEmailAddressLoginRequest credentials) {
        MdcRequestLogManager.setActionCode("do_authenticate");
        String emailAddress = credentials.getEmailAddress();
        if (emailAddress == null) {
            return AuthTokenResponse.incorrectUsername();
        } else {

            if (credentials.getAppName() == null) {
                credentials.setAppName(appName);
            }
            try {
                AuthTokenResponse authTokenResponse = authService.doAuthenticate(credentials);

                if (authTokenResponse.getUser() != null) {
                    AuthLogger.logAuthByPass(authTokenResponse.getStatus().toString(), authTokenResponse.getUser().getUsername());
                    authTokenResponse.getUser().setPassword(null);
                }
                return authTokenResponse;

            } catch (NedbPortalException e) {
                MdcRequestLogManager.setActionStatus("failure");

                if (NedbExceptionType.NOT_FOUND.equals(e.getExceptionType())) {
                    return new AuthTokenResponse().setStatus(RestStatus.INCORRECT_USERNAME_PASSWORD);
                } else {
                    return new AuthTokenResponse().setStatus(RestStatus.INCORRECT_USERNAME_PASSWORD).setMessage(e.getMessage());
                }
            }

        }
    }

    /**
     * Login by IIN reusing the personal-data update request type; only its IIN and app name are
     * checked here.
     */
    @Path("new_iin")
    @POST
    @Monitorable
    public AuthTokenResponse doAuthenticate(@RequestBody UserPersonalDataUpdateRequest credentials) {
        MdcRequestLogManager.setActionCode("do_authenticate");
        String iin = credentials.getIin();
        if (iin == null) {
            return AuthTokenResponse.incorrectUsername();
        } else {

            if (credentials.getAppName() == null) {
                credentials.setAppName(appName);
            }
            try {
                AuthTokenResponse authTokenResponse = authService.doAuthenticate(credentials);

                if (authTokenResponse.getUser() != null) {
                    AuthLogger.logAuthByPass(authTokenResponse.getStatus().toString(), authTokenResponse.getUser().getUsername());
                    authTokenResponse.getUser().setPassword(null);
                }
                return authTokenResponse;

            } catch (NedbPortalException e) {
                MdcRequestLogManager.setActionStatus("failure");

                if (NedbExceptionType.NOT_FOUND.equals(e.getExceptionType())) {
                    return new AuthTokenResponse().setStatus(RestStatus.INCORRECT_USERNAME_PASSWORD);
                } else {
                    return new AuthTokenResponse().setStatus(RestStatus.INCORRECT_USERNAME_PASSWORD).setMessage(e.getMessage());
                }
            }

        }
    }

    /**
     * Username login gated by a key carried in the request instead of a password.
     */
    @Path("username_auth")
    @POST
    @Monitorable
    public AuthTokenResponse doAuthenticate(@RequestBody UserUsernameLoginRequest credentials) {
        MdcRequestLogManager.setActionCode("do_authenticate");
        String secretKey = "<USERNAME_AUTH_SECRET_KEY>";
        // The key is compared first, so a wrong or missing key gives INCORRECT_USERNAME_PASSWORD
        // even when the username is also missing; a null key never equals the fixed string.
        if (!secretKey.equals(credentials.getSecretKey())) {
            return new AuthTokenResponse().setStatus(RestStatus.INCORRECT_USERNAME_PASSWORD);
        } else if (credentials.getUsername() == null) {
            return AuthTokenResponse.incorrectUsername();
        } else {

            if (credentials.getAppName() == null) {
                credentials.setAppName(appName);
            }
            try {
                AuthTokenResponse authTokenResponse = authService.doAuthenticate(credentials);

                if (authTokenResponse.getUser() != null) {
                    AuthLogger.logAuthByPass(authTokenResponse.getStatus().toString(), authTokenResponse.getUser().getUsername());
                    authTokenResponse.getUser().setPassword(null);
                }
                return authTokenResponse;

            } catch (NedbPortalException e) {
                MdcRequestLogManager.setActionStatus("failure");

                if (NedbExceptionType.NOT_FOUND.equals(e.getExceptionType())) {
                    return new AuthTokenResponse().setStatus(RestStatus.INCORRECT_USERNAME_PASSWORD);
                } else {
                    return new AuthTokenResponse().setStatus(RestStatus.INCORRECT_USERNAME_PASSWORD).setMessage(e.getMessage());
                }
            }

        }
    }

    /**
     * Takes no request body and returns the service result directly, with no logging or exception
     * mapping.
     */
    @Path("deactivate_user")
    @POST
    @Monitorable
    public DeativateUserResponse deactivateUser() {
        return authService.deactivateUser();
    }


    /**
     * This and the following update and existence endpoints are plain pass-throughs: no app-name
     * default, no action code, and service exceptions propagate.
     */
    @Path("update_personal_data")
    @POST
    @Monitorable
    public UserPersonalDataUpdateResponse updatePersonalData(@RequestBody UserPersonalDataUpdateRequest credentials) {
        return authService.updatePersonalData(credentials);
    }

    @Path("update_email_address")
    @POST
    @Monitorable
    public UserPersonalDataUpdateResponse updateEmailAddress(@RequestBody UserEmailUpdateRequest credentials) {
        return authService.updateEmailAddress(credentials);
    }

    @Path("update_phone_number")
    @POST
    @Monitorable
    public UserPersonalDataUpdateResponse updatePhoneNumber(@RequestBody UserPhoneNumberUpdateRequest credentials) {
        return authService.updatePhoneNumber(credentials);
    }


    @Path("exists_active_mobile_users_with_email_address")
    @POST
    @Monitorable
    public Boolean existsActiveMobileUsersWithEmailAddress(@RequestBody UserEmailUpdateRequest credentials) {
        // Only the request's new email address field is used for the lookup.
        return authService.existsMobileAppUserByEmailAddress(credentials.getNewEmailAddress());
    }

    @Path("exists_active_mobile_users_with_phone_number")
    @POST
    @Monitorable
    public Boolean existsActiveMobileUsersWithPhoneNumber(@RequestBody UserPhoneNumberUpdateRequest credentials) {
        // Only the request's new phone number field is used for the lookup.
        return authService.existsMobileAppUserByPhoneNumber(credentials.getNewPhoneNumber());
    }

    /**
     * GET on the same path as signature login; returns the service's signature token without
     * logging.
     */
    @Path("signature")
    @GET
    @Monitorable
    public AuthTokenResponse getSignatureAuthToken() {
        return authService.getSignatureToken();
    }

    /**
     * Has no body annotation, but as the only unannotated parameter JAX-RS fills it from the
     * request entity.
     */
    @POST
    @Path(TOKEN_REFRESH_POST)
    @Monitorable
    public AuthTokenResponse refreshToken(TokenRequest token) throws NedbPortalException {

        String username = token.getUsername();
        String refreshToken = token.getRefreshToken();

        try {
            // Defaulting sits inside the try, so anything it throws is wrapped by the final catch.
            if (token.getAppName() == null) {
                token.setAppName(appName);
            }
            // Calls the handler's own liveness check directly, so any failure there arrives here
            // already wrapped as NedbPortalBusinessException and is handled by that catch.
            AuthTokenResponse tokenIsAlive = tokenIsAlive(refreshToken);
            // A dead or unknown refresh token short-circuits: its liveness response is returned
            // as-is and the service refresh is never called.
            if (!tokenIsAlive.getStatus().equals(RestStatus.SUCCESS)) {
                return tokenIsAlive;
            } else {
                AuthTokenResponse authTokenResponse = authService.refreshToken(token);

                // A non-SUCCESS refresh is logged as a failure with its message and status but
                // still returned normally.
                if (authTokenResponse.getStatus() == RestStatus.SUCCESS)
                    AuthLogger.logRefreshToken(Response.Status.OK.getReasonPhrase(), username, refreshToken);
                else
                    AuthLogger.logRefreshTokenFail(username, refreshToken, authTokenResponse.getMessage(), authTokenResponse.getStatus());
                return authTokenResponse;
            }
        } catch (NedbPortalException e) {
            // Only not-found is turned into a FAIL response with the username substituted; any
            // other portal exception is logged and rethrown.
            if (NedbExceptionType.NOT_FOUND.equals(e.getExceptionType())) {
                String message = ErrorCodes.getMessage("entitlement_0001");
                message = message.replace("#", username);
                AuthLogger.logRefreshTokenFail(username, message);
                return new AuthTokenResponse().setStatus(RestStatus.FAIL).setMessage(message);
            } else {
                AuthLogger.logAuthByPassFail(username, e.getMessage());
                throw e;
            }
        } catch (NedbPortalBusinessException e) {

            // Business not-found is mapped the same way; other business exceptions, including
            // wrapped liveness failures, are rethrown unchanged.
            if (ExceptionHelper.isNotFoundBusinessException(e)) {
                String message = ErrorCodes.getMessage("entitlement_0001");
                message = message.replace("#", username);
                AuthLogger.logRefreshTokenFail(username, message);
                return new AuthTokenResponse().setStatus(RestStatus.FAIL).setMessage(message);

            } else {
                AuthLogger.logAuthByPassFail(username, e.getMessage());
                throw e;
            }
        } catch (Exception e) {
            // Any remaining exception is logged against the refresh token and rethrown wrapped in
            // NedbPortalBusinessException.
            AuthLogger.logRefreshTokenFail(refreshToken, e.getMessage());
            throw new NedbPortalBusinessException(e);
        }
    }

    @POST
    @Path(TOKEN_INVALIDATE_POST)
    @Monitorable
    public AuthTokenResponse invalidateToken(TokenRequest token) {
        MdcRequestLogManager.setActionCode("do_invalidate_token");
        String accessToken = token.getAccessToken();
        try {
            // Success is logged only after the service returns; any exception, business ones
            // included, is logged and rethrown wrapped.
            AuthTokenResponse response = authService.invalidateToken(accessToken);
            AuthLogger.logInvalidateToken(accessToken);
            return response;
        } catch (Exception e) {
            AuthLogger.logInvalidateTokenFail(accessToken, e.getMessage());
            throw new NedbPortalBusinessException(e);
        }
    }


    @GET
    @Path(TOKEN_IS_ALIVE_GET)
    @Monitorable
    public AuthTokenResponse tokenIsAlive(@PathParam("token") String token) {
        try {
            AuthTokenResponse tokenIsAlive = authService.tokenIsAlive(token);
            // Logs the token with the reported status whether the token is alive or not; needs a
            // non-null status.
            AuthLogger.logTokenIsAlive(token, tokenIsAlive.getStatus().toString());
            return tokenIsAlive;
        } catch (Exception e) {
            AuthLogger.logTokenIsAliveFail(token, e.getMessage());
            throw new NedbPortalBusinessException(e);
        }
    }

    @GET
    @Path(TOKENS_COUNT)
    @Monitorable
    public Integer aliveTokensCount() {
        return authService.getAliveTokensCount();
    }
}
