/*
 * Writes debug-level audit lines for password login, token refresh, token invalidation and token
 * liveness checks to one SLF4J logger named JWT_LOGGER, and jwtLoggerName returns that name. Each
 * line starts with a bracketed operation tag and a status, separated by tabs. Most methods
 * upper-case the username through StringUtils, which turns null into null instead of throwing.
 * Every token goes through maskToken before it is formatted, so a full token never reaches the
 * message.
 */
package kz.mellavia.log;

import kz.mellavia.model.RestStatus;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthLogger {
    private static final String LOGGER_NAME = "JWT_LOGGER";
    private static final Logger LOGGER = LoggerFactory.getLogger(LOGGER_NAME);

    public static void logAuthByPass(String status, String username) {
        LOGGER.debug("[AUTH BY PASSWORD]\t{}\tUSERNAME={}", status, StringUtils.upperCase(username));
    }

    public static void logAuthByPassFail(String username, String errorMessage) {
        LOGGER.debug("[AUTH BY PASSWORD]\tFAIL\tUSERNAME={}, error={}", StringUtils.upperCase(username), errorMessage);
    }

    public static void logRefreshToken(String status, String username, String token) {
        LOGGER.debug("[REFRESH TOKEN]\t\t{}\tUSERNAME={}, token={}", status, StringUtils.upperCase(username), maskToken(token));
    }

    public static void logRefreshTokenFail(String token, String errorMessage) {
        LOGGER.debug("[REFRESH TOKEN]\t\tFAIL\terror={}, token={}", errorMessage, maskToken(token));
    }

    /**
     * Unlike the other username methods, this one logs the username as given, without
     * upper-casing, and adds the RestStatus.
     */
    public static void logRefreshTokenFail(String username, String token, String errorMessage, RestStatus restStatus) {
        LOGGER.debug("[REFRESH TOKEN]\t\tFAIL\t user={}, status={}, error={}, token={}", username, restStatus, errorMessage, maskToken(token));
    }


    public static void logInvalidateToken(String token) {
        LOGGER.debug("[INVALIDATE TOKEN]\tSUCCESS\ttoken={}", maskToken(token));
    }

    public static void logInvalidateTokenFail(String token, String errorMessage) {
        LOGGER.debug("[INVALIDATE TOKEN]\tFAIL\terror={}, token={}", errorMessage, maskToken(token));
    }

    public static String jwtLoggerName() {
        return LOGGER_NAME;
    }

    public static void logTokenIsAlive(String token, String status) {
        LOGGER.debug("[TOKEN IS ALIVE]\tSUCCESS\ttoken={}, status={}", maskToken(token), status);
    }

    public static void logTokenIsAliveFail(String token, String errorMessage) {
        LOGGER.debug("[TOKEN IS ALIVE]\tFAIL\terror={}, token={}", errorMessage, maskToken(token));
    }

    // Оставляем в логе только последние символы токена
    private static String maskToken(String token) {
        // A null token is logged as null and does not throw.
        if (token == null) {
            return null;
        }
        // A token of 10 characters or fewer is hidden completely. A longer one keeps its last 6
        // characters, so the 12-character abcdefghijkl logs as *****ghijkl.
        return token.length() <= 10 ? "*****" : "*****" + token.substring(token.length() - 6);
    }
}
