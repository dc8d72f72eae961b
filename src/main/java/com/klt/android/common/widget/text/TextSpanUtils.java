package com.klt.android.common.widget.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

/**
 * Builds coloured (optionally bold, optionally clickable) text pieces for chat lines.
 */
public final class TextSpanUtils {

    private TextSpanUtils() {
    }

    /**
     * @param text the text of the piece
     * @param color its colour
     * @param bold whether it is bold
     * @param clickListener called when the piece is tapped; null for plain text
     */
    public static SpannableString createSpan(CharSequence text, int color, boolean bold,
        View.OnClickListener clickListener) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        int end = span.length();
        if (end == 0) {
            return span;
        }
        if (clickListener != null) {
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clickListener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(color);
                    paint.setUnderlineText(false);
                }
            }, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        span.setSpan(new ForegroundColorSpan(color), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
