package app.core.android.lib.knowledge.util;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.Date;

/**
 * Times of knowledge items as the lists show them.
 */
public class TimeFormatter {

    /**
     * A server time ("yyyy-MM-dd HH:mm:ss", ISO or millis) relative to now, in the device's
     * language: "5 minutes ago", "yesterday", or the date for older times. Unreadable input is
     * returned as it is.
     */
    public static String formatRelative(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = app.core.util.DateUtils.parseAny(time);
        if (date == null) {
            return time;
        }
        long now = System.currentTimeMillis();
        long then = Math.min(date.getTime(), now);
        return DateUtils.getRelativeTimeSpanString(then, now, DateUtils.MINUTE_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }
}
