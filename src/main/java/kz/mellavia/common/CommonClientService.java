/*
 * Base for Spring-managed REST clients built on JAX-RS. After Spring sets up the bean,
 * afterPropertiesSet builds one shared Client from the factory's config. That config is adjusted
 * first by the subclass's @Timeout, @UseProxy and @Ssl annotations and then by the configureClient
 * hook. Until then the client is null, and a call fails with a NullPointerException. Every JSON
 * and XML helper funnels into callClient(RestCallParams), which builds the target and request,
 * invokes it, buffers the entity and logs error statuses. Network failures found in the cause
 * chain become a NedbPortalConnectException tagged with the app from getTargetApp.
 */
package kz.mellavia.common;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Collection;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation.Builder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Configurable;
import javax.ws.rs.core.Configuration;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import kz.mellavia.common.annotation.Ssl;
import kz.mellavia.common.annotation.Timeout;
import kz.mellavia.common.annotation.UseProxy;
import kz.mellavia.helper.ExceptionHelper;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.ErrorCodes;
import kz.mellavia.model.NameValueString;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.rest.exception.NedbPortalConnectException;
import kz.mellavia.rest.log.ServiceLoggingFilter;
import kz.mellavia.util.HttpVerbsEnum;

import org.apache.commons.lang3.StringUtils;
import org.glassfish.jersey.apache.connector.ApacheConnectorProvider;
import org.glassfish.jersey.client.ClientProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

public abstract class CommonClientService implements InitializingBean {

    /**
     * getClass() names the logger after the concrete subclass, not this base class.
     */
    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Shares its logger name with ServiceLoggingFilter, so call failures land in the same log as
     * the request and response traces.
     */
    protected Logger TRACE_LOG = LoggerFactory.getLogger(ServiceLoggingFilter.SERVICE_TRACE_LOGGER_NAME);
    protected String defaultProxyHost;
    /**
     * Kept as text and read only through isSimulateThirdPartyResponse and
     * isSimulateThirdPartyException.
     */
    private String simulateThirdPartyResponse;
    private String simulateThirdPartyException;
    private Integer defaultConnectTimeout;
    private Integer defaultReadTimeout;

    /**
     * Set once in afterPropertiesSet and shared by every call made through this instance.
     */
    protected Client webClient;

    /**
     * Settings are copied into fields here, so later changes to clientSettings are not seen.
     */
    public CommonClientService(RestClientSettings clientSettings) {
        this.defaultProxyHost = clientSettings.getDefaultProxyHost();
        this.simulateThirdPartyResponse = clientSettings.getSimulateThirdPartyResponse();
        this.simulateThirdPartyException = clientSettings.getSimulateThirdPartyException();
        this.defaultConnectTimeout = clientSettings.getDefaultConnectTimeout();
        this.defaultReadTimeout = clientSettings.getDefaultReadTimeout();
    }

    @Override
    public void afterPropertiesSet() {

        // Annotation properties and the configureClient hook apply only when the factory's config
        // is editable; otherwise it goes to create unchanged.
        Object clientConfig = JaxRsClientFactory.getClientConfig();
        if (clientConfig instanceof Configurable) {
            Configurable editableConfig = (Configurable) clientConfig;
            // Runs before configureClient so a subclass can override the annotation-derived
            // properties.
            setupAnnotationProperties(editableConfig);
            // The hook's return value replaces the config, so a subclass may hand back a different
            // Configurable.
            clientConfig = configureClient(editableConfig);
        }
        // Otherwise the factory's config is cast to Configuration and used as the factory gave it.
        // SSL comes from @Ssl, and is false when the annotation is absent.
        this.webClient = JaxRsClientFactory.create((Configuration) clientConfig, sslEnabled());
    }

