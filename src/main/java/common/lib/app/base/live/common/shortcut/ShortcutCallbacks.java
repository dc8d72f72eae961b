package common.lib.app.base.live.common.shortcut;

import android.graphics.Bitmap;

/**
 * Callbacks of taking a shortcut (a still frame) of the live picture.
 */
public final class ShortcutCallbacks {

    private ShortcutCallbacks() {
    }

    /** Receives the captured frame; null when none could be taken. */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
