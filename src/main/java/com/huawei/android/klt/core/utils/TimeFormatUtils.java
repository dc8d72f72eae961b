package com.huawei.android.klt.core.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.core.util.DateUtils;

/**
 * Times on learning cards and players. Server times (ISO with an offset or plain
 * "yyyy-MM-dd HH:mm:ss") are shown in local time; durations in milliseconds as "mm:ss", or
 * "HH:mm:ss" from one hour on. Text that can't be read shows as "".
 */
public class TimeFormatUtils {

    /** A date as "yyyy-MM-dd". */
    public static String formatDate(String time) {
        return DateUtils.convertDateFormat(time, "yyyy-MM-dd");
    }

    public static String toDateString(String time) {
        return formatDate(time);
    }

    /** A date and time as "yyyy-MM-dd HH:mm". */
    public static String formatTime(String time) {
        return DateUtils.convertDateFormat(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(String time, String pattern) {
        return DateUtils.convertDateFormat(time, pattern);
    }

    public static String toDisplayTime(String time) {
        return formatTime(time);
    }

    public static String formatEndTime(String time) {
        return formatTime(time);
    }

    public static String formatExamEndTime(String time) {
        return formatTime(time);
    }

    /** A duration in milliseconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formatTime(long millis) {
        long seconds = Math.max(0L, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, secs);
    }

    /** Milliseconds of a server time, 0 when it can't be read. */
    public static long parseTime(String time) {
        Date date = DateUtils.parseAny(time);
        return date == null ? 0L : date.getTime();
    }

    /** Whole days from start to end, both in milliseconds. */
    public static int daysBetween(long start, long end) {
        return (int) TimeUnit.MILLISECONDS.toDays(end - start);
    }

    /** Calendar days from the day of time to today (0 for today, 1 for yesterday); 0 if unreadable. */
    public static int getDaysAgo(String time) {
        Date date = DateUtils.parseAny(time);
        if (date == null) {
            return 0;
        }
        return calendarDaysBetween(date, new Date());
    }

    /**
     * Calendar days from the day of start to today, for choosing something new each day (today's
     * seed is one more than yesterday's).
     */
    public static int getDaySeed(String start) {
        Date date = DateUtils.parseAny(start);
        if (date == null) {
            date = DateUtils.parse(start, "yyyy-MM-dd H:mm:ss");
        }
        if (date == null) {
            return 0;
        }
        return Math.max(0, calendarDaysBetween(date, new Date()));
    }

    private static int calendarDaysBetween(Date from, Date to) {
        Calendar start = startOfDay(from);
        Calendar end = startOfDay(to);
        long diff = end.getTimeInMillis() - start.getTimeInMillis();
        // Rounding absorbs the hour that a change to or from daylight saving time adds or removes.
        return (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