    /**
     * Timeouts are always set. Proxy settings are set only when getProxyURI returns a non-empty
     * value.
     */
    protected void setupAnnotationProperties(Configurable editableConfig) {
        // timeouts
        editableConfig.property(ClientProperties.CONNECT_TIMEOUT, getConnectTimeout());
        // Both timeouts come from @Timeout or from the defaults, and Jersey reads them in
        // milliseconds.
        editableConfig.property(ClientProperties.READ_TIMEOUT, getReadTimeout());

        // proxy
        if (StringUtils.isNotEmpty(getProxyURI())) {
            // Switches to the Apache connector, which reads the PROXY_* client properties.
            JaxRsClientFactory.setConnectorProvider(editableConfig, new ApacheConnectorProvider());
            // getProxyURI is called again rather than stored. Each call reads the annotation anew
            // and gives the same value.
            editableConfig.property(ClientProperties.PROXY_URI, getProxyURI());
            if (StringUtils.isNotEmpty(getProxyUser())) {
                editableConfig.property(ClientProperties.PROXY_USERNAME, getProxyUser());
            }
            if (StringUtils.isNotEmpty(getProxyPassword())) {
                editableConfig.property(ClientProperties.PROXY_PASSWORD, getProxyPassword());
            }

        }
    }

    /**
     * Hook for subclasses; by default the config passes through unchanged.
     */
    protected Configurable configureClient(Configurable clientConfig) {
        return clientConfig;
    }

    protected int getConnectTimeout() {
        // The annotation is read from the runtime class, so each concrete client can carry its own
        // @Timeout.
        Class<?> clazz = this.getClass();
        Timeout t = clazz.getAnnotation(Timeout.class);
        if (t != null) {
            // A negative connect() falls back to value(). For example, @Timeout(value = 5000) with
            // connect left negative gives 5000.
            return t.connect() >= 0 ? t.connect() : t.value();
        }

        // No @Timeout, so the configured default applies.
        return defaultConnectTimeout;
    }

    protected int getReadTimeout() {
        Class<?> clazz = this.getClass();
        Timeout t = clazz.getAnnotation(Timeout.class);
        if (t != null) {
            // Same rule as the connect timeout, using read().
            return t.read() >= 0 ? t.read() : t.value();
        }
        return defaultReadTimeout;
    }

    protected String getProxyURI() {

        Class<?> clazz = this.getClass();
        UseProxy p = clazz.getAnnotation(UseProxy.class);
        // Without @UseProxy there is no proxy, even when defaultProxyHost is set.
        if (p == null) {
            return null;
        }
        if (StringUtils.isNotEmpty(p.uri())) {
            return p.uri();
        }
        // For example, @UseProxy with uri left empty gives defaultProxyHost. If that is empty too,
        // setupAnnotationProperties adds no proxy.
        return defaultProxyHost;
    }

    /**
     * Empty usernames and passwords are skipped by setupAnnotationProperties.
     */
    protected String getProxyUser() {
        Class<?> clazz = this.getClass();
        UseProxy p = clazz.getAnnotation(UseProxy.class);
        if (p != null) {
            return p.username();
        }
        return null;
    }

    protected String getProxyPassword() {
        Class<?> clazz = this.getClass();
        UseProxy p = clazz.getAnnotation(UseProxy.class);
        if (p != null) {
            return p.password();
        }
        return null;
    }

    protected boolean sslEnabled() {
        Class<?> clazz = this.getClass();
        Ssl ssl = clazz.getAnnotation(Ssl.class);
        if (ssl != null) {
            return ssl.enabled();
        }
        return false;
    }

    /**
     * May return null; error reporting then uses AppEnum.SERVICES.
     */
    protected abstract AppEnum getTargetApp();

    /**
     * Same call with no extra headers.
     */
    public Response callClient(String serviceUrl, Object payloadEntity, HttpVerbsEnum verb,
            Collection<NameValueString> params, MediaType acceptType, MediaType contentType) {
        return callClient(serviceUrl, payloadEntity, verb, params, acceptType, contentType, null);
    }

    public Response callClient(String serviceUrl, Object payloadEntity, HttpVerbsEnum verb,
            Collection<NameValueString> params, MediaType acceptType, MediaType contentType,
            MultivaluedMap<String, Object> headers) {
        // The positional arguments are packed into a RestCallParams so that one method does the
        // work.
        return callClient(new RestCallParams.RestCallParamsBuilder(serviceUrl).payloadEntity(payloadEntity).verb(verb)
                .params(params).acceptType(acceptType).contentType(contentType).headers(headers).build());
    }

