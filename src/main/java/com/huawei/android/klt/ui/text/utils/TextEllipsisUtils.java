/*
 * Decides from the laid-out lines whether a text view cut its text: either the last line shows an
 * ellipsis, or it ends before the text does; with no view, layout or lines yet it answers false.
 */
package com.huawei.android.klt.ui.text.utils;

import android.text.Layout;
import android.widget.TextView;

/**
 * Tells whether a text view cut its text (ellipsis or lines past its maximum).
 */
public final class TextEllipsisUtils {
    private TextEllipsisUtils() {
    }

    public static boolean isEllipsized(TextView textView) {
        if (textView == null) {
            return false;
        }
        Layout layout = textView.getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        if (lines == 0) {
            return false;
        }
        if (layout.getEllipsisCount(lines - 1) > 0) {
            return true;
        }
        CharSequence text = textView.getText();
        // Catches cuts without ellipsis, e.g. line two ending at 80 of 120 characters.
        return text != null && layout.getLineEnd(lines - 1) < text.length();
    }
}
