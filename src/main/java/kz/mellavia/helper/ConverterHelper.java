/*
 * Converts an active-status string to Boolean, preferring the Y/N reading and passing the
 * true/false reading to nvl.
 */
package kz.mellavia.helper;

import kz.mellavia.util.CommonUtils;

public final class ConverterHelper {
    private ConverterHelper(){}

    public static Boolean convertActiveStatusToBoolean(String status) {
        return CommonUtils.nvl(StringHelper.convertYNToBoolean(status), StringHelper.convertTrueFalseToBoolean(status));
    }
}
