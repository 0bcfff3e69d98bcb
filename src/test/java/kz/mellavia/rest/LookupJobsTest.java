/*
 * Checks the /lookup jobs for each kind of government record against the GovServices server, which
 * is started once before the tests, by reading fixed rows by id and initiator. Each test reads a
 * known id and an id with no record. Most tests then call assertReImports, which checks the row
 * count, posts an update and waits until the count settles at the same value. Answers are decoded
 * to plain Lists and Maps, and the get helper turns a 204 answer into null.
 */
package kz.mellavia.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.BindException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.net.ssl.HttpsURLConnection;
import javax.ws.rs.core.Response;

import kz.mellavia.WebApp;
import kz.mellavia.standin.GovServices;

import org.junit.BeforeClass;
import org.junit.Test;

/** GET /lookup/{kind}/{iin}/{initiator}, /size and POST /update, with the government services stand-in running. */
@SuppressWarnings("unchecked")
public class LookupJobsTest {

    /**
     * Runs once for the class; the port is fixed, so if a server already listens there, it is used
     * instead of failing the run.
     */
    @BeforeClass
    public static void standIn() throws IOException {
        try {
            GovServices.start(GovServices.DEFAULT_PORT);
        } catch (BindException alreadyServed) {
            // the stand-in already runs on this machine (README command)
        }
    }

    private static <T> T get(String path, Class<T> type) {
        Response response = WebApp.api().path("lookup/" + path).request().get();
        // A 204 has no body to decode, so null is returned in its place; labor_market relies on
        // this for an id with no record.
        return response.getStatus() == 204 ? null : response.readEntity(type);
    }

    /** The size, then an update that re-imports the file to the same size. */
    private static void assertReImports(String kind, int size) throws InterruptedException {
        // The count must already match before the update, so the wait below looks for a return to
        // the same number, not for a change.
        assertEquals(size, (int) get(kind + "/size", Integer.class));
        // The update answers SUCCESS as plain text; the count is polled afterwards because the
        // answer can arrive before the count settles.
        assertEquals("SUCCESS", WebApp.api().path("lookup/" + kind + "/update").request().post(null, String.class));
        // Polls at most 100 times with 100 ms sleeps, about 10 seconds, after which the assertion
        // below fails if the count never returned.
        for (int i = 0; i < 100 && get(kind + "/size", Integer.class) != size; i++) {
            Thread.sleep(100);
        }
        assertEquals(size, (int) get(kind + "/size", Integer.class));
    }

    /**
     * Collects one field from every row in row order, with null for any row that lacks it.
     */
    private static List<Object> column(List<Map<String, Object>> rows, String name) {
        return rows.stream().map(row -> row.get(name)).collect(Collectors.toList());
    }

    @Test
    public void kindergarten() throws InterruptedException {
        List<Map<String, Object>> rows = get("kindergarten/190315500011/school-1", List.class);
        // Two of the three kindergarten rows belong to this id, and they come back in this order.
        assertEquals(Arrays.asList("KG-0001", "KG-0003"), column(rows, "APPLICATION_ID"));
        assertEquals("moved to another city", rows.get(1).get("QUEUE_REMOVAL_REASON"));
        // An id with no record answers an empty list here, while labor_market answers 204 and the
        // single-person kinds answer a map.
        assertEquals(Collections.emptyList(), get("kindergarten/000000000000/school-1", List.class));
        assertReImports("kindergarten", 3);
    }

    @Test
    public void eisz() throws InterruptedException {
        List<Map<String, Object>> rows = get("eisz/920818400064/clinic-1", List.class);
        assertEquals(Collections.singletonList("J20.9"), column(rows, "DISEASE"));
        assertEquals(Collections.emptyList(), get("eisz/000000000000/clinic-1", List.class));
        assertReImports("eisz", 3);
    }

    @Test
    public void laborMarket() throws InterruptedException {
        List<Map<String, Object>> rows = get("labor_market/980412300142/school-1", List.class);
        assertEquals(Arrays.asList("teacher of mathematics", "school librarian"), column(rows, "employment_profession"));
        // An id with no record answers 204, which get turns into null.
        assertNull(get("labor_market/000000000000/school-1", List.class));
        assertReImports("labor_market", 3);
    }

