package app.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.learning.mobile.client.widget.share.util.QrCodeUtils;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.utils.BitmapUtils;

import java.io.File;

/**
 * Images for sharing: views drawn into bitmaps, QR codes, and share images saved as files.
 */
public final class ShareImageUtils {
    private ShareImageUtils() {
    }

    /**
     * Draws the view; a scroll view is drawn with all of its content.
     */
    @Nullable
    public static Bitmap viewToBitmap(View view) {
        return BitmapUtils.captureView(view);
    }

    @Nullable
    public static Bitmap captureView(View view) {
        return BitmapUtils.captureView(view);
    }

    /**
     * A QR code for the URL filling the whole width x height bitmap.
     */
    @Nullable
    public static Bitmap createQrBitmap(int width, int height, String url) {
        return QrCodeUtils.createQrCode(url, width, height, true);
    }

    @Nullable
    public static Bitmap createShareQrCode(int width, int height, String url) {
        return createQrBitmap(width, height, url);
    }

    /**
     * The folder for share images: the app's own pictures folder, or its cache when there is no
     * external storage. It ends with a separator; it is empty when no context is known yet.
     */
    public static String getSaveDir() {
        Context context = ImageLoader.getAppContext();
        if (context == null) {
            return "";
        }
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "share");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Saves the bitmap as a new PNG file in the folder and returns its path, or "" when nothing was
     * written.
     */
    public static String saveBitmap(String dir, Bitmap bitmap) {
        if (TextUtils.isEmpty(dir) || bitmap == null) {
            return "";
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        return BitmapUtils.saveBitmap(bitmap, file.getAbsolutePath()) ? file.getAbsolutePath() : "";
    }
}
