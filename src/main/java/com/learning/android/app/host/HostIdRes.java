package com.learning.android.app.host;

import com.huawei.android.klt.R;

/**
 * View ids of the app, taken from R.
 */
public final class HostIdRes {
    public static final int tvAllPint = R.id.tvAllPint;
    public static final int tvTypeAll = R.id.tvTypeAll;
    public static final int tvTypeFollows = R.id.tvTypeFollows;
    public static final int tvTypeHot = R.id.tvTypeHot;
}
