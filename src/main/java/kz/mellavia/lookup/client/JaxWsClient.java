package kz.mellavia.lookup.client;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.function.Supplier;

import javax.ws.rs.core.Response;
import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;
import javax.xml.ws.WebFault;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.soap.SOAPHandler;

import kz.mellavia.common.annotation.Timeout;
import kz.mellavia.helper.ExceptionHelper;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.ErrorCodes;
import kz.mellavia.model.ErrorResponse;
import kz.mellavia.model.error.ErrorType;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.rest.exception.NedbPortalConnectException;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The <b>JaxWsClient</b> class represents java-client for services delivered as XML-wrappers for binary form of communication.
 * Oftentimes, such services created with Java, published with its stack. Java-friendly services often called Java JAX-WS services.
 * JAX-WS jargon also uses terms "port" or "port type".
 *
 */
public abstract class JaxWsClient<I, S extends Service> {

    private final Logger LOG = LoggerFactory.getLogger(this.getClass());

    private final static String JAVAX_XML_WS_CLIENT_RECEIVE_TIMEOUT_PROPERTY = "javax.xml.ws.client.receiveTimeout";
    private final static String JAVAX_XML_WS_CLIENT_CONNECT_TIMEOUT_PROPERTY = "javax.xml.ws.client.connectionTimeout";

    private final Class<S> serviceType;
    private final Class<I> interfaceType;

    @Autowired
    protected List<SOAPHandler> handlers;

    protected I port;

    /**
     * Creates instance of JaxWsClient class.
     *
     * @param serviceType    JAX-WS service class, constructed with the WSDL URL
     * @param interfaceType  class of interface, which represents port type
     */
    protected JaxWsClient(Class<S> serviceType, Class<I> interfaceType) {
        this.serviceType = serviceType;
        this.interfaceType = interfaceType;
    }

    /**
     * Gets WSDL location for current interacting web-service.
     *
     * @return  URL of WSDL
     */
    protected abstract URL getWsdlLocation();

    /**
     * Gets SOAP service endpoint location for current interacting web-service.
     *
     * @return  URL of SOAP endpoint
     */
    protected abstract String getServiceLocation();

    /**
     * @return {@link AppEnum} of targeting application
     */
    protected abstract AppEnum getTargetApp();

    /**
     * Calls remote service and checks for some common invocation errors: web-service fault from provided method or classes, service unavailability.
     * If exception occurred throws appropriate exception with ErrorResponse for further processing
     * @param caller   calling implementation
     * @param <R>       type of caller result
     * @return          caller result
     */
    protected <R> R callService(Supplier<R> caller) {
        try {
            LOG.info("Calling ws client for port type {}", serviceType);
            return caller.get();
        } catch (RuntimeException e) {
            if (e instanceof WebServiceException && e.getMessage() != null && e.getMessage().contains("Could not find wsdl")) {
                getWsPort(true);
            }
            String errorCode = null;
            if (ExceptionHelper.isCause(e, SocketTimeoutException.class)) {
                errorCode = "common_0006";
            } else if (ExceptionHelper.isCause(e, IOException.class)) {
                errorCode = "common_0001";
            }
            if (errorCode != null) {
                LOG.error(String.format("Third party service is not available, URL: %s", getServiceLocation()), e);
                throw new NedbPortalBusinessException.Builder(getTargetApp())
                        .message(String.format("Third party service is not available, URL: %s", getServiceLocation()))
                        .error(errorCode, ErrorCodes.getMessage(errorCode, getTargetApp().toString()), ErrorType.CONNECTION_FAILED)
                        .cause(e).build(NedbPortalConnectException.class);
            } else if (e.getClass().getAnnotation(WebFault.class) != null
                    || (e.getCause() != null && e.getCause().getClass().getAnnotation(WebFault.class) != null)) {
                LOG.error("Web-service fault received when calling ws endpoint {}", getServiceLocation(), e);
                ErrorResponse error = new ErrorResponse();
                error.setCode("common_0003");
                error.setMessage(ErrorCodes.getMessage("common_0003", getTargetApp().toString()));
                error.setErrorType(ErrorType.THIRD_PARTY_UNEXPECTED);
                error.setExternalMessage(e.getMessage());
                throw new NedbPortalBusinessException.Builder(getTargetApp()).errors(error)
                        .cause(e).status(Response.Status.INTERNAL_SERVER_ERROR).build();
            } else {
                LOG.error(String.format("Third party service client failed for some unexpected reason, URL: %s", getServiceLocation()), e);
                throw e;
            }
        }
    }

    /**
     * Method to get porType stub class.
     *
     * @return porType stub class
     */
    protected I getWsPort() {
        return getWsPort(false);
    }

    /**
     * Method to get and reinitiate port, if necessary.
     *
     * @param reinit  whether the port must be initialized again
     * @return porType stub class
     */
    protected synchronized I getWsPort(boolean reinit) {
        if (port == null || reinit) {
            initPort();
        }
        return port;
    }

    /**
     * Initializes port.
     */
    protected synchronized void initPort() {
        try {
            LOG.info("Initializing ws port with port type {} and wsdl location {}", serviceType, getWsdlLocation());
            final Constructor<S> constructor = serviceType.getConstructor(URL.class);
            final S service = constructor.newInstance(getWsdlLocation());
            // Initialize port.
            port = service.getPort(interfaceType);
            LOG.info("Port of type {} initialized successfully", serviceType);

            // At the moment all our implementation are "BindingProviders".
            final BindingProvider bindingProvider = (BindingProvider) port;

            //  Initialize context.
            bindingProvider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, getServiceLocation());
            bindingProvider.getRequestContext().put(JAVAX_XML_WS_CLIENT_RECEIVE_TIMEOUT_PROPERTY, getReadTimeout());
            bindingProvider.getRequestContext().put(JAVAX_XML_WS_CLIENT_CONNECT_TIMEOUT_PROPERTY, getConnectTimeout());
            if (CollectionUtils.isNotEmpty(handlers)) {
                final Binding binding = bindingProvider.getBinding();
                List<Handler> chain = binding.getHandlerChain();
                chain.addAll(handlers);
                binding.setHandlerChain(chain);
            }
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
            LOG.error("WS Port initialization failed" , ex);
        }
    }

    protected int getConnectTimeout() {
        Timeout t = this.getClass().getAnnotation(Timeout.class);
        if (t != null) {
            return t.connect() >= 0 ? t.connect(): t.value();
        }
        return 0;
    }

    protected int getReadTimeout() {
        Timeout t = this.getClass().getAnnotation(Timeout.class);
        if (t != null) {
            return t.read() >= 0 ? t.read() : t.value();
        }
        return 0;
    }
}
