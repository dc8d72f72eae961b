package common.app.android.base.video.ui.cache;

import android.content.Context;

import java.io.File;

/**
 * The scratch folder of the video editor (copied covers, shot pictures), in the app's cache.
 */
public final class CacheUtils {
    private static final String FOLDER = "video_editor";

    private CacheUtils() {
    }

    /** The folder's path, made when missing; null when the app has no cache folder. */
    public static String getCachePath(Context context) {
        if (context == null) {
            return null;
        }
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        if (base == null) {
            return null;
        }
        File folder = new File(base, FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        return folder.getPath();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
