/*
 * Wires the outbound REST clients as Spring beans in one chain: property values become a single
 * RestClientSettings, the entitlement client takes those settings with its base URL, and
 * AuthHelper is built on that client.
 */
package kz.mellavia;

import kz.mellavia.client.AuthHelper;
import kz.mellavia.client.EntitlementClientService;
import kz.mellavia.common.RestClientSettings;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RestClientConfig {

    /**
     * Both simulation flags arrive as strings that default to "false". The timeouts default to
     * 30000 for connect and 300000 for read when unset, while the proxy URL and
     * entitlement.services.url have no default.
     */
    @Bean
    public RestClientSettings clientSettings(@Value("${core.client.proxyUrl}") String defaultProxyHost,
                                             @Value("${core.options.simulateThirdPartyResponse:false}") String simulateThirdPartyResponse,
                                             @Value("${core.options.simulateException:false}") String simulateThirdPartyException,
                                             @Value("${core.client.defaultConnectTimeout:30000}") Integer defaultConnectTimeout,
                                             @Value("${core.client.defaultReadTimeout:300000}") Integer defaultReadTimeout){
        return new RestClientSettings(defaultProxyHost, simulateThirdPartyResponse, simulateThirdPartyException, defaultConnectTimeout, defaultReadTimeout);
    }

    @Bean
    public EntitlementClientService entitlementClientService(@Value("${entitlement.services.url}") String entitlementBaseUrl,
                                                             RestClientSettings clientSettings){
        return new EntitlementClientService(entitlementBaseUrl, clientSettings);
    }

    @Bean
    public AuthHelper authHelper(EntitlementClientService entitlementClientService){
        return new AuthHelper(entitlementClientService);
    }

}
