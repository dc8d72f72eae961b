package com.huawei.android.klt.ui.text.span;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds a text out of runs that each carry their own colour and style.
 */
public final class TextSpanHelper {

    private TextSpanHelper() {
    }

    /**
     * The runs one after the other, each with its own spans.
     */
    public static CharSequence concat(SpanBuilder... parts) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (parts != null) {
            for (SpanBuilder part : parts) {
                if (part != null) {
                    builder.append(part.build());
                }
            }
        }
        return builder;
    }

    /**
     * One run of text with an optional colour (ARGB) and style (a Typeface style such as BOLD).
     */
    public static final class SpanBuilder {
        private final String text;
        private Integer color;
        private int style = Typeface.NORMAL;

        private SpanBuilder(String text) {
            this.text = text == null ? "" : text;
        }

        public static SpanBuilder create(String text) {
            return new SpanBuilder(text);
        }

        public SpanBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public SpanBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public CharSequence build() {
            SpannableString span = new SpannableString(text);
            if (text.isEmpty()) {
                return span;
            }
            if (color != null) {
                span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (style != Typeface.NORMAL) {
                span.setSpan(new StyleSpan(style), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return span;
        }
    }
}
