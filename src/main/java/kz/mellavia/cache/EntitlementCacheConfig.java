/*
 * Turns on Spring caching and pulls in the client cache configuration together with the
 * entitlement cache beans.
 */
package kz.mellavia.cache;

import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@EnableCaching
@Import({ClientCacheConfig.class, EntitlementsCaches.class})
public class EntitlementCacheConfig extends BaseCacheConfig {

}
