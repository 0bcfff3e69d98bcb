package kz.mellavia.util;

public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The value if not null, else the fallback.
     */
    public static <T> T nvl(T value, T fallback) {
        return value != null ? value : fallback;
    }
}
