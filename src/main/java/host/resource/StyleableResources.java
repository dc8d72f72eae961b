/*
 * Republishes the app's R.styleable values under host.resource names, read when this class is
 * initialised. Each int[] is the attribute list that Context.obtainStyledAttributes takes. Each
 * int after it is a position in that list and in the TypedArray that call returns.
 */
package host.resource;

import com.huawei.android.klt.R;

/**
 * Styleable attribute arrays and their indexes of the app, taken from R.
 */
public final class StyleableResources {
    /**
     * CompoundImageView_distanceX through CompoundImageView_transformType index only this array's
     * TypedArray. Read against another styleable's array, they select an unrelated slot.
     */
    public static final int[] CompoundImageView = R.styleable.CompoundImageView;
    public static final int CompoundImageView_distanceX = R.styleable.CompoundImageView_distanceX;
    public static final int CompoundImageView_distanceY = R.styleable.CompoundImageView_distanceY;
    public static final int CompoundImageView_drawable_height = R.styleable.CompoundImageView_drawable_height;
    public static final int CompoundImageView_drawable_width = R.styleable.CompoundImageView_drawable_width;
    public static final int CompoundImageView_drawableBackground = R.styleable.CompoundImageView_drawableBackground;
    public static final int CompoundImageView_transformType = R.styleable.CompoundImageView_transformType;
    public static final int[] HostMaxHeightRecyclerView = R.styleable.HostMaxHeightRecyclerView;
    public static final int HostMaxHeightRecyclerView_HostMaxHeight = R.styleable.HostMaxHeightRecyclerView_HostMaxHeight;
    public static final int[] TimerView = R.styleable.TimerView;
    public static final int TimerView_digitBackground = R.styleable.TimerView_digitBackground;
    public static final int TimerView_digitBackgroundEnabled = R.styleable.TimerView_digitBackgroundEnabled;
    public static final int TimerView_unit = R.styleable.TimerView_unit;
}
