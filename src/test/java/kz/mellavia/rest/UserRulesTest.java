/*
 * Checks the rules behind the user jobs through the running app: password policy and history,
 * one-time reset codes, import columns and options, registration per app and SMS attempts. Small
 * helpers wrap each call and reduce its answer to a status or error code. Each test makes its own
 * user or IIN from UserJobsSupport.unique(), and the tests chain calls in an order that the
 * asserts depend on.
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

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Response;

import kz.mellavia.standin.SigningTool;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the user jobs rest on: password policy and history, the one-time code, import options, registration per app. */
@SuppressWarnings("unchecked")
public class UserRulesTest {

    /**
     * Runs once before any test, so the reset mails that mailedCode waits for have a server to
     * reach.
     */
    @BeforeClass
    public static void startMail() {
        UserJobsSupport.mail();
    }

    /**
     * Changes the password without a token and returns the first error code when the answer lists
     * errors, else its status; some rejections such as NEW_PASSWORD_IS_EQUALS_TO_PREVIOUS arrive
     * as a status with no errors list.
     */
    private static String change(String name, String current, String next, String confirmation) {
        Map<?, ?> answer = body(users("change-password/" + name).put(Entity.json("{\"currentPassword\":\"" + current
                + "\",\"newPassword\":\"" + next + "\",\"confirmationPassword\":\"" + confirmation + "\"}")));
        List<Map<String, Object>> errors = (List<Map<String, Object>>) answer.get("errors");
        return errors == null ? (String) answer.get("status") : (String) errors.get(0).get("errorCode");
    }

    @Test
    public void passwordPolicyAndTheLastThreePasswords() {
        String name = createUser("pwd", "Pwd#Pass1A");
        // "Sh#1a" is far shorter than the accepted passwords and fails the policy before any
        // history check.
        assertEquals("entitlement_password_policy_not_followed", change(name, "Pwd#Pass1A", "Sh#1a", "Sh#1a"));
        assertEquals("entitlement_passwords_are_not_equal", change(name, "Pwd#Pass1A", "Pwd#Pass1B", "Pwd#Pass1C"));
        assertEquals("SUCCESS", change(name, "Pwd#Pass1A", "Pwd#Pass1B", "Pwd#Pass1B"));
        assertEquals("SUCCESS", change(name, "Pwd#Pass1B", "Pwd#Pass1C", "Pwd#Pass1C"));
        // After creation with A and changes to B and C, the last three passwords are A, B and C,
        // so reusing A or the current C is refused.
        assertEquals("NEW_PASSWORD_IS_EQUALS_TO_PREVIOUS", change(name, "Pwd#Pass1C", "Pwd#Pass1A", "Pwd#Pass1A"));
        assertEquals("NEW_PASSWORD_IS_EQUALS_TO_PREVIOUS", change(name, "Pwd#Pass1C", "Pwd#Pass1C", "Pwd#Pass1C"));
        // After D the last three are B, C and D, so A is accepted again.
        assertEquals("SUCCESS", change(name, "Pwd#Pass1C", "Pwd#Pass1D", "Pwd#Pass1D"));
        assertEquals("SUCCESS", change(name, "Pwd#Pass1D", "Pwd#Pass1A", "Pwd#Pass1A"));
    }

    /**
     * Requests a reset and pulls the code from the newest NEDB mail to the user; if no link is
     * found, group(1) throws IllegalStateException.
     */
    private static String mailedCode(String name) throws Exception {
        users("reset-password/name/" + name).post(null);
        Matcher code = Pattern.compile("/resetpass/([0-9a-f-]+)").matcher(text(mailTo(name.toLowerCase() + "@localhost",
                s -> s.startsWith("NEDB"))));
        code.find();
        return code.group(1);
    }

    private static Response reset(String code, String next, String confirmation) {
        return users("reset-password").put(Entity.json("{\"oneTimePassword\":\"" + code + "\",\"newPassword\":\"" + next
                + "\",\"confirmationPassword\":\"" + confirmation + "\"}"));
    }

