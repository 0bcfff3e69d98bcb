/*
 * Meta-annotation that, on a Spring-managed method or type, clears every entry of the
 * group-by-name and group-search caches, so per-name and search lookups of groups are dropped
 * together.
 */
package kz.mellavia.cache;

import static kz.mellavia.cache.EntitlementsCaches.ItemCaches.ENT_GROUP_BY_NAME;
import static kz.mellavia.cache.EntitlementsCaches.ListCaches.ENT_GROUPS_SEARCH;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.cache.annotation.CacheEvict;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@CacheEvict(cacheNames = {
        ENT_GROUP_BY_NAME,
        ENT_GROUPS_SEARCH
        }, allEntries = true)
public @interface CacheEvictGroups {

}
