/*
 * Value key for caching a method call, equal when the target's class, the method and the arguments
 * match, so calls on two instances of the same class give equal keys. The hash is computed once,
 * at construction.
 */
package kz.mellavia.cache;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Objects;

/**
 * Cache key of a method call: target class, method and arguments.
 */
public final class CacheKey {

    private final Class<?> targetClass;
    private final Method method;
    private final Object[] params;
    private final int hashCode;

    public CacheKey(Object target, Method method, Object... params) {
        this.targetClass = target == null ? null : target.getClass();
        this.method = method;
        // The array is copied, so later writes to the caller's array do not change the key. A null
        // array means no arguments.
        this.params = params == null ? new Object[0] : params.clone();
        this.hashCode = Objects.hash(targetClass, method) * 31 + Arrays.deepHashCode(this.params);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheKey)) {
            return false;
        }
        CacheKey that = (CacheKey) other;
        return Objects.equals(targetClass, that.targetClass)
                && Objects.equals(method, that.method)
                && Arrays.deepEquals(params, that.params);
    }

    @Override
    public int hashCode() {
        return hashCode;
    }
}
