package kz.mellavia.cache;

import static kz.mellavia.cache.EntitlementsCaches.ItemCaches.ENT_GROUP_BY_NAME;
import static kz.mellavia.cache.EntitlementsCaches.ItemCaches.ENT_ITEM_BY_NAME;
import static kz.mellavia.cache.EntitlementsCaches.ListCaches.ENT_GROUPS_SEARCH;
import static kz.mellavia.cache.EntitlementsCaches.ListCaches.ENT_ITEMS_ALL;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.cache.annotation.CacheEvict;

/**
 * Clears every entry of the item-by-name and all-items caches together, so per-name and list
 * lookups are evicted at the same time. The group caches go too: a cached group holds its items.
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@CacheEvict(cacheNames = {
        ENT_ITEM_BY_NAME,
        ENT_ITEMS_ALL,
        ENT_GROUP_BY_NAME,
        ENT_GROUPS_SEARCH},
        allEntries = true)
public @interface CacheEvictItems {

}
