package app.platform.shared.module.res;

import com.huawei.android.klt.R;

/**
 * Layout resource ids of the app, taken from R.
 */
public final class LayoutResources {
    public static final int activity_manager_no_permission = R.layout.activity_manager_no_permission;

    private LayoutResources() {
    }
}
