/*
 * Exercises the export of the entitlement map at GET /entlmnt/mapping and its import at POST,
 * where the body is an edited export plus a commit flag. Helpers pull three parts out of the
 * decoded export: the group-to-item table, its rows keyed by group name, and the distribution list
 * rows. Edits are made in place on these nested lists and maps before importing. A dry run reports
 * added, updated and deactivated groups, added items and updated lists without storing them, and a
 * commit applies the same changes.
 */
package kz.mellavia.rest;

import static kz.mellavia.rest.AuthFixtures.map;
import static kz.mellavia.rest.EntitlementsApi.call;
import static kz.mellavia.rest.EntitlementsApi.error;
import static kz.mellavia.rest.EntitlementsApi.newGroup;
import static kz.mellavia.rest.EntitlementsApi.result;
import static kz.mellavia.rest.EntitlementsApi.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/** Export of the entitlement map and the import of an edited map: dry run, commit and refusals. */
@SuppressWarnings("unchecked")
public class MapJobsTest {

    private static Map<String, Object> export() {
        return result("GET", "entlmnt/mapping", null);
    }

    /**
     * The table holds columns, which are the item names with NAME first, and rows, which map each
     * group name to the item names it holds.
     */
    private static Map<String, Object> tab(Map<String, Object> map) {
        return (Map<String, Object>) map.get("userGroupPermissionMap");
    }

    private static Map<String, List<String>> rows(Map<String, Object> map) {
        return (Map<String, List<String>>) tab(map).get("rows");
    }

    /**
     * Each row pairs a group with its distribution list.
     */
    private static List<Map<String, Object>> dls(Map<String, Object> map) {
        return (List<Map<String, Object>>) ((Map<String, Object>) map.get("groupDL")).get("rows");
    }

    /**
     * Writes the flag into the map itself, so a map imported twice carries the last flag set.
     */
    private static Map<String, Object> importMap(Map<String, Object> map, boolean commit) {
        map.put("commit", commit);
        return result("POST", "entlmnt/mapping", map);
    }

    @Test
    public void exportListsGroupsItemsUsersAndDistributionLists() {
        Map<String, Object> map = export();
        List<String> columns = (List<String>) tab(map).get("columns");
        assertEquals("NAME", columns.get(0));
        assertTrue(columns.containsAll(Arrays.asList("LOGIN", "NEDB_API_READ", "NEDB_API_WRITE")));
        assertTrue(rows(map).get("NEDB_ADMINS").contains("LOGIN"));
        assertTrue(((List<Map<String, Object>>) map.get("userUserGroups")).stream()
                .anyMatch(u -> "ADMIN".equals(u.get("username")) && "NEDB_ADMINS".equals(u.get("groupname"))));
        assertTrue(dls(map).stream().anyMatch(dl -> "NEDB_ADMINS".equals(dl.get("group"))));
    }

    @Test
    public void exportImportsBackWithoutChanges() {
        // Re-importing an unchanged export, first as a dry run and then committed, must report no
        // change at all, and the answer's commited flag must echo the one sent.
        for (boolean commit : new boolean[] {false, true}) {
            Map<String, Object> answer = importMap(export(), commit);
            assertEquals(commit, answer.get("commited"));
            for (String changes : Arrays.asList("addedOmcRoles", "updatedOmcRoles", "deactivatedOmcRoles", "addedPermissions", "updatedDLs")) {
                assertEquals(changes, Collections.emptyList(), answer.get(changes));
            }
        }
        // LOGIN is one column, yet each group keeps the LOGIN of its own app
        assertEquals(Arrays.asList("ES_APP", "NEDB_APP"), Arrays.asList(loginApp("ES_REQUESTERS"), loginApp("NEDB_ADMINS")));
    }

    private static Object loginApp(String group) {
        Map<String, Object> found = result("GET", "entlmnt/groups/" + group, null);
        // findFirst().get() throws if the group holds no LOGIN, which fails the test.
        return ((List<Map<String, Object>>) found.get("items")).stream()
                .filter(i -> "LOGIN".equals(i.get("name"))).findFirst().get().get("appName");
    }

