/*
 * Stand-in for the vendor's common SDK date helper, which cannot be had, written from its
 * callers: format 1 is the full date and time of a message, format 4 the time of today's
 * conversation or the date of an older one, format 11 "date;time" for the call log.
 */
package com.meizu.common.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Date;

public class DateTimeUtils {

    public static String formatTimeStampString(Context context, long when, int format) {
        Date date = new Date(when);
        String day = DateFormat.getDateFormat(context).format(date);
        String time = DateFormat.getTimeFormat(context).format(date);
        switch (format) {
            case 4:
                return DateUtils.isToday(when) ? time : day;
            case 11:
                return day + ";" + time;
            default:
                return day + " " + time;
        }
    }
}
