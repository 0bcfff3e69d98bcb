/*
 * At startup it collects every entitlement item and list cache name and combines them with the
 * configured RMI hosts into one RMI URL string through EhCacheUtil. It logs that string and
 * publishes it as the cache.ehcache.rmiUrls JVM system property.
 */
package kz.mellavia.cache;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;

import kz.mellavia.cache.EntitlementsCaches.ItemCaches;
import kz.mellavia.cache.EntitlementsCaches.ListCaches;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

public class EntitlementEhCachePropertyProvider {

    private static Logger logger = LoggerFactory.getLogger(EntitlementEhCachePropertyProvider.class);

    @Value("${cache.ehcache.rmiHosts}")
    private String rmiHosts;

    @PostConstruct
    void addEhCacheProperties() {
        List<String> cacheNames = getCacheNames();

        String rmiUrls = EhCacheUtil.getRmiUrls(rmiHosts, cacheNames);
        logger.info("cache.ehcache.rmiUrls=" + rmiUrls);
        // The property is set from a @PostConstruct method, so it exists only after this bean has
        // been initialised.
        System.setProperty("cache.ehcache.rmiUrls", rmiUrls);
    }

    /**
     * Anonymous implementations exist only to call getCacheNames on each CacheGroup; item cache
     * names come first, then list cache names.
     */
    private List<String> getCacheNames() {
        return Stream.concat(
                new ItemCaches() {
                }.getCacheNames().stream(),
                new ListCaches() {
                }.getCacheNames().stream())
                .collect(Collectors.toList());
    }

}
