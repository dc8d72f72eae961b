package core.general.android.base.live;

import com.huawei.android.klt.R;

/**
 * Colour resources of the app, taken from R.
 */
public final class ColorIds {
    public static final int host_black = R.color.host_black;
}
