/*
 * Builds Jersey JAX-RS clients. getClientConfig supplies a ClientConfig whose JSON provider uses
 * the shared ObjectMapper from TransformationHelper. setConnectorProvider can add a connector to
 * such a config. create then turns the configuration into a Client, adding an SSL context on
 * request. That context's key and trust store locations and passwords are read through
 * PropertyConfigurer when the client is created.
 */
package kz.mellavia.common;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.jaxrs.json.JacksonJaxbJsonProvider;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.core.Configurable;
import javax.ws.rs.core.Configuration;

import kz.mellavia.helper.TransformationHelper;
import kz.mellavia.rest.log.LoggerClientRequestEntityFilter;
import kz.mellavia.rest.log.ServiceLoggingFilter;
import kz.mellavia.util.PropertyConfigurer;

import org.glassfish.jersey.SslConfigurator;
import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.client.JerseyClientBuilder;
import org.glassfish.jersey.client.spi.ConnectorProvider;

public class JaxRsClientFactory {

    private static final ServiceLoggingFilter serviceLoggingFilter = new ServiceLoggingFilter();
    /**
     * These four constants are property keys, not the values themselves; the real paths and
     * passwords are looked up on every SSL client creation.
     */
    private static final String KEYSTORE_LOCATION = "core.client.ssl.keyStoreFile";
    private static final String KEYSTORE_PASS = "core.client.ssl.keyStorePass";
    private static final String TRUSTSTORE_LOCATION = "core.client.ssl.trustStoreFile";
    private static final String TRUSTSTORE_PASS = "core.client.ssl.trustStorePass";
    private static final boolean ENABLE_REQUEST_LOGGING = false;

    private JaxRsClientFactory() {
    }

    /**
     * When enableSsl is false no SSL context is set, and the builder keeps its default SSL setup.
     */
    public static Client create(Configuration clientConfig, boolean enableSsl) {
        ClientBuilder clientBuilder = new JerseyClientBuilder().withConfig(clientConfig);

        if (enableSsl) {
            // A new SSL context is built on each call, loading both stores from their files each
            // time; a failure to load a store surfaces here as an exception from createSSLContext.
            clientBuilder.sslContext(getSslConfigurator().createSSLContext());
        }

        Client client = clientBuilder.build();

        registerProviders(client);

        return client;
    }

    public static ClientConfig getClientConfig() {
        ObjectMapper mapper = TransformationHelper.getObjectMapper();
        // DEFAULT_ANNOTATIONS makes the provider honour both Jackson and JAXB annotations on
        // entity classes.
        JacksonJaxbJsonProvider provider = new JacksonJaxbJsonProvider(mapper, JacksonJaxbJsonProvider.DEFAULT_ANNOTATIONS);

        return new ClientConfig(provider);
    }

    private static SslConfigurator getSslConfigurator() {
        SslConfigurator sslConfigurator = SslConfigurator.newInstance();
        // The trust store is used to verify the server's certificate, and the key store supplies
        // this client's own certificate for mutual TLS.
        sslConfigurator.trustStoreFile(PropertyConfigurer.getProperty(TRUSTSTORE_LOCATION));
        sslConfigurator.trustStorePassword(PropertyConfigurer.getProperty(TRUSTSTORE_PASS));
        sslConfigurator.keyStoreFile(PropertyConfigurer.getProperty(KEYSTORE_LOCATION));
        sslConfigurator.keyStorePassword(PropertyConfigurer.getProperty(KEYSTORE_PASS));
        return sslConfigurator;
    }

    public static void registerProviders(Client client) {
    }

    public static void setConnectorProvider(Configurable config, ConnectorProvider connectorProvider) {
        // Only a Jersey ClientConfig accepts a connector provider; any other Configurable is
        // returned from this method without any change.
        if (config instanceof ClientConfig) {
            ((ClientConfig) config).connectorProvider(connectorProvider);
        }
    }

    public static void setLoggerClientRequestEntityFilter(LoggerClientRequestEntityFilter filter) {
    }

}
