/*
 * Drives each /entlmnt group, item and access-check job once through the ADMIN helpers of
 * EntitlementsApi and checks the decoded JSON result. Most tests first create their own uniquely
 * named items and groups, so they do not lean on each other's data. The only shared rows they read
 * are LOGIN, NEDB_API_READ, NEDB_API_WRITE, NEDB_ADMINS and the ADMIN user. Names are often sent
 * in lower case and expected back in upper case, and item lists are compared by name through the
 * names helper.
 */
package kz.mellavia.rest;

import static kz.mellavia.rest.AuthFixtures.map;
import static kz.mellavia.rest.EntitlementsApi.answer;
import static kz.mellavia.rest.EntitlementsApi.call;
import static kz.mellavia.rest.EntitlementsApi.group;
import static kz.mellavia.rest.EntitlementsApi.newGroup;
import static kz.mellavia.rest.EntitlementsApi.newItem;
import static kz.mellavia.rest.EntitlementsApi.result;
import static kz.mellavia.rest.EntitlementsApi.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/** One call of each /entlmnt job for groups, items and the access check. */
@SuppressWarnings("unchecked")
public class EntitlementsJobsTest {

    /**
     * Pulls the name of each map in a decoded JSON array and keeps the answer's order; the
     * argument must be a List of Maps, or the cast fails.
     */
    private static List<String> names(Object objects) {
        return ((List<Map<String, Object>>) objects).stream().map(o -> (String) o.get("name")).collect(Collectors.toList());
    }

    @Test
    public void createGroupWithItemsAndProfile() {
        String item = newItem();
        String name = unique("readers");
        // The new item is referenced in lower case beside the existing LOGIN, so the test also
        // shows that item references in a group body are matched whatever their case.
        Map<String, Object> group = group(name, item.toLowerCase(), "LOGIN");
        group.put("profileData", Collections.singletonList(map("name", "region", "value", "north")));
        Map<String, Object> created = result("POST", "entlmnt/groups", group);
        assertEquals(name.toUpperCase(), created.get("name"));
        // Both sides are sorted because the order of items in the answer is not part of the check.
        assertEquals(sorted(Arrays.asList("LOGIN", item)), sorted(names(created.get("items"))));
        assertEquals("north", ((List<Map<String, Object>>) created.get("profileData")).get(0).get("value"));
    }

    private static List<String> sorted(List<String> names) {
        // Sorts in place and returns the same list, so callers must pass a list that allows
        // sorting.
        Collections.sort(names);
        return names;
    }

    @Test
    public void getGroupByNameInAnyCase() {
        String name = (String) newGroup("LOGIN").get("name");
        // The path name is lower-cased, yet the answer must carry the stored upper-case name.
        Map<String, Object> group = result("GET", "entlmnt/groups/" + name.toLowerCase(), null);
        assertEquals(name, group.get("name"));
        assertEquals(Collections.singletonList("LOGIN"), names(group.get("items")));
    }

    @Test
    public void updateGroupReplacesItemsAndDescription() {
        String name = (String) newGroup("LOGIN").get("name");
        // With a null name, the path picks the group; sending only NEDB_API_READ must drop the
        // LOGIN it was created with, so items are replaced, not merged.
        Map<String, Object> change = group(null, "NEDB_API_READ");
        change.put("description", "changed");
        Map<String, Object> updated = result("PUT", "entlmnt/groups/" + name, change);
        assertEquals("changed", updated.get("description"));
        assertEquals(Collections.singletonList("NEDB_API_READ"), names(updated.get("items")));
    }

    @Test
    public void deleteUnlinkedGroup() {
        String name = (String) newGroup().get("name");
        assertEquals("Group Deleted", result("DELETE", "entlmnt/groups/" + name, null));
        // After the delete message, a read of the same name must answer 404 and not an empty
        // group.
        assertEquals(404, call("GET", "entlmnt/groups/" + name, null).getStatus());
    }

