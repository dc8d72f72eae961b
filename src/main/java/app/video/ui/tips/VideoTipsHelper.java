/*
 * Decides from stored preferences whether to show the share and creation tip bubbles, and shows
 * them against an anchor view. Each method returns the popup, or null when nothing is shown.
 */
package app.video.ui.tips;

import android.view.Gravity;
import android.view.View;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.host.shared.base.widget.HostDrawableRes;

public class VideoTipsHelper {

    public static VideoShareTipsPopup showShareTips(View anchorView) {
        long nowTime = System.currentTimeMillis();

        long lastTipsTime = PreferenceUtils.getLong("video", "crated_share_pop_tips", 0L);
        // Missing preferences default to time 0 and count 0, so a first call passes the check
        // below. The check needs more than 7 days (604,800,000 ms, within int range) since the
        // last dismissal and a count under 4. Each dismiss raises the count, so after the fourth
        // no share bubble appears.
        int shownTipsCount = PreferenceUtils.getInt("video", "crated_share_pop_tips_count", 0);

        //距上次弹出超过7天才弹出，最多显示4次
        if (nowTime - lastTipsTime > 7 * 24 * 60 * 60 * 1000 && shownTipsCount < 4) {
            // The anchor must be attached to a window; otherwise null is returned and nothing is
            // stored.
            if (anchorView != null && anchorView.getWindowToken() != null) {
                int[] position = new int[2];
                anchorView.getLocationOnScreen(position);
                VideoShareTipsPopup shareTipsPopup = new VideoShareTipsPopup(
                        anchorView.getContext(), nowTime, shownTipsCount);

                // Places the bubble above the anchor. An anchor at (500, 1200), with tip text
                // width 300, height 120 and dp2px(42f) of 126, gives x 326 and y 1080.
                shareTipsPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                        position[0] - shareTipsPopup.getContentWidth() + DensityUtils.dp2px(42f),
                        position[1] - shareTipsPopup.getContentHeight());
                return shareTipsPopup;
            }
        }

        return null;
    }

    public static VideoCreatedTipsPopup showCreatedTips(View anchorView) {
        boolean alreadyShown = PreferenceUtils.getBoolean("video", "crated_center_pop_tips", false);

        if (!alreadyShown) {
            if (anchorView != null && anchorView.getWindowToken() != null) {
                VideoCreatedTipsPopup createdTipsPopup = new VideoCreatedTipsPopup(anchorView.getContext(),
                        HostDrawableRes.common_knowledge_crated_tips);
                createdTipsPopup.showTips(anchorView);
                return createdTipsPopup;
            }
        }
        return null;
    }
}
