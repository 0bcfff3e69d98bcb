/*
 * Runs each /api/entlmnt/users job once against the started app through the JAX-RS client.
 * UserJobsSupport supplies unique names and IINs, admin-authorised requests, mail lookup and Excel
 * files. Most tests create their own user from a fresh number, so one test's user does not collide
 * with another's. The server stores names upper-case, so tests compare with the upper-cased name
 * while often addressing the user in lower case. Jobs that send mail are checked by polling the
 * received mails, and the delete test reads the in-memory HSQLDB database directly to see the
 * history row.
 */
package kz.mellavia.rest;

import static kz.mellavia.rest.UserJobsSupport.asAdmin;
import static kz.mellavia.rest.UserJobsSupport.body;
import static kz.mellavia.rest.UserJobsSupport.createUser;
import static kz.mellavia.rest.UserJobsSupport.errorCode;
import static kz.mellavia.rest.UserJobsSupport.iin;
import static kz.mellavia.rest.UserJobsSupport.importFile;
import static kz.mellavia.rest.UserJobsSupport.mailTo;
import static kz.mellavia.rest.UserJobsSupport.registration;
import static kz.mellavia.rest.UserJobsSupport.text;
import static kz.mellavia.rest.UserJobsSupport.unique;
import static kz.mellavia.rest.UserJobsSupport.users;
import static kz.mellavia.rest.UserJobsSupport.xlsx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Response;

import kz.mellavia.WebApp;
import kz.mellavia.standin.SigningTool;

import org.junit.BeforeClass;
import org.junit.Test;

/** Each job of /api/entlmnt/users, tried once through the started app (mails through the SMTP stand-in). */
@SuppressWarnings("unchecked")
public class UserJobsTest {

    /**
     * Runs once before any test, so the mail server is there before a password reset, an import or
     * an SMS registration sends its mail.
     */
    @BeforeClass
    public static void startMail() {
        UserJobsSupport.mail();
    }

