/*
 * Checks the rules behind the /authenticate jobs. One test puts two token pairs for a new username
 * at the same moment, straight into SingletonTokenMap, and expects both to stay. Others count
 * wrong passwords up to the lock-out and shift the user's timestamps with setUserTime to pass the
 * ten-minute lock and the sixty-day password age. The rest cover token refresh, invalidation and
 * expiry, and the ways a signature login is refused. Each test creates its own user.
 */
package kz.mellavia.rest;

import static kz.mellavia.rest.AuthFixtures.PASSWORD;
import static kz.mellavia.rest.AuthFixtures.createUser;
import static kz.mellavia.rest.AuthFixtures.get;
import static kz.mellavia.rest.AuthFixtures.login;
import static kz.mellavia.rest.AuthFixtures.map;
import static kz.mellavia.rest.AuthFixtures.post;
import static kz.mellavia.rest.AuthFixtures.setUserTime;
import static kz.mellavia.rest.AuthFixtures.unique;
import static kz.mellavia.rest.AuthFixtures.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import kz.mellavia.WebApp;
import kz.mellavia.helper.JwtAuthenticationHelper;
import kz.mellavia.helper.SingletonTokenMap;
import kz.mellavia.model.AuthToken;
import kz.mellavia.standin.SigningTool;
import kz.mellavia.util.PropertyConfigurer;

import org.junit.Test;

/** The rules under the /authenticate jobs: lock-out, password expiry, token life, signature refusal. */
public class AuthenticationRulesTest {

    /**
     * Creates an active user whose password is AuthFixtures.PASSWORD and returns its username.
     */
    private static String passwordUser() {
        String username = unique("RULE");
        createUser(username, "9001" + unique(""), "password", PASSWORD);
        return username;
    }

    /**
     * Reads the status field that every /authenticate answer carries.
     */
    private static String status(Map<String, Object> answer) {
        return (String) answer.get("status");
    }

