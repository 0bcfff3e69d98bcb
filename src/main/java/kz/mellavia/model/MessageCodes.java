package kz.mellavia.model;

import java.util.Properties;

/**
 * Notification texts by key, from messages/message_codes.properties (UTF-8), formatted with
 * MessageFormat.
 */
public final class MessageCodes {

    private static final Properties MESSAGES = ErrorCodes.load("messages/message_codes.properties");

    private MessageCodes() {
    }

    /**
     * An unknown key gives the key itself.
     */
    public static String getMessage(String key, Object... args) {
        return ErrorCodes.format(MESSAGES.getProperty(key, key), args);
    }
}
