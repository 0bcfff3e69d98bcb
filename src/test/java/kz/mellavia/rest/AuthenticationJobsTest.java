/*
 * Calls each /authenticate job the way a client does and checks the answers: password, signature,
 * phone, e-mail and secret-key login, changes to the logged user's data, the token endpoints and
 * the scheduled job that clears expired tokens. Users are created through AuthFixtures with unique
 * names, so the tests need no order and share no data. The last test attaches a list appender to
 * the USER_ACTION_LOG logger to read the MDC values written for each call.
 */
package kz.mellavia.rest;

import static kz.mellavia.rest.AuthFixtures.PASSWORD;
import static kz.mellavia.rest.AuthFixtures.createUser;
import static kz.mellavia.rest.AuthFixtures.get;
import static kz.mellavia.rest.AuthFixtures.login;
import static kz.mellavia.rest.AuthFixtures.map;
import static kz.mellavia.rest.AuthFixtures.post;
import static kz.mellavia.rest.AuthFixtures.unique;
import static kz.mellavia.rest.AuthFixtures.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.client.Entity;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import kz.mellavia.WebApp;
import kz.mellavia.helper.SingletonTokenMap;
import kz.mellavia.model.AuthToken;
import kz.mellavia.standin.SigningTool;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.slf4j.LoggerFactory;

/** Each job of /authenticate once, as a client calls it, and the user-action log of those calls. */
public class AuthenticationJobsTest {

    /**
     * usernameLogin sends this value as secretKey; usernameWithSecretKey shows that a different
     * value is refused.
     */
    private static final String SECRET = "<USERNAME_AUTH_SECRET_KEY>";

    /** A mobile-app user ("MA_" name) with a phone and an e-mail; returns its username. */
    private static String mobileUser(String phone, String email) {
        String username = unique("MA_AUTH");
        // "9001" plus the eight digits of unique("") gives a 12-digit IIN; the phone goes into
        // profileData under PHONE_NUMBER, where phone login looks it up.
        createUser(username, "9001" + unique(""), "emailAddress", email,
                "profileData", Collections.singletonList(map("name", "PHONE_NUMBER", "value", phone)));
        return username;
    }

    private static Map<String, Object> usernameLogin(String username) {
        // Logs in without a password; several tests use it only to get a token or to read the user
        // back.
        return post("authenticate/username_auth", map("username", username, "secretKey", SECRET));
    }

    @Test
    public void clearingJobRemovesExpiredPairs() throws Exception {
        String username = unique("JOB");
        Date past = new Date(System.currentTimeMillis() - 1000);
        // Both tokens expired a second ago, so the clearing job has to remove this pair.
        SingletonTokenMap.getInstance().put(username, new AuthToken().setAccessToken("a-" + username, past).setRefreshToken("r-" + username, past));
        // the started service's scheduler runs the job now instead of at its next minute
        WebApp.bean(Scheduler.class).triggerJob(new JobKey("ClearingExpiredTokens_Job_Detail"));
        // Polls for up to 50 × 100 ms = 5 s, since the job runs on a scheduler thread.
        for (int i = 0; i < 50 && SingletonTokenMap.getInstance().get(username) != null; i++) {
            Thread.sleep(100);
        }
        assertNull(SingletonTokenMap.getInstance().get(username));
    }

    @Test
    public void passwordLogin() {
        String username = unique("AUTH");
        createUser(username, "9001" + unique(""), "password", PASSWORD);
        Map<String, Object> answer = login(username, PASSWORD);
        assertEquals("SUCCESS", answer.get("status"));
        assertNotNull(answer.get("accessToken"));
        assertNotNull(answer.get("refreshToken"));
        assertEquals(username, user(answer).get("username"));
        // The returned user never carries the password field.
        assertNull(user(answer).get("password"));

        assertEquals("INCORRECT_USERNAME_PASSWORD", login(username, "Wrong#Pass1").get("status"));
        // An unknown username gets the same status as a wrong password.
        assertEquals("INCORRECT_USERNAME_PASSWORD", login("NO_SUCH_" + username, PASSWORD).get("status"));
        // With the password missing, the answer carries the same text as a wrong password.
        assertEquals("Incorrect username or password.", post("authenticate", map("username", username)).get("message"));
    }

