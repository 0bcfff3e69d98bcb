package kz.mellavia.security;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.ext.Provider;

import kz.mellavia.model.AuthTokenResponse;
import kz.mellavia.model.RestStatus;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.service.AuthenticationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Fills {@link SecurityContextHolder} from "Authorization: Bearer &lt;access token&gt;" when the token is
 * alive, as /authenticate/token/alive checks it, and clears it after the request. Without a token
 * the holder stays empty.
 */
@Provider
@Component
@Priority(Priorities.AUTHENTICATION)
public class TokenAuthenticationFilter implements ContainerRequestFilter, ContainerResponseFilter {

    private static final String BEARER = "Bearer ";

    @Autowired
    private AuthenticationService authService;

    @Override
    public void filter(ContainerRequestContext request) {
        SecurityContextHolder.clear();
        String header = request.getHeaderString(HttpHeaders.AUTHORIZATION);
        if (header == null || !header.startsWith(BEARER)) {
            return;
        }
        String token = header.substring(BEARER.length()).trim();
        try {
            AuthTokenResponse alive = authService.tokenIsAlive(token);
            if (alive.getStatus() == RestStatus.SUCCESS) {
                SecurityContextHolder.setContext(alive.getUser(), token);
            }
        } catch (NedbPortalBusinessException e) {
            // the token's user is gone: the request stays anonymous
        }
    }

    @Override
    public void filter(ContainerRequestContext request, ContainerResponseContext response) {
        SecurityContextHolder.clear();
    }
}
