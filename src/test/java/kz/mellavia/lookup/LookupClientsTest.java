package kz.mellavia.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;

import javax.ws.rs.core.Response;

import kz.mellavia.lookup.client.EgovLicenseSearchClient;
import kz.mellavia.lookup.service.CbdiESBSearchService;
import kz.mellavia.lookup.service.RbdsESBSearchService;
import kz.mellavia.lookup.service.SocAssistESBSearchService;
import kz.mellavia.model.AppEnum;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.rest.exception.NedbPortalConnectException;
import kz.mellavia.standin.GovServices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.client.RestTemplate;

/** The outside-service clients' argument checks and error answers. */
public class LookupClientsTest {

    private static final String SHEP = "http://localhost:" + GovServices.DEFAULT_PORT + "/shep";

    @BeforeClass
    public static void standIn() throws IOException {
        try {
            GovServices.start(GovServices.DEFAULT_PORT);
        } catch (BindException alreadyServed) {
            // the stand-in already runs on this machine (README command)
        }
    }

    /**
     * Passes only when the call throws IllegalArgumentException with exactly this message; if the
     * call returns, the test fails, and any other exception propagates and fails the test too.
     */
    private static void assertRefused(String message, Runnable call) {
        try {
            call.run();
            fail("accepted: " + message);
        } catch (IllegalArgumentException expected) {
            assertEquals(message, expected.getMessage());
        }
    }

    @Test
    public void emptyArgumentsAreRefusedBeforeAnyCall() {
        // Port 1 has nothing listening, so these checks can pass only if the arguments are refused
        // before any HTTP call is made.
        SocAssistESBSearchService socAssist = new SocAssistESBSearchService("http://localhost:1/none", new RestTemplate());
        // With both arguments empty the initiator message comes back, so the initiator is checked
        // before the IIN.
        assertRefused("Initiator must not be null or empty", () -> socAssist.getAisPersonByIin("", ""));
        assertRefused("Iin must not be null or empty", () -> socAssist.getAisPersonByIin("", "school-1"));
        assertRefused("Iin must not be null or empty", () -> new CbdiESBSearchService("x", new RestTemplate()).getCbdiPersonByIin(""));
        assertRefused("Iin must not be null or empty", () -> new RbdsESBSearchService("x", new RestTemplate()).getRbdsPersonByChildIin(null));
    }

    @Test
    public void shepFaultAndUnreachableGatewayBecomeBusinessErrors() throws IOException {
        try {
            new EgovLicenseSearchClient(SHEP, "security_local", "wrong password").findLicensesByBin("040340001234");
            fail("a wrong sender password was accepted");
        } catch (NedbPortalBusinessException e) {
            assertEquals(AppEnum.EGOV, e.getSource());
            assertEquals(Response.Status.INTERNAL_SERVER_ERROR, e.getStatus());
            assertEquals("common_0003", e.getErrors().get(0).getCode());
        }
        int freePort;
        // Port 0 lets the OS pick a free port; the socket closes when this block ends, so nothing
        // listens there for the next call.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        try {
            // A refused connection surfaces as the connect exception with code common_0001 instead
            // of the business error above.
            new EgovLicenseSearchClient("http://localhost:" + freePort + "/shep", "security_local", "x").findLicensesByBin("040340001234");
            fail("an unreachable gateway answered");
        } catch (NedbPortalConnectException e) {
            assertEquals("common_0001", e.getErrors().get(0).getCode());
        }
    }
}
