package kz.mellavia.validation;

import kz.mellavia.rest.RequestContext;

/**
 * The conditional constraints apply only inside an HTTP request whose context holds Boolean.TRUE
 * under their key.
 */
final class ConditionHelper {

    private ConditionHelper() {
    }

    static boolean isConditionOn(RequestContext requestContext, String key) {
        return RequestContext.isInitialized(requestContext)
                && Boolean.TRUE.equals(requestContext.getCustomParams().get(key));
    }
}
