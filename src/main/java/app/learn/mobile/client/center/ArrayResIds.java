package app.learn.mobile.client.center;

import com.huawei.android.klt.R;

/**
 * Array resources of the app, taken from R.
 */
public final class ArrayResIds {
    public static final int center_tab = R.array.center_tab;
}
