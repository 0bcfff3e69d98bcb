package kz.mellavia.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import javax.ws.rs.client.Entity;

import kz.mellavia.WebApp;

import org.junit.Test;

/** The service starts on the local profile with its schema and seed data, and serves its handlers. */
public class StartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void seededItemsAreServed() {
        Map<String, Object> answer = WebApp.api().path("entlmnt/items").request().get(Map.class);
        assertEquals("SUCCESS", answer.get("status"));
        List<Map<String, Object>> items = (List<Map<String, Object>>) answer.get("result");
        assertTrue(items.stream().anyMatch(item -> "NEDB_API_WRITE".equals(item.get("name"))));
    }

    @Test
    public void seededAdminLogsIn() {
        Map<?, ?> answer = WebApp.api().path("authenticate").request()
                .post(Entity.json("{\"username\":\"ADMIN\",\"password\":\"Admin#Local1\"}"), Map.class);
        assertEquals("SUCCESS", answer.get("status"));
        assertNotNull(answer.get("accessToken"));
    }
}
