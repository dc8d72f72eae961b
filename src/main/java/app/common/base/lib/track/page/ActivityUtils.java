package app.common.base.lib.track.page;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The activity behind a context or view, whether it is still alive, and the page most recently
 * started (pages report their start here).
 */
public final class ActivityUtils {
    private static WeakReference<Activity> started = new WeakReference<>(null);

    private ActivityUtils() {
    }

    /**
     * Called by a page when it starts; getActivity falls back to it for contexts that belong to no
     * activity.
     */
    public static void onActivityStart(Activity activity) {
        started = new WeakReference<>(activity);
    }

    /**
     * The activity of context (unwrapping wrappers), else the page most recently started while it
     * is alive, else null.
     */
    public static Activity getActivity(Context context) {
        Activity activity = unwrap(context);
        if (activity != null) {
            return activity;
        }
        Activity last = started.get();
        return isDestroyed(last) ? null : last;
    }

    public static Activity getActivityOfView(View view) {
        return view == null ? null : unwrap(view.getContext());
    }

    /**
     * No activity, or one that is finishing or destroyed.
     */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * The context's activity is finishing or gone; a context of no activity counts as alive.
     */
    public static boolean isFinished(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = unwrap(context);
        return activity != null && isDestroyed(activity);
    }

    /**
     * The activity's window is translucent or floating (a dialog-like page).
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Attributes in ascending id order, as obtainStyledAttributes needs them.
        TypedArray attrs = activity.obtainStyledAttributes(new int[] {
            android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent
        });
        try {
            return attrs.getBoolean(0, false) || attrs.getBoolean(1, false);
        } finally {
            attrs.recycle();
        }
    }

    private static Activity unwrap(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        return null;
    }
}
