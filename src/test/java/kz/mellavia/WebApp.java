/*
 * Starts one embedded Jetty server lazily for the test JVM and hands out its base URL, Spring
 * beans and JAX-RS clients. baseUrl is the one method that starts the server, and bean and api
 * call it first, so neither can reach an unstarted app. The static state is written only inside
 * the synchronized baseUrl.
 */
package kz.mellavia;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

import com.fasterxml.jackson.jaxrs.json.JacksonJaxbJsonProvider;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The web app as `mvn jetty:run` serves it (src/main/webapp, local profile), started once per test JVM
 * on a free port.
 */
public final class WebApp {

    private static Server server;
    private static WebAppContext context;
    private static String baseUrl;

    private WebApp() {
    }

    public static synchronized String baseUrl() {
        if (server == null) {
            // Set before the server starts, so the property is already there when the web app
            // initializes.
            System.setProperty("hibernate.dialect", "org.hibernate.dialect.HSQLDialect");
            try {
                // Port 0 lets the OS pick a free port; the actual port is read back from the first
                // connector after start.
                server = new Server(0);
                context = new WebAppContext("src/main/webapp", "/");
                // Parent-first class loading makes the web app load classes from the test
                // classpath first, so tests and app share the same types.
                context.setParentLoaderPriority(true);
                // Makes start() throw when the context fails to deploy, instead of running a
                // server with an unavailable app; the failure is rethrown as
                // IllegalStateException.
                context.setThrowUnavailableOnStartupException(true);
                server.setHandler(context);
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException("the web app did not start", e);
            }
            baseUrl = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/api";
        }
        return baseUrl;
    }

    /** A bean of the started app's Spring context. */
    public static <T> T bean(Class<T> type) {
        baseUrl();
        return WebApplicationContextUtils.getRequiredWebApplicationContext(context.getServletContext()).getBean(type);
    }

    /** A client of the started app's /api. */
    public static WebTarget api() {
        // Each call builds a new client with JSON and multipart support, and it is not closed
        // here.
        Client client = ClientBuilder.newClient().register(JacksonJaxbJsonProvider.class).register(MultiPartFeature.class);
        return client.target(baseUrl());
    }
}
