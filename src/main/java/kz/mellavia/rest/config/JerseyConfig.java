/*
 * Sets up the Jersey application by registering, by class, five REST resources, the Jackson JSON
 * provider, multipart support, two exception mappers and a token authentication filter. Because
 * each is registered as a class, Jersey creates and manages its instances.
 */
package kz.mellavia.rest.config;

import com.fasterxml.jackson.jaxrs.json.JacksonJaxbJsonProvider;

import kz.mellavia.rest.LookupRestHandler;
import kz.mellavia.rest.RestAuthenticationHandler;
import kz.mellavia.rest.RestEntitlementsHandler;
import kz.mellavia.rest.RestEntitlementsUserHandler;
import kz.mellavia.rest.RestMapHandler;
import kz.mellavia.rest.exception.mapper.NedbPortalBusinessExceptionMapper;
import kz.mellavia.rest.exception.mapper.NedbPortalExceptionMapper;
import kz.mellavia.security.TokenAuthenticationFilter;

import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * Ресурсы и провайдеры Jersey, зарегистрированные по классу (сервлет /api/*).
 */
public class JerseyConfig extends ResourceConfig {

    public JerseyConfig() {
        register(RestAuthenticationHandler.class);
        register(RestEntitlementsHandler.class);
        register(RestEntitlementsUserHandler.class);
        register(RestMapHandler.class);
        register(LookupRestHandler.class);
        register(JacksonJaxbJsonProvider.class);
        register(MultiPartFeature.class);
        // When several mappers can handle an exception, JAX-RS picks the one whose exception type
        // is nearest to the thrown type, so the order of these two lines does not decide which one
        // runs.
        register(NedbPortalBusinessExceptionMapper.class);
        register(NedbPortalExceptionMapper.class);
        register(TokenAuthenticationFilter.class);
    }
}