    @Test
    public void searchGroupsByItemAndUser() {
        String item = newItem();
        String name = (String) newGroup(item).get("name");
        // The item is new and is linked only here, so exactly this one group matches the item
        // search.
        assertEquals(Collections.singletonList(name), names(result("GET", "entlmnt/groups", null, "item", item)));
        assertTrue(names(result("GET", "entlmnt/groups", null, "username", "ADMIN")).contains("NEDB_ADMINS"));
    }

    @Test
    public void headGroupsAnswersNoContent() {
        assertEquals(204, call("HEAD", "entlmnt/groups", null).getStatus());
    }

    @Test
    public void setGroupDistributionList() {
        Object id = newGroup().get("id");
        Map<String, Object> dl = map("id", id, "distributionList", "team@example.kz");
        // The answer echoes the body that was sent, so whole maps are compared; the search by id
        // below then reads the value back from storage.
        assertEquals(dl, result("PUT", "entlmnt/groupsDL", dl));
        List<Map<String, Object>> groups = result("GET", "entlmnt/groups", null,
                "filter", "[{\"filterElement\":\"id\",\"filterValue\":\"" + id + "\"}]");
        assertEquals("team@example.kz", groups.get(0).get("distributionList"));
    }

    @Test
    public void createAndGetItem() {
        String name = unique("report");
        Map<String, Object> created = result("POST", "entlmnt/items", map("name", name, "description", "Reports", "appName", "NEDB_APP"));
        assertEquals(name.toUpperCase(), created.get("name"));
        assertEquals(Boolean.TRUE, created.get("active"));
        assertEquals("Reports", ((Map<String, Object>) result("GET", "entlmnt/items/" + name, null)).get("description"));
    }

    @Test
    public void updateItemAlsoInItsCachedGroup() {
        String name = newItem();
        String group = (String) newGroup(name).get("name");
        // Reads the group once before the item changes, so the later read checks that a group
        // already served also shows the item's new state.
        result("GET", "entlmnt/groups/" + group, null);
        Map<String, Object> updated = result("PUT", "entlmnt/items/" + name,
                map("description", "changed", "appName", "NEDB_APP", "active", false, "data", "x"));
        assertEquals(Arrays.asList("changed", false, "x"), Arrays.asList(updated.get("description"), updated.get("active"), updated.get("data")));
        Map<String, Object> groupItem = ((List<Map<String, Object>>) ((Map<String, Object>) result("GET", "entlmnt/groups/" + group, null)).get("items")).get(0);
        // The group holds only this item, so index 0 is that item.
        assertEquals(false, groupItem.get("active"));
    }

    @Test
    public void deleteUnlinkedItem() {
        String name = newItem();
        assertEquals("Item Deleted", result("DELETE", "entlmnt/items/" + name, null));
        assertEquals(404, call("GET", "entlmnt/items/" + name, null).getStatus());
    }

    @Test
    public void listAllItemsActiveAndInactive() {
        String name = newItem();
        // Deactivating the new item first means the list must include inactive items as well as
        // LOGIN.
        result("PUT", "entlmnt/items/" + name, map("appName", "NEDB_APP", "active", false));
        List<String> all = names(result("GET", "entlmnt/items", null));
        assertTrue(all.contains("LOGIN") && all.contains(name));
    }

    @Test
    public void checkAccessThroughActiveGroup() {
        assertEquals(true, ((Map<String, Object>) result("GET", "entlmnt/checkAccess", null, "username", "ADMIN", "action", "NEDB_API_WRITE")).get("hasAccess"));
        String item = newItem();
        // A fresh item sits in no group, so ADMIN must be refused it; answer(...).get("result")
        // yields the same value that result() returns.
        assertFalse((Boolean) ((Map<String, Object>) answer("GET", "entlmnt/checkAccess", null, "username", "ADMIN", "action", item).get("result")).get("hasAccess"));
    }
}
