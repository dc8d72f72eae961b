package app.resources.ids;

import com.huawei.android.klt.R;

/**
 * Styles and themes of the app, taken from R.
 */
public final class MeStyles {
    public static final int BottomDialog_Animation = R.style.BottomDialog_Animation;
    public static final int HostDefaultBottomDialog = R.style.HostDefaultBottomDialog;
}
