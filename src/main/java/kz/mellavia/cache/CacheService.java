/*
 * Spring component that empties a cache by name through the injected CacheManager.
 */
package kz.mellavia.cache;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Component;

@Component
public class CacheService {

    private final CacheManager cacheManager;

    @Autowired
    public CacheService(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    /**
     * Empties the named cache; an unknown name does nothing.
     */
    public void clear(String cacheName) {
        // getCache may return null for a name the manager does not know, and the check below turns
        // that into a no-op.
        Cache cache = cacheManager.getCache(cacheName);
        if (cache != null) {
            cache.clear();
        }
    }
}
