package lib.shared.android.core.base.util;

import app.core.util.DateUtils;

/**
 * The time of day of a clock-in: a server time shown as "HH:mm" in local time, so that its hour
 * and minute can be read from the parts around the colon. "" when the time can't be read.
 */
public class TimeFormatUtils {

    public static String formatTime(String time) {
        return DateUtils.convertDateFormat(time, "HH:mm");
    }
}
