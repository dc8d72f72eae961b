package app.core.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date and time text: parsing the server's time strings (ISO with an offset, or plain
 * "yyyy-MM-dd HH:mm:ss" local time) and formatting dates, timestamps and durations.
 */
public class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /** ISO times: date, 'T', time with optional fraction, then Z or an offset (or nothing). */
    private static final Pattern ISO = Pattern.compile(
        "^(\\d{4}-\\d{1,2}-\\d{1,2})[T ](\\d{1,2}:\\d{1,2}(?::\\d{1,2})?)(?:\\.(\\d{1,9}))?(Z|[+-]\\d{2}:?\\d{2})?$");

    private static final String[] PLAIN_PATTERNS = {
        "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm",
        "yyyy/MM/dd", "yyyy.MM.dd HH:mm", "yyyy.MM.dd", "yyyyMMddHHmmss", "yyyyMMdd"
    };

    // ---------------------------------------------------------------- parsing

    /** Parses text with pattern; when that fails, any known server format is tried. Null if none fits. */
    public static Date parse(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (!TextUtils.isEmpty(pattern)) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException | IllegalArgumentException e) {
                // falls through to the known formats
            }
        }
        return parseAny(text);
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    public static Date toDate(String text, String pattern) {
        return parse(text, pattern);
    }

    /** Any known server time string as "yyyy-MM-dd HH:mm:ss" local time; "" if it can't be read. */
    public static String parseDate(String text) {
        Date date = parseAny(text);
        return date == null ? "" : format(date, DEFAULT_PATTERN);
    }

    /** Milliseconds of the parsed time, or 0 when it can't be read. */
    public static long parseToMillis(String text, String pattern) {
        Date date = parse(text, pattern);
        return date == null ? 0L : date.getTime();
    }

    /** Reads ISO times (with Z or an offset), the plain patterns and epoch milliseconds. */
    public static Date parseAny(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        if (value.matches("^\\d{13}$")) {
            try {
                return new Date(Long.parseLong(value));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        Matcher m = ISO.matcher(value);
        if (m.matches() && (value.indexOf('T') > 0 || m.group(4) != null || m.group(3) != null)) {
            String time = m.group(2);
            if (time.length() <= 5) {
                time = time + ":00";
            }
            String fraction = m.group(3) == null ? "000" : (m.group(3) + "000").substring(0, 3);
            String zone = m.group(4);
            try {
                SimpleDateFormat format;
                String normal = m.group(1) + " " + time + "." + fraction;
                if (zone == null) {
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT);
                } else {
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.ROOT);
                    normal = normal + ("Z".equals(zone) ? "+0000" : zone.replace(":", ""));
                }
                return format.parse(normal);
            } catch (ParseException e) {
                return null;
            }
        }
        for (String pattern : PLAIN_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
                format.setLenient(false);
                return format.parse(value);
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- formatting

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /** A time string in any known format shown with pattern; an unreadable one is returned as is. */
    public static String format(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parseAny(time);
        return date == null ? time : format(date, pattern);
    }

    public static String formatDate(Date date) {
        return format(date, DEFAULT_PATTERN);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatDate(String time, String pattern) {
        return format(time, pattern);
    }

    /** Re-reads time with oldPattern and writes it with newPattern; "" if it can't be read. */
    public static String formatDate(String time, String oldPattern, String newPattern) {
        Date date = parse(time, oldPattern);
        return date == null ? "" : format(date, newPattern);
    }

    /** Formats with the device's default locale, as given by Locale.getDefault(). */
    public static String formatDateDefault(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatMillis(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatTime(String time, String pattern) {
        return format(time, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    /** A time of the current year without its year ("MM-dd HH:mm"), any other with it. */
    public static String formatTime(String time) {
        Date date = parseAny(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return format(date, now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    /** Date only ("yyyy-MM-dd") when dateOnly is set, else date and time ("yyyy-MM-dd HH:mm"). */
    public static String formatTime(boolean dateOnly, String time) {
        return format(time, dateOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm");
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formatTime(int seconds) {
        return formatDuration(seconds);
    }

    public static String formatDuration(long seconds) {
        long s = Math.max(0L, seconds);
        long hours = s / 3600;
        long minutes = (s % 3600) / 60;
        long secs = s % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, secs);
    }

    /** A time the server stored (ISO, usually UTC) shown in local time with pattern. */
    public static String formatStoredDate(String time, String pattern) {
        return format(time, pattern);
    }

    /** Re-reads a time in any known format and writes it with pattern; "" if it can't be read. */
    public static String convertDateFormat(String time, String pattern) {
        Date date = parseAny(time);
        return date == null ? "" : format(date, pattern);
    }

    public static String convertDateFormat(String time, String oldPattern, String newPattern) {
        return formatDate(time, oldPattern, newPattern);
    }

    /** A time string written again with pattern, which drops the finer fields (seconds, say). */
    public static String reformat(String time, String pattern) {
        Date date = parse(time, pattern);
        if (date == null) {
            return time == null ? "" : time;
        }
        return format(date, pattern);
    }

    /** The time as the server expects it: ISO 8601 in UTC with milliseconds. */
    public static String toIsoFormat(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(ISO_PATTERN, Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    public static String toStandardFormat(String time) {
        Date date = parseAny(time);
        return date == null ? "" : toIsoFormat(date);
    }

    /** Part index (0 year, 1 month, 2 day) of the date in time; "" if there is no such part. */
    public static String getDatePart(int index, String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parseAny(time);
        String datePart;
        if (date != null) {
            datePart = format(date, "yyyy-MM-dd");
        } else {
            datePart = time.trim().split("[ T]")[0];
        }
        String[] parts = datePart.split("[-/.]");
        return index >= 0 && index < parts.length ? parts[index] : "";
    }

    /** Whole days from start to end (end minus start), both read with pattern; 0 if either can't be read. */
    public static int getDaysBetween(String start, String end, String pattern) {
        Date startDate = parse(start, pattern);
        Date endDate = parse(end, pattern);
        if (startDate == null || endDate == null) {
            return 0;
        }
        return (int) TimeUnit.MILLISECONDS.toDays(endDate.getTime() - startDate.getTime());
    }

    public static int daysBetween(String start, String end, String pattern) {
        return getDaysBetween(start, end, pattern);
    }

    // ---------------------------------------------------------------- picker values

    public static String formatYear(int year) {
        return String.valueOf(year);
    }

    public static String formatMonth(int month) {
        return twoDigits(month);
    }

    public static String formatDay(int day) {
        return twoDigits(day);
    }

    /** Hour 24 of the 1-based picker stands for midnight and shows as "00". */
    public static String formatHour(int hour) {
        return twoDigits(hour % 24);
    }

    /** Minute 60 of the 1-based picker stands for minute 0 and shows as "00". */
    public static String formatMinute(int minute) {
        return twoDigits(minute % 60);
    }

    private static String twoDigits(int value) {
        return String.format(Locale.ROOT, "%02d", value);
    }
}
