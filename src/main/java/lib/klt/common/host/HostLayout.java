/*
 * Holds layout resource ids equal to their R.layout namesakes, for reference through HostLayout.
 */
package lib.klt.common.host;

import com.huawei.android.klt.R;

/**
 * Layout resource ids of the app, taken from R.
 */
public final class HostLayout {
    public static final int host_guide_chat_left_view = R.layout.host_guide_chat_left_view;
    public static final int host_guide_chat_right_view = R.layout.host_guide_chat_right_view;
    public static final int host_guide_indicator_view = R.layout.host_guide_indicator_view;
    public static final int host_guide_item_view = R.layout.host_guide_item_view;
    public static final int host_item_login_site = R.layout.host_item_login_site;
    public static final int host_splash_activity = R.layout.host_splash_activity;

    /**
     * Private constructor: the class holds only constants and is never instantiated.
     */
    private HostLayout() {
    }
}
