/*
 * Wraps a bitmap or a file path as an ImageRequest for the zoomable view; each factory passes its
 * argument straight through.
 */
package host.shared.core.base.widget.scale;

import android.graphics.Bitmap;

import app.image.request.ImageRequest;

/**
 * Sources of the zoomable picture view.
 */
public final class ScaleImageSource {
    private ScaleImageSource() {
    }

    public static ImageRequest fromBitmap(Bitmap bitmap) {
        return ImageRequest.fromBitmap(bitmap);
    }

    public static ImageRequest fromPath(String path) {
        return ImageRequest.fromPath(path);
    }
}
