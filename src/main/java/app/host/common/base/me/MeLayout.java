package app.host.common.base.me;

import com.huawei.android.klt.R;

/**
 * Layout resource ids of the app, taken from R.
 */
public final class MeLayout {
    public static final int me_item_suggest_img = R.layout.me_item_suggest_img;
    public static final int me_item_msg_tab = R.layout.me_item_msg_tab;

    private MeLayout() {
    }
}
