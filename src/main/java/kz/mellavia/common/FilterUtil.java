/*
 * Masks the top-level "password" entry of a JSON object string: the text is parsed into a map with
 * TransformationHelper, the value is swapped for asterisks, and the map is serialized back to
 * JSON.
 */
package kz.mellavia.common;

import java.util.Map;

import kz.mellavia.helper.TransformationHelper;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilterUtil {
    private static final Logger LOG = LoggerFactory.getLogger(FilterUtil.class);

    private static final String PASSWORD_FIELD = "password";

    private FilterUtil() {

    }

    public static String hidePassword(String json) {
        // Null and empty input both return an empty string, never null.
        if (StringUtils.isEmpty(json)) {
            return "";
        }
        try {
            Map<String, Object> entityMap = TransformationHelper
                .jsonToJavaMap(json, Object.class);
            // Only a top-level key is matched, so a password nested inside another object is left
            // unchanged.
            if (entityMap.containsKey(PASSWORD_FIELD)) {
                entityMap.replace(PASSWORD_FIELD, "****");
            }
            return TransformationHelper.javaToJson(entityMap);
        } catch (Exception e) {
            LOG.warn("Failed to parse json in hidePassword filter.");
            LOG.debug("Failed to parse json in hidePassword filter, error: {}", e.getMessage(), e);
            // Any parse or serialization failure returns the original input unmasked; the
            // exception itself is logged only at debug level.
            return json;
        }
    }
}
