/*
 * Builds the shared cache setup. Every Collection<Cache> bean is merged into one manager, and keys
 * come from CacheKey. Cache read failures are rethrown rather than swallowed, with a
 * NedbPortalBusinessException found among the causes thrown in place of its wrapper.
 */
package kz.mellavia.cache;

import java.util.Collection;
import java.util.stream.Collectors;

import kz.mellavia.helper.ExceptionHelper;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.util.CommonUtils;

import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.CachingConfigurerSupport;
import org.springframework.cache.interceptor.CacheErrorHandler;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.cache.interceptor.SimpleCacheErrorHandler;
import org.springframework.cache.support.SimpleCacheManager;
import org.springframework.context.annotation.Bean;

public abstract class BaseCacheConfig extends CachingConfigurerSupport{

    /**
     * Spring injects every Collection<Cache> bean, such as the token caches from
     * ClientCacheConfig, and these are flattened into one list. initializeCaches is called
     * directly because this SimpleCacheManager is not itself a bean, so nothing else would
     * register its caches before it is wrapped in CopCacheManager.
     */
    @Bean
    public CacheManager cacheManager(Collection<Collection<Cache>> caches) {
        SimpleCacheManager simpleCacheManager = new SimpleCacheManager();
        simpleCacheManager.setCaches(caches
                .stream()
                .flatMap(Collection::stream)
                .collect(Collectors.toList()));
        simpleCacheManager.initializeCaches();

        return new CopCacheManager(simpleCacheManager);
    }


    @Bean
    @Override
    public KeyGenerator keyGenerator() {
        // The constructor reference matches KeyGenerator.generate, so each key is made from the
        // target, method and arguments.
        return CacheKey::new;
    }

    @Override
    public CacheErrorHandler errorHandler() {
        return new SimpleCacheErrorHandler() {
            @Override
            public void handleCacheGetError(RuntimeException exception, Cache cache, Object key) {
                NedbPortalBusinessException cause = ExceptionHelper.getCause(exception, NedbPortalBusinessException.class);
                throw CommonUtils.nvl(cause, exception);
            }
        };
    }

}