    @Test
    public void twoFirstLoginsAtOnceKeepBothTokens() throws Exception {
        SingletonTokenMap tokens = SingletonTokenMap.getInstance();
        Date later = new Date(System.currentTimeMillis() + 60_000);
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            // 500 rounds, each with a fresh username, so that the two first puts for a username
            // often really overlap.
            for (int i = 0; i < 500; i++) {
                String username = unique("RACE");
                // The latch lets the main thread wait until both tasks are running before it
                // releases them together through the flag.
                CountDownLatch ready = new CountDownLatch(2);
                AtomicBoolean go = new AtomicBoolean();
                List<Future<Boolean>> logins = new ArrayList<>();
                for (String side : new String[] {"a-", "b-"}) {
                    logins.add(pool.submit(() -> {
                        ready.countDown();
                        while (!go.get()) {
                            // both threads spin, so the two puts start together
                        }
                        tokens.put(username, new AuthToken().setAccessToken(side + username, later).setRefreshToken("r" + side + username, later));
                        return true;
                    }));
                }
                ready.await();
                go.set(true);
                for (Future<Boolean> login : logins) {
                    login.get();
                }
                // Both puts were for a username the map did not yet hold; two pairs must be left,
                // so neither put replaced the other's new list.
                assertEquals(username, 2, tokens.get(username).size());
                // Deleting each pair by its access token leaves nothing behind for the next round.
                tokens.deleteByToken("a-" + username);
                tokens.deleteByToken("b-" + username);
            }
        } finally {
            pool.shutdown();
        }
    }

    @Test
    public void fifthWrongPasswordLocksUntilTenMinutesPass() throws Exception {
        String username = passwordUser();
        // Four wrong passwords are counted but still answered as wrong passwords.
        for (int i = 0; i < 4; i++) {
            assertEquals("INCORRECT_USERNAME_PASSWORD", status(login(username, "Wrong#Pass1")));
        }
        // The fifth wrong password locks the user, and even the right password then gets
        // USER_NOT_ACTIVE.
        assertEquals("PASSWORD_ATTEMPTS_EXCEEDED", status(login(username, "Wrong#Pass1")));
        assertEquals("USER_NOT_ACTIVE", status(login(username, PASSWORD)));

        // Moving the last failed attempt 11 minutes back puts it beyond the ten-minute lock, so
        // the right password works again.
        setUserTime(username, "LST_FAILED_ATTEMPT", LocalDateTime.now().minusMinutes(11));
        assertEquals("SUCCESS", status(login(username, PASSWORD)));
        // the counter starts again from zero
        assertEquals("INCORRECT_USERNAME_PASSWORD", status(login(username, "Wrong#Pass1")));
    }

    @Test
    public void passwordExpiresAfterSixtyDays() throws Exception {
        String username = passwordUser();
        // 59 days since the last change still logs in, while 61 days gives PASSWORD_IS_EXPIRED;
        // the 60-day boundary itself is not tested.
        setUserTime(username, "LST_PASSWORD_CHANGE", LocalDateTime.now().minusDays(59));
        assertEquals("SUCCESS", status(login(username, PASSWORD)));
        setUserTime(username, "LST_PASSWORD_CHANGE", LocalDateTime.now().minusDays(61));
        assertEquals("PASSWORD_IS_EXPIRED", status(login(username, PASSWORD)));
    }

    @Test
    public void refreshReplacesThePairAndChecksTheUsername() {
        String username = passwordUser();
        Map<String, Object> session = login(username, PASSWORD);
        Object refreshToken = session.get("refreshToken");
        // A refresh token sent with another user's name is refused; the refresh that succeeds just
        // after shows that the refusal did not spend the pair.
        assertEquals("TOKEN_IS_NOT_SUITABLE", status(post("authenticate/token/refresh",
                map("username", "ADMIN", "refreshToken", refreshToken))));

        Map<String, Object> refreshed = post("authenticate/token/refresh",
                map("username", username, "refreshToken", refreshToken));
        assertEquals("SUCCESS", status(refreshed));
        // the old pair is gone: neither its access nor its refresh token works again
        assertEquals("INVALID_TOKEN", status(get("authenticate/token/alive/" + session.get("accessToken"))));
        // The refresh token already used is refused with INVALID_TOKEN, so each refresh token
        // works once.
        assertEquals("INVALID_TOKEN", status(post("authenticate/token/refresh",
                map("username", username, "refreshToken", refreshToken))));
        assertEquals("SUCCESS", status(get("authenticate/token/alive/" + refreshed.get("accessToken"))));
    }

    @Test
    public void invalidationEndsThePair() {
        String username = passwordUser();
        Map<String, Object> session = login(username, PASSWORD);
        assertEquals("SUCCESS", status(post("authenticate/token/invalidate", map("accessToken", session.get("accessToken")))));
        assertEquals("INVALID_TOKEN", status(get("authenticate/token/alive/" + session.get("accessToken"))));
        assertEquals("INVALID_TOKEN", status(post("authenticate/token/refresh",
                map("username", username, "refreshToken", session.get("refreshToken")))));
        // A second invalidation of the same token finds no pair and gets INVALID_TOKEN.
        assertEquals("INVALID_TOKEN", status(post("authenticate/token/invalidate", map("accessToken", session.get("accessToken")))));
        // A body without accessToken is a validation failure, not an unknown token.
        assertEquals("VALIDATION_FAIL", status(post("authenticate/token/invalidate", map())));
    }

    @Test
    public void expiredTokensAreNotAliveAndNotCounted() {
        String username = passwordUser();
        int count = WebApp.api().path("authenticate/token/count").request().get(Integer.class);
        // An HS256 token signed with the app's own signing key and expired a second ago, so only
        // its expiry can make it fail.
        String expired = Jwts.builder().setSubject(username).setExpiration(new Date(System.currentTimeMillis() - 1000))
                .signWith(SignatureAlgorithm.HS256, PropertyConfigurer.getProperty(JwtAuthenticationHelper.SIGNING_KEY_PROPERTY)
                        .getBytes(StandardCharsets.UTF_8)).compact();
        Date past = new Date(System.currentTimeMillis() - 1000);
        Date future = new Date(System.currentTimeMillis() + 60_000);
        // a pair lives as long as its refresh token
        SingletonTokenMap.getInstance().put(username, new AuthToken().setAccessToken(expired, past).setRefreshToken("r1", future));
        // The second pair has both tokens in the past; it is neither counted nor returned, so the
        // map holds only the pair put first.
        SingletonTokenMap.getInstance().put(username, new AuthToken().setAccessToken(expired + "x", past).setRefreshToken("r2", past));
        assertEquals(count + 1, (int) WebApp.api().path("authenticate/token/count").request().get(Integer.class));
        assertEquals(1, SingletonTokenMap.getInstance().get(username).size());

        Map<String, Object> alive = get("authenticate/token/alive/" + expired);
        assertEquals("INVALID_TOKEN", status(alive));
        // An expired token gets no user in the answer.
        assertNull(alive.get("user"));
        // A string that is not a token at all gets the same INVALID_TOKEN.
        assertEquals("INVALID_TOKEN", status(get("authenticate/token/alive/not-a-token")));
        // Deleting by the refresh token removes the pair this test left in the shared map.
        SingletonTokenMap.getInstance().deleteByToken("r1");
    }

    @Test
    public void signatureLoginRefusals() {
        String username = unique("RULE");
        String iin = "9001" + unique("");
        createUser(username, iin);
        String challenge = (String) get("authenticate/signature").get("signatureAuthToken");
        // A second challenge whose token is used to break the signed document below.
        String other = (String) get("authenticate/signature").get("signatureAuthToken");
        String signed = SigningTool.sign(challenge, iin);

        // The unsigned challenge, a signature from an untrusted certificate, a signed document
        // with another challenge's token swapped in, and a wrapper with no token are all refused
        // as failed verification.
        assertEquals("SIGNATURE_VERIFICATION_FAIL", status(signatureLogin(challenge)));
        assertEquals("SIGNATURE_VERIFICATION_FAIL", status(signatureLogin(SigningTool.signUntrusted(challenge, iin))));
        assertEquals("SIGNATURE_VERIFICATION_FAIL", status(signatureLogin(signed.replace(token(challenge), token(other)))));
        assertEquals("SIGNATURE_VERIFICATION_FAIL", status(signatureLogin(SigningTool.sign("<tokenWrapper/>", iin))));
        // A well-formed token that the service never issued is refused as an invalid token
        // instead.
        assertEquals("INVALID_TOKEN", status(signatureLogin(SigningTool.sign(
                "<tokenWrapper><token>00000000-0000-0000-0000-000000000000</token></tokenWrapper>", iin))));

        // refusals leave the challenge usable, once
        Map<String, Object> answer = signatureLogin(signed);
        assertEquals("SUCCESS", status(answer));
        assertEquals(username, user(answer).get("username"));
        // A challenge works for one successful login only; sending the same signature again gets
        // INVALID_TOKEN.
        assertEquals("INVALID_TOKEN", status(signatureLogin(signed)));
    }

    private static Map<String, Object> signatureLogin(String signature) {
        return post("authenticate/signature", map("signature", signature));
    }

    private static String token(String challenge) {
        // Keeps only the text between the token tags; for a challenge of the shape checked in
        // signatureLogin of the jobs test, that is its UUID.
        return challenge.replaceAll(".*<token>(.*)</token>.*", "$1");
    }
}
