/*
 * Shortens counts for display: formatWan divides values from 10000 up by ten thousand and adds
 * "w", and the two compact methods apply one shared rule to int and long, adding "K" or "W".
 * DecimalFormat rounds half-even to one optional fraction digit, using the default locale's
 * decimal separator.
 */
package app.util.media;

import java.text.DecimalFormat;

public class NumberFormatter {
    public static String formatWan(int number) {
        if (number < 10000) { // 小于一万
            return String.valueOf(number);
        }
        // 12345 gives 1.2345, shown as "1.2w"; 10000 shows as "1w" because the optional fraction
        // digit is dropped.
        double wan = number / 10000.0;
        DecimalFormat df = new DecimalFormat("#.#w");
        return df.format(wan);
    }

    public static String formatCompactInt(int number) {
        String format;
        // 1500 gives "1.5K", 9999 rounds to "10K", and 9999999 gives "1000W"; negatives, values
        // under 1000 and values over 9999999 print as plain digits.
        if (number >= 1000 && number <= 9999) {
            DecimalFormat decimalFormat = new DecimalFormat("##.#");
            float result = number / 1000f;
            format = decimalFormat.format(result);
            format = format + "K";
        } else if (number >= 10000 && number <= 9999999) {
            DecimalFormat decimalFormat = new DecimalFormat("##.#");
            float result = number / 10000f;
            format = decimalFormat.format(result);
            format = format + "W";
        } else {
            format = number + "";
        }

        return format;
    }

    /**
     * 格式化数字显示
     */
    public static String formatCompactLong(long number) {
        String format;
        if (number >= 1000 && number <= 9999) {
            DecimalFormat decimalFormat = new DecimalFormat("##.#");
            float result = number / 1000f;
            format = decimalFormat.format(result);
            format = format + "K";
        } else if (number >= 10000 && number <= 9999999) {
            DecimalFormat decimalFormat = new DecimalFormat("##.#");
            float result = number / 10000f;
            format = decimalFormat.format(result);
            format = format + "W";
        } else {
            format = number + "";
        }

        return format;
    }
}
