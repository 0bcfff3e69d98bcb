/*
 * Single-method hook that takes a client request entity string and returns a string.
 */
package kz.mellavia.rest.log;

public interface LoggerClientRequestEntityFilter {

    String filterClientRequestEntity(String requestEntity);

}
