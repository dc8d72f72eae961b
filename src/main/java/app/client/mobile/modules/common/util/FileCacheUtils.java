package app.client.mobile.modules.common.util;

import c.g.a.b.b1.w.AppContext;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * The app's file folders and the deletion of cached files.
 */
public final class FileCacheUtils {
    private static final String TAG = "FileCacheUtils";
    private static final String DOWNLOAD_DIR = "download";

    private FileCacheUtils() {
    }

    /**
     * The folder where app updates are downloaded, ending with a separator; created on demand,
     * "" when it cannot be created.
     */
    public static String getDownloadPath() {
        Application app = application();
        File base = app.getExternalCacheDir();
        if (base == null) {
            base = app.getCacheDir();
        }
        File dir = new File(base, DOWNLOAD_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return "";
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Same folder as getDownloadPath.
     */
    public static String getCachePath() {
        return getDownloadPath();
    }

    /**
     * Same folder as getDownloadPath.
     */
    public static String getCacheDirectory() {
        return getDownloadPath();
    }

    /**
     * The app's private files folder.
     */
    public static File getInternalStorageDir() {
        return application().getFilesDir();
    }

    /**
     * Size in bytes of a file, or of everything inside a folder; 0 when it does not exist.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes the file or the folder with everything in it.
     */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    public static boolean deletePath(String path) {
        return delete(path);
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    public static boolean deleteTempFile(String path) {
        return delete(path);
    }

    /**
     * Deletes everything inside the folder and keeps the folder itself.
     */
    public static boolean clearDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        File[] children = dir.listFiles();
        boolean cleared = true;
        if (children != null) {
            for (File child : children) {
                cleared &= deleteRecursively(child);
            }
        }
        return cleared;
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        boolean deleted = file.delete();
        if (!deleted) {
            Log.w(TAG, "cannot delete " + file);
        }
        return deleted;
    }

    private static Application application() {
        return AppContext.getApplication();
    }
}
