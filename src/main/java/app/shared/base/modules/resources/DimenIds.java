package app.shared.base.modules.resources;

import com.huawei.android.klt.R;

/**
 * Dimensions of the app, taken from R.
 */
public final class DimenIds {
    public static final int course_dp_24 = R.dimen.course_dp_24;
}