    @Test
    public void socAssist() throws InterruptedException {
        Map<String, Object> person = get("soc_assist/870623300075/school-1", Map.class);
        assertEquals("loPL", person.get("aspType"));
        assertEquals(true, person.get("recipient_of_social_assist"));
        assertEquals("OK", person.get("shepResponseCode"));
        assertEquals(false, get("soc_assist/910909400086/school-1", Map.class).get("recipient_of_social_assist"));
        // An unknown person still gets a map that echoes the id, with null data and a NOT_FOUND
        // response code.
        Map<String, Object> unknown = get("soc_assist/000000000000/school-1", Map.class);
        assertEquals("000000000000", unknown.get("iin"));
        assertNull(unknown.get("aspType"));
        assertEquals("NOT_FOUND", unknown.get("shepResponseCode"));
        assertReImports("soc_assist", 3);
    }

    @Test
    public void disabilityTeacher() throws InterruptedException {
        // cbdiStatus is a nested map, and every field comes back as a string, including the
        // numeric codes, so a code such as 03 keeps its leading zero.
        Map<String, Object> status = (Map<String, Object>) get("disability_teacher/810719400175/school-1", Map.class).get("cbdiStatus");
        assertEquals(Arrays.asList("2024-07-19", "2", "3", "03", "2026-07-19"), Arrays.asList(status.get("appointDate"),
                status.get("periodId"), status.get("groupId"), status.get("reasonId"), status.get("stopDate")));
        Map<String, Object> unknown = get("disability_teacher/000000000000/school-1", Map.class);
        assertNull(unknown.get("cbdiStatus"));
        assertEquals("NOT_FOUND", unknown.get("shepResponseCode"));
        assertReImports("disability_teacher", 2);
    }

    @Test
    public void disabilityStudent() throws InterruptedException {
        Map<String, Object> person = get("disability_student/100811500186/school-1", Map.class);
        assertEquals("4", ((Map<String, Object>) person.get("cbdiStatus")).get("groupId"));
        assertNull(get("disability_student/000000000000/school-1", Map.class).get("cbdiStatus"));
        assertReImports("disability_student", 2);
    }

    @Test
    public void rdbs() throws InterruptedException {
        Map<String, Object> guardian = get("rdbs/120405600108/school-1", Map.class);
        assertEquals("700110400119", guardian.get("iinGuardTrustee"));
        assertEquals("Omarova Saule Bekovna", guardian.get("guardTrusteeFio"));
        assertEquals(Arrays.asList("2", "guardianship", "relative", "deceased", "412"), Arrays.asList(guardian.get("sexCodeGuardTrustee"),
                guardian.get("deviceFormCode"), guardian.get("deviceTypeCode"), guardian.get("reasonAbsenceMother"),
                guardian.get("guardTrusteeDecreeNumber")));
        // For rdbs, an id with no record answers a map whose every value is null, and not a 204 or
        // a NOT_FOUND code.
        assertTrue(get("rdbs/000000000000/school-1", Map.class).values().stream().allMatch(value -> value == null));
        assertReImports("rdbs", 2);
    }

    @Test
    public void elicense() {
        // Unlike the other kinds, elicense is only read here, with no re-import check.
        List<Map<String, Object>> licences = get("elicense/040340001234/school-1", List.class);
        assertEquals(Arrays.asList("KZ12LAA00012345", "KZ34LAA00067890"), column(licences, "licenseNumber"));
        assertEquals("Pre-school education", licences.get(1).get("activity"));
        assertEquals(Collections.emptyList(), get("elicense/000000000000/school-1", List.class));
        // After the HTTPS lookups, the process-wide default hostname verifier must still refuse
        // localhost with no session, so the lookup path did not install a verifier that accepts
        // any host.
        assertFalse("certificate checks are on", HttpsURLConnection.getDefaultHostnameVerifier().verify("localhost", null));
    }
}