    public Response callClient(RestCallParams restCallParams) {
        try {
            // Goes through getTarget so a subclass can change how the URL becomes a target.
            WebTarget target = getTarget(this.webClient, restCallParams.getServiceUrl());

            // The params are applied to the target through WebTargetParams before the request
            // builder is created. Headers and Accept then go on the builder.
            Builder inv = WebTargetParams.addParams(restCallParams.getParams()).to(target).request()
                    .headers(restCallParams.getHeaders())
                    .accept(restCallParams.getAcceptType());

            // A null verb is sent as GET.
            Response res = inv.build(
                    restCallParams.getVerb() != null ? restCallParams.getVerb().toString() : HttpVerbsEnum.GET.toString(),
                    Entity.entity(restCallParams.getPayloadEntity(), restCallParams.getContentType())
            ).invoke();

            // bufferEntity reads the whole body into memory, so even a large response is held in
            // full here.
            if (res != null) {
                // buffer the entity so it can be read more than once
                res.bufferEntity();
                // Status codes are logged here, but only after buffering; a status of its own
                // never throws.
                logErrorResponse(restCallParams.getServiceUrl(), res.getStatus());
            }
            // Error statuses come back as an ordinary response, so the caller must check
            // getStatus.
            return res;

        } catch (RuntimeException e) {

            // The failure and its stack trace go to the shared trace log before the failure is
            // classified.
            TRACE_LOG.error("Request to url {} failed with error", restCallParams.getServiceUrl(), e);

            // Stays null when no known network exception is in the cause chain.
            String errorCode = null;
            // SocketTimeoutException is an IOException, so it must be tested before the
            // IOException branch or a timeout would get common_0001.
            if (ExceptionHelper.isCause(e, SocketTimeoutException.class)) {
                // Timeouts get their own code. Connect, SSL and other I/O failures share
                // common_0001.
                errorCode = "common_0006";
            } else if (ExceptionHelper.isCause(e, ConnectException.class)) {
                errorCode = "common_0001";
            } else if (ExceptionHelper.isCause(e, SSLException.class)) {
                errorCode = "common_0001";
            } else if (ExceptionHelper.isCause(e, SSLHandshakeException.class)) {
                errorCode = "common_0001";
            } else if (ExceptionHelper.isCause(e, IOException.class)) {
                errorCode = "common_0001";
            }
            // Network-level failures become a NedbPortalConnectException with the original as
            // cause. Any other runtime exception is rethrown unchanged.
            if (errorCode != null) {
                AppEnum targetApp = getTargetApp();
                // For example, a timeout with getTargetApp returning null yields common_0006
                // reported for SERVICES.
                AppEnum app = targetApp != null ? targetApp : AppEnum.SERVICES;
                // The code's message is looked up with the app name passed alongside it.
                throw new NedbPortalBusinessException.Builder(app)
                        .message(String.format("Third party service is not available, URL: %s",
                                restCallParams.getServiceUrl()))
                        .error(errorCode, ErrorCodes.getMessage(errorCode, app.toString()),
                                ErrorType.CONNECTION_FAILED)
                        .cause(e).build(NedbPortalConnectException.class);
            }

            // Other failures, including a NullPointerException from an unset client, reach the
            // caller unchanged.
            throw e;
        } catch (Exception e) {

            logErrorResponse(restCallParams.getServiceUrl(), e);
            throw e;

        }
    }

    /**
     * Logs codes above 400 except 404. For example, 401 and 500 are logged, while 400 and 404 are
     * not.
     */
    protected void logErrorResponse(String serviceUrl, int responseCode) {
        if ((responseCode > 400) && (responseCode != 404)) {
            logger.error("Error response from external service, url: {}, response code: {}", serviceUrl, responseCode);
        }
    }

    protected void logErrorResponse(String serviceUrl, Exception e) {
        // Logs the stack trace along with the URL, unlike the status overload.
        logger.error("Fail response from external service, url: " + serviceUrl, e);
    }

