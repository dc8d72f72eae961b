package com.klt.android.lib.knowledge.utils;

import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.core.util.DateUtils;

/**
 * Dates of the knowledge and personal pages.
 */
public class DateFormatUtils {

    /** A time from the server as "yyyy-MM-dd HH:mm" in local time; unreadable text as it is. */
    public static String format(String time) {
        return DateUtils.format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * A number fixed by the date in text ("yyyy-MM-dd H:mm:ss" or any server format): the days
     * from 1970-01-01 to that date. 0 when the date can't be read.
     */
    public static int computeSeed(String text) {
        Date date = DateUtils.parse(text, "yyyy-MM-dd H:mm:ss");
        if (date == null) {
            return 0;
        }
        long localMillis = date.getTime() + TimeZone.getDefault().getOffset(date.getTime());
        return (int) TimeUnit.MILLISECONDS.toDays(localMillis);
    }
}
