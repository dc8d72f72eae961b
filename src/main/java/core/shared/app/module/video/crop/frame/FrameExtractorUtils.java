package core.shared.app.module.video.crop.frame;

import android.content.Context;

import java.io.File;

/**
 * Where the frames taken from a video are written.
 */
public final class FrameExtractorUtils {
    private static final String FOLDER = "video_frames";

    private FrameExtractorUtils() {
    }

    /** The frames folder in the app's cache, made when missing; null when it can't be made. */
    public static String getExecutablePath(Context context) {
        if (context == null) {
            return null;
        }
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File folder = new File(base, FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        return folder.getPath();
    }
}
