package app.platform.android.common.home;

import com.huawei.android.klt.R;

/**
 * Layout resource ids of the app, taken from R.
 */
public final class HomeLayouts {
    public static final int home_main_web_fragment = R.layout.home_main_web_fragment;

    private HomeLayouts() {
    }
}
