package app.shared.common.base.widgets.media.storage;

import android.graphics.Bitmap;

import com.huawei.android.klt.core.log.LogTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Writes pictures to files.
 */
public final class ImageSaver {
    private static final String TAG = "ImageSaver";

    private ImageSaver() {
    }

    /**
     * Saves the bitmap as a PNG with a time-stamped name in the folder and returns the file's path;
     * "" when it could not be written.
     */
    public static String save(String dir, Bitmap bitmap) {
        File file = new File(dir, "shot_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return "";
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogTool.i(TAG, "picture not saved: " + e.getMessage());
            return "";
        }
    }
}
