/*
 * Declares the entitlement cache names as constants in two CacheGroup interfaces: item caches for
 * single lookups, and list caches for searches and full lists. It also exposes one Spring bean
 * holding the caches built for both groups, which the eviction annotations and the RMI URL
 * provider refer to by the same names.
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
public class EntitlementsCaches {

    @Bean
    public Collection<Cache> getEntitlementCaches() {
		List<Cache> caches = new ArrayList<>();
        // Both groups are built with the same 24-hour argument to CacheGroupBuilder; the anonymous
        // subclasses supply an instance of each interface.
        caches.addAll(CacheGroupBuilder.buildCaches(new ItemCaches() {
		}, 24, TimeUnit.HOURS));

        caches.addAll(CacheGroupBuilder.buildCaches(new ListCaches() {
		}, 24, TimeUnit.HOURS));

        return caches;
    }

    public interface ListCaches extends CacheGroup {
        String ENT_USERS_SEARCH = "ENT_USERS_SEARCH";
        String ENT_GROUPS_SEARCH = "ENT_GROUPS_SEARCH";
        String ENT_ITEMS_ALL = "ENT_ITEMS_ALL";
    }

    public interface ItemCaches extends CacheGroup {
        String ENT_USER_BY_NAME = "ENT_USER_BY_NAME";
        String ENT_EXISTS_USER_BY_NAME = "ENT_EXISTS_USER_BY_NAME";
        String ENT_USER_BY_NAME_WITH_GROUPS = "ENT_USER_BY_NAME_WITH_GROUPS";
        String ENT_GROUP_BY_NAME = "ENT_GROUP_BY_NAME";
        String ENT_ITEM_BY_NAME = "ENT_ITEM_BY_NAME";
    }


}
