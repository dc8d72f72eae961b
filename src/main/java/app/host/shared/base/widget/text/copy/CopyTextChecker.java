package app.host.shared.base.widget.text.copy;

import android.widget.TextView;

import com.huawei.android.klt.ui.text.utils.TextEllipsisUtils;

/**
 * Whether a value row cut its text, so that a bubble with the whole text is worth opening.
 */
public final class CopyTextChecker {
    private CopyTextChecker() {
    }

    public static boolean isTextOverflow(TextView textView) {
        return TextEllipsisUtils.isEllipsized(textView);
    }
}
