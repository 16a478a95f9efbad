/*
 * Formats a time in epoch milliseconds as two-digit month and day joined by a hyphen, in the
 * default locale and time zone.
 */
package com.meizu.easymode.easymms.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EasyDataFormat {

    public static String format(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        Date date = new Date(time);
        String tilte = dateFormat.format(date);

        return tilte;
    }
}
