/*
 * Calls the entitlement service over REST through CommonClientService, building each URL from the
 * configured base URL plus a fixed path. getUser and authenticateUser turn replies into a User or
 * null, and authenticateUser also turns failed replies into a NedbPortalBusinessException that
 * AuthHelper parses again. The mapping methods return the raw Response unread.
 */
package kz.mellavia.client;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;

import kz.mellavia.common.CommonClientService;
import kz.mellavia.common.RestCallParams;
import kz.mellavia.common.RestClientSettings;
import kz.mellavia.entitlement.model.AuthClientResponse;
import kz.mellavia.entitlement.model.User;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.RestStatus;
import kz.mellavia.model.ViewObjectTyped;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.util.HttpVerbsEnum;

public class EntitlementClientService extends CommonClientService {

    private String entitlementBaseUrl;

    protected static final String USER_URL = "/api/entlmnt/users/";
    protected static final String AUTHENTICATE_URL = "/api/authenticate/";
    public static final String API_ENTLMNT_MAPPING_URL = "/api/entlmnt/mapping";

    public EntitlementClientService(String entitlementBaseUrl, RestClientSettings clientSettings){
        super(clientSettings);

        this.entitlementBaseUrl = entitlementBaseUrl;
    }


    /**
     * Both mapping methods use the base URL plus "/api/entlmnt/mapping". This one goes through
     * callJsonClient, while importMap goes through callJsonPostClient with importRequest as the
     * body.
     */
    public Response getEntitlementRoleMapping() {
        String requestUrl = entitlementBaseUrl + API_ENTLMNT_MAPPING_URL;
        return callJsonClient(requestUrl);
    }

    public Response importMap(Object importRequest) {

        String requestUrl = entitlementBaseUrl + API_ENTLMNT_MAPPING_URL;
        return callJsonPostClient(requestUrl, importRequest);
    }

    public User getUser(String soeid) {
        // With soeid "ab123", the URL ends in "/api/entlmnt/users/ab123", and the same id is sent
        // in the x-icgcop-user header.
        String requestUrl =String.format( "%s%s%s", entitlementBaseUrl, USER_URL, soeid);
        Response response = callClient(
                new RestCallParams.RestJsonCallParamsBuilder(requestUrl)
                        .header("x-icgcop-user", soeid)
                        .build());
        // A user comes back only for HTTP 200 with a SUCCESS body. A null response, any other
        // status or any other RestStatus all give null.
        if (response != null
                && response.getStatus() == Response.Status.OK.getStatusCode()) {
            ViewObjectTyped<User> userResponse = response
                    .readEntity(new GenericType<ViewObjectTyped<User>>() {
                    });
            if (userResponse.getStatus() == RestStatus.SUCCESS) {
                return userResponse.getResult();
            }
        }
        return null;
    }

    public User authenticateUser(String payload) {
        String requestUrl =String.format( "%s%s", entitlementBaseUrl, AUTHENTICATE_URL);
        Response response = callClient(
                new RestCallParams.RestJsonCallParamsBuilder(requestUrl)
                        .verb(HttpVerbsEnum.POST)
                        .payloadEntity(payload)
                        .build());
        // Only a 200 that carries a user returns it. Any other non-null response is thrown as an
        // ENTITLEMENTS exception with the body text as its message, and null is returned only when
        // no response came back.
        if (response != null
                && response.getStatus() == Response.Status.OK.getStatusCode()) {
            AuthClientResponse userResponse = response
                    .readEntity(new GenericType<AuthClientResponse>() {
                    });
            if (userResponse.getUser() != null ) {
                return userResponse.getUser();
            }
        }
        if(response!=null)
            throw new NedbPortalBusinessException.Builder(AppEnum.ENTITLEMENTS).message(response.readEntity(String.class)).build();

        return null;
    }

    @Override
    protected AppEnum getTargetApp() {
        return AppEnum.ENTITLEMENTS;
    }
}
