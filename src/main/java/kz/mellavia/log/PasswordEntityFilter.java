/*
 * Spring bean that ServiceLoggingFilter receives as its container entity filter. It passes each
 * incoming body through FilterUtil.hidePassword and returns the result as a stream for logging
 * only.
 */
package kz.mellavia.log;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import kz.mellavia.common.FilterUtil;

import org.apache.commons.io.IOUtils;
import org.springframework.stereotype.Component;

@Component
public class PasswordEntityFilter implements LoggerContainerRequestEntityFilter {

    @Override
    public InputStream filterContainerRequestEntity(String entity) {
        // UTF-8, as ServiceLoggingFilter reads the body.
        return IOUtils.toInputStream(FilterUtil.hidePassword(entity), StandardCharsets.UTF_8);
    }
}
