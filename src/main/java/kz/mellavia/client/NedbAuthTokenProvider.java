package kz.mellavia.client;

import kz.mellavia.jwtauth.client.model.JwtTokenResult;

/**
 * Supplies the service token that NedbRuntimeClient sends when no user token is in the security
 * context. An implementation may cache the result in NEDB_TOKEN_CACHE; NedbRuntimeClient clears
 * that cache when the token is not successful.
 */
public interface NedbAuthTokenProvider {

    JwtTokenResult getAuthToken();

}
