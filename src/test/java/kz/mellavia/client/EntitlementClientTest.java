/*
 * Integration tests that drive EntitlementClientService and AuthHelper over HTTP against the
 * embedded app from WebApp. The static block builds both once, the same way RestClientConfig
 * builds them, so that wiring is exercised too. The tests depend on data the local app provides,
 * such as an ADMIN user with a known password and the NEDB_ADMINS group.
 */
package kz.mellavia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import javax.ws.rs.core.Response;

import kz.mellavia.RestClientConfig;
import kz.mellavia.WebApp;
import kz.mellavia.common.FilterUtil;
import kz.mellavia.entitlement.model.GroupDLTab;
import kz.mellavia.entitlement.model.ImportRequest;
import kz.mellavia.entitlement.model.User;
import kz.mellavia.entitlement.model.view.Visit;
import kz.mellavia.rest.exception.NedbPortalBusinessException;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** The client library (002) against the started web app, built as RestClientConfig builds it. */
public class EntitlementClientTest {

    /**
     * WebApp.baseUrl ends in /api, and the client is given the server root without it.
     */
    private static final String BASE = WebApp.baseUrl().replaceFirst("/api$", "");
    private static final EntitlementClientService CLIENT;
    private static final AuthHelper AUTH;

    static {
        RestClientConfig config = new RestClientConfig();
        CLIENT = config.entitlementClientService(BASE, config.clientSettings("", "false", "false", 30000, 300000));
        // The service is created outside a Spring container, so the lifecycle callback a container
        // would make is invoked by hand here.
        CLIENT.afterPropertiesSet();
        // AUTH wraps the same CLIENT instance, so both use the settings built above.
        AUTH = config.authHelper(CLIENT);
    }

    @Test
    public void authenticateUserReturnsTheUserOrThrowsTheServersAnswer() {
        // A correct login returns the user, and a wrong password must surface as
        // NedbPortalBusinessException whose message contains the server's error code.
        assertEquals("ADMIN", CLIENT.authenticateUser("{\"username\":\"ADMIN\",\"password\":\"Admin#Local1\"}").getUsername());
        try {
            CLIENT.authenticateUser("{\"username\":\"ADMIN\",\"password\":\"wrong\"}");
            fail();
        } catch (NedbPortalBusinessException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("INCORRECT_USERNAME_PASSWORD"));
        }
    }

    @Test
    public void getUserReturnsTheUserOrNull() {
        assertEquals("ADMIN", CLIENT.getUser("admin").getUsername());
        // An unknown user is expected to give null, not an exception.
        assertNull(CLIENT.getUser("NO_SUCH_CLIENT_USER"));
    }

    @Test
    public void mappingExportAnswersTheMap() {
        Response response = CLIENT.getEntitlementRoleMapping();
        assertEquals(200, response.getStatus());
        // The body is a JSON object whose result field holds the mapping; only the presence of the
        // admin group in userGroupPermissionMap is checked.
        Map<?, ?> map = (Map<?, ?>) response.readEntity(Map.class).get("result");
        assertTrue(map.get("userGroupPermissionMap").toString().contains("NEDB_ADMINS"));
    }

    @Test
    public void mappingImportDryRunsAndReportsValidation() {
        ImportRequest request = new ImportRequest();
        request.setAppName("NEDB_APP");
        Response response = CLIENT.importMap(request);
        assertEquals(200, response.getStatus());
        // With only the app name set, the import answers 200 and nothing is committed; the key is
        // spelled as the response carries it.
        assertEquals(Boolean.FALSE, ((Map<?, ?>) response.readEntity(Map.class).get("result")).get("commited"));

        // An explicitly empty group list turns the same request into a 400 carrying the message
        // checked below.
        request.setGroupDL(new GroupDLTab(Collections.emptyList()));
        response = CLIENT.importMap(request);
        assertEquals(400, response.getStatus());
        assertEquals("Import data is empty", response.readEntity(Map.class).get("message"));
    }

    @Test
    public void authHelperLogsInOrThrowsTheServersMessage() {
        assertEquals("ADMIN", AUTH.authenticate("ADMIN", "Admin#Local1").getUsername());
        try {
            AUTH.authenticate("ADMIN", "wrong");
            fail();
        } catch (NedbPortalBusinessException e) {
            // AuthHelper is expected to give this plain text, whereas the message of
            // authenticateUser's exception contains the error code.
            assertEquals("Password is incorrect", e.getMessage());
        }
    }

    @Test
    public void loggedLoginBodyHidesThePasswordBesideNestedValues() {
        // The password value must vanish from the logged text while nested objects such as device
        // stay intact.
        String logged = FilterUtil.hidePassword("{\"username\":\"ADMIN\",\"password\":\"Admin#Local1\",\"device\":{\"os\":\"x\"}}");
        assertFalse(logged, logged.contains("Admin#Local1"));
        assertTrue(logged, logged.contains("\"os\":\"x\""));
    }

    @Test
    public void authHelperAuthenticatesARequestByBasicOrLoginHeader() throws Exception {
        MockHttpServletRequest basic = new MockHttpServletRequest();
        // Basic credentials are user:password encoded in UTF-8 and then Base64, as HTTP Basic
        // authentication requires.
        basic.addHeader("Authorization", "Basic "
                + Base64.getEncoder().encodeToString("ADMIN:Admin#Local1".getBytes(StandardCharsets.UTF_8)));
        Visit visit = AUTH.authenticate(basic, new MockHttpServletResponse());
        assertFalse(visit.getUser().getGroups().isEmpty());

        MockHttpServletRequest portal = new MockHttpServletRequest();
        // A request carrying only the login-id header, with no password, is also expected to
        // authenticate as ADMIN.
        portal.addHeader("x-citiportal-LoginID", "admin");
        assertEquals("ADMIN", AUTH.authenticate(portal, new MockHttpServletResponse()).getUser().getUsername());
    }

    @Test
    public void getEntitlementsOfAnUnknownUserHoldsOnlyTheName() throws Exception {
        // For an unknown name the entitlements still hold a User that echoes the name back and has
        // no id, rather than null.
        User user = AUTH.getEntitlements("NO_SUCH_CLIENT_USER").getUser();
        assertEquals("NO_SUCH_CLIENT_USER", user.getUsername());
        assertNull(user.getId());
    }
}
