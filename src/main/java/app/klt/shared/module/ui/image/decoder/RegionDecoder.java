package app.klt.shared.module.ui.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Decodes parts of a large image, so a zoomable image view can show just the tiles it needs at the
 * resolution it needs. Implementations need a public no-argument constructor, as views create
 * them from their class.
 */
public interface RegionDecoder {
    /**
     * Opens the image and returns its full size in source pixels.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decodes the given area of the source, subsampled by sampleSize (a power of two); null when
     * it cannot be decoded.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    boolean isReady();

    void recycle();
}
