/*
 * Checks the rules that the /entlmnt group and item jobs enforce by reading the first error of
 * each refused call through EntitlementsApi.error, as a status plus a code such as "400
 * common_0004". Each test builds what it needs under unique names, then sends one bad variation at
 * a time, so each expected code ties to a single cause. The search test creates three groups over
 * one new item, so filtering, descending sort and paging of two rows can be traced on known names.
 */
package kz.mellavia.rest;

import static kz.mellavia.rest.AuthFixtures.map;
import static kz.mellavia.rest.EntitlementsApi.call;
import static kz.mellavia.rest.EntitlementsApi.error;
import static kz.mellavia.rest.EntitlementsApi.group;
import static kz.mellavia.rest.EntitlementsApi.newGroup;
import static kz.mellavia.rest.EntitlementsApi.newItem;
import static kz.mellavia.rest.EntitlementsApi.result;
import static kz.mellavia.rest.EntitlementsApi.unique;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.client.Entity;

import kz.mellavia.WebApp;

import org.junit.Test;

/** The rules under the group and item jobs: names on create, business errors, search paging and sorting, delete refusal. */
@SuppressWarnings("unchecked")
public class EntitlementsRulesTest {

    @Test
    public void createChecksNamesAndRefusesDuplicates() {
        // on create a name takes lower-case letters, digits, '-', '_' and space only; a group needs a description
        assertEquals("400 common_0004", error(call("POST", "entlmnt/items", map("name", unique("Item"), "appName", "NEDB_APP"))));
        // A group with no items, stripped of its description, isolates the missing-description
        // error.
        Map<String, Object> group = group(unique("group"));
        group.remove("description");
        assertEquals("400 common_0005", error(call("POST", "entlmnt/groups", group)));
        String item = newItem();
        // Lower-casing the stored name passes the name rule, so this refusal is about the
        // duplicate and not about the case.
        assertEquals("400 entitlement_0003", error(call("POST", "entlmnt/items", map("name", item.toLowerCase(), "appName", "NEDB_APP"))));
        // The same item twice in one group is refused as invalid input, with a code that differs
        // from the duplicate-item refusal above.
        assertEquals("400 common_0004", error(call("POST", "entlmnt/groups", group(unique("group"), "LOGIN", "LOGIN"))));
        // an update keeps the stored (upper-case) name, so the rule does not apply
        assertEquals("changed", ((Map<String, Object>) result("PUT", "entlmnt/items/" + item,
                map("description", "changed", "appName", "NEDB_APP"))).get("description"));
        // create needs a logged user
        assertEquals(401, WebApp.api().path("entlmnt/items").request()
                .post(Entity.json(map("name", unique("item"), "appName", "NEDB_APP"))).getStatus());
    }

    @Test
    public void unknownNamesAnswerNotFound() {
        assertEquals("404 common_0002", error(call("GET", "entlmnt/groups/no_such_group", null)));
        assertEquals("404 common_0002", error(call("PUT", "entlmnt/items/no_such_item", map("appName", "NEDB_APP"))));
        // Not-found also covers names inside a body: an unknown item in a new group, and an
        // unknown app on a new item.
        assertEquals("404 common_0002", error(call("POST", "entlmnt/groups", group(unique("group"), "no_such_item"))));
        assertEquals("404 common_0002", error(call("POST", "entlmnt/items", map("name", unique("item"), "appName", "NO_SUCH_APP"))));
        assertEquals("404 common_0002", error(call("PUT", "entlmnt/groupsDL", map("id", 987654, "distributionList", "a@b.kz"))));
        // Here the malformed mail decides the answer, so a 400 comes back for this id instead of a
        // lookup result.
        assertEquals("400 common_0004", error(call("PUT", "entlmnt/groupsDL", map("id", 1, "distributionList", "not a mail"))));
        // checkAccess without an action is refused as invalid input.
        assertEquals("400 common_0004", error(call("GET", "entlmnt/checkAccess", null, "username", "ADMIN")));
        assertEquals("404 common_0002", error(call("DELETE", "entlmnt/items/no_such_item", null)));
    }

    @Test
    public void searchFiltersSortsAndPages() {
        String item = newItem();
        List<String> names = Arrays.asList((String) newGroup(item).get("name"), (String) newGroup(item).get("name"),
                (String) newGroup(item).get("name"));
        // Descending order mirrors the sort sent below; with pageSize 2 and three groups, page 1
        // holds names 0 and 1 and page 2 holds only name 2, so pages count from 1.
        names.sort((a, b) -> b.compareTo(a));
        String sort = "[{\"sortElement\":\"name\",\"sortType\":\"desc\"}]";
        assertEquals(names.subList(0, 2), page(item, sort, 1));
        assertEquals(names.subList(2, 3), page(item, sort, 2));
        // Keeps the item, so the group still matches the item search; only the active flag
        // differs, and the null name leaves the path to choose the group.
        Map<String, Object> inactive = group(null, item);
        inactive.put("active", false);
        result("PUT", "entlmnt/groups/" + names.get(0), inactive);
        assertEquals(names.subList(0, 1), names(result("GET", "entlmnt/groups", null, "item", item,
                "filter", "[{\"filterElement\":\"active\",\"filterValue\":\"false\"}]")));
        // An unknown filter element and a sort that is not a JSON array get distinct codes.
        assertEquals("400 common_0004", error(call("GET", "entlmnt/groups", null, "filter", "[{\"filterElement\":\"colour\"}]")));
        assertEquals("400 common_0007", error(call("GET", "entlmnt/groups", null, "sort", "name")));
    }

    /**
     * Fetches one page of at most two groups holding the item, in the given sort, as names.
     */
    private static List<String> page(String item, String sort, int page) {
        return names(result("GET", "entlmnt/groups", null, "item", item, "sort", sort,
                "page", "{\"pageNumber\":" + page + ",\"pageSize\":2}"));
    }

    private static List<String> names(Object groups) {
        return ((List<Map<String, Object>>) groups).stream().map(g -> (String) g.get("name")).collect(Collectors.toList());
    }

    @Test
    public void deleteIsRefusedWhileLinked() {
        String item = newItem();
        String group = (String) newGroup(item).get("name");
        // A link blocks delete from both ends: the item sits in a group, and the group holds an
        // item.
        assertEquals("400 entitlement_0004", error(call("DELETE", "entlmnt/items/" + item, null)));
        assertEquals("400 entitlement_0004", error(call("DELETE", "entlmnt/groups/" + group, null)));
        // a group that holds a user and no item
        String usersGroup = (String) newGroup().get("name");
        // Links a new user to the empty group through its groups field, so the user alone keeps
        // the group from being deleted.
        AuthFixtures.createUser(AuthFixtures.unique("DEL"), "9004" + AuthFixtures.unique(""),
                "groups", Collections.singletonList(map("name", usersGroup)));
        assertEquals("400 entitlement_0004", error(call("DELETE", "entlmnt/groups/" + usersGroup, null)));
    }
}
