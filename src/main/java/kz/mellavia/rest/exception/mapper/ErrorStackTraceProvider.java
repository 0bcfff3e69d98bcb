package kz.mellavia.rest.exception.mapper;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Gives the stack trace shown in error responses, only when core.options.includeStackTrace is true.
 */
@Component
public class ErrorStackTraceProvider {

    @Value("${core.options.includeStackTrace:false}")
    private boolean includeStackTrace;

    /**
     * Null when disabled or when there is no exception.
     */
    public String getStackTrace(Throwable throwable) {
        return includeStackTrace && throwable != null ? ExceptionUtils.getStackTrace(throwable) : null;
    }
}
