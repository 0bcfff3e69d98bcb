/*
 * Meta-annotation that clears every entry of the three user caches (by name, by name with groups,
 * and search) in one step, so no cached user view outlives a change made through an annotated
 * method or type.
 */
package kz.mellavia.cache;

import static kz.mellavia.cache.EntitlementsCaches.ItemCaches.ENT_USER_BY_NAME;
import static kz.mellavia.cache.EntitlementsCaches.ItemCaches.ENT_USER_BY_NAME_WITH_GROUPS;
import static kz.mellavia.cache.EntitlementsCaches.ListCaches.ENT_USERS_SEARCH;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.cache.annotation.CacheEvict;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@CacheEvict(cacheNames = {
        ENT_USER_BY_NAME,
        ENT_USER_BY_NAME_WITH_GROUPS,
        ENT_USERS_SEARCH}, allEntries = true)
public @interface CacheEvictUsers {

}
