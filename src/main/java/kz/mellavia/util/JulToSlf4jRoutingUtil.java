package kz.mellavia.util;

import org.slf4j.bridge.SLF4JBridgeHandler;

/**
 * Routes java.util.logging (used by Jersey's LoggingFilter) to SLF4J.
 */
public final class JulToSlf4jRoutingUtil {

    private JulToSlf4jRoutingUtil() {
    }

    /**
     * Installs the bridge once; later calls do nothing.
     */
    public static synchronized void installJulToSlf4jRouting() {
        if (!SLF4JBridgeHandler.isInstalled()) {
            SLF4JBridgeHandler.removeHandlersForRootLogger();
            SLF4JBridgeHandler.install();
        }
    }
}
