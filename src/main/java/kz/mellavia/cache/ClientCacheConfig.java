/*
 * Declares the client-side caches: one group built from TokenCaches with a 10-minute setting. It
 * is returned as a Collection<Cache> bean that BaseCacheConfig merges, and NedbRuntimeClient later
 * clears NEDB_TOKEN_CACHE by name.
 */
package kz.mellavia.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.cache.Cache;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ClientCacheConfig {

    @Bean
    public Collection<Cache> getClientCaches(){
        List<Cache> caches = new ArrayList<>();
        caches.addAll(CacheGroupBuilder.buildCaches(new TokenCaches() {}, 10, TimeUnit.MINUTES));

        return caches;
    }

    public interface TokenCaches extends CacheGroup {
        String NEDB_TOKEN_CACHE = "NEDB_TOKEN_CACHE";
    }

}
