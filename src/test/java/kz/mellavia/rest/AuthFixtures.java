/*
 * Helpers shared by the /authenticate tests. post and get send JSON through WebApp.api() and read
 * the body as a map whatever the HTTP status is, so a test can check the status field of a refused
 * call. createUser logs in as ADMIN and creates a user through entlmnt/users. unique gives each
 * test its own names and IINs, and setUserTime changes user timestamps directly in the started
 * app's in-memory database.
 */
package kz.mellavia.rest;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;

import kz.mellavia.WebApp;

/** Calls of /authenticate (the answer of any HTTP status) and the users this area's tests create (unique names, group NEDB_ADMINS, active). */
@SuppressWarnings("unchecked")
final class AuthFixtures {

    /**
     * Every user created with a "password" pair gets this password; the rule tests log in with it.
     */
    static final String PASSWORD = "Passw0rd#1";
    /**
     * Shared by all tests in the JVM, so every call to unique takes a new number.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();
    /**
     * The last four digits of the clock at class load, so names from one run seldom repeat those
     * of an earlier run against the same server.
     */
    private static final String RUN = String.format("%04d", System.currentTimeMillis() % 10_000);

    private AuthFixtures() {
    }

    /** A fresh 12-digit IIN, and with a prefix a fresh username. */
    static String unique(String prefix) {
        // With RUN "4821", the third call of unique("") gives "48210003"; eight digits, which with
        // a four-digit prefix such as "9001" make a 12-digit IIN.
        return prefix + RUN + String.format("%04d", SEQUENCE.incrementAndGet());
    }

    static Map<String, Object> post(String path, Object body) {
        return post(path, body, null);
    }

    /**
     * A non-null token is sent as a Bearer header, which the calls that act on the logged user
     * need.
     */
    static Map<String, Object> post(String path, Object body, String accessToken) {
        Invocation.Builder request = WebApp.api().path(path).request();
        if (accessToken != null) {
            request.header("Authorization", "Bearer " + accessToken);
        }
        // readEntity reads the JSON body for any status, so a refused call still yields its map of
        // status and message.
        return request.post(Entity.json(body)).readEntity(Map.class);
    }

    static Map<String, Object> get(String path) {
        return WebApp.api().path(path).request().get().readEntity(Map.class);
    }

    static Map<String, Object> login(String username, String password) {
        return post("authenticate", map("username", username, "password", password));
    }

    static String adminToken() {
        // Logs in anew on each call, so each createUser adds one ADMIN token pair.
        return (String) login("ADMIN", "Admin#Local1").get("accessToken");
    }

    /** Creates an active user that may log in to NEDB_APP; the pairs add to or replace its fields. */
    static void createUser(String username, String iin, Object... pairs) {
        Map<String, Object> user = map("username", username, "iin", iin, "firstName", "Test", "lastName", "Testov",
                "active", true, "appName", "NEDB_APP",
                "groups", Collections.singletonList(Collections.singletonMap("name", "NEDB_ADMINS")));
        // Pairs given by the caller overwrite these defaults, for example a "password" or a
        // different "profileData".
        user.putAll(map(pairs));
        assertEquals("SUCCESS", post("entlmnt/users", user, adminToken()).get("status"));
    }

    /**
     * Pairs alternate key and value; an odd count throws ArrayIndexOutOfBoundsException, and a
     * repeated key keeps its last value.
     */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static Map<String, Object> user(Map<String, Object> answer) {
        return (Map<String, Object>) answer.get("user");
    }

    /** Sets a timestamp column of a user row in the started app's in-memory database. */
    static void setUserTime(String username, String column, LocalDateTime value) throws SQLException {
        // The column name is pasted into the SQL text, so only the two known timestamp columns are
        // let through.
        if (!Arrays.asList("LST_PASSWORD_CHANGE", "LST_FAILED_ATTEMPT").contains(column)) {
            throw new IllegalArgumentException(column);
        }
        // The URL names the in-memory database of the app running in this JVM, so this works only
        // while the app is started here.
        try (Connection connection = DriverManager.getConnection("jdbc:hsqldb:mem:nedb_services", "sa", "");
             PreparedStatement update = connection.prepareStatement(
                     "UPDATE NEDB.NEDB_USER SET " + column + " = ? WHERE USERNAME = ?")) {
            update.setTimestamp(1, Timestamp.valueOf(value));
            update.setString(2, username);
            // Exactly one row must change; 0 means the username does not exist.
            assertEquals(1, update.executeUpdate());
        }
    }
}
