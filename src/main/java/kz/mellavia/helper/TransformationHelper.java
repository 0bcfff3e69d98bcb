/*
 * Converts between Java objects and JSON text through one static ObjectMapper and rethrows
 * Jackson's checked exceptions as UncheckedIOException. The list and map readers build a generic
 * type from the element or value class, so the result holds instances of that class and not raw
 * maps.
 */
package kz.mellavia.helper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

/**
 * JSON conversion over one shared ObjectMapper that ignores unknown properties. Failures are
 * rethrown unchecked.
 */
public final class TransformationHelper {

    /**
     * Built once at class load and shared by all callers; getObjectMapper hands out this same
     * instance, so configuring it there changes every method here.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private TransformationHelper() {
    }

    public static ObjectMapper getObjectMapper() {
        return OBJECT_MAPPER;
    }

    public static String javaToJson(Object object) {
        try {
            return OBJECT_MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static <T> T jsonToJava(String json, Class<T> type) {
        try {
            return OBJECT_MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static <T> List<T> jsonArrToJavaList(String json, Class<T> type) {
        try {
            // The collection type tells Jackson the element class, so "[{},{}]" with Foo.class
            // gives a List of two Foo instances rather than two maps.
            return OBJECT_MAPPER.readValue(json, TypeFactory.defaultInstance().constructCollectionType(List.class, type));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The map is mutable.
     */
    public static <V> Map<String, V> jsonToJavaMap(String json, Class<V> valueType) {
        try {
            return OBJECT_MAPPER.readValue(json, TypeFactory.defaultInstance().constructMapType(Map.class, String.class, valueType));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
