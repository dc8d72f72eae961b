package common.global.app.base.live.controls;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Ties the buttons of the live room's fullscreen controls to the controls' root: a tap on one of
 * the buttons counts as a tap on the controls, which hide until the next tap (or close the open
 * speed panel first). The root registers itself when it sets up its listeners.
 */
public final class ControllerBinder {
    private static WeakReference<View> controller = new WeakReference<>(null);

    private ControllerBinder() {
    }

    public static void register(View root) {
        controller = new WeakReference<>(root);
    }

    public static void recordControlClick() {
        View root = controller.get();
        if (root != null && root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE) {
            root.performClick();
        }
    }

    public static void prepare() {
        recordControlClick();
    }

    public static void bind() {
        recordControlClick();
    }
}
