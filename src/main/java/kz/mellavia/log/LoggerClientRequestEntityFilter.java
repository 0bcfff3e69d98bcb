/*
 * Rewrites an outgoing client request body string before ServiceLoggingFilter logs it.
 */
package kz.mellavia.log;

public interface LoggerClientRequestEntityFilter {

    String filterClientRequestEntity(String entity);
}
