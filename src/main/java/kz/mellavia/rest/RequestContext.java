package kz.mellavia.rest;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * State of the current HTTP request, shared between services and validators. Singletons get a
 * proxy that resolves to the bean of the current request.
 */
@Component
@Scope(value = WebApplicationContext.SCOPE_REQUEST, proxyMode = ScopedProxyMode.TARGET_CLASS)
public class RequestContext {

    /**
     * A request from the admin console carries this header with the value ADMIN_CONSOLE
     * (case-insensitive), e.g. "X-Consumer: ADMIN_CONSOLE".
     */
    private static final String CONSUMER_HEADER = "X-Consumer";
    private static final String CONSUMER_ADMIN_CONSOLE = "ADMIN_CONSOLE";

    private final Map<String, Object> customParams = new HashMap<>();

    /**
     * True while an HTTP request is active on this thread. False elsewhere (jobs, async threads,
     * tests without a request), and for a null context.
     */
    public static boolean isInitialized(RequestContext ctx) {
        if (ctx == null || RequestContextHolder.getRequestAttributes() == null) {
            return false;
        }
        try {
            ctx.getCustomParams();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public boolean isConsumerAdminConsole() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (!(attributes instanceof ServletRequestAttributes)) {
            return false;
        }
        HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
        return CONSUMER_ADMIN_CONSOLE.equalsIgnoreCase(request.getHeader(CONSUMER_HEADER));
    }
}
