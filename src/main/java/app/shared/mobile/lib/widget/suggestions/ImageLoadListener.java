package app.shared.mobile.lib.widget.suggestions;

import android.util.Log;

/**
 * Result of uploading one feedback image: the URL it got on the server, or the error. The base
 * methods log the outcome; subclasses override them and may call them through super.
 */
public class ImageLoadListener {
    public static final String TAG = "ImageUpload";

    public void onComplete(String url) {
        Log.i(TAG, "uploaded: " + url);
    }

    public void onError(Exception e) {
        Log.w(TAG, "upload failed: " + (e == null ? "unknown error" : e.getMessage()));
    }
}
