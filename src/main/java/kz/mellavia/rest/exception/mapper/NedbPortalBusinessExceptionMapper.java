package kz.mellavia.rest.exception.mapper;

import java.util.List;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import kz.mellavia.rest.exception.NedbPortalBusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Answers a business exception with the first decorator able for it; exceptions of other sources
 * get the common body.
 */
@Provider
@Component
public class NedbPortalBusinessExceptionMapper implements ExceptionMapper<NedbPortalBusinessException> {

    private static final Logger LOG = LoggerFactory.getLogger(NedbPortalBusinessExceptionMapper.class);

    @Autowired
    private List<BusinessExceptionDecorator> decorators;

    @Autowired
    private BusinessExceptionResolver resolver;

    @Autowired
    private ErrorStackTraceProvider errorStackTraceProvider;

    @Override
    public Response toResponse(NedbPortalBusinessException exception) {
        if (exception.getStatus().getFamily() == Response.Status.Family.SERVER_ERROR) {
            LOG.error("Business exception of {}: {}", exception.getSource(), exception.getMessage(), exception);
        } else {
            LOG.debug("Business exception of {}: {}", exception.getSource(), exception.getMessage(), exception);
        }
        BusinessExceptionDecorator decorator = decorators.stream()
                .filter(candidate -> candidate.isAbleFor(exception))
                .findFirst()
                .orElseGet(() -> new BusinessExceptionDecorator(resolver, errorStackTraceProvider) {
                    @Override
                    public boolean isAbleFor(NedbPortalBusinessException e) {
                        return true;
                    }
                });
        return decorator.decorate(exception);
    }
}
