/*
 * Gathers request details and writes one summary line per HTTP action to a logger the caller
 * supplies. Callers take the URL, client IP and start and finish times from the static helpers,
 * put them into a LogParams through its Builder, and hand that to logSuccess at info level or
 * logError at error level.
 */
package kz.mellavia.jwtauth.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.servlet.http.HttpServletRequest;

import kz.mellavia.Constants;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

/**
 * One log line per handled HTTP action.
 */
public final class HttpLogUtils {

    /**
     * DateTimeFormatter is immutable and thread-safe, so this one instance serves all threads.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern(Constants.DEFAULT_DATE_PATTERN);

    private HttpLogUtils() {
    }

    public static String getFullUrl(HttpServletRequest request) {
        StringBuilder url = new StringBuilder(request.getRequestURL());
        if (request.getQueryString() != null) {
            url.append('?').append(request.getQueryString());
        }
        return url.toString();
    }

    /**
     * The first address of X-Forwarded-For when present, else the remote address.
     */
    public static String getIp(HttpServletRequest request) {
        String forwardedFor = request.getHeader("X-Forwarded-For");
        if (StringUtils.isNotBlank(forwardedFor)) {
            return forwardedFor.split(",")[0].trim();
        }
        return request.getRemoteAddr();
    }

    public static String formattedNow() {
        // Uses the server's default time zone.
        return LocalDateTime.now().format(FORMATTER);
    }

    public static void logSuccess(Logger logger, LogParams params) {
        // The placeholder means toString runs only when info logging is enabled.
        logger.info("SUCCESS {}", params);
    }

    public static void logError(Logger logger, LogParams params) {
        // The message is built eagerly by concatenation, and the exception as last argument lets
        // SLF4J print its stack trace besides the exception text that toString already includes.
        logger.error("ERROR " + params, params.exception);
    }

    /**
     * A mutable holder with no getters; its only output is toString, where unset fields print as
     * null.
     */
    public static class LogParams {
        private String method;
        private String fullUrl;
        private String actionStarted;
        private String actionFinished;
        private String ip;
        private String description;
        private String username;
        private Throwable exception;

        public static Builder builder() {
            return new Builder();
        }

        @Override
        public String toString() {
            return "method=" + method + ", url=" + fullUrl + ", ip=" + ip + ", username=" + username
                    + ", started=" + actionStarted + ", finished=" + actionFinished
                    + ", description=" + description
                    + (exception == null ? "" : ", exception=" + exception);
        }

        public static class Builder {
            /**
             * Each builder fills one instance and build returns that same object, so setter calls
             * after build still change it.
             */
            private final LogParams params = new LogParams();

            public Builder method(String method) {
                params.method = method;
                return this;
            }

            public Builder fullUrl(String fullUrl) {
                params.fullUrl = fullUrl;
                return this;
            }

            public Builder actionStarted(String actionStarted) {
                params.actionStarted = actionStarted;
                return this;
            }

            public Builder actionFinished(String actionFinished) {
                params.actionFinished = actionFinished;
                return this;
            }

            public Builder ip(String ip) {
                params.ip = ip;
                return this;
            }

            public Builder description(String description) {
                params.description = description;
                return this;
            }

            public Builder username(String username) {
                params.username = username;
                return this;
            }

            public Builder exception(Throwable exception) {
                params.exception = exception;
                return this;
            }

            public LogParams build() {
                return params;
            }
        }
    }
}
