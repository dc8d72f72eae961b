package app.platform.android.common.home;

import com.huawei.android.klt.R;

/**
 * View ids of the app, taken from R.
 */
public final class HomeIds {
    public static final int frame_content = R.id.frame_content;
    public static final int title_bar = R.id.title_bar;
}
