package kz.mellavia.security;

import javax.ws.rs.core.Response;

import kz.mellavia.entitlement.model.User;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;

/**
 * The logged user and the raw access token of the current request. Filled and cleared by the
 * token filter; empty for anonymous calls. Threads started from a request thread inherit the
 * values (e.g. @Async imports).
 */
public final class SecurityContextHolder {

    private static final InheritableThreadLocal<User> LOGGED_USER = new InheritableThreadLocal<>();
    private static final InheritableThreadLocal<String> ACCESS_TOKEN = new InheritableThreadLocal<>();

    private SecurityContextHolder() {
    }

    /**
     * Null when nobody is logged in.
     */
    public static User getLoggedUser() {
        return LOGGED_USER.get();
    }

    public static User getLoggedUserOrFail() {
        User user = LOGGED_USER.get();
        if (user == null) {
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS)
                    .message("User is not logged in")
                    .error("common_0008", "User is not logged in", ErrorType.AUTHORIZATION)
                    .status(Response.Status.UNAUTHORIZED)
                    .build();
        }
        return user;
    }

    /**
     * The raw JWT, without "Bearer ". Null when there is none.
     */
    public static String getAccessToken() {
        return ACCESS_TOKEN.get();
    }

    public static void setContext(User user, String accessToken) {
        LOGGED_USER.set(user);
        ACCESS_TOKEN.set(accessToken);
    }

    public static void clear() {
        LOGGED_USER.remove();
        ACCESS_TOKEN.remove();
    }
}
