/*
 * Turns dp sizes into pixels through one shared instance.
 */
package common.app.mobile.base.widget.screen;

import android.content.Context;

import com.huawei.android.klt.core.utils.DensityUtils;

/**
 * Converts design sizes to pixels of the current screen.
 */
public final class ScreenAdapter {
    private static final ScreenAdapter INSTANCE = new ScreenAdapter();

    private ScreenAdapter() {
    }

    public static ScreenAdapter getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the context and size to DensityUtils; rounding follows that helper.
     */
    public int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
