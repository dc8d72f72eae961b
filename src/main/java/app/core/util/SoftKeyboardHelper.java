package app.core.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes in an activity, from the visible height of its
 * window.
 */
public final class SoftKeyboardHelper {

    public interface Listener {
        void onShow(int height);

        void onHide(int height);
    }

    private SoftKeyboardHelper() {
    }

    /** Registers the listener on the activity's window; returns the layout listener used. */
    public static ViewTreeObserver.OnGlobalLayoutListener register(Activity activity, Listener listener) {
        final View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastVisibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.height();
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                if (visibleHeight == lastVisibleHeight) {
                    return;
                }
                int change = lastVisibleHeight - visibleHeight;
                // A change of more than 200 px is taken as the keyboard, not a bar.
                if (change > 200) {
                    listener.onShow(change);
                    lastVisibleHeight = visibleHeight;
                } else if (change < -200) {
                    listener.onHide(-change);
                    lastVisibleHeight = visibleHeight;
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    public static void unregister(Activity activity, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
