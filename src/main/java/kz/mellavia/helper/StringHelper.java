package kz.mellavia.helper;

public final class StringHelper {

    private StringHelper() {
    }

    /**
     * "Y" gives TRUE, "N" gives FALSE (any case); anything else gives null.
     */
    public static Boolean convertYNToBoolean(String value) {
        if ("Y".equalsIgnoreCase(value)) {
            return Boolean.TRUE;
        }
        if ("N".equalsIgnoreCase(value)) {
            return Boolean.FALSE;
        }
        return null;
    }

    /**
     * "true" gives TRUE, "false" gives FALSE (any case); anything else gives null.
     */
    public static Boolean convertTrueFalseToBoolean(String value) {
        if ("true".equalsIgnoreCase(value)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(value)) {
            return Boolean.FALSE;
        }
        return null;
    }
}