    @Test
    public void dryRunReportsAndCommitAddsUpdatesAndDeactivates() {
        String kept = (String) newGroup("LOGIN").get("name");
        String dropped = (String) newGroup().get("name");
        String added = unique("audit").toUpperCase();
        String permission = unique("perm").toUpperCase();
        Map<String, Object> map = export();
        ((List<String>) tab(map).get("columns")).add(permission.toLowerCase());
        rows(map).put(added.toLowerCase(), Arrays.asList("LOGIN", permission));
        // The kept group swaps LOGIN for the new item, which makes it an update, while the dropped
        // group disappears from both the table and the list rows.
        rows(map).put(kept, Collections.singletonList(permission));
        rows(map).remove(dropped);
        dls(map).removeIf(dl -> dropped.equals(dl.get("group")));
        // The added group also gets a distribution list row, which keeps both group lists in step;
        // the refusal test shows that import demands this.
        dls(map).add(map("group", added, "distributionList", "audit@example.kz"));

        Map<String, Object> dryRun = importMap(map, false);
        assertEquals(Arrays.asList(false, list(added), list(kept), list(dropped), list(permission)), Arrays.asList(dryRun.get("commited"),
                dryRun.get("addedOmcRoles"), dryRun.get("updatedOmcRoles"), dryRun.get("deactivatedOmcRoles"), dryRun.get("addedPermissions")));
        // The dry run stores nothing, so the added group is still unknown.
        assertEquals(404, call("GET", "entlmnt/groups/" + added, null).getStatus());

        assertEquals(true, importMap(map, true).get("commited"));
        Map<String, Object> group = result("GET", "entlmnt/groups/" + added, null);
        // itemNames sorts the names, so LOGIN comes before the new PERM_ item, since L sorts
        // before P.
        assertEquals(Arrays.asList("LOGIN", permission), itemNames(group));
        assertEquals("audit@example.kz", group.get("distributionList"));
        assertEquals(list(permission), itemNames(result("GET", "entlmnt/groups/" + kept, null)));
        // A group left out of the map is deactivated, not deleted, so it can still be read.
        assertEquals(false, ((Map<String, Object>) result("GET", "entlmnt/groups/" + dropped, null)).get("active"));
    }

    private static List<String> list(String name) {
        return Collections.singletonList(name);
    }

    private static List<String> itemNames(Map<String, Object> group) {
        return ((List<Map<String, Object>>) group.get("items")).stream().map(i -> (String) i.get("name")).sorted().collect(Collectors.toList());
    }

    @Test
    public void importRefusesDeletedItemsChangedGroupListBadMailAndBadNames() {
        assertEquals(false, ((Map<String, Object>) result("POST", "entlmnt/mapping", "")).get("commited")); // an empty body imports nothing
        Map<String, Object> map = export();
        ((List<String>) tab(map).get("columns")).remove("NEDB_API_READ");
        assertEquals("400 common_0004", error(call("POST", "entlmnt/mapping", map)));

        map = export();
        // Removing one distribution list row leaves the list out of step with the table's groups.
        dls(map).remove(0);
        assertEquals("400 common_0004", error(call("POST", "entlmnt/mapping", map)));

        map = export();
        dls(map).get(0).put("distributionList", "not a mail");
        assertEquals("400 common_0004", error(call("POST", "entlmnt/mapping", map)));

        map = export();
        // The ! and the upper-case letters break the name rule, so even with commit set the import
        // is refused, and the export afterwards shows no such group.
        String bad = "Bad!" + unique("x");
        rows(map).put(bad, Collections.emptyList());
        dls(map).add(map("group", bad, "distributionList", ""));
        map.put("commit", true);
        assertEquals("400 common_0004", error(call("POST", "entlmnt/mapping", map)));
        assertTrue(!rows(export()).containsKey(bad.toUpperCase()));
    }
}
