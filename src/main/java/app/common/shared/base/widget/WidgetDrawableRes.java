package app.common.shared.base.widget;

import com.huawei.android.klt.R;

/**
 * Drawable resources of the app, taken from R.
 */
public final class WidgetDrawableRes {
    public static final int common_clear_line = R.drawable.common_clear_line;
}
