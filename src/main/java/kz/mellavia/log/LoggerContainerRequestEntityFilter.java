/*
 * Turns an incoming request body into the stream that gets logged.
 */
package kz.mellavia.log;

import java.io.InputStream;

public interface LoggerContainerRequestEntityFilter {
    InputStream filterContainerRequestEntity(String entity);
}
