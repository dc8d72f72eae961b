package app;

import com.huawei.android.klt.R;

/**
 * Array resources of the app, taken from R.
 */
public final class ResArrays {
    public static final int host_tab_title = R.array.host_tab_title;
}