    @Test
    public void oneTimeCodeWorksOnceAndOnlyTheLatest() throws Exception {
        String name = createUser("otp", "Otp#Pass1A");
        // Two codes are requested in a row, so the first should be replaced by the second.
        String first = mailedCode(name);
        String latest = mailedCode(name);
        assertEquals("entitlement_user_by_one_time_password_not_found", errorCode(reset(first, "Otp#Pass1B", "Otp#Pass1B")));
        // A confirmation mismatch is rejected without using up the code, so the same code still
        // works below.
        assertEquals("entitlement_passwords_are_not_equal", errorCode(reset(latest, "Otp#Pass1B", "Otp#Pass1C")));
        // A new password equal to the current one is refused, also without using up the code.
        assertEquals("NEW_PASSWORD_IS_EQUALS_TO_PREVIOUS", body(reset(latest, "Otp#Pass1A", "Otp#Pass1A")).get("status"));
        assertEquals("SUCCESS", body(reset(latest, "Otp#Pass1B", "Otp#Pass1B")).get("status"));
        // After one successful reset the code is gone and cannot be used again.
        assertEquals("entitlement_user_by_one_time_password_not_found", errorCode(reset(latest, "Otp#Pass1C", "Otp#Pass1C")));
    }

    /**
     * Imports the rows as a sheet and returns the per-row result list from the answer.
     */
    private static List<Map<String, Object>> imported(String pathAndQuery, String... rows) throws Exception {
        return (List<Map<String, Object>>) body(importFile(pathAndQuery, xlsx(rows))).get("result");
    }

    private static Map<String, Object> user(String name) {
        return (Map<String, Object>) body(users(name).get()).get("result");
    }

    @Test
    public void importColumnsAndOptions() throws Exception {
        // A sheet with no iin column is refused as a whole with 400, and errorRelatedFields names
        // iin.
        Response noIin = importFile("import", xlsx("username|email", "x|x@localhost"));
        assertEquals(400, noIin.getStatus());
        assertEquals("[iin]", String.valueOf(((Map<?, ?>) ((List<?>) body(noIin).get("errors")).get(0)).get("errorRelatedFields")));

        long n = unique();
        String header = "username|email|iin|first_name|last_name|is_active|school_field";
        // is_active "N" gives an inactive user; school_field becomes a profile entry whose name is
        // stored upper-case.
        imported("import", header, "col" + n + "|c" + n + "@localhost|" + iin(n) + "|First|Last|N|42");
        Map<String, Object> created = user("COL" + n);
        assertEquals(false, created.get("active"));
        assertEquals("SCHOOL_FIELD", ((List<Map<String, Object>>) created.get("profileData")).get(0).get("name"));

        // With updateIfUserExists=false the existing user is left as it was, so the first name
        // stays "First".
        imported("import?updateIfUserExists=false", header, "col" + n + "|c" + n + "@localhost|" + iin(n) + "|Kept|Last|Y|");
        assertEquals("First", user("COL" + n).get("firstName"));
        // columnsToUpdate=first_name limits the update to that column, so the last name stays
        // "Last".
        imported("import?columnsToUpdate=first_name", header, "col" + n + "|c" + n + "@localhost|" + iin(n) + "|Second|Other|Y|");
        assertEquals("Second", user("COL" + n).get("firstName"));
        assertEquals("Last", user("COL" + n).get("lastName"));
        // A plain import updates every column, and "true" is accepted for is_active as well as
        // "Y".
        assertEquals(true, imported("import", header, "col" + n + "|c" + n + "@localhost|" + iin(n) + "|Third|Other|true|")
                .get(0).get("importSuccessful"));
        assertEquals("Other", user("COL" + n).get("lastName"));
        assertEquals(true, user("COL" + n).get("active"));

        String otherIin = iin(unique());
        String row = "col" + n + "|c" + n + "@localhost|" + otherIin + "|New|Person|Y|";
        // The same username with a different IIN fails by default, and only with
        // createNewIfUserWithDifferentIinExists=true is a new user made; its objectKey is the IIN,
        // and the user can be read by IIN in the path.
        assertEquals(false, imported("import", header, row).get(0).get("importSuccessful"));
        Map<String, Object> asNew = imported("import?createNewIfUserWithDifferentIinExists=true", header, row).get(0);
        assertEquals(otherIin, asNew.get("objectKey"));
        assertEquals("New", user(otherIin).get("firstName"));
    }

