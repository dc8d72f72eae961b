package app.common.android.host.equity;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The plan (equity version) a school uses, as the server names it in
 * usingMaxLevelVersionTypePrivilegeType, and its index on the equity purchase page
 * (0 experience/basic, 1 standard, 2 specialization; the exclusive plan has no column).
 */
public final class EquityVersionUtils {
    public static final String EXPERIENCE = "EXPERIENCE_VERSION";
    public static final String STANDARD = "STANDARD_VERSION";
    public static final String SPECIALIZATION = "SPECIALIZATION_VERSION";
    public static final String EXCLUSIVE = "EXCLUSIVE_VERSION";

    private EquityVersionUtils() {
    }

    public static boolean isExperienceVersion(String version) {
        return EXPERIENCE.equals(version);
    }

    public static boolean isStandardVersion(String version) {
        return STANDARD.equals(version);
    }

    public static boolean isSpecializationVersion(String version) {
        return SPECIALIZATION.equals(version);
    }

    public static boolean isExclusiveVersion(String version) {
        return EXCLUSIVE.equals(version);
    }

    public static int toVersionParam(String version) {
        if (isStandardVersion(version)) {
            return 1;
        }
        if (isSpecializationVersion(version) || isExclusiveVersion(version)) {
            return 2;
        }
        return 0;
    }

    /**
     * The date part (yyyy-MM-dd) of the plan's end time "yyyy-MM-dd HH:mm:ss"; another form is
     * shown as it is.
     */
    public static String formatEndTime(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(endTime);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(date);
        } catch (ParseException e) {
            return endTime;
        }
    }
}