    /** A query value as the URL carries it (braces would be read as a template). */
    static String q(String value) {
        // URLEncoder also turns spaces into '+' and quotes into %22, so the JSON filter and page
        // values reach the server as one query parameter each.
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this branch only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Unwraps the common answer envelope: it fails with the whole answer as the message unless
     * status is SUCCESS, then returns the result map.
     */
    private static Map<String, Object> result(Response response) {
        Map<?, ?> answer = body(response);
        assertEquals(answer.toString(), "SUCCESS", answer.get("status"));
        return (Map<String, Object>) answer.get("result");
    }

    @Test
    public void readsUserByNameExistenceAndFirstLogin() {
        // The user is read by its lower-case name, but the stored, upper-case name comes back, so
        // lookups ignore case.
        String name = createUser("read", "Read#Pass1");
        assertEquals(name, result(users(name.toLowerCase()).get()).get("username"));
        assertEquals(404, users("NO_SUCH_USER").get().getStatus());
        assertEquals(true, body(users("exists/" + name.toLowerCase()).get()).get("result"));
        assertEquals(false, body(users("exists/NO_SUCH_USER").get()).get("result"));
        // ADMIN is expected to count as having logged in already, while a user who was only
        // created has not.
        assertEquals(true, body(users("logged-in-at-least-once/ADMIN").get()).get("result"));
        assertEquals(false, body(users("logged-in-at-least-once/" + name).get()).get("result"));
    }

    @Test
    public void listsShortInfoAndSearchesWithPaging() {
        String name = createUser("list", "List#Pass1");
        // The usernames parameter is a JSON array; the unknown name is dropped rather than failing
        // the call, hence exactly one entry.
        List<Map<String, Object>> shortInfo = (List<Map<String, Object>>) body(WebApp.api().path("entlmnt/users/short")
                .queryParam("usernames", "[\"" + name + "\",\"NO_SUCH_USER\"]").request().get()).get("result");
        assertEquals(1, shortInfo.size());
        assertEquals(name, shortInfo.get(0).get("username"));
        // The filter matches the unique name exactly, so page 1 of size 5 holds just this user and
        // totalElements is 1.
        Map<String, Object> page = result(WebApp.api().path("entlmnt/users")
                .queryParam("filter", q("[{\"filterElement\":\"username\",\"filterValue\":\"" + name + "\"}]"))
                .queryParam("page", q("{\"pageNumber\":1,\"pageSize\":5}")).request().get());
        assertEquals(1, ((Number) page.get("totalElements")).intValue());
        assertEquals(name, ((List<Map<String, Object>>) page.get("content")).get(0).get("username"));
        // A usernames value that is not valid JSON is answered with 400, not with an empty list.
        assertEquals(400, WebApp.api().path("entlmnt/users/short").queryParam("usernames", "[broken").request().get().getStatus());
    }

    @Test
    public void adminCreatesUserWithFileStoreGroup() {
        long n = unique();
        String json = "{\"username\":\"create" + n + "\",\"emailAddress\":\"c" + n + "@localhost\",\"firstName\":\"A\","
                + "\"lastName\":\"B\",\"iin\":\"" + iin(n) + "\"}";
        // The same body without a token is refused with 401 first, so the admin call below is the
        // only one that creates the user.
        assertEquals(401, users("").post(Entity.json(json)).getStatus());
        Map<String, Object> user = result(asAdmin("").post(Entity.json(json)));
        assertEquals(("create" + n).toUpperCase(), user.get("username"));
        // No password was sent, and the created user is expected to have to change it on first
        // login.
        assertEquals(true, user.get("needChangePassword"));
        // The group is checked as the first entry, so the expected FILESTORE group must come first
        // in the list.
        assertEquals("NEDB_FILESTORE_READ_WRITE", ((List<Map<String, Object>>) user.get("groups")).get(0).get("name"));
    }

    @Test
    public void updatesUserAndAnswersBusinessErrorsWithTheirBody() {
        String name = createUser("upd", "Upd#Pass11");
        Map<String, Object> user = result(asAdmin(name.toLowerCase()).put(Entity.json("{\"firstName\":\"Renamed\","
                + "\"lastName\":\"User\",\"iin\":\"" + iin(unique()) + "\",\"emailAddress\":\"u@localhost\",\"active\":true}")));
        assertEquals("Renamed", user.get("firstName"));
        // lstModUser records who made the change, here the admin whose token asAdmin sends.
        assertEquals("ADMIN", ((Map<String, Object>) user.get("lstModInfo")).get("lstModUser"));
        // This body lacks lastName, iin and email, so validation fails with 400 and the body still
        // carries the VALIDATION_FAIL status.
        Response missingNames = asAdmin(name).put(Entity.json("{\"firstName\":\"X\"}"));
        assertEquals(400, missingNames.getStatus());
        assertEquals("VALIDATION_FAIL", body(missingNames).get("status"));
    }

    @Test
    public void changesPassword() {
        String name = createUser("chg", "Chg#Pass11");
        // No token is sent; the call succeeds because the right current password is given.
        Response changed = users("change-password/" + name).put(Entity.json(
                "{\"currentPassword\":\"Chg#Pass11\",\"newPassword\":\"Chg#Pass22\",\"confirmationPassword\":\"Chg#Pass22\"}"));
        assertEquals("SUCCESS", body(changed).get("status"));
        // The second call repeats the old current password, which the first change replaced, so
        // the error code is the wrong-password one.
        Response again = users("change-password/" + name).put(Entity.json(
                "{\"currentPassword\":\"Chg#Pass11\",\"newPassword\":\"Chg#Pass33\",\"confirmationPassword\":\"Chg#Pass33\"}"));
        assertEquals("entitlement_password_is_not_correct", errorCode(again));
    }

    @Test
    public void activatesAndDeactivates() {
        String name = createUser("act", "Act#Pass11");
        assertEquals("SUCCESS", body(users("activation/" + name).put(Entity.json("{\"active\":false}"))).get("status"));
        assertEquals(false, result(users(name).get()).get("active"));
        assertEquals("SUCCESS", body(users("activation/" + name).put(Entity.json("{\"active\":true}"))).get("status"));
        // An empty body gives no active flag at all, which the server rejects with 400 and code
        // common_0004.
        Response empty = users("activation/" + name).put(Entity.json("{}"));
        assertEquals(400, empty.getStatus());
        assertEquals("common_0004", errorCode(empty));
    }

    @Test
    public void deletesUserAndKeepsHistory() throws Exception {
        String name = createUser("del", "Del#Pass11");
        // Without a token the delete is refused, so the user still exists for the admin delete
        // below.
        assertEquals(401, users(name).delete().getStatus());
        assertEquals("Delete Success", body(asAdmin(name.toLowerCase()).delete()).get("result"));
        assertEquals(false, body(users("exists/" + name).get()).get("result"));
        // A second delete of the same name answers 404, as the user is gone.
        assertEquals(404, asAdmin(name).delete().getStatus());
        // Opens the app's in-memory HSQLDB by name from this JVM, so the test can see the history
        // table that no endpoint returns.
        try (Connection db = DriverManager.getConnection("jdbc:hsqldb:mem:nedb_services", "sa", "");
             PreparedStatement query = db.prepareStatement("SELECT DELETED_BY FROM NEDB.NEDB_USER_HISTORY WHERE USERNAME = ?")) {
            query.setString(1, name);
            ResultSet row = query.executeQuery();
            assertTrue(row.next());
            assertEquals("ADMIN", row.getString(1));
        }
    }

    @Test
    public void resetsPasswordWithTheMailedCode() throws Exception {
        String name = createUser("rst", "Rst#Pass11");
        // post(null) sends an empty body; the name alone identifies the user.
        assertEquals("SUCCESS", body(users("reset-password/name/" + name.toLowerCase()).post(null)).get("status"));
        // The subject filter tells the NEDB reset mail apart from other mails to the same address,
        // and mailTo takes the newest match.
        String mail = text(mailTo(name.toLowerCase() + "@localhost", s -> s.startsWith("NEDB")));
        // The one-time code is the path segment after /resetpass/ in the link, made only of hex
        // digits and dashes.
        Matcher code = Pattern.compile("/resetpass/([0-9a-f-]+)").matcher(mail);
        assertTrue(mail, code.find());
        assertEquals("SUCCESS", body(users("reset-password").put(Entity.json("{\"oneTimePassword\":\"" + code.group(1)
                + "\",\"newPassword\":\"Rst#Pass22\",\"confirmationPassword\":\"Rst#Pass22\"}"))).get("status"));
        // Changing the password with the new one as current proves that the reset took effect.
        assertEquals("SUCCESS", body(users("change-password/" + name).put(Entity.json(
                "{\"currentPassword\":\"Rst#Pass22\",\"newPassword\":\"Rst#Pass33\",\"confirmationPassword\":\"Rst#Pass33\"}"))).get("status"));

        // The reset is asked by email address with appName ES_APP, so the mail has an ES subject
        // and an /es/ link instead of the NEDB ones.
        assertEquals("SUCCESS", body(WebApp.api().path("entlmnt/users/reset-password/email/" + name.toLowerCase() + "@localhost")
                .queryParam("appName", "ES_APP").request().post(null)).get("status"));
        assertTrue(text(mailTo(name.toLowerCase() + "@localhost", s -> s.startsWith("ES"))).contains("/es/resetpass/"));
        assertEquals("entitlement_user_not_found", errorCode(users("reset-password/name/NO_SUCH_USER").post(null)));
    }

    @Test
    public void importsUsersFromExcelAndMailsThem() throws Exception {
        long n = unique();
        // The second row's username cell is empty, and xlsx leaves empty cells out, so that row is
        // rejected while the first is imported.
        Response answer = importFile("import?sendMail=true", xlsx("username|email|iin|first_name|last_name|password",
                "imp" + n + "|imp" + n + "@localhost|" + iin(n) + "|Imp|One|Imp#Pass11", "|x@localhost|" + iin(n + 1) + "|No|Name|"));
        // Results come back one per data row in sheet order, so index 0 is the first user and
        // index 1 the unnamed row.
        List<Map<String, Object>> results = (List<Map<String, Object>>) body(answer).get("result");
        assertEquals(true, results.get(0).get("importSuccessful"));
        assertEquals("Missing username", results.get(1).get("responseMessage"));
        assertEquals("Imp", result(users("IMP" + n).get()).get("firstName"));
        // With sendMail=true the mail to the imported user carries the password from the sheet.
        assertTrue(text(mailTo("imp" + n + "@localhost", s -> true)).contains("Imp#Pass11"));
    }

    @Test
    public void importsUsersAsynchronously() throws Exception {
        long n = unique();
        Response answer = importFile("import/async", xlsx("username|email|iin|first_name|last_name",
                "async" + n + "|a" + n + "@localhost|" + iin(n) + "|Async|User"));
        // The async import only accepts the file; SUCCESS here does not mean the user exists yet.
        assertEquals("SUCCESS", body(answer).get("status"));
        // Polls for the user up to 100 times at 100 ms, about 10 s, stopping at the first 200.
        for (int i = 0; i < 100 && users("ASYNC" + n).get().getStatus() != 200; i++) {
            Thread.sleep(100);
        }
        assertEquals("Async", result(users("ASYNC" + n).get()).get("firstName"));
    }

    @Test
    public void registersBySmsCode() throws Exception {
        // The phone is "7701" plus the last 7 of the 12 IIN digits, 11 digits in all: unique
        // 123456789 gives IIN 000123456789, tail 3456789 and phone 77013456789.
        String phone = "7701" + iin(unique()).substring(5);
        String token = (String) body(users("sms-register/" + phone).post(null)).get("result");
        // The SMS code is delivered by mail; keeping only the digits of the text yields the code,
        // which is sent as a JSON number.
        String code = text(mailTo("developer@notifications.example", s -> s.startsWith("Sms code"))).replaceAll("\\D", "");
        Map<String, Object> user = result(users("sms-register").post(Entity.json(
                "{\"appName\":\"IQYZMET_APP\",\"token\":\"" + token + "\",\"smsCode\":" + code + "}")));
        assertEquals(phone, user.get("username"));
        assertEquals(true, user.get("external"));
    }

    @Test
    public void registersEsUserAsActiveRequester() {
        long n = unique();
        // An ES_APP registration with a password is expected to give an active user in the
        // ES_REQUESTERS group.
        Map<String, Object> user = result(users("register").post(Entity.json("{\"appName\":\"ES_APP\",\"username\":\"es" + n
                + "\",\"password\":\"Es#Pass111\",\"firstName\":\"Es\",\"lastName\":\"User\",\"iin\":\"" + iin(n) + "\"}")));
        assertEquals(true, user.get("active"));
        assertEquals("ES_REQUESTERS", ((List<Map<String, Object>>) user.get("groups")).get(0).get("name"));
    }

    @Test
    public void registersNedbUserWithSignedXml() {
        long n = unique();
        // The IIN goes only into the signature; registration() sends no iin field, so the stored
        // IIN must come from the signed XML.
        String signed = SigningTool.sign("<registration><username>nedb" + n + "</username></registration>", iin(n));
        Map<String, Object> user = result(users("register").post(Entity.json(registration("nedb" + n, signed, "SCHOOL_EMPLOYEES", "15"))));
        assertEquals(iin(n), user.get("iin"));
        assertEquals("NEDB_FILESTORE_READ_WRITE", ((List<Map<String, Object>>) user.get("groups")).get(0).get("name"));
        // registered with no password: no fixed one lets anybody in
        assertEquals("INCORRECT_USERNAME_PASSWORD", AuthFixtures.login("nedb" + n, "noDB456&").get("status"));
    }

    @Test
    public void registersWithNamesFromTheCertificate() {
        long n = unique();
        // The certificate carries the full name and the middle name; the asserts below expect the
        // first word as last name and the second as first name.
        String signed = SigningTool.sign("<registration/>", iin(n), null, "SAPAROV ERLAN", "ASKAROVICH");
        Map<String, Object> user = result(users("signature-register").post(Entity.json("{\"username\":\"sig" + n
                + "\",\"signXml\":" + com.fasterxml.jackson.databind.node.JsonNodeFactory.instance.textNode(signed)
                + ",\"profileData\":[{\"name\":\"registration_roles_field\",\"value\":\"PARENTS\"}]}")));
        assertEquals("SAPAROV", user.get("lastName"));
        assertEquals("ERLAN", user.get("firstName"));
        assertEquals("ASKAROVICH", user.get("middleName"));
        assertEquals(iin(n), user.get("iin"));
    }

    @Test
    public void encryptsAllIinsAndUsersAreStillFoundByIin() {
        String name = createUser("enc", "Enc#Pass11");
        // The IIN is read before encryption so that the same plain value can be searched for
        // afterwards.
        String userIin = (String) result(users(name).get()).get("iin");
        assertEquals("SUCCESS", body(users("encrypt_all_users_iins").get()).get("status"));
        // After all IINs are encrypted, a filter on the plain IIN must still find the user, and
        // the IIN must come back in plain form.
        Map<String, Object> page = result(WebApp.api().path("entlmnt/users")
                .queryParam("filter", q("[{\"filterElement\":\"iin\",\"filterValue\":\"" + userIin + "\"}]"))
                .queryParam("page", q("{\"pageNumber\":1,\"pageSize\":5}")).request().get());
        Map<String, Object> found = ((List<Map<String, Object>>) page.get("content")).get(0);
        assertEquals(name, found.get("username"));
        assertEquals(userIin, found.get("iin"));
    }
}
