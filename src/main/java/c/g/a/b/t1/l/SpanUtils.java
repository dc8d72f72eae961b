package c.g.a.b.t1.l;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

/**
 * Builds highlighted text parts: coloured, optionally underlined and optionally clickable.
 */
public final class SpanUtils {
    private SpanUtils() {
    }

    /**
     * The text in the colour given; underlined when underline is true; a non-null listener makes
     * it clickable (the view holding it needs a LinkMovementMethod).
     */
    public static SpannableStringBuilder getHighlightSpan(String text, final int color, final boolean underline,
                                                          final View.OnClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int length = builder.length();
        if (length == 0) {
            return builder;
        }
        builder.setSpan(new ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (underline) {
            builder.setSpan(new UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (listener != null) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(underline);
                }
            }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
