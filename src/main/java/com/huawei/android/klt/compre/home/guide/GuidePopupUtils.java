package com.huawei.android.klt.compre.home.guide;

import android.view.View;

import com.huawei.android.klt.R;

import app.common.mobile.host.base.util.PreferenceUtils;

/**
 * Shows the one-time guide bubbles of the home pages.
 */
public final class GuidePopupUtils {
    private static final String PREFERENCES = "guide";
    private static final String KEY_SHARE_GUIDE = "video_share_guide_shown";

    private GuidePopupUtils() {
    }

    /**
     * Points the viewer at the share button of a short video, once per installation. Returns the
     * bubble, or null when it was shown before or the button is not on screen.
     */
    public static GuidePopupWindow showShareGuide(View shareLayout) {
        if (shareLayout == null || !shareLayout.isAttachedToWindow() || shareLayout.getWindowToken() == null
            || PreferenceUtils.getBoolean(PREFERENCES, KEY_SHARE_GUIDE, false)) {
            return null;
        }
        GuidePopupWindow popup = new GuidePopupWindow(shareLayout.getContext(),
            shareLayout.getContext().getString(R.string.video_share_guide_tips));
        popup.showBeside(shareLayout);
        PreferenceUtils.putBoolean(PREFERENCES, KEY_SHARE_GUIDE, true);
        return popup;
    }
}
