package common.shared.app.base.video.camera;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.File;

import c.g.a.b.b1.w.AppContext;
import common.app.android.base.video.ui.cache.CacheUtils;

/**
 * Files of the video shot page: the first frame of a video, and where new pictures go.
 */
public final class ImageFileHelper {
    private static final String TAG = "ImageFileHelper";

    private ImageFileHelper() {
    }

    /** The first frame of the video at path, or null when it can't be read. */
    public static Bitmap getVideoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            Log.w(TAG, "no frame from " + path, e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Log.w(TAG, "release", e);
            }
        }
    }

    /** A path for a new picture with this name in the editor's folder; null without a folder. */
    public static String createImagePath(String name) {
        String folder = CacheUtils.getCachePath(AppContext.getContext());
        return folder == null ? null : new File(folder, name).getPath();
    }
}
