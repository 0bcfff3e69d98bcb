/*
 * CacheManager wrapper that passes both lookups straight to the manager given at construction, so
 * callers see the delegate's caches and names unchanged.
 */
package kz.mellavia.cache;

import java.util.Collection;

import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;

/**
 * Delegates to the wrapped cache manager.
 */
public class CopCacheManager implements CacheManager {

    private final CacheManager delegate;

    public CopCacheManager(CacheManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public Cache getCache(String name) {
        return delegate.getCache(name);
    }

    @Override
    public Collection<String> getCacheNames() {
        return delegate.getCacheNames();
    }
}
