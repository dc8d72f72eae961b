package app.resources;

import com.huawei.android.klt.R;

/**
 * Styleable attribute arrays and their indexes of the app, taken from R.
 */
public final class LiveStyleableRes {
    public static final int[] LiveOrientationTheme = R.styleable.LiveOrientationTheme;
    public static final int LiveOrientationTheme_isPortrait = R.styleable.LiveOrientationTheme_isPortrait;
    public static final int[] LivePageTitleTheme = R.styleable.LivePageTitleTheme;
    public static final int LivePageTitleTheme_liveTitleBarBgColor = R.styleable.LivePageTitleTheme_liveTitleBarBgColor;
}
