/*
 * Produces bold orange spannable text for a label followed by a value. buildHighlightedText calls
 * createHighlightSpan twice and joins the results. The label uses size type 0, a fixed 12dp, and
 * the value uses type 1, which keeps the view's own text size. Any exception is logged and the
 * partly built text is returned.
 */
package home.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.android.klt.core.utils.DensityUtils;

import com.huawei.android.klt.core.log.LogTool;

public class HighlightSpanFactory {

    public static SpannableStringBuilder buildHighlightedText(Context context,
                                                               String label,
                                                               String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            builder.append("");
            builder.append(createHighlightSpan(
                    context, label, "#FA6400", 0));
            builder.append(createHighlightSpan(
                    context, value, "#FA6400", 1));
        } catch (Exception e) {
            LogTool.logError(e.getMessage());
        }
        return builder;
    }

    public static SpannableString createHighlightSpan(final Context context,
                                                       final String text,
                                                       final String defaultColor,
                                                       final int textSizeType) {
        SpannableString spannableString = new SpannableString(text);
        // The ClickableSpan has an empty onClick and serves only for its updateDrawState hook,
        // which sets the color and removes the link underline when the text is drawn.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                // Color.parseColor throws for a malformed color string, and it runs at draw time,
                // not when the span is built.
                textPaint.setColor(Color.parseColor(defaultColor));
                textPaint.setUnderlineText(false);
            }
        }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0,
                text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only type 0 gets an absolute size of 12dp converted to pixels; any other value keeps the
        // TextView's own size.
        if (textSizeType == 0) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(
                    DensityUtils.dp2px(context, 12.0F));
            spannableString.setSpan(sizeSpan, 0, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }
}
