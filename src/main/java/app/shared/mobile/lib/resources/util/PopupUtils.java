package app.shared.mobile.lib.resources.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows popup windows under an anchor view.
 */
public class PopupUtils {

    private PopupUtils() {
    }

    /**
     * Shows the popup below the anchor, shifted by the offsets in px. Nothing is shown while the
     * anchor is not attached to a window, or when the popup is already showing.
     */
    public static void showAsDropDown(PopupWindow popup, View anchor, int xOff, int yOff) {
        if (popup == null || anchor == null || popup.isShowing() || anchor.getWindowToken() == null) {
            return;
        }
        if (popup.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            // A match-parent popup would cover the anchor on recent platforms; it is given the
            // height left between the anchor's bottom and the bottom of the visible frame.
            Rect anchorRect = new Rect();
            anchor.getGlobalVisibleRect(anchorRect);
            Rect frame = new Rect();
            anchor.getWindowVisibleDisplayFrame(frame);
            popup.setHeight(Math.max(frame.bottom - anchorRect.bottom - yOff, 0));
        }
        popup.showAsDropDown(anchor, xOff, yOff);
    }

    public static void showBelow(PopupWindow popup, View anchor) {
        showAsDropDown(popup, anchor, 0, 0);
    }
}
