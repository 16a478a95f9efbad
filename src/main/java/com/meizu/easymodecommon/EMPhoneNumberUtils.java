package com.meizu.easymodecommon;

/**
 * Phone number helpers for the easy-mode apps.
 */
public class EMPhoneNumberUtils {
    private static final int NATIONAL_MOBILE_LENGTH = 11;

    /**
     * Strips a leading China country code (+86, 0086, or 86 before an 11-digit number) and
     * returns the national number; any other number comes back unchanged, null as null.
     */
    public static String removeCountryCode(String number) {
        if (number == null) {
            return null;
        }
        if (number.startsWith("+86")) {
            return number.substring(3);
        }
        if (number.startsWith("0086")) {
            return number.substring(4);
        }
        if (number.startsWith("86") && number.length() == NATIONAL_MOBILE_LENGTH + 2) {
            return number.substring(2);
        }
        return number;
    }
}
