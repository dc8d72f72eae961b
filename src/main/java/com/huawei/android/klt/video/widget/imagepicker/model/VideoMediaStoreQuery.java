package com.huawei.android.klt.video.widget.imagepicker.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.shared.lib.core.video.widget.picker.model.PickerConfig;

import com.huawei.android.klt.core.log.LogTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Media store queries of the short-video picker: the pictures or the videos of the device, newest
 * first, optionally of one folder. Which kind is listed follows the folder (all pictures, all
 * videos) or else the flow's mode.
 */
public final class VideoMediaStoreQuery {
    private static final String TAG = "VideoMediaStoreQuery";
    static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    static final String[] MEDIA_COLUMNS = {
        MediaStore.Files.FileColumns._ID, "bucket_id", "bucket_display_name", MediaStore.MediaColumns.DATA,
        MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
        MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
        "duration"
    };

    private VideoMediaStoreQuery() {
    }

    /**
     * Whether the flow lists videos rather than pictures.
     */
    static boolean isVideoMode() {
        Enum<?> mode = PickerConfig.getInstance().mode;
        return mode != null && VideoImagePickerMode.VIDEO.name().equals(mode.name());
    }

    /**
     * Whether the given folder (or, for a folder of no kind, the mode) lists videos.
     */
    static boolean listsVideos(VideoMediaFolder folder) {
        if (folder != null && VideoMediaFolder.ALL_VIDEO_ID.equals(folder.id)) {
            return true;
        }
        if (folder != null && VideoMediaFolder.ALL_IMAGE_ID.equals(folder.id)) {
            return false;
        }
        return isVideoMode();
    }

    /**
     * Every item of the kind, of the given folder unless it stands for many buckets; null when the
     * media store cannot be read.
     */
    static Cursor queryMedia(ContentResolver resolver, VideoMediaFolder folder) {
        List<String> args = new ArrayList<>();
        StringBuilder selection = new StringBuilder(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?");
        args.add(String.valueOf(listsVideos(folder) ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        selection.append(" AND ").append(MediaStore.MediaColumns.SIZE).append(">0");
        if (folder != null && !folder.isAll()) {
            selection.append(" AND bucket_id=?");
            args.add(folder.id);
        }
        try {
            return resolver.query(FILES_URI, MEDIA_COLUMNS, selection.toString(), args.toArray(new String[0]),
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        } catch (RuntimeException e) {
            LogTool.i(TAG, "media store not readable: " + e.getMessage());
            return null;
        }
    }
}
