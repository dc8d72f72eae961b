/*
 * Builds a selection string with its placeholder arguments and runs a single query on the external
 * files table. mediaTypeSelection reads the mode from the PickerConfig singleton and adds its
 * arguments first, and the folder argument follows, so the list order matches the order of the "?"
 * marks. The returned cursor is not closed here; the caller owns it.
 */
package com.huawei.android.klt.widget.imagepicker.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.imagepicker.state.PickerConfig;

import com.huawei.android.klt.core.log.LogTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries of the device's media store for the image picker: the pictures and videos that the
 * flow's mode allows, newest first, optionally of one folder.
 */
final class MediaStoreQuery {
    private static final String TAG = "MediaStoreQuery";
    static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    static final String[] MEDIA_COLUMNS = {
        MediaStore.Files.FileColumns._ID, "bucket_id", "bucket_display_name", MediaStore.MediaColumns.DATA,
        MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
        MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
        "duration"
    };

    private MediaStoreQuery() {
    }

    /**
     * Every item of the mode, of the given folder unless it is null or the all-items folder; null
     * when the media store cannot be read.
     */
    static Cursor queryMedia(ContentResolver resolver, MediaFolder folder) {
        List<String> args = new ArrayList<>();
        StringBuilder selection = new StringBuilder(mediaTypeSelection(args));
        // Zero-size entries are excluded whatever the mode.
        selection.append(" AND ").append(MediaStore.MediaColumns.SIZE).append(">0");
        // The bucket placeholder is appended after the media type ones, and its argument is added
        // last to keep the same order.
        if (folder != null && !folder.isAll() && folder.id != null) {
            selection.append(" AND bucket_id=?");
            args.add(folder.id);
        }
        try {
            // Rows come newest first by date_added.
            return resolver.query(FILES_URI, MEDIA_COLUMNS, selection.toString(), args.toArray(new String[0]),
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
        } catch (RuntimeException e) {
            LogTool.i(TAG, "media store not readable: " + e.getMessage());
            return null;
        }
    }

    private static String mediaTypeSelection(List<String> args) {
        ImagePickerMode mode = PickerConfig.getInstance().mode;
        String column = MediaStore.Files.FileColumns.MEDIA_TYPE;
        if (mode == ImagePickerMode.IMAGE) {
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            return column + "=?";
        }
        if (mode == ImagePickerMode.VIDEO) {
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            return column + "=?";
        }
        // Any other mode, including null, allows both pictures and videos.
        args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        return "(" + column + "=? OR " + column + "=?)";
    }
}
