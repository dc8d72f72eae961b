/*
 * Hands out one shared instance that turns dp into whole pixels for a given context by passing the
 * call to DensityUtils.dpToPx.
 */
package app.learning.mobile.client.widget.util;

import android.content.Context;

import com.huawei.android.klt.core.utils.DensityUtils;

/**
 * Converts dp to pixels of the current screen.
 */
public final class DensityHelper {
    private static final DensityHelper INSTANCE = new DensityHelper();

    private DensityHelper() {
    }

    public static DensityHelper getInstance() {
        return INSTANCE;
    }

    public int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
