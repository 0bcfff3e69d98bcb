package kz.mellavia.log;

import java.io.InputStream;

import kz.mellavia.common.FilterUtil;

import org.apache.commons.io.IOUtils;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so ServiceLoggingFilter receives it through its optional setter.
 */
@Component
public class PasswordEntityFilter implements LoggerContainerRequestEntityFilter {

    @Override
    public InputStream filterContainerRequestEntity(String entity) {
        // Converted with the platform default charset, while ServiceLoggingFilter reads the body
        // as UTF-8.
        return IOUtils.toInputStream(FilterUtil.hidePassword(entity));
    }
}
