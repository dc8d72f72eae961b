package com.huawei.android.klt.core.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Numbers shown to the user and numbers read from text. Counts from 10000 on are shortened to
 * ten-thousands with one decimal and a "w" (12345 becomes "1.2w", 20000 becomes "2w"); file
 * sizes get B, KB, MB or GB. Reading never throws: text that is not a number gives 0.
 */
public class NumberFormatUtils {

    private static final long TEN_THOUSAND = 10000L;

    /** A count as shown in lists: below 10000 as is, from there in ten-thousands with a "w". */
    public static String formatCount(long count) {
        if (count < TEN_THOUSAND) {
            return String.valueOf(count);
        }
        BigDecimal value = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(TEN_THOUSAND), 1, RoundingMode.DOWN);
        return value.stripTrailingZeros().toPlainString() + "w";
    }

    public static String formatNumber(long count) {
        return formatCount(count);
    }

    public static String format(long count) {
        return formatCount(count);
    }

    public static String formatSimple(long count) {
        return formatCount(count);
    }

    public static String formatNumberShort(long count) {
        return formatCount(count);
    }

    /** A size in bytes with one decimal and its unit, e.g. "512B", "1.5KB", "2.3MB". */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return Math.max(bytes, 0) + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String text = String.format(Locale.ROOT, "%.1f", value);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + units[unit];
    }

    public static String formatSize(long bytes) {
        return formatFileSize(bytes);
    }

    /** True for text made of digits only (an optional leading minus allowed). */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && text.trim().matches("-?\\d+");
    }

    /** The integer in text, or 0 when there is none. */
    public static int parseInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return (int) parseNumber(text);
        }
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    private static long parseLong(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return (long) parseNumber(text);
        }
    }

    /** Any decimal number in text ("12", "12.5", "-3e2"), or 0 when there is none. */
    public static double parseNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0d;
        }
        try {
            double value = Double.parseDouble(text.trim());
            return Double.isNaN(value) || Double.isInfinite(value) ? 0d : value;
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** 1 for male ("1", "male", "man", "m", "男"), 2 for female ("2", "female", "woman", "f", "女"), else 0. */
    public static int parseGender(String gender) {
        if (TextUtils.isEmpty(gender)) {
            return 0;
        }
        String value = gender.trim().toLowerCase(Locale.ROOT);
        switch (value) {
            case "1":
            case "male":
            case "man":
            case "m":
            case "男":
                return 1;
            case "2":
            case "female":
            case "woman":
            case "f":
            case "女":
                return 2;
            default:
                return 0;
        }
    }
}
