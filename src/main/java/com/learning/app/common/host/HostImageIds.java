/*
 * Copies mipmap ids from R.mipmap into constants of the same name, read once when the class is
 * initialised.
 */
package com.learning.app.common.host;

import com.huawei.android.klt.R;

/**
 * Mipmap images of the app, taken from R.
 */
public final class HostImageIds {
    /**
     * The sign title comes as a pair, and the _en entry is a separate image resource of its own.
     */
    public static final int host_common_sign_comp_title = R.mipmap.host_common_sign_comp_title;
    public static final int host_common_sign_comp_title_en = R.mipmap.host_common_sign_comp_title_en;
    /**
     * There is a blackboard image and a nest image for each of middle, morning and night, and each
     * one is a separate resource.
     */
    public static final int host_integral_middle_blackboard = R.mipmap.host_integral_middle_blackboard;
    public static final int host_integral_middle_nest = R.mipmap.host_integral_middle_nest;
    public static final int host_integral_morning_blackboard = R.mipmap.host_integral_morning_blackboard;
    public static final int host_integral_morning_nest = R.mipmap.host_integral_morning_nest;
    public static final int host_integral_night_blackboard = R.mipmap.host_integral_night_blackboard;
    public static final int host_integral_night_nest = R.mipmap.host_integral_night_nest;
}