    @Test
    public void nedbRegistrationChecksSignatureRoleAndSchool() {
        long n = unique();
        String signed = SigningTool.sign("<registration/>", iin(n));
        // Every failing attempt uses the same name reg+n and creates nothing, which is why the
        // last, valid call can still register it; this first one has no signXml at all.
        assertEquals("entitlement_signature_verification", errorCode(users("register").post(Entity.json(
                "{\"username\":\"reg" + n + "\",\"firstName\":\"A\",\"lastName\":\"B\",\"iin\":\"" + iin(n) + "\"}"))));
        assertEquals("entitlement_signature_verification", errorCode(users("register").post(Entity.json(
                registration("reg" + n, SigningTool.signUntrusted("<registration/>", iin(n)), "PARENTS", null)))));
        // A valid signature without a role fails on the missing registration role.
        assertEquals("entitlement_user_profile_data_registration_role_does_not_exist",
                errorCode(users("register").post(Entity.json(registration("reg" + n, signed, null, null)))));
        // School "-1" is expected to match no school of the signer, so the teacher role is
        // refused.
        assertEquals("entitlement_teacher_does_not_work_at_school",
                errorCode(users("register").post(Entity.json(registration("reg" + n, signed, "SCHOOL_EMPLOYEES", "-1")))));
        // An unknown appName is refused with common_0002.
        assertEquals("common_0002", errorCode(users("register").post(Entity.json("{\"appName\":\"NO_SUCH_APP\",\"username\":\"reg"
                + n + "\",\"firstName\":\"A\",\"lastName\":\"B\",\"iin\":\"" + iin(n) + "\"}"))));
        assertEquals("SUCCESS", body(users("register").post(Entity.json(registration("reg" + n, signed, "PARENTS", null)))).get("status"));
    }

    /**
     * The argument is appended after appName inside the object, so it must be empty or start with
     * a comma.
     */
    private static Response smsRegister(String body) {
        return users("sms-register").post(Entity.json("{\"appName\":\"IQYZMET_APP\"" + body + "}"));
    }

    @Test
    public void iqyzmetSmsRegistrationChecksTokenCodeAndAttempts() {
        assertEquals("entitlement_user_registration_info_token_is_null", errorCode(smsRegister("")));
        assertEquals("entitlement_sms_token_verification_failed", errorCode(smsRegister(",\"token\":\"no-such-token\"")));
        // Phone prefix 7702 keeps these numbers apart from the 7701 ones used in UserJobsTest.
        String token = (String) body(users("sms-register/7702" + iin(unique()).substring(5)).post(null)).get("result");
        // Five wrong codes each give the wrong-code error; the sixth try on the same token hits
        // the attempt limit.
        for (int i = 0; i < 5; i++) {
            assertEquals("entitlement_user_registration_sms_code_is_not_correct",
                    errorCode(smsRegister(",\"token\":\"" + token + "\",\"smsCode\":-1")));
        }
        assertEquals("entitlement_maximum_allowed_attempts_number_exceeded",
                errorCode(smsRegister(",\"token\":\"" + token + "\",\"smsCode\":-1")));
    }

    @Test
    public void esCreateNeedsAnEsCreatorRight() {
        long n = unique();
        // Even the admin may not create an ES_APP user here; the 400 answer carries the reason in
        // its message.
        Response answer = asAdmin("").post(Entity.json("{\"appName\":\"ES_APP\",\"username\":\"esc" + n
                + "\",\"firstName\":\"A\",\"lastName\":\"B\",\"iin\":\"" + iin(n) + "\"}"));
        assertEquals(400, answer.getStatus());
        assertEquals("Current user is not authorized to create new users", body(answer).get("message"));
    }
}
