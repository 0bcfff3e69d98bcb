/*
 * Holds the path fragments for the entitlement REST endpoints; handlers put PATH_ENTLMNTS on the
 * class and one relative fragment on each method, so GROUPS_GET resolves to
 * /entlmnt/groups/{groupName}. Several fragments share one string and are told apart only by HTTP
 * method.
 */
package kz.mellavia.rest;

public class RestEntitlementsURIConstants {

    /**
     * The private constructor blocks instantiation, since the class only carries constants.
     */
    private RestEntitlementsURIConstants() {
    }
    
    public static final String PATH_ENTLMNTS = "/entlmnt";
    /**
     * Resolves to /entlmnt/users, the base for the user fragments listed below.
     */
    public static final String PATH_ENTLMNTS_USER = PATH_ENTLMNTS + "/users";

    /**
     * USER_GET, USER_PUT and USER_DELETE are the same "/{username}" template, so the HTTP verb
     * alone picks the endpoint.
     */
    public static final String USER_GET = "/{username}";
    public static final String EXISTS_USER_GET = "/exists/{username}";
    public static final String LOGGED_IN_AT_LEAST_ONCE = "/logged-in-at-least-once/{username}";
    public static final String USERS_SHORT = "/short";
    public static final String USER_PUT = "/{username}";
    public static final String USER_CHANGE_PASSWORD_PUT = "/change-password/{username}";
    public static final String USER_REGISTER_USER_POST = "/register";
    public static final String USER_SIGNATURE_REGISTER_USER_POST = "/signature-register";
    public static final String USER_ACTIVATION_PUT = "/activation/{username}";
    public static final String USER_RESET_PASSWORD_PUT = "/reset-password";
    public static final String USER_RESET_PASSWORD_BY_NAME_POST = "/reset-password/name/{username}";
    public static final String USER_RESET_PASSWORD_BY_EMAIL_POST = "/reset-password/email/{emailAddress}";
    public static final String USER_SMS_REGISTER_SEND_CODE_POST = "/sms-register/{phoneNumber}";
    public static final String USER_SMS_REGISTER_POST = "/sms-register";
    public static final String USER_DELETE = "/{username}";
    public static final String USER_IMPORT = "/import";
    public static final String USER_IMPORT_ASYNC = "/import/async";

    public static final String GROUPS_GET = "/groups/{groupName}";
    public static final String GROUPS_GET_ALL = "/groups";
    public static final String GROUPS_POST = "/groups";
    public static final String GROUPS_PUT = "/groups/{groupName}";
    public static final String GROUPS_DELETE = "/groups/{groupName}";
    public static final String GROUPS_PUT_DL = "/groupsDL";

    public static final String ITEMS_GET = "/items/{itemName}";
    public static final String ITEMS_GET_ALL = "/items";
    public static final String ITEMS_POST = "/items";
    public static final String ITEMS_PUT = "/items/{itemName}";
    public static final String ITEMS_DELETE = "/items/{itemName}";
    
    /**
     * Named for GET, but RestMapHandler also uses it for the POST import on the same path.
     */
    public static final String MAPPING_GET = "/mapping";


}