    @Test
    public void signatureLogin() {
        String username = unique("AUTH");
        String iin = "9001" + unique("");
        createUser(username, iin);
        String challenge = (String) get("authenticate/signature").get("signatureAuthToken");
        // The challenge is a token element holding a 36-character UUID inside a tokenWrapper
        // element.
        assertTrue(challenge, challenge.matches("<tokenWrapper><token>[-0-9a-f]{36}</token></tokenWrapper>"));

        // Signs the challenge with a certificate that carries the user's IIN, by which the service
        // finds the user.
        String signed = SigningTool.sign(challenge, iin, "123456789012", "TESTOV TEST", null);
        Map<String, Object> answer = post("authenticate/signature", map("signature", signed));
        assertEquals("SUCCESS", answer.get("status"));
        assertEquals(username, user(answer).get("username"));
        // the certificate's BIN is written to the user
        assertEquals("123456789012", user(answer).get("bin"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void phoneNumberLogin() {
        String phone = "+7701" + unique("");
        String username = mobileUser(phone, unique("ph") + "@example.com");
        Map<String, Object> answer = post("authenticate/phone_number", map("phoneNumber", phone));
        assertEquals("SUCCESS", answer.get("status"));
        assertEquals(username, user(answer).get("username"));
        assertEquals(phone, user(answer).get("phone"));
        // Without an appName, an unknown number is refused and no account is created.
        assertEquals("INCORRECT_USERNAME_PASSWORD",
                post("authenticate/phone_number", map("phoneNumber", "+7000" + unique(""))).get("status"));

        // ES_APP registers an unknown number into ES_REQUESTERS, whose LOGIN item is ES_APP's, and logs it in
        Map<String, Object> newcomer = map("phoneNumber", "+7703" + unique(""), "appName", "ES_APP");
        // With appName ES_APP an unknown number is registered and logged in within the same call.
        Map<String, Object> registered = post("authenticate/phone_number", newcomer);
        assertEquals("SUCCESS", registered.get("status"));
        assertNotNull(registered.get("accessToken"));
        assertEquals(Collections.singletonList("ES_REQUESTERS"), ((List<Map<String, Object>>) user(registered).get("groups"))
                .stream().map(g -> g.get("name")).collect(Collectors.toList()));
        // A second call with the same number returns the same user id, so the number is registered
        // only once.
        assertEquals(user(registered).get("id"), user(post("authenticate/phone_number", newcomer)).get("id"));
    }

    @Test
    public void emailAddressLogin() {
        String email = unique("em") + "@example.com";
        String username = mobileUser("+7702" + unique(""), email);
        Map<String, Object> answer = post("authenticate/email_address", map("emailAddress", email));
        assertEquals("SUCCESS", answer.get("status"));
        assertEquals(username, user(answer).get("username"));
        // An address that no user has is refused with the wrong-password status.
        assertEquals("INCORRECT_USERNAME_PASSWORD",
                post("authenticate/email_address", map("emailAddress", "no-" + email)).get("status"));
    }

    @Test
    public void newIinOfTheLoggedUser() {
        String username = unique("AUTH");
        createUser(username, "9001" + unique(""));
        String token = (String) usernameLogin(username).get("accessToken");
        String newIin = "9002" + unique("");
        // new_iin acts on the user of the Bearer token; the body holds only the IIN.
        Map<String, Object> answer = post("authenticate/new_iin", map("iin", newIin), token);
        assertEquals("SUCCESS", answer.get("status"));
        assertEquals(newIin, user(answer).get("iin"));
        // "123" is not a 12-digit IIN and is refused as a validation failure.
        assertEquals("VALIDATION_FAIL", post("authenticate/new_iin", map("iin", "123"), token).get("status"));
    }

    @Test
    public void usernameWithSecretKey() {
        String username = unique("AUTH");
        createUser(username, "9001" + unique(""));
        Map<String, Object> answer = usernameLogin(username);
        assertEquals("SUCCESS", answer.get("status"));
        assertEquals(username, user(answer).get("username"));
        // The same username with a wrong secretKey is refused like a wrong password.
        assertEquals("INCORRECT_USERNAME_PASSWORD", post("authenticate/username_auth",
                map("username", username, "secretKey", "guess")).get("status"));
    }

    @Test
    public void deactivateTheLoggedUser() {
        String username = unique("AUTH");
        createUser(username, "9001" + unique(""), "password", PASSWORD);
        String token = (String) login(username, PASSWORD).get("accessToken");
        assertEquals(true, activeAsRead(username));
        // The call has no body; the token alone names the user to deactivate.
        assertEquals("SUCCESS", post("authenticate/deactivate_user", null, token).get("status"));
        assertEquals(false, activeAsRead(username));
        // A deactivated user gets USER_NOT_ACTIVE even with the right password.
        assertEquals("USER_NOT_ACTIVE", login(username, PASSWORD).get("status"));
    }

    /** The user's active flag as GET /entlmnt/users/{username} reads it. */
    private static Object activeAsRead(String username) {
        return ((Map<String, Object>) get("entlmnt/users/" + username).get("result")).get("active");
    }

    @Test
    public void updatePersonalData() {
        String username = unique("AUTH");
        createUser(username, "9001" + unique(""));
        String iin = "9003" + unique("");
        // The request uses the lower-case names lastname, firstname and middlename, while the user
        // read back uses lastName and middleName.
        assertEquals("SUCCESS", post("authenticate/update_personal_data", map("username", username, "iin", iin,
                "lastname", "Seitkali", "firstname", "Aruzhan", "middlename", "Nurlanovna")).get("status"));
        // Reading the user back through a fresh login shows the change was stored and not just
        // echoed.
        Map<String, Object> user = user(usernameLogin(username));
        assertEquals(iin, user.get("iin"));
        assertEquals("Seitkali", user.get("lastName"));
        assertEquals("Nurlanovna", user.get("middleName"));
        // An unknown username gets NOT_FOUND.
        assertEquals("NOT_FOUND", post("authenticate/update_personal_data",
                map("username", "NO_SUCH_" + username, "iin", iin)).get("status"));
    }

    @Test
    public void updateEmailAddressAndExistsCheck() {
        String username = mobileUser("+7703" + unique(""), unique("old") + "@example.com");
        String email = unique("new") + "@example.com";
        Map<String, Object> change = map("username", username, "newEmailAddress", email);
        // The exists check is false before the change and true after it, so it sees the new
        // address at once.
        assertEquals(Boolean.FALSE, existsWith("email_address", "newEmailAddress", email));
        assertEquals("SUCCESS", post("authenticate/update_email_address", change).get("status"));
        assertEquals(Boolean.TRUE, existsWith("email_address", "newEmailAddress", email));
        // an address a mobile-app user already has is refused
        assertEquals("FAIL", post("authenticate/update_email_address", change).get("status"));
    }

    @Test
    public void updatePhoneNumberAndExistsCheck() {
        String username = unique("MA_AUTH");
        createUser(username, "9001" + unique(""), "profileData", Arrays.asList(
                map("name", "PHONE_NUMBER", "value", "+7704" + unique("")), map("name", "CITY", "value", "Almaty")));
        String phone = "+7705" + unique("");
        Map<String, Object> change = map("username", username, "newPhoneNumber", phone);
        assertEquals(Boolean.FALSE, existsWith("phone_number", "newPhoneNumber", phone));
        assertEquals("SUCCESS", post("authenticate/update_phone_number", change).get("status"));
        assertEquals(Boolean.TRUE, existsWith("phone_number", "newPhoneNumber", phone));
        // Profile entries are compared as a set, since their order is not fixed; PHONE_NUMBER now
        // holds the new number.
        assertEquals(new HashSet<>(Arrays.asList("PHONE_NUMBER=" + phone, "CITY=Almaty")),
                ((List<Map<String, Object>>) user(usernameLogin(username)).get("profileData")).stream()
                        .map(p -> p.get("name") + "=" + p.get("value")).collect(Collectors.toSet()));
        assertEquals("FAIL", post("authenticate/update_phone_number", change).get("status"));
    }

    private static Boolean existsWith(String kind, String field, String value) {
        // These endpoints answer with a bare Boolean, so the body is read as a Boolean instead of
        // a map.
        return WebApp.api().path("authenticate/exists_active_mobile_users_with_" + kind).request()
                .post(Entity.json(map(field, value)), Boolean.class);
    }

    @Test
    public void tokenRefreshInvalidateAliveAndCount() {
        String username = unique("AUTH");
        createUser(username, "9001" + unique(""), "password", PASSWORD);
        int count = countTokens();
        Map<String, Object> session = login(username, PASSWORD);
        // A login adds exactly one pair to the count.
        assertEquals(count + 1, countTokens());

        Map<String, Object> alive = get("authenticate/token/alive/" + session.get("accessToken"));
        assertEquals("SUCCESS", alive.get("status"));
        assertEquals(username, user(alive).get("username"));

        Map<String, Object> refreshed = post("authenticate/token/refresh",
                map("username", username, "refreshToken", session.get("refreshToken")));
        assertEquals("SUCCESS", refreshed.get("status"));
        // A refresh issues a new access token but replaces the pair, so the count stays at count +
        // 1.
        assertFalse(session.get("accessToken").equals(refreshed.get("accessToken")));
        assertEquals(count + 1, countTokens());

        assertEquals("SUCCESS", post("authenticate/token/invalidate",
                map("accessToken", refreshed.get("accessToken"))).get("status"));
        // Invalidating the refreshed access token removes the pair and brings the count back.
        assertEquals(count, countTokens());
    }

    private static int countTokens() {
        // Counts the pairs in the token store of the running app.
        return WebApp.api().path("authenticate/token/count").request().get(Integer.class);
    }

    @Test
    public void userActionLogOfPostCalls() {
        String username = unique("MA_AUTH");
        createUser(username, "9001" + unique(""), "password", PASSWORD);
        Map<String, Object> change = map("username", username, "newEmailAddress", unique("log") + "@example.com");
        Logger log = (Logger) LoggerFactory.getLogger("USER_ACTION_LOG");
        ListAppender<ILoggingEvent> lines = new ListAppender<>();
        // A ListAppender holds its events in memory and records nothing until it is started.
        lines.start();
        log.addAppender(lines);
        try {
            Map<String, Object> session = login(username, PASSWORD);
            get("authenticate/token/alive/" + session.get("accessToken"));
            post("authenticate/update_email_address", change, (String) session.get("accessToken"));
            post("authenticate/update_email_address", change);

            // Keeps only events whose request_url contains "/authenticate"; the GET of token/alive
            // is not among the three, since only the three POSTs are expected.
            List<Map<String, String>> mdc = lines.list.stream().map(ILoggingEvent::getMDCPropertyMap)
                    .filter(line -> line.get("request_url").contains("/authenticate"))
                    .collect(Collectors.toList());
            assertEquals(3, mdc.size());
            // the password and the tokens are masked
            assertEquals("POST", mdc.get(0).get("request_method"));
            // The first event is the login: its request shows the password as asterisks, and its
            // response does not contain the access token.
            assertTrue(mdc.get(0).get("request").contains("\"password\" : \"*****\""));
            assertFalse(mdc.get(0).get("response").contains((String) session.get("accessToken")));
            // the logged user of the Bearer token
            assertTrue(mdc.get(1).get("request_url").endsWith("/authenticate/update_email_address"));
            // The name comes from the Bearer token, because the request body names the user only
            // as "username".
            assertEquals(username, mdc.get(1).get("user_name"));
            // a refused call (its exception has no message) is written too
            assertEquals("failure", mdc.get(2).get("action_status"));

            // A password change under entlmnt is logged too; its last event must mask newPassword
            // and contain neither the old nor the new password.
            WebApp.api().path("entlmnt/users/change-password/" + username).request().put(Entity.json(
                    map("currentPassword", PASSWORD, "newPassword", "Next#Pass1", "confirmationPassword", "Next#Pass1")));
            String request = lines.list.get(lines.list.size() - 1).getMDCPropertyMap().get("request");
            assertTrue(request, request.contains("\"newPassword\" : \"*****\"") && !request.contains("Next#Pass1") && !request.contains(PASSWORD));
        } finally {
            // Detaching in finally keeps the appender from collecting events in later tests even
            // when an assertion fails.
            log.detachAppender(lines);
        }
    }
}
