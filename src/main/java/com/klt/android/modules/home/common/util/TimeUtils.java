package com.klt.android.modules.home.common.util;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.core.util.DateUtils;

/**
 * Small helpers of the home and knowledge cards: counts, times and a view's top margin.
 */
public class TimeUtils {

    /**
     * A count held as text: below 10000 as is, from there in ten-thousands with one decimal and a
     * "w" (12345 becomes "1.2w"). Text that is not a whole number is shown unchanged.
     */
    public static String formatCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        long value;
        try {
            value = Long.parseLong(count.trim());
        } catch (NumberFormatException e) {
            return count;
        }
        if (value < 10000) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN)
            .stripTrailingZeros().toPlainString() + "w";
    }

    /** A time from the server as "yyyy-MM-dd HH:mm" in local time; unreadable text as it is. */
    public static String format(String time) {
        return DateUtils.format(time, "yyyy-MM-dd HH:mm");
    }

    /** Sets the top margin of view to dp density-independent pixels; views without margins are left alone. */
    public static void setMarginTop(View view, float dp) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        Resources resources = view.getResources();
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            resources.getDisplayMetrics());
        view.setLayoutParams(params);
    }
}
