package com.learning.android.platform.video;

import com.huawei.android.klt.R;

/**
 * Styleable attribute arrays and their indexes of the app, taken from R.
 */
public final class Styleables {
    public static final int[] TriangleView = R.styleable.TriangleView;
    public static final int TriangleView_trv_color = R.styleable.TriangleView_trv_color;
    public static final int TriangleView_trv_direction = R.styleable.TriangleView_trv_direction;
}
