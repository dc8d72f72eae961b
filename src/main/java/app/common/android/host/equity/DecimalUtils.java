package app.common.android.host.equity;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats the figures of the school data centre.
 */
public final class DecimalUtils {
    private DecimalUtils() {
    }

    /**
     * Rounds a numeric text half-up to {@code scale} decimals ("12.345", 1 gives "12.3"); an empty
     * text gives "0", and a text that is not a number is returned as it is.
     */
    public static String formatDecimal(String value, int scale) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        try {
            return new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
