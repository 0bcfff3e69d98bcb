package kz.mellavia.rest;

import static kz.mellavia.rest.AuthFixtures.map;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import kz.mellavia.WebApp;

/** Calls of /entlmnt as ADMIN, and the groups and items the entitlement tests create (unique lower-case names). */
@SuppressWarnings("unchecked")
final class EntitlementsApi {

    private static String token;

    private EntitlementsApi() {
    }

    static String unique(String prefix) {
        return AuthFixtures.unique(prefix + "_");
    }

    /** The answer of any HTTP status; query holds name/value pairs. */
    static Response call(String method, String path, Object body, String... query) {
        WebTarget target = WebApp.api().path(path);
        for (int i = 0; i < query.length; i += 2) {
            target = target.queryParam(query[i], "{q" + i + "}").resolveTemplate("q" + i, query[i + 1]);
        }
        return target.request().header("Authorization", "Bearer " + token())
                .method(method, body == null ? null : Entity.json(body));
    }

    static Map<String, Object> answer(String method, String path, Object body, String... query) {
        return call(method, path, body, query).readEntity(Map.class);
    }

    static <T> T result(String method, String path, Object body, String... query) {
        return (T) answer(method, path, body, query).get("result");
    }

    /** The first error's code of an answer, with its HTTP status: "404 common_0002". */
    static String error(Response response) {
        Map<String, Object> body = response.readEntity(Map.class);
        return response.getStatus() + " " + ((List<Map<String, Object>>) body.get("errors")).get(0).get("errorCode");
    }

    static synchronized String token() {
        if (token == null) {
            token = AuthFixtures.adminToken();
        }
        return token;
    }

    /** Creates an active NEDB_APP item; answers its stored (upper-case) name. */
    static String newItem() {
        Map<String, Object> item = result("POST", "entlmnt/items", map("name", unique("item"), "appName", "NEDB_APP"));
        return (String) item.get("name");
    }

    /** Creates an active NEDB_APP group holding the items; answers the created group. */
    static Map<String, Object> newGroup(String... items) {
        return result("POST", "entlmnt/groups", group(unique("group"), items));
    }

    static Map<String, Object> group(String name, String... items) {
        return map("name", name, "description", "test group", "appName", "NEDB_APP", "active", true,
                "items", Arrays.stream(items).map(item -> map("name", item)).toArray());
    }
}
