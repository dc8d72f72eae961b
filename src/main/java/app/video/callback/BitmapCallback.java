/*
 * Callbacks for when a bitmap is ready and when a bitmap has been saved to a path.
 */
package app.video.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onImageReady(Bitmap bitmap);

    void onImageSaved(String path, Bitmap bitmap);
}
