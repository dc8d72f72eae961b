package app.resources;

import com.huawei.android.klt.R;

/**
 * Colour resources of the app, taken from R.
 */
public final class LiveColors {
    public static final int live_xianliu_bg1 = R.color.live_xianliu_bg1;
    public static final int live_xianliu_bg2 = R.color.live_xianliu_bg2;
    public static final int live_xianliu_shadow = R.color.live_xianliu_shadow;
}
