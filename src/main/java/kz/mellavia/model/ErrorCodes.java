package kz.mellavia.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Properties;

/**
 * Error texts by error code, from messages/error_codes.properties, formatted with MessageFormat.
 */
public final class ErrorCodes {

    private static final Properties MESSAGES = load("messages/error_codes.properties");

    private ErrorCodes() {
    }

    /**
     * An unknown code gives the code itself. Placeholders without an argument become empty.
     */
    public static String getMessage(String code, Object... args) {
        return format(MESSAGES.getProperty(code, code), args);
    }

    /**
     * Numbers are passed as plain strings, so no grouping separators appear.
     */
    static String format(String pattern, Object... args) {
        MessageFormat messageFormat = new MessageFormat(pattern);
        int count = Math.max(args == null ? 0 : args.length, messageFormat.getFormatsByArgumentIndex().length);
        Object[] values = Arrays.copyOf(args == null ? new Object[0] : args, count);
        for (int i = 0; i < count; i++) {
            values[i] = values[i] == null ? "" : values[i] instanceof Number ? values[i].toString() : values[i];
        }
        return messageFormat.format(values).trim();
    }

    static Properties load(String resource) {
        Properties properties = new Properties();
        try (InputStream in = ErrorCodes.class.getClassLoader().getResourceAsStream(resource)) {
            if (in != null) {
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties;
    }
}
