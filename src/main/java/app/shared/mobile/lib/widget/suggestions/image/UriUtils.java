package app.shared.mobile.lib.widget.suggestions.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import c.g.a.b.b1.w.AppContext;

import com.huawei.android.klt.core.log.LogTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Makes large feedback pictures smaller before they are uploaded.
 */
public final class UriUtils {
    private static final String TAG = "UriUtils";
    private static final int MAX_SIDE = 1920;

    private UriUtils() {
    }

    /**
     * Writes a copy of the picture at most 1920 pixels on its long side, as an 80% JPEG, to the
     * app's cache and returns its path; "" when storage may not be read or the picture cannot be
     * decoded.
     */
    public static String compressImage(boolean canReadStorage, String path) {
        if (!canReadStorage || path == null) {
            return "";
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return "";
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        File dir = new File(AppContext.getContext().getCacheDir(), "feedback");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File out = new File(dir, "feedback_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getAbsolutePath();
        } catch (Exception e) {
            LogTool.i(TAG, "picture not compressed: " + e.getMessage());
            return "";
        } finally {
            bitmap.recycle();
        }
    }
}
