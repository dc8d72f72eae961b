package app.shared.base.common.core.util;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Places a popup window just above an anchor view.
 */
public final class PopupPositionUtils {

    private PopupPositionUtils() {
    }

    /**
     * Shows the popup above the anchor, its left edge at the anchor's left edge; the offsets move
     * it further (a negative yOffset lifts it).
     */
    public static void showAt(PopupWindow popup, View anchor, int xOffset, int yOffset) {
        if (popup == null || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        View content = popup.getContentView();
        int height = 0;
        if (content != null) {
            content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = content.getMeasuredHeight();
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + xOffset, location[1] - height + yOffset);
    }
}
