/*
 * Formats a task statistics line as spannable text and parses numeric strings. buildTaskStats
 * alternates label segments (regular, 14dp) with value segments (bold, 16dp), each built by
 * createStatSpan. The segments are separated by spaces, and a percent sign follows the rate. The
 * member, finished and rate labels come from string resources. parseFloatOrZero turns an empty or
 * unparsable string into 0.
 */
package home.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.HomeStringIds;

import com.huawei.android.klt.core.log.LogTool;

public class TaskStatsSpanFactory {

    public static SpannableStringBuilder buildTaskStats(Context context,
                                                         String name,
                                                         String total,
                                                         String members,
                                                         String finished,
                                                         String rate) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            // Each label carries a trailing space and one more space is appended, so two spaces
            // precede each value, e.g. name "Task" and total "12" give "Task  12 " before the
            // member label.
            builder.append(createStatSpan(context, name + " ",
                    0, 14));
            builder.append(" ");
            builder.append(createStatSpan(context, total,
                    1, 16));
            builder.append(" ");
            builder.append(createStatSpan(context,
                    context.getString(HomeStringIds.home_task_member) + " ",
                    0, 14));
            builder.append(" ");
            builder.append(createStatSpan(context, members,
                    1, 16));
            builder.append(" ");
            builder.append(createStatSpan(context,
                    context.getString(HomeStringIds.home_task_finish) + " ",
                    0, 14));
            builder.append(" ");
            builder.append(createStatSpan(context, finished,
                    1, 16));
            builder.append(" ");
            builder.append(createStatSpan(context,
                    context.getString(HomeStringIds.home_task_rate) + " ",
                    0, 14));
            builder.append(" ");
            builder.append(createStatSpan(context, rate,
                    1, 16));
            // The percent sign has no span, so it takes the TextView's own color and size.
            builder.append("%");
        } catch (Exception e) {
            LogTool.logError(e.getMessage());
        }
        return builder;
    }

    /**
     * fontStyle 为 0 时使用常规字体，否则加粗
     */
    public static SpannableString createStatSpan(Context context,
                                                  String text,
                                                  int fontStyle,
                                                  int textSizeDp) {
        SpannableString spannableString = new SpannableString(text);
        // The click span only sets the dark grey color and the typeface at draw time and removes
        // the underline; onClick does nothing.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                textPaint.setColor(Color.parseColor("#333333"));
                // Any fontStyle other than 0 gives bold, so 1 and 2 render the same.
                if (fontStyle == 0) {
                    textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                textPaint.setUnderlineText(false);
            }
        }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // textSizeDp is converted to pixels because this AbsoluteSizeSpan constructor treats its
        // value as pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(
                DensityUtils.dp2px(context, textSizeDp));
        spannableString.setSpan(sizeSpan, 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static float parseFloatOrZero(String value) {
        // Null or empty input returns 0 without trying to parse.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Float.valueOf trims whitespace and accepts forms such as " 12.5 " or "1e2" (100),
            // but throws on "60%", which then yields 0.
            return Float.valueOf(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
