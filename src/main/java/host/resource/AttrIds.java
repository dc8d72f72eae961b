package host.resource;

import com.huawei.android.klt.R;

/**
 * Theme attributes of the app, taken from R.
 */
public final class AttrIds {
    public static final int colorControlActivated = R.attr.colorControlActivated;
    public static final int colorControlHighlight = R.attr.colorControlHighlight;
}
