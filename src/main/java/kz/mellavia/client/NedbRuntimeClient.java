/*
 * Sends REST calls to the portal app, adding a bearer token to each request that lacks an
 * Authorization header. The token is the current request's access token from SecurityContextHolder
 * when present. Otherwise it comes from NedbAuthTokenProvider, with one retry after clearing the
 * token cache.
 */
package kz.mellavia.client;

import java.util.Collections;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.Response;

import kz.mellavia.cache.CacheService;
import kz.mellavia.cache.ClientCacheConfig.TokenCaches;
import kz.mellavia.common.CommonClientService;
import kz.mellavia.common.RestCallParams;
import kz.mellavia.common.RestClientSettings;
import kz.mellavia.jwtauth.client.model.JwtTokenResult;
import kz.mellavia.model.AppEnum;
import kz.mellavia.security.SecurityContextHolder;

import org.apache.commons.lang3.StringUtils;

public class NedbRuntimeClient extends CommonClientService {

    private final CacheService cacheService;
    private final NedbAuthTokenProvider tokenProvider;

    public NedbRuntimeClient(CacheService cacheService, NedbAuthTokenProvider tokenProvider) {
        // Uses its own settings rather than the shared bean, with 60000 as the connect timeout and
        // 30000 as the read timeout, in the argument order RestClientConfig uses.
        super(new RestClientSettings("", "", "", 60000, 30000));
        this.cacheService = cacheService;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public Response callClient(RestCallParams restCallParams) {

        // The map is created first so the containsKey check has something to read. An
        // Authorization header already set by the caller is kept.
        if(restCallParams.getHeaders() == null){
            restCallParams.setHeaders(new MultivaluedHashMap<>());
        }

        if(!restCallParams.getHeaders().containsKey(HttpHeaders.AUTHORIZATION)){
            restCallParams.getHeaders().put(HttpHeaders.AUTHORIZATION, Collections.singletonList("Bearer " + authToken()));
        }

        return super.callClient(restCallParams);
    }


    private String authToken(){
        if(StringUtils.isNotEmpty(SecurityContextHolder.getAccessToken())){
            return SecurityContextHolder.getAccessToken();
        }

        JwtTokenResult token = getAuthToken();
        // An unsuccessful token leads to clearing NEDB_TOKEN_CACHE and fetching once more. The
        // second token is used without checking isSuccessful.
        if(!token.isSuccessful()){
            cacheService.clear(TokenCaches.NEDB_TOKEN_CACHE);
            return getAuthToken().getAccessToken();
        }

        return token.getAccessToken();
    }

    private JwtTokenResult getAuthToken() {
        JwtTokenResult token = tokenProvider.getAuthToken();
        // Throwing here keeps "Bearer null" from ever being sent.
        if(token == null || token.getAccessToken() == null){
            throw new RuntimeException("Invalid client token response");
        }

        return token;
    }

    @Override
    protected AppEnum getTargetApp() {
        return AppEnum.PORTAL;
    }
}
