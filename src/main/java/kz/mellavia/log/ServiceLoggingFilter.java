/*
 * Logs incoming server requests and responses, and outgoing client calls, by handing every hook to
 * one Jersey LoggingFilter built with entity printing on. Optional Spring-injected entity filters
 * can replace the body that gets logged. The real request still carries its original body. For
 * server requests, the caller's address and host are added to the request's own headers, so they
 * show up among the logged headers. A static block calls
 * JulToSlf4jRoutingUtil.installJulToSlf4jRouting once, when the class loads.
 */
package kz.mellavia.log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.UUID;
import java.util.logging.Logger;

import javax.annotation.Priority;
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
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.Context;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

import kz.mellavia.util.JulToSlf4jRoutingUtil;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;
import org.glassfish.jersey.filter.LoggingFilter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Pre-matching with the lowest priority value, so among request filters it runs first, before
 * resource matching. Among response filters it runs last.
 */
@Provider
@PreMatching
@Priority(Integer.MIN_VALUE)
public class ServiceLoggingFilter implements ContainerRequestFilter, ClientRequestFilter, ContainerResponseFilter, ClientResponseFilter, WriterInterceptor
{
    static {
        JulToSlf4jRoutingUtil.installJulToSlf4jRouting();
    }

    /**
     * The random suffix gives each class load its own java.util.logging logger name. The boolean
     * passed to LoggingFilter turns on entity printing.
     */
    public static final String SERVICE_TRACE_LOGGER_NAME = "ServiceTraceLogger-" + UUID.randomUUID();
    private final LoggingFilter jerseyLoggingFilter = new LoggingFilter(Logger.getLogger(SERVICE_TRACE_LOGGER_NAME), true);

    /**
     * Both filters stay null unless a bean implementing the interface exists, because the setters
     * autowire with required = false. Null selects the plain logging path.
     */
    private LoggerContainerRequestEntityFilter loggerContainerRequestEntityFilter;
    private LoggerClientRequestEntityFilter loggerClientRequestEntityFilter;

    /**
     * Injected by JAX-RS. It can be null, for example outside a servlet container, and
     * addRemoteHostInfo then does nothing.
     */
    @Context
    private HttpServletRequest servletRequest;

    public void filter(ContainerRequestContext requestContext) throws IOException
    {
        if(loggerContainerRequestEntityFilter != null)
        {
            // Reading the body consumes the stream, so the text is kept in order to rebuild the
            // stream after logging.
            String originalEntity = IOUtils.toString(requestContext.getEntityStream(), Charset.forName("UTF-8"));
            InputStream filteredEntity = loggerContainerRequestEntityFilter.filterContainerRequestEntity(originalEntity);
            requestContext.setEntityStream(filteredEntity);
            addRemoteHostInfo(requestContext);
            // The filtered stream is in place only while Jersey logs, so the log shows the
            // filtered text.
            jerseyLoggingFilter.filter(requestContext);
            // A fresh stream from the saved text restores the unmodified body for resource
            // matching and the resource method.
            requestContext.setEntityStream(IOUtils.toInputStream(originalEntity, Charset.forName("UTF-8")));
        }
        else
        {
            addRemoteHostInfo(requestContext);
            jerseyLoggingFilter.filter(requestContext);
        }
    }

    private void addRemoteHostInfo(ContainerRequestContext requestContext) throws IOException {
        if(servletRequest == null) {
            return;
        }
        String ip = servletRequest.getRemoteAddr();
        String host = servletRequest.getRemoteHost();
        // These headers stay on the request, so later filters and resources also see them.
        if(ip != null) {
            requestContext.getHeaders().put("* Remote Address", Collections.singletonList(ip));
        }
        // Host is added only when it differs from the IP. getRemoteHost returns the IP when the
        // name is not resolved, and the entry would only repeat it.
        if(host != null && !host.equals(ip)) {
            requestContext.getHeaders().put("* Remote Host", Collections.singletonList(host));
        }
    }

    public void filter(ClientRequestContext requestContext) throws IOException
    {
        OutputStream originalEntityStream = requestContext.getEntityStream();
        Object originalEntity = requestContext.getEntity();
        // Only String entities are filtered. Any other entity type is logged by the plain path.
        if(loggerClientRequestEntityFilter != null && originalEntity instanceof String)
        {
            String filteredEntity = loggerClientRequestEntityFilter.filterClientRequestEntity((String)originalEntity);
            // A throwaway buffer stands in for the real output stream while the logging filter
            // handles the request. The filtered bytes are then written through whatever stream the
            // filter left in place, not to the connection. getBytes uses the platform default
            // charset.
            requestContext.setEntityStream(new ByteArrayOutputStream());
            jerseyLoggingFilter.filter(requestContext);
            requestContext.getEntityStream().write(filteredEntity.getBytes());
            // Putting back the original entity and stream makes the actual call send the
            // unfiltered body.
            requestContext.setEntity(originalEntity);
            requestContext.setEntityStream(originalEntityStream);
        }
        else
        {
            jerseyLoggingFilter.filter(requestContext);
        }
    }

    /**
     * The response hooks and the writer interceptor below pass straight to the Jersey filter,
     * which logs responses and entity bodies as they are written.
     */
    public void filter(ClientRequestContext requestContext, ClientResponseContext responseContext) throws IOException
    {
        jerseyLoggingFilter.filter(requestContext, responseContext);
    }

    public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext) throws IOException
    {
        jerseyLoggingFilter.filter(requestContext, responseContext);
    }

    @Override
    public void aroundWriteTo(WriterInterceptorContext context) throws IOException, WebApplicationException
    {
        jerseyLoggingFilter.aroundWriteTo(context);
    }

    @Autowired(required = false)
    public void setLoggerClientRequestEntityFilter(LoggerClientRequestEntityFilter loggerClientRequestEntityFilter) {
        this.loggerClientRequestEntityFilter = loggerClientRequestEntityFilter;
    }

    @Autowired(required = false)
    public void setLoggerContainerRequestEntityFilter(LoggerContainerRequestEntityFilter loggerContainerRequestEntityFilter) {
        this.loggerContainerRequestEntityFilter = loggerContainerRequestEntityFilter;
    }
}
