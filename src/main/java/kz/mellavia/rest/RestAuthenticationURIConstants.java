/*
 * URI path constants that the authentication handler binds to: the base path, the token refresh,
 * invalidate and count subpaths, and the liveness path template.
 */
package kz.mellavia.rest;

public class RestAuthenticationURIConstants {
    public static final String PATH_AUTHENTICATE = "/authenticate";
    public static final String TOKEN_REFRESH_POST = "/token/refresh";
    public static final String TOKEN_INVALIDATE_POST = "/token/invalidate";
    public static final String TOKEN_IS_ALIVE_GET = "/token/alive/{token}";
    public static final String TOKENS_COUNT = "/token/count";

    private RestAuthenticationURIConstants() {
    }
}
