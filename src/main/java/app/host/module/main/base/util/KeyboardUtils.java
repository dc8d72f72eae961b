package app.host.module.main.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers: show and hide it, measure it, and watch its height through a global
 * layout listener on the activity's decor view.
 */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Receives the keyboard height in px; 0 or less means the keyboard is hidden.
     */
    public interface OnKeyboardHeightListener {
        void onHeightChanged(int height);
    }

    // ----------------------------------------------------------------- show / hide

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        showKeyboard(view.getContext(), view);
    }

    /**
     * Focuses the view and opens the keyboard for it. The request is posted, so it also works
     * while the view is still being laid out.
     */
    public static void showKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        Context ctx = context != null ? context : view.getContext();
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (!imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)) {
            view.post(() -> imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
        }
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboard(context, view);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        hideKeyboard(view.getContext(), view);
    }

    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        Context ctx = context != null ? context : view.getContext();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    /**
     * Hides the keyboard and takes the focus away from the view, so the cursor disappears too.
     */
    public static void closeKeyboard(View view) {
        if (view == null) {
            return;
        }
        hideKeyboard(view);
        view.clearFocus();
    }

    // ----------------------------------------------------------------- measures

    /**
     * Full display height in px, from the system display metrics.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Height of the navigation bar the activity shows; 0 when it is hidden or absent.
     */
    @SuppressWarnings("deprecation")
    public static int getNavigationBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = decor.getRootWindowInsets();
            if (insets != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    return insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
                }
                if ((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) {
                    return 0;
                }
                return insets.getStableInsetBottom();
            }
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        return Math.max(0, real.y - usable.y);
    }

    public static int getNavBarHeight(Activity activity) {
        return getNavigationBarHeight(activity);
    }

    public static int getNavigationHeight(Activity activity) {
        return getNavigationBarHeight(activity);
    }

    /**
     * Current keyboard height: the part of the screen below the visible window frame, less the
     * navigation bar. 0 when the keyboard is closed.
     */
    @SuppressWarnings("deprecation")
    public static int getKeyboardHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        Point real = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(real);
        int height = real.y - rect.bottom - getNavigationBarHeight(activity);
        return Math.max(height, 0);
    }

    /**
     * System bars are hidden for pop-ups while the screen is in landscape.
     */
    public static boolean shouldHideSystemUi(Context context) {
        return context != null
            && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // ----------------------------------------------------------------- listeners

    /**
     * Watches the decor view and reports the keyboard height each time it changes (and once at
     * the first layout pass). Returns the installed listener so it can be removed later.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener addKeyboardListener(Activity activity,
        OnKeyboardHeightListener listener) {
        if (activity == null || listener == null) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                int height = getKeyboardHeight(activity);
                if (height != lastHeight) {
                    lastHeight = height;
                    listener.onHeightChanged(height);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener registerKeyboardListener(Activity activity,
        OnKeyboardHeightListener listener) {
        return addKeyboardListener(activity, listener);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener observeKeyboard(Activity activity,
        OnKeyboardHeightListener listener) {
        return addKeyboardListener(activity, listener);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener observeKeyboardHeight(Activity activity,
        OnKeyboardHeightListener listener) {
        return addKeyboardListener(activity, listener);
    }

    public static void removeKeyboardListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void unregisterKeyboardListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        removeKeyboardListener(activity, listener);
    }

    public static void unregisterLayoutListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        removeKeyboardListener(activity, listener);
    }
}
