package kz.mellavia.cache;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import com.github.benmanes.caffeine.cache.Caffeine;

import org.springframework.cache.Cache;
import org.springframework.cache.caffeine.CaffeineCache;

public final class CacheGroupBuilder {

    private CacheGroupBuilder() {
    }

    /**
     * One cache per name of the group; entries expire ttl after they were written.
     */
    public static List<Cache> buildCaches(CacheGroup group, long ttl, TimeUnit unit) {
        return group.getCacheNames().stream()
                .map(name -> new CaffeineCache(name, Caffeine.newBuilder().expireAfterWrite(ttl, unit).build()))
                .collect(Collectors.toList());
    }
}
