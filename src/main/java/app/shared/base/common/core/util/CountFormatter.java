package app.shared.base.common.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Counts on cards: below 10000 as is, from there in ten-thousands with one decimal and a "w"
 * (12345 becomes "1.2w"). Negative counts show as "0".
 */
public class CountFormatter {

    public static String format(long count) {
        if (count < 0) {
            return "0";
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        BigDecimal value = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN);
        return value.stripTrailingZeros().toPlainString() + "w";
    }

    /** A count held as text; anything that is not a whole number shows as "0". */
    public static String format(String count) {
        if (count == null) {
            return "0";
        }
        try {
            return format(Long.parseLong(count.trim()));
        } catch (NumberFormatException e) {
            return "0";
        }
    }
}