    public Response callJsonClient(String serviceUrl, Object payloadEntity, HttpVerbsEnum verb,
            Collection<NameValueString> params) {
        // Delegates with no extra headers.
        return callJsonClient(serviceUrl, payloadEntity, verb, params, null);
    }

    /**
     * JSON is used as both the Accept and the Content-Type.
     */
    public Response callJsonClient(String serviceUrl, Object payloadEntity, HttpVerbsEnum verb,
            Collection<NameValueString> params, MultivaluedMap<String, Object> headers) {
        return callClient(serviceUrl, payloadEntity, verb, params, MediaType.APPLICATION_JSON_TYPE,
                MediaType.APPLICATION_JSON_TYPE, headers);
    }

    public Response callJsonPostClient(String serviceUrl, Object payloadEntity) {
        // The cast picks the headers overload; a bare null would be ambiguous against the params
        // overload.
        return callJsonPostClient(serviceUrl, payloadEntity, (MultivaluedMap<String, Object>) null);
    }

    public Response callJsonPostClient(String serviceUrl, Object payloadEntity, MultivaluedMap<String, Object> headers) {
        // POST with a JSON body and no params.
        return callJsonClient(serviceUrl, payloadEntity, HttpVerbsEnum.POST, null, headers);
    }

    public Response callJsonPostClient(String serviceUrl, Object payloadEntity, Collection<NameValueString> params) {
        // POST with params and no extra headers.
        return callJsonClient(serviceUrl, payloadEntity, HttpVerbsEnum.POST, params, null);
    }

    public Response callJsonPutClient(String serviceUrl, Object payloadEntity) {
        // PUT with a JSON body, no params and no extra headers.
        return callJsonClient(serviceUrl, payloadEntity, HttpVerbsEnum.PUT, null);
    }

    public Response callJsonClient(String serviceUrl) {
        // GET with a null body and no params.
        return callJsonClient(serviceUrl, null, HttpVerbsEnum.GET, null);
    }

    public Response callJsonClient(String serviceUrl, Collection<NameValueString> params) {
        return callJsonClient(serviceUrl, null, HttpVerbsEnum.GET, params);
    }

    public Response callJsonClient(String serviceUrl, Collection<NameValueString> params,
            MultivaluedMap<String, Object> headers) {
        return callJsonClient(serviceUrl, null, HttpVerbsEnum.GET, params, headers);
    }

    public Response callXmlClient(String serviceUrl) {
        // XML GET with no body.
        return callXmlClient(serviceUrl, null, HttpVerbsEnum.GET);
    }

    public Response callXmlClient(String serviceUrl, Object payloadEntity, HttpVerbsEnum verb) {
        // XML is used as both the Accept and the Content-Type, with no params or headers.
        return callClient(serviceUrl, payloadEntity, verb, null, MediaType.APPLICATION_XML_TYPE,
                MediaType.APPLICATION_XML_TYPE);
    }

    public Response callXmlClient(String serviceUrl, Collection<NameValueString> params) {
        // XML GET with params.
        return callClient(serviceUrl, null, HttpVerbsEnum.GET, params, MediaType.APPLICATION_XML_TYPE,
                MediaType.APPLICATION_XML_TYPE);
    }

    protected WebTarget getTarget(Client webClient, String urlString) {
        // Override point for how a URL string becomes a WebTarget on the shared client.
        return webClient.target(urlString);
    }

    /**
     * True only for the string "true", in any case; null or any other text gives false.
     */
    protected Boolean isSimulateThirdPartyResponse() {
        return Boolean.valueOf(this.simulateThirdPartyResponse);
    }

    protected Boolean isSimulateThirdPartyException() {
        // Same parsing as isSimulateThirdPartyResponse.
        return Boolean.valueOf(this.simulateThirdPartyException);
    }

    protected RestCallParams.RestJsonCallParamsBuilder requestBuilder(String url) {
        // Returns a new builder on each call, so requests do not share builder state.
        return new RestCallParams.RestJsonCallParamsBuilder(url);
    }

}
