package host.shared.core.base.video.picker.internal;

import android.graphics.BitmapFactory;

/**
 * Reads pictures of the video picker.
 */
public final class ImageDecoder {
    private ImageDecoder() {
    }

    /** Fills options' outWidth, outHeight and outMimeType from the file without decoding it. */
    public static void decodeBounds(String path, BitmapFactory.Options options) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
    }
}
