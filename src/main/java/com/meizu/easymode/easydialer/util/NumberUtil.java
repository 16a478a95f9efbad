package com.meizu.easymode.easydialer.util;

/**
 * Phone number checks for the dialer.
 */
public class NumberUtil {
    /** The numbers that the call log stores for a caller it could not name: unknown, private, payphone. */
    private static final String[] UNKNOWN_NUMBERS = {"", "-1", "-2", "-3"};

    /** True for the call log's markers of a hidden or unknown caller; false for null. */
    public static boolean isUnknownNumber(String number) {
        if (number == null) {
            return false;
        }
        for (String unknown : UNKNOWN_NUMBERS) {
            if (unknown.equals(number)) {
                return true;
            }
        }
        return false;
    }
}
