package app.host.common.base.widget;

import com.huawei.android.klt.R;

/**
 * View ids of the app, taken from R.
 */
public final class WidgetId {
    public static final int iv_suggest_pic = R.id.iv_suggest_pic;
}
