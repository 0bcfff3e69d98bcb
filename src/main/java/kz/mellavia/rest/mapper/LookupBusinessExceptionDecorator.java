/*
 * Turns business exceptions raised by the lookup module into JSON error responses. The resolver
 * picks a decorator through isAbleFor, and decorate then builds a ViewObject body from the status,
 * error and debug helpers inherited from BusinessExceptionDecorator.
 */
package kz.mellavia.rest.mapper;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import kz.mellavia.helper.ExceptionHelper;
import kz.mellavia.model.AppEnum;
import kz.mellavia.model.ViewObject;
import kz.mellavia.rest.exception.NedbPortalBusinessException;
import kz.mellavia.rest.exception.mapper.BusinessExceptionDecorator;
import kz.mellavia.rest.exception.mapper.BusinessExceptionResolver;
import kz.mellavia.rest.exception.mapper.ErrorStackTraceProvider;

import org.springframework.stereotype.Component;

@Component
public class LookupBusinessExceptionDecorator extends BusinessExceptionDecorator {

    public LookupBusinessExceptionDecorator(BusinessExceptionResolver resolver, ErrorStackTraceProvider errorStackTraceProvider) {
        super(resolver, errorStackTraceProvider);
    }

    /**
     * Matches only exceptions whose source is AppEnum.LOOKUP; comparing with == works because enum
     * constants are singletons.
     */
    @Override
    public boolean isAbleFor(NedbPortalBusinessException exception) {
        return exception.getSource() == AppEnum.LOOKUP;
    }

    @Override
    public Response decorate(NedbPortalBusinessException exception) {
        ViewObject response = new ViewObject();
        response.setStatus(getRestStatusByResponseCode(exception));
        response.setErrors(getErrors(exception));
        response.setServicesDebugInfo(getServicesDebugInfo(exception));
        response.setThirdPartyDebugInfo(getThirdPartyDebugInfo(exception));
        response.setMessage(exception.getMessage());
        // The not-found override must run before Response.status reads the exception's status
        // below; the body's status field was already set above and is not changed by it.
        if (ExceptionHelper.isNotFoundBusinessException(exception)) {
            exception.setStatus(Response.Status.NOT_FOUND);
        }
        // The HTTP status comes from the exception itself, not from the ViewObject body.
        return Response.status(exception.getStatus())
                .entity(response)
                .type(MediaType.APPLICATION_JSON).build();
    }
}
