package client.learning.app.host.ui.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * The tappable lead-in of a text: it keeps the text's own colour and has no underline, so it reads
 * as plain text while still taking taps.
 */
public abstract class HeaderClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
