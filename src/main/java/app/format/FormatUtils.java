/*
 * Turns raw server values into display text: timestamps into relative or short dates, counts into
 * k/w abbreviations, second counts into clock-style durations, HTML into image URLs or plain text,
 * and member fields or codes into labels. Every method is static and keeps no state between calls.
 * Each date method reads the current time with Calendar.getInstance() on every call and builds its
 * own SimpleDateFormat, so no formatter is shared between threads. Empty strings given to the
 * date, label and name methods yield "", while formatDuration yields "00:00".
 */
package app.format;

import android.text.TextUtils;

import c.g.a.b.b1.w.AppContext;
import app.core.util.DateUtils;
import app.resources.ids.MeStringRes;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.me.bean.UserMemberDetailBean;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {

    /**
     * Group 1 lazily captures everything after src= and an optional opening quote, up to the first
     * quote, '>' or whitespace. So both src="a.png" and src=a.png> yield a.png. A Pattern is
     * immutable and each call makes its own Matcher, so this one compiled instance serves
     * concurrent calls.
     */
    public static final Pattern imageSrcPattern = Pattern.compile("src=\"?(.*?)(\"|>|\\s+)");

    /**
     * Gives a relative label for a "yyyy-MM-dd HH:mm:ss" timestamp. Today shows minutes or hours
     * ago, the previous day of the same month shows 昨天, other dates this year show MM-dd, and
     * other years show yyyy-MM-dd. Both the parsed value and the current time are read in the
     * device's default time zone.
     */
    public static String formatFriendlyDate(String time) {
        String result;
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        int currYear = calendar.get(Calendar.YEAR);
        int currMonth = calendar.get(Calendar.MONTH);
        int currDay = calendar.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date = sdf.parse(time);
            Calendar itemCalendar = Calendar.getInstance();
            itemCalendar.setTime(date);
            int year = itemCalendar.get(Calendar.YEAR);
            int month = itemCalendar.get(Calendar.MONTH);
            int day = itemCalendar.get(Calendar.DAY_OF_MONTH);
            // The year, the month and the day of month are compared, so only a date on today's
            // calendar day is treated as today.
            if (year == currYear) {
                if (currMonth == month && currDay == day) {
                    // The cast applies to the millisecond difference before the division, and the
                    // same-day check keeps that difference under a day, so it fits in an int.
                    // Example: now 14:00 and item 12:30 give 5,400,000 ms, which is 90 minutes,
                    // and the label 1小时前 because 90 / 60 = 1. A time later today gives a negative
                    // value and falls to 1分钟前.
                    int min = (int) (calendar.getTimeInMillis() - date.getTime()) / (1000 * 60);
                    if (min <= 0) {
                        result = "1分钟前";
                    } else if (min < 60) {
                        result = min + "分钟前";
                    } else {
                        result = min / 60 + "小时前";
                    }
                } else if (currMonth == month && currDay == day + 1) {
                    result = "昨天";
                } else {
                    result = DateUtils.format(date, "MM-dd");
                }
            } else {
                result = DateUtils.format(date, "yyyy-MM-dd");
            }
        } catch (ParseException e) {
            // A string that does not start with the expected pattern throws ParseException. It is
            // logged, and the method returns an empty string instead of failing.
            LogTool.error("getFormatDateStr---", e.getMessage());
            result = "";
        }
        return result;
    }

    /**
     * Follows the same rules as formatFriendlyDate, except that there is no yesterday case: the
     * previous day falls through to the MM-dd form.
     */
    public static String formatFriendlyDateNoYesterday(String time) {
        String result;
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        int currYear = calendar.get(Calendar.YEAR);
        int currMonth = calendar.get(Calendar.MONTH);
        int currDay = calendar.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date = sdf.parse(time);
            Calendar itemCalendar = Calendar.getInstance();
            itemCalendar.setTime(date);
            int year = itemCalendar.get(Calendar.YEAR);
            int month = itemCalendar.get(Calendar.MONTH);
            int day = itemCalendar.get(Calendar.DAY_OF_MONTH);
            if (year == currYear) {
                if (currMonth == month && currDay == day) {
                    int min = (int) (calendar.getTimeInMillis() - date.getTime()) / (1000 * 60);
                    if (min <= 0) {
                        result = "1分钟前";
                    } else if (min < 60) {
                        result = min + "分钟前";
                    } else {
                        result = min / 60 + "小时前";
                    }
                } else {
                    result = DateUtils.format(date, "MM-dd");
                }
            } else {
                result = DateUtils.format(date, "yyyy-MM-dd");
            }
        } catch (ParseException e) {
            LogTool.error("getFormatDateStr---", e.getMessage());
            result = "";
        }
        return result;
    }

    /**
     * 访客时间格式，晚于当前年份的时间返回空串
     *
     * @param time
     * @return
     */
    public static String formatVisitTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        int currYear = calendar.get(Calendar.YEAR);
        int currMonth = calendar.get(Calendar.MONTH);
        int currDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Expects an ISO-style timestamp with a literal T, milliseconds and a zone offset, unlike
        // the space-separated pattern used by the other date methods. The parsed instant is then
        // split into fields in the device's time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.CHINA);
        try {
            Date date = sdf.parse(time);
            Calendar itemCalendar = Calendar.getInstance();
            itemCalendar.setTime(date);
            int year = itemCalendar.get(Calendar.YEAR);
            int month = itemCalendar.get(Calendar.MONTH);
            int day = itemCalendar.get(Calendar.DAY_OF_MONTH);
            String hourAndMin = DateUtils.format(date, "HH:mm");
            if (currYear == year && currMonth == month && currDay == day) {
                return LanguageUtils.isChinese() ? "今天 " + hourAndMin : "today " + hourAndMin;
            } else if (currYear == year && currMonth == month && currDay == day + 1) {
                return LanguageUtils.isChinese() ? "昨天 " + hourAndMin : "yesterday " + hourAndMin;
            }
            if (currYear == year) {
                // Calendar.MONTH counts from zero, hence month + 1. Month 2, day 5 at 14:07 prints
                // 3月5日 14:07 in Chinese and 3-5 14:07 otherwise, with no zero padding.
                return LanguageUtils.isChinese() ? (month + 1) + "月" + day + "日" + " " + hourAndMin : (month + 1) + "-" + day + " " + hourAndMin;
            } else if (currYear > year) {
                // Earlier years put the year in front. The non-Chinese form joins the year to the
                // month with a space, where formatVisitTimeLocalized uses a dash.
                return LanguageUtils.isChinese() ? year + "年" + (month + 1) + "月" + day + "日" + " " + hourAndMin : year + " " + (month + 1) + "-" + day + " " + hourAndMin;
            }
        } catch (ParseException e) {
            LogTool.error("visitTimeFomat---", e.getMessage());
        }
        return "";
    }

    /**
     * Returns the src values in the order they appear in the markup, duplicates included. Markup
     * with no src attribute gives an empty ArrayList.
     */
    public static List<String> extractImageUrls(String html) {
        List<String> imageUrls = new ArrayList<>();
        Matcher matcher = imageSrcPattern.matcher(html);
        while (matcher.find()) {
            imageUrls.add(matcher.group(1));
        }
        return imageUrls;
    }

    /**
     * Removes every run from '<' to the next '>' and keeps the text between tags, including
     * entities. For example, <p>Hi<br/>there</p> becomes Hithere. A '<' with no closing '>' is
     * left in place.
     */
    public static String stripHtmlTags(String html) {
        String regex = "<[^>]+>";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);
        return matcher.replaceAll("");
    }

    /**
     * Up to 999 the number is printed as it is, negatives included. From 1000 to 9999 it is
     * divided by 1000, and from 10000 up by 10000, then shown with at most one decimal that is
     * dropped when zero. So 1234 gives 1.2k, 25000 gives 2.5w and 30000 gives 3w. The decimal
     * separator follows the default locale.
     */
    public static String formatCount(int count) {
        if (count <= 999) {
            return String.valueOf(count);
        } else if (count <= 9999) {
            return new DecimalFormat("##.#").format(count / 1000f) + "k";
        } else {
            return new DecimalFormat("##.#").format(count / 10000f) + "w";
        }
    }



    /**
     * Returns the name of the first group flagged isDepartment that has a non-empty name, skipping
     * null entries. A null bean, school or groups list, or no matching group, gives an empty
     * string.
     */
    public static String getDepartmentName(UserMemberDetailBean bean) {
        if (bean == null || bean.school == null || bean.groups == null) {
            return "";
        }
        if (bean.groups.size() > 0) {
            for (int i = 0; i < bean.groups.size(); i++) {
                if (bean.groups != null && bean.groups.get(i) != null && bean.groups.get(i).isDepartment && !TextUtils.isEmpty(bean.groups.get(i).name)) {
                    return bean.groups.get(i).name;
                }
            }
        }
        return "";
    }

    /**
     * Resolves the label through the context from AppContext, so it follows the app's current
     * resources. Any code other than the two handled gives an empty string.
     */
    public static String getGenderText(String gender) {

        if (TextUtils.isEmpty(gender)) {
            return "";
        }
        //1男 2女
        if ("1".equals(gender)) {
            return AppContext.getContext().getString(MeStringRes.me_gender_man);
        } else if ("2".equals(gender)) {
            return AppContext.getContext().getString(MeStringRes.me_gender_woman);
        }
        return "";
    }

    /**
     * Codes 1 to 8 map to their own level strings, and empty or 0 gives an empty string. Any other
     * non-empty value, such as 9 or text, returns the me_edit string instead.
     */
    public static String getEducationLevelText(String level) {
        if (TextUtils.isEmpty(level) || "0".equals(level)) {
            return "";
        }
        if ("1".equals(level)) {
            return AppContext.getContext().getString(MeStringRes.me_edu_level_1);
        } else if ("2".equals(level)) {
            return AppContext.getContext().getString(MeStringRes.me_edu_level_2);
        } else if ("3".equals(level)) {
            return AppContext.getContext().getString(MeStringRes.me_edu_level_3);
        } else if ("4".equals(level)) {
            return AppContext.getContext().getString(MeStringRes.me_edu_level_4);
        } else if ("5".equals(level)) {
            return AppContext.getContext().getString(MeStringRes.me_edu_level_5);
        } else if ("6".equals(level)) {
            return AppContext.getContext().getString(MeStringRes.me_edu_level_6);
        } else if ("7".equals(level)) {
            return AppContext.getContext().getString(MeStringRes.me_edu_level_7);
        } else if ("8".equals(level)) {
            return AppContext.getContext().getString(MeStringRes.me_edu_level_8);
        } else {
            return AppContext.getContext().getString(MeStringRes.me_edit);
        }
    }

    public static String getPositionName(UserMemberDetailBean bean) {
        if (bean == null || bean.positionDegree == null || bean.positionDegree.positionName == null) {
            return "";
        }
        return bean.positionDegree.positionName;
    }

    /**
     * 昵称缩写，超过6个字符时截断
     *
     * @param name 昵称
     */
    public static String abbreviate(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // The cut-off counts UTF-16 chars, so a name of more than 6 chars keeps its first 6 and gets
        // "...". A name of exactly 6 chars is returned as it is.
        if (name.length() <= 6) {
            return name;
        }
        return name.substring(0, 6) + "...";
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    public static String formatTimestamp(String time) {
        // Works like formatVisitTimeLocalized, except that today shows only HH:mm and other dates
        // use zero-padded numeric patterns. Only the yesterday label switches on language.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        int currYear = calendar.get(Calendar.YEAR);
        int currMonth = calendar.get(Calendar.MONTH);
        int currDay = calendar.get(Calendar.DAY_OF_MONTH);

        // No Locale is passed here, so parsing uses the device's default locale, unlike the
        // Locale.CHINA formatters elsewhere in this class.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(time);
            Calendar itemCalendar = Calendar.getInstance();
            itemCalendar.setTime(date);
            int year = itemCalendar.get(Calendar.YEAR);
            int month = itemCalendar.get(Calendar.MONTH);
            int day = itemCalendar.get(Calendar.DAY_OF_MONTH);
            String hourAndMin = DateUtils.format(date, "HH:mm");
            if (currYear == year && currMonth == month && currDay == day) {
                return hourAndMin;
            } else if (currYear == year && currMonth == month && currDay == day + 1) {
                return LanguageUtils.isChinese() ? "昨天 " + hourAndMin : "yesterday " + hourAndMin;
            }
            if (currYear == year) {
                return DateUtils.format(date, "MM-dd HH:mm");
            } else if (currYear > year) {
                // A year after the current one matches no branch, so the method returns an empty
                // string.
                return DateUtils.format(date, "yyyy-MM-dd HH:mm");
            }
        } catch (ParseException e) {
            LogTool.error("timeFomat---", e.getMessage());
        }
        return "";
    }

    /**
     * 主页访客时间格式
     *
     * @param time
     * @return
     */
    public static String formatVisitTimeLocalized(String time) {
        // Takes the same "yyyy-MM-dd HH:mm:ss" input as formatFriendlyDate and gives the labels of
        // formatVisitTime. The one difference is the non-Chinese past-year form, which joins year,
        // month and day with dashes.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        int currYear = calendar.get(Calendar.YEAR);
        int currMonth = calendar.get(Calendar.MONTH);
        int currDay = calendar.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date = sdf.parse(time);
            Calendar itemCalendar = Calendar.getInstance();
            itemCalendar.setTime(date);
            int year = itemCalendar.get(Calendar.YEAR);
            int month = itemCalendar.get(Calendar.MONTH);
            int day = itemCalendar.get(Calendar.DAY_OF_MONTH);
            String hourAndMin = DateUtils.format(date, "HH:mm");
            if (currYear == year && currMonth == month && currDay == day) {
                return LanguageUtils.isChinese() ? "今天 " + hourAndMin : "today " + hourAndMin;
            } else if (currYear == year && currMonth == month && currDay == day + 1) {
                return LanguageUtils.isChinese() ? "昨天 " + hourAndMin : "yesterday " + hourAndMin;
            }
            if (currYear == year) {
                return LanguageUtils.isChinese() ? (month + 1) + "月" + day + "日" + " " + hourAndMin : (month + 1) + "-" + day + " " + hourAndMin;
            } else if (currYear > year) {
                return LanguageUtils.isChinese() ? year + "年" + (month + 1) + "月" + day + "日" + " " + hourAndMin : year + "-" + (month + 1) + "-" + day + " " + hourAndMin;
            }
        } catch (ParseException e) {
            LogTool.error("visitTimeFomat---", e.getMessage());
        }
        return "";
    }

    /**
     * 格式化视频时长为结构化字符串时间
     *
     * @param second 单位秒
     * @return
     */
    public static String formatDuration(String second) {

        if (TextUtils.isEmpty(second)) return "00:00";

        // Integer.parseInt throws NumberFormatException for non-numeric text such as "12.5", and
        // that exception is not caught here.
        int totalSeconds = Integer.parseInt(second);

        if (totalSeconds <= 0) return "00:00";

        // Example: 3725 gives min 62, surplus 5 and hour 1. The hour branch then takes 62 % 60 = 2
        // minutes and prints 01:02:05.
        int min = totalSeconds / 60;
        int surplus = totalSeconds % 60;
        int hour = min / 60;

        StringBuilder sb = new StringBuilder("");

        // With no hour, min is 1 to 59 here, so 75 seconds prints 01:15 and 754 prints 12:34.
        if (hour == 0 && min > 0) {

            String secondText = null;
            if (surplus < 10) {
                secondText = "0" + surplus;
            } else {
                secondText = String.valueOf(surplus);
            }
            if (min < 10) {
                return sb.append("0").append(min).append(":").append(secondText).toString();
            } else if (min < 60 && min >= 10) {
                return sb.append(min).append(":").append(secondText).toString();
            }
        } else if (hour > 0) {
            String hourText = null;
            String minuteText = null;
            String secondText = null;

            // Hours are padded only below 10 and never cut short, so 360000 seconds prints
            // 100:00:00.
            if (hour < 10) {
                hourText = "0" + hour;
            } else {
                hourText = String.valueOf(hour);
            }
            if ((min % 60) < 10) {
                minuteText = "0" + (min % 60);
            } else {
                minuteText = String.valueOf(min % 60);
            }
            if (surplus < 10) {
                secondText = "0" + surplus;
            } else {
                secondText = String.valueOf(surplus);
            }
            return sb.append(hourText).append(":").append(minuteText).append(":").append(secondText).toString();
        } else {
            String secondText = null;
            if (surplus < 10) {
                secondText = "0" + surplus;
            } else {
                secondText = String.valueOf(surplus);
            }
            return sb.append("00").append(":").append(secondText).toString();
        }
        return sb.toString();
    }

    
}
