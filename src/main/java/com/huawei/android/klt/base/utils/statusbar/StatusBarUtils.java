package com.huawei.android.klt.base.utils.statusbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status bar helpers. "Light" and "dark" name the colour of the status bar icons and text: a
 * light status bar has white icons for dark backgrounds, a dark one has black icons for light
 * backgrounds.
 */
public class StatusBarUtils {

    private static final Map<View, Integer> ORIGINAL_TOP_PADDING = new WeakHashMap<>();

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static void addUiFlags(Window window, int flags) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }

    private static void clearUiFlags(Window window, int flags) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
    }

    /**
     * Lets the content draw behind a fully transparent status bar; the icon colour is kept.
     */
    public static void setTransparent(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        addUiFlags(window, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTransparentStatusBar(Window window) {
        setTransparent(window);
    }

    public static void setStatusBarTransparent(Window window) {
        setTransparent(window);
    }

    public static void makeStatusBarTransparent(Window window) {
        setTransparent(window);
    }

    public static void applyImmersive(Window window) {
        setTransparent(window);
    }

    /**
     * White icons and text, for dark or coloured backgrounds.
     */
    public static void setLightStatusBar(Window window) {
        if (window == null) {
            return;
        }
        clearUiFlags(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Black icons and text, for light backgrounds.
     */
    public static void setDarkStatusBar(Window window) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        addUiFlags(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setLightMode(Window window) {
        setLightStatusBar(window);
    }

    public static void setLightStyle(Window window) {
        setLightStatusBar(window);
    }

    public static void setLightStatusBarIcon(Window window) {
        setLightStatusBar(window);
    }

    public static void setStatusBarLightMode(Window window) {
        setLightStatusBar(window);
    }

    public static void setDarkMode(Window window) {
        setDarkStatusBar(window);
    }

    public static void setDarkStyle(Window window) {
        setDarkStatusBar(window);
    }

    public static void setDarkText(Window window) {
        setDarkStatusBar(window);
    }

    /**
     * The app's default look: black icons on the page's light background.
     */
    public static void setStatusBarStyle(Window window) {
        setDarkStatusBar(window);
    }

    public static void applyStatusBarStyle(Window window) {
        setDarkStatusBar(window);
    }

    /**
     * Default bar for ordinary pages: a white status bar with black icons.
     */
    public static void initStatusBar(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        addUiFlags(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Paints the status bar and picks the icon colour that contrasts with it; a fully
     * transparent colour keeps the current icons.
     */
    public static void setStatusBarColor(Window window, int color) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Color.alpha(color) == 0) {
            return;
        }
        if (androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5) {
            setDarkStatusBar(window);
        } else {
            setLightStatusBar(window);
        }
    }

    /**
     * Full screen: the status bar is hidden and the content takes its place.
     */
    public static void enterImmersive(Window window) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        addUiFlags(window, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void exitImmersive(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideStatusBar(Window window) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Moves the view's content below the status bar by adding its height to the top padding the
     * view had the first time; calling it again does not add it twice.
     */
    public static void setStatusBarPadding(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        Integer saved = ORIGINAL_TOP_PADDING.get(view);
        int originalTop;
        if (saved != null) {
            originalTop = saved;
        } else {
            originalTop = view.getPaddingTop();
            ORIGINAL_TOP_PADDING.put(view, originalTop);
        }
        view.setPadding(view.getPaddingLeft(), originalTop + getStatusBarHeight(activity),
            view.getPaddingRight(), view.getPaddingBottom());
    }
}
