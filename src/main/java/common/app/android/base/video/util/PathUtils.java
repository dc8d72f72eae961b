package common.app.android.base.video.util;

import java.io.File;

import c.g.a.b.b1.w.AppContext;
import common.app.android.base.video.ui.cache.CacheUtils;

/**
 * Paths of new files of the video editor.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /** A new, unused picture path in the editor's scratch folder. */
    public static String generateFilePath() {
        String folder = CacheUtils.getCachePath(AppContext.getContext());
        if (folder == null) {
            folder = System.getProperty("java.io.tmpdir");
        }
        return new File(folder, "cover_" + System.currentTimeMillis() + ".jpg").getPath();
    }
}
