package core.global.app.base.me.helper;

import com.huawei.android.klt.core.utils.TimeFormatUtils;

/** Day counts for the profile page, such as the days since the user joined. */
public final class DateDiffUtils {

    private DateDiffUtils() {
    }

    /** Calendar days from the given time to today, counting today as day 1; 0 if unreadable. */
    public static int getDaysSince(String time) {
        if (time == null || time.isEmpty() || TimeFormatUtils.parseTime(time) == 0L) {
            return 0;
        }
        return TimeFormatUtils.getDaysAgo(time) + 1;
    }
}
