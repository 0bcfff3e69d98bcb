/*
 * Logs REST traffic on both sides, for requests served here and for requests sent through a
 * client, by passing every filter and writer-interceptor call to one Jersey LoggingFilter that
 * writes to the "ServiceTraceLogger" java.util.logging logger. Before a request is logged, an
 * optional injected entity filter may swap its body for a filtered copy, and the original body is
 * put back after logging so later processing sees it unchanged. Served requests also get the
 * caller's address and host added as headers before they are logged.
 */
package kz.mellavia.rest.log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.client.ClientResponseContext;
import javax.ws.rs.client.ClientResponseFilter;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.Context;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

import kz.mellavia.util.JulToSlf4jRoutingUtil;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;
import org.glassfish.jersey.filter.LoggingFilter;
import org.springframework.beans.factory.annotation.Autowired;

public class ServiceLoggingFilter implements ContainerRequestFilter, ClientRequestFilter, ContainerResponseFilter,
                ClientResponseFilter, WriterInterceptor {

        public static final String SERVICE_TRACE_LOGGER_NAME = "ServiceTraceLogger";
        static {
                JulToSlf4jRoutingUtil.installJulToSlf4jRouting();
        }

        /**
         * One logging filter is shared by all callbacks of this instance; the true argument makes
         * it print entity bodies as well as headers.
         */
        private final LoggingFilter jerseyLoggingFilter = new LoggingFilter(Logger.getLogger(SERVICE_TRACE_LOGGER_NAME),
                        true);

        /**
         * Each of these stays null unless Spring calls the setters below, and null means bodies
         * are logged unfiltered.
         */
        private LoggerContainerRequestEntityFilter loggerContainerRequestEntityFilter;
        private LoggerClientRequestEntityFilter loggerClientRequestEntityFilter;

        /**
         * Injected by JAX-RS and may be null, in which case addRemoteHostInfo adds nothing.
         */
        @Context
        private HttpServletRequest servletRequest;

        @Override
        public void filter(ContainerRequestContext requestContext) throws IOException {
                if (loggerContainerRequestEntityFilter != null) {
                        // Reading the body into a string as UTF-8 consumes the entity stream,
                        // which is why it must be rebuilt after logging.
                        String originalEntity = IOUtils.toString(requestContext.getEntityStream(),
                                        Charset.forName("UTF-8"));
                        InputStream filteredEntity = loggerContainerRequestEntityFilter.filterContainerRequestEntity(originalEntity);
                        requestContext.setEntityStream(filteredEntity);

                        addRemoteHostInfo(requestContext);
                        // The logging filter reads the filtered stream set above, so the log shows
                        // only the filtered body.
                        jerseyLoggingFilter.filter(requestContext);

                        // Restores the unfiltered body from the saved string; without this the
                        // resource would receive the filtered text or an already drained stream.
                        requestContext.setEntityStream(
                                        IOUtils.toInputStream(originalEntity, Charset.forName("UTF-8")));
                } else {
                        addRemoteHostInfo(requestContext);
                        jerseyLoggingFilter.filter(requestContext);
                }
        }

        /**
         * servletRequest is null when no servlet request is injected; then nothing is added. The "* " entries
         * are added to the request headers so they appear in the log, and they stay in the headers
         * afterwards.
         */
        private void addRemoteHostInfo(ContainerRequestContext requestContext) throws IOException {
                if (servletRequest == null) {
                        return;
                }
                String ip = servletRequest.getRemoteAddr();
                String host = servletRequest.getRemoteHost();

                if (ip != null) {
                        requestContext.getHeaders().put("* Remote Address", Collections.singletonList(ip));
                }
                if ((host != null) && !host.equals(ip)) {
                        requestContext.getHeaders().put("* Remote Host", Collections.singletonList(host));
                }
        }

        @Override
        public void filter(ClientRequestContext requestContext) throws IOException {

                // Saved so the real entity and stream can be restored once logging is done.
                OutputStream originalEntityStream = requestContext.getEntityStream();
                Object originalEntity = requestContext.getEntity();

                // Only String entities are filtered; any other entity type is logged as is.
                if ((loggerClientRequestEntityFilter != null) && (originalEntity instanceof String)) {
                        String filteredEntity = loggerClientRequestEntityFilter
                                        .filterClientRequestEntity((String) originalEntity);

                        // The throwaway buffer keeps the filtered bytes off the wire, while any
                        // wrapper the logging filter places on the stream still sees them when
                        // they are written on the next line; getBytes uses the platform default
                        // charset.
                        requestContext.setEntityStream(new ByteArrayOutputStream());
                        jerseyLoggingFilter.filter(requestContext);
                        requestContext.getEntityStream().write(filteredEntity.getBytes());

                        // Restoring the entity and the original stream makes the request go out
                        // with its original body.
                        requestContext.setEntity(originalEntity);
                        requestContext.setEntityStream(originalEntityStream);
                } else {
                        jerseyLoggingFilter.filter(requestContext);
                }

        }

        @Override
        public void filter(ClientRequestContext requestContext, ClientResponseContext responseContext)
                        throws IOException {
                // Logs the client response status, headers and body.
                jerseyLoggingFilter.filter(requestContext, responseContext);
        }

        @Override
        public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext)
                        throws IOException {
                jerseyLoggingFilter.filter(requestContext, responseContext);
        }

        @Override
        public void aroundWriteTo(WriterInterceptorContext context) throws IOException, WebApplicationException {
                // Lets the logging filter see the response body as it is written to the output.
                jerseyLoggingFilter.aroundWriteTo(context);
        }

        /**
         * Optional bean; when none exists, client request bodies are logged unfiltered.
         */
        @Autowired(required = false)
        public void setLoggerClientRequestEntityFilter(
                        LoggerClientRequestEntityFilter loggerClientRequestEntityFilter) {
                this.loggerClientRequestEntityFilter = loggerClientRequestEntityFilter;
        }

        /**
         * Optional bean; when none exists, served request bodies are logged unfiltered.
         */
        @Autowired(required = false)
        public void setLoggerContainerRequestEntityFilter(
                        LoggerContainerRequestEntityFilter loggerContainerRequestEntityFilter) {
                this.loggerContainerRequestEntityFilter = loggerContainerRequestEntityFilter;
        }

}
