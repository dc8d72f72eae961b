package app.platform.shared.module.res;

import com.huawei.android.klt.R;

/**
 * View ids of the app, taken from R.
 */
public final class IdResources {
    public static final int img_close = R.id.img_close;
    public static final int loadingView = R.id.loadingView;
}
