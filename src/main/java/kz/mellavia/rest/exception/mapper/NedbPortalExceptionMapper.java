package kz.mellavia.rest.exception.mapper;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import kz.mellavia.model.RestStatus;
import kz.mellavia.model.ViewObject;
import kz.mellavia.rest.exception.NedbExceptionType;
import kz.mellavia.rest.exception.NedbPortalException;

/**
 * Answers a checked NedbPortalException: NOT_FOUND with 404, any other type with 400.
 */
@Provider
public class NedbPortalExceptionMapper implements ExceptionMapper<NedbPortalException> {

    @Override
    public Response toResponse(NedbPortalException exception) {
        boolean notFound = exception.getExceptionType() == NedbExceptionType.NOT_FOUND;
        RestStatus status = notFound ? RestStatus.NOT_FOUND : RestStatus.FAIL;
        return Response.status(status.getCode())
                .entity(new ViewObject(status, exception.getMessage(), null))
                .type(MediaType.APPLICATION_JSON)
                .build();
    }
}
