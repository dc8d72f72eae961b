/*
 * Gives the JCameraView styleable array and its attribute indexes from R as constants.
 */
package host.route.res;

import com.huawei.android.klt.R;

/**
 * Styleable attribute arrays and their indexes of the app, taken from R.
 */
public final class StyleableRes {
    public static final int[] JCameraView = R.styleable.JCameraView;
    /**
     * Each index is a position in the JCameraView array and only holds for a TypedArray obtained
     * with that array.
     */
    public static final int JCameraView_duration_max = R.styleable.JCameraView_duration_max;
    public static final int JCameraView_duration_min = R.styleable.JCameraView_duration_min;
    public static final int JCameraView_iconLeft = R.styleable.JCameraView_iconLeft;
    public static final int JCameraView_iconMargin = R.styleable.JCameraView_iconMargin;
    public static final int JCameraView_iconRight = R.styleable.JCameraView_iconRight;
    public static final int JCameraView_iconSize = R.styleable.JCameraView_iconSize;
    public static final int JCameraView_iconSrc = R.styleable.JCameraView_iconSrc;
}
