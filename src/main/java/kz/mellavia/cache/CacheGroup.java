package kz.mellavia.cache;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of cache names, declared as String constants of an interface that extends this one.
 * Instantiate the group as an empty anonymous class, e.g. new ItemCaches() {}.
 */
public interface CacheGroup {

    /**
     * The values of the String constants declared in the interfaces that getClass() implements.
     */
    default List<String> getCacheNames() {
        List<String> names = new ArrayList<>();
        for (Class<?> type : getClass().getInterfaces()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == String.class && Modifier.isStatic(field.getModifiers())) {
                    try {
                        names.add((String) field.get(null));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("Cannot read cache name " + field, e);
                    }
                }
            }
        }
        return names;
    }
}
