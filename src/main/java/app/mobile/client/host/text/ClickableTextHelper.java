/*
 * Builds a styled CharSequence made of the message as plain text followed by the link text. The
 * link text is covered by a ClickableSpan that runs the given callback and is drawn in a fixed
 * blue with no underline. A TextView only reacts to the tap if it has a movement method such as
 * LinkMovementMethod.
 */
package app.mobile.client.host.text;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A message followed by a tappable link text.
 */
public final class ClickableTextHelper {
    private static final int LINK_COLOR = Color.parseColor("#0D94FF");

    private ClickableTextHelper() {
    }

    public static CharSequence buildClickableText(Context context, String message, String linkText, Runnable onClick) {
        // A null message becomes empty, so the result may be the link alone.
        SpannableStringBuilder builder = new SpannableStringBuilder(message == null ? "" : message);
        // With no link text, nothing is appended and the message comes back without a span.
        if (linkText == null || linkText.isEmpty()) {
            return builder;
        }
        // The span covers [start, length) after the append. For message "Hi " and link "Open" it
        // runs from 3 to 7, and EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out
        // of the link.
        int start = builder.length();
        builder.append(linkText);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // With a null callback the link is still drawn, but a tap does nothing.
                if (onClick != null) {
                    onClick.run();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(LINK_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
