package app.klt.shared.module.ui.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Geometry of the QR code scanner: the square on screen that the code is to be held in, and the
 * same square in the camera preview's coordinates (the preview fills the screen, in the camera's
 * landscape orientation).
 */
public final class CameraManager {
    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 1200;

    private final Point screen;
    private final Point preview;
    private Rect framingRect;
    private Rect framingRectInPreview;

    public CameraManager(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screen = new Point(metrics.widthPixels, metrics.heightPixels);
        // The camera's picture is landscape: its long side runs along the screen's height.
        preview = new Point(Math.max(screen.x, screen.y), Math.min(screen.x, screen.y));
    }

    /**
     * A centred square of five eighths of the screen's width (240 to 1200 pixels), or null
     * before the screen size is known.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (screen.x <= 0 || screen.y <= 0) {
                return null;
            }
            int size = Math.min(Math.max(screen.x * 5 / 8, MIN_FRAME_SIZE), Math.min(MAX_FRAME_SIZE, screen.x));
            int left = (screen.x - size) / 2;
            int top = (screen.y - size) / 2;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    /**
     * The framing square in preview pixels, for reading the code out of the camera's frames.
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (frame == null) {
                return null;
            }
            // Portrait screen over a landscape preview: screen x runs along preview y.
            Rect rect = new Rect();
            rect.left = frame.top * preview.x / screen.y;
            rect.right = frame.bottom * preview.x / screen.y;
            rect.top = frame.left * preview.y / screen.x;
            rect.bottom = frame.right * preview.y / screen.x;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }
}
