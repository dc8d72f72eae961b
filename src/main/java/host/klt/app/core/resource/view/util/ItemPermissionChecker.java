package host.klt.app.core.resource.view.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.android.klt.ui.text.utils.TextEllipsisUtils;

/**
 * Whether a tap on a value row may open the bubble with its whole text: the row must hold a text
 * and show it cut.
 */
public final class ItemPermissionChecker {
    private ItemPermissionChecker() {
    }

    public static boolean isAllowed(TextView textView) {
        return textView != null && !TextUtils.isEmpty(textView.getText()) && TextEllipsisUtils.isEllipsized(textView);
    }
}
