/*
 * Collects formatting helpers for the personal-center screens: time-status checks, countdown and
 * date tips, durations, scores, display names, cache keys and bold colored labels. Time strings in
 * "yyyy-MM-dd HH:mm:ss" are parsed, compared in milliseconds and turned into resource strings;
 * getDateTipText and getTimeRangeTip try getValidTimeTip first, which hands the under-a-day case
 * to getOverTimeTip. The formatters catch parse errors, log them and return "", and isTimeAfter
 * answers false when a date cannot be read.
 */
package app.center.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import app.host.module.main.common.account.UserSession;
import app.core.util.DateUtils;
import app.resource.drawable.StringRes;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.utility.LanguageUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class CenterUtils {

    /**
     * 比较两个时间与当前时间判断返回对应的课程状态
     * @param format 时间格式
     * @return 1：开始时间晚于当前时间 2：结束时间不晚于当前时间 0：其他
     */
    public static int compareTimeStatus(String startTime, String endTime, String currentTime, String format) {
        // With no start time only the end decides, so the result is 0 or 2 and never 1.
        if (TextUtils.isEmpty(startTime)) {
            if (TextUtils.isEmpty(endTime)) {
                return 0;
            } else {
                boolean isEndTimeAfter = CenterUtils.isTimeAfter(endTime, currentTime, format);
                if (isEndTimeAfter) {
                    return 0;
                } else {
                    return 2;
                }
            }
        }

       // Example with format "HH:mm", start 10:00 and end 12:00: current 09:00 gives 1, 11:00
       // gives 0 and 12:00 gives 2, because an end equal to now is not after it. isTimeAfter
       // answers false for an empty or unparsable value, so an unreadable endTime or an empty
       // currentTime ends in 2.
       boolean isStartTimeAfter = CenterUtils.isTimeAfter(startTime, currentTime, format);
        if(isStartTimeAfter) {
            return 1;
        }else {
            if (TextUtils.isEmpty(endTime)) {
                return 0;
            } else {
                boolean isEndTimeAfter = CenterUtils.isTimeAfter(endTime, currentTime, format);
                if (isEndTimeAfter) {
                    return 0;
                } else {
                    return 2;
                }
            }
        }
    }

    /**
     * 创建带样式的黑体文字
     */
    public static SpannableString createColoredBoldText(String stringRes, String color) {
        // Both spans cover the whole text, and EXCLUSIVE_EXCLUSIVE keeps text later inserted at
        // either edge unstyled. Color.parseColor throws IllegalArgumentException for a color it
        // cannot read, such as "333333" without the #.
        SpannableString spannableString = new SpannableString(stringRes);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, stringRes.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, stringRes.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 拼接 tenantId_userId_key
     */
    public static String buildSchoolCacheKey(String key) {
        // Example: school "s1", user "u9" and key "maps" give "s1_u9_maps"; a null id appears as
        // the text "null".
        String tenantId = SchoolManager.getInstance().getSchoolId();
        String userId = UserSession.getInstance().getUserId();
        return tenantId + "_" + userId + "_" + key;
    }

    /**
     * 返回对应匹配模式的时间提示文字
     */
    public static String getDateTipText(Context ctx, String etime, String stime, int supportExamType) {
        // Type 4 and types 3 or 9 show only the end date, parsed in the Chinese locale, through
        // two different resource strings; type 1 tries a countdown first, and every other type
        // shows the valid-time prefix plus the end date.
        if (supportExamType == 4) {
            String times = formatDateChina(etime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            return String.format(ctx.getString(StringRes.center_course_end_date), times);
        } else if (supportExamType == 3 || supportExamType == 9) {
            String times = formatDateChina(etime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            return String.format(ctx.getString(StringRes.center_end_date), times);
        } else if (supportExamType == 1) {
            // getValidTimeTip returns null only when 11 or more whole days remain, and type 1 then
            // falls back to the same prefix-and-date text as the default branch.
            String validTimeTip = getValidTimeTip(ctx, etime, stime);
            if (validTimeTip != null) {
                return validTimeTip;
            }
            return ctx.getString(StringRes.center_map_value_time_tip) + formatDate(etime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        } else {
            return ctx.getString(StringRes.center_map_value_time_tip) + formatDate(etime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        }
    }

    /**
     * 获取时间区域格式时间提示yyyy-MM-dd~yyyy-MM-dd
     */
    public static String getTimeRangeTip(Context ctx, String stime, String etime, String matchDate) {
        // The countdown is measured against matchDate, not stime, which only supplies the start of
        // the range. Example: 5 days left gives the days tip, while 30 days left gives the prefix,
        // start date, "~" and end date.
        String validTime = getValidTimeTip(ctx, etime, matchDate);
        if (validTime != null) {
            return validTime;
        }
        return ctx.getString(StringRes.center_map_value_time_tip)
            + formatDate(stime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
            + "~" + formatDate(etime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
    }

    /**
     * 根据秒数获得格式化好的时长
     */
    public static String formatDuration(Context ctx, String duration) {
        if (TextUtils.isEmpty(duration)) {
            return "";
        }

        try {
            // Example: "3725" seconds gives 1 hour and 2 minutes (3725/3600 = 1, 3725/60 = 62, 62
            // % 60 = 2), while "45" gives 0 minutes, raised to 1 below; with an hour or more no
            // floor applies, so "3600" shows 0 minutes. A value Integer.parseInt rejects, such as
            // "12.5", is logged and gives "".
            int tempDuration = Integer.parseInt(duration);
            int min = tempDuration / 60 % 60;
            int hour = tempDuration / 3600;
            if (hour > 0) {
                return hour + ctx.getString(StringRes.center_hour) + min + ctx.getString(StringRes.center_min);
            }
            // 如果不足一分钟显示一分钟
            if (min == 0) {
                min = 1;
            }
            return min + ctx.getString(StringRes.center_min);
        } catch (Exception e) {
            LogTool.logError("getFormatDuration=>" + e.getMessage());
            return "";
        }
    }

    public static String formatDateChina(String time, String oldFormat, String newFormat) {
        try {
            // A null or unparsable time throws inside this try and yields "" after logging; only
            // the parsing uses Locale.CHINA, and the output comes from DateUtils.formatDate,
            // whereas formatDate below parses in the default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat(oldFormat, Locale.CHINA);
            Date date = dateFormat.parse(time);
            return DateUtils.formatDate(date, newFormat);
        } catch (Exception e) {
            LogTool.logError("getFormatTime=>" + e.getMessage());
            return "";
        }
    }

    public static String formatDate(String time, String oldFormat, String newFormat) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(oldFormat);
            Date date = dateFormat.parse(time);
            return DateUtils.formatDateDefault(date, newFormat);
        } catch (Exception e) {
            LogTool.logError("getFormatTimeNoLocale=>" + e.getMessage());
            return "";
        }
    }

    /**
     * 获取超时时间提示
     */
    @Nullable
    public static String getOverTimeTip(Context ctx, int day, Date expireDate, Date matchDate) {
        if (day == 0) {
            // Only a day count of 0 reaches here; whole hours are rounded down. Example: 90
            // minutes left gives hours 1 and the singular hour tip, 45 minutes gives the minutes
            // tip with 45, and 30 seconds gives mins 0, shown as 1 minute.
            int hours = (int) ((expireDate.getTime() - matchDate.getTime()) / (60 * 60 * 1000));
            if (hours == 0) {
                int mins = (int) ((expireDate.getTime() - matchDate.getTime()) / (60 * 1000));
                if (mins <= 1) {
                    return String.format(ctx.getResources().getString(StringRes.center_map_over_time_tip_min), 1);
                } else {
                    return String.format(ctx.getResources().getString(StringRes.center_map_over_time_tip_mins), mins);
                }
            } else if (hours == 1) {
                return String.format(ctx.getResources().getString(StringRes.center_map_over_time_tip_hour), hours);
            } else {
                return String.format(ctx.getResources().getString(StringRes.center_map_over_time_tip_hours), hours);
            }
        }
        return null;
    }

    /**
     * 获取有效时间提示
     */
    @Nullable
    public static String getValidTimeTip(Context ctx, String etime, String stime) {
        Date expireDate = DateUtils.parseDate(etime, "yyyy-MM-dd HH:mm:ss");
        Date matchDate = DateUtils.parseDate(stime, "yyyy-MM-dd HH:mm:ss");
        // A missing or unparsable stime is replaced by the current time, so the countdown runs
        // from now.
        if (matchDate == null) {
            matchDate = Calendar.getInstance().getTime();
        }
        if (expireDate == null || matchDate == null) {
            return ctx.getString(StringRes.center_map_value_time_tip) + formatDate(etime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        }
        if (expireDate.getTime() < matchDate.getTime()) {
            return ctx.getString(StringRes.center_map_can_learn);
        } else {
            // Whole days, rounded down: 36 hours left gives day 1 and the singular day tip, 10.5
            // days gives 10 and the plural tip, and 11 days or more reaches the null return below.
            // An expiry already passed was answered above with center_map_can_learn.
            int day = (int) ((expireDate.getTime() - matchDate.getTime()) / (24 * 60 * 60 * 1000));
            String overTimeTip = getOverTimeTip(ctx, day, expireDate, matchDate);
            if (overTimeTip != null) {
                return overTimeTip;
            } else if (day <= 10) {
                if (day == 1) {
                    return String.format(ctx.getResources().getString(StringRes.center_map_over_time_tip_day), day);
                } else {
                    return String.format(ctx.getResources().getString(StringRes.center_map_over_time_tip_days), day);
                }
            }
        }

        return null;
    }

    /**
     * Tried in order: nickname, real name, phone, LDAP name; only the two names are cut by
     * truncate, and the LDAP name is returned even when empty.
     */
    public static String getUserDisplayName() {
        if (!TextUtils.isEmpty(UserSession.getInstance().getNickName())) {
            return truncate(UserSession.getInstance().getNickName());
        }
        if (!TextUtils.isEmpty(UserSession.getInstance().getRealName())) {
            return truncate(UserSession.getInstance().getRealName());
        }
        String phone = UserSession.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            return phone;
        }
        return UserSession.getInstance().getLdapUserName();
    }

    /**
     * 格式化成绩/学分
     */
    public static String formatScore(Context ctx, String value) {
        StringBuilder result = new StringBuilder();
        try {
            // An empty value or the literal "无" gives the host_exam_no text without any suffix.
            if (TextUtils.isEmpty(value) || TextUtils.equals("无", value)) {
                return ctx.getString(StringRes.host_exam_no);
            }

            // Only a ".00" ending is stripped: "90.00" becomes "90", while "90.50" and "90.0" stay
            // as given; in Chinese the "分" suffix follows, as in "90分".
            if (value.endsWith(".00")) {
                result.append(value.substring(0, value.indexOf(".00")));
            } else {
                result.append(value);
            }

            if (LanguageUtils.isChinese()) {
                result.append("分");
            }

        } catch (Exception e) {
            LogTool.logError(e.getMessage());
        }
        return result.toString();
    }

    /**
     * Float.parseFloat also accepts forms such as "-2", "1e3", "NaN" and "Infinity", and each
     * rejected value is logged.
     */
    public static boolean isNumeric(String value) {
        if (TextUtils.isEmpty(value)) return false;
        if (TextUtils.equals("无", value)) return false;
        try {
            Float.parseFloat(value);
            return true;
        } catch (Exception e) {
            LogTool.logError(e.getMessage());
            return false;
        }
    }

    /**
     * 判断时间1 是否在时间2 之后
     *
     * @param time1        需要比较的时间
     * @param time2        基准时间
     * @param compareRule  比较规则
     */
    public static boolean isTimeAfter(String time1, String time2, String compareRule) {
        boolean isTimeAfter = false;
        // An empty value, or one DateUtils.parseDate does not turn into a Date, makes the answer
        // false, as does an exact tie, since the test is strictly greater.
        if (TextUtils.isEmpty(time1) || TextUtils.isEmpty(time2)) {
            return isTimeAfter;
        }

        Date dateTime1 = DateUtils.parseDate(time1, compareRule);
        Date dateTime2 = DateUtils.parseDate(time2, compareRule);
        if (dateTime1 != null && dateTime2 != null) {
            long time1Long = dateTime1.getTime();
            long time2Long = dateTime2.getTime();
            if (time1Long > time2Long) {
                isTimeAfter = true;
            }
        }
        return isTimeAfter;
    }

    /**
     * 过长用省略号代替
     */
    public static String truncate(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Names under 10 characters pass unchanged; from 10 on the first 10 are kept and "..." is
        // added, so a 10-character name grows to 13.
        if (name.length() < 10) {
            return name;
        }
        return name.substring(0, 10) + "...";
    }

}
