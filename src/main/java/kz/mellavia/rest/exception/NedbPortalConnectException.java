package kz.mellavia.rest.exception;

import javax.ws.rs.core.Response;

/**
 * Network-level failure when calling another service. Unless the builder set a status, it is 503.
 */
public class NedbPortalConnectException extends NedbPortalBusinessException {

    protected NedbPortalConnectException(Builder builder) {
        super(builder);
        if (builder.status == null) {
            setStatus(Response.Status.SERVICE_UNAVAILABLE);
        }
    }
}
