package com.klt.android.modules.base.display.util;

import com.huawei.android.klt.core.utils.DensityUtils;

/**
 * Converts density-independent pixels with the app's display metrics.
 */
public final class DpUtils {

    private DpUtils() {
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }
}
