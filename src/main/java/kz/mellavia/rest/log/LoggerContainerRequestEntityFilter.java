/*
 * Single-method hook that turns a container request entity string into an input stream.
 */
package kz.mellavia.rest.log;

import java.io.InputStream;

public interface LoggerContainerRequestEntityFilter {

    InputStream filterContainerRequestEntity(String requestEntity);

}
