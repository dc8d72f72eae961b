/*
 * The folder list is built on a background thread and delivered on the main thread, where the
 * callbacks and the held cursor are only touched. init must come before load, since load does
 * nothing without a live activity. Each delivered cursor is owned here: it replaces the previous
 * one, which is closed only after the callback has the new one, and destroy closes the last one
 * and turns later deliveries into a close. The chosen folder index is kept apart from the list and
 * survives a restart through the saved bundle.
 */
package com.huawei.android.klt.video.widget.imagepicker.model;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;

import app.client.android.main.core.task.executor.BackgroundExecutor;

import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the folder list of the short-video picker in the background: first a folder holding every
 * picture or every video (as the mode says), then one row per media store bucket, each with its
 * newest item as cover. The list is a cursor of VideoMediaFolder rows handed to the callbacks on
 * the main thread. It also keeps which folder is chosen, across a restart of the screen.
 */
public class VideoFolderCollection {
    /**
     * Bundle key shared by restoreState and onSaveInstanceState.
     */
    private static final String STATE_CURRENT_INDEX = "state_video_folder_index";

    public interface FolderCallbacks {
        void onFolderLoaded(Cursor folders);

        void onFolderReset();
    }

    /**
     * Held weakly; load returns without work once the activity is gone or init was never called.
     */
    private WeakReference<Activity> activityRef;
    private FolderCallbacks callbacks;
    private int currentIndex;
    /**
     * Last cursor handed to the callbacks; closed when a newer list arrives or on destroy.
     */
    private Cursor current;
    private boolean destroyed;

    public void init(Activity activity, FolderCallbacks callbacks) {
        this.activityRef = new WeakReference<>(activity);
        this.callbacks = callbacks;
    }

    /**
     * With no saved bundle the index stays 0, the first row, which buildFolders makes the
     * all-items folder.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(STATE_CURRENT_INDEX);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putInt(STATE_CURRENT_INDEX, currentIndex);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Starts loading the folders; the callbacks get them on the main thread.
     */
    public void load() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        // Mode and folder name are read here on the calling thread, so the background task needs
        // only the resolver and two strings.
        boolean video = VideoMediaStoreQuery.isVideoMode();
        String allId = video ? VideoMediaFolder.ALL_VIDEO_ID : VideoMediaFolder.ALL_IMAGE_ID;
        String allName = activity.getString(video ? R.string.video_picker_all_video : R.string.video_picker_all_image);
        ContentResolver resolver = activity.getContentResolver();
        BackgroundExecutor.getInstance().execute(() -> {
            Cursor folders = buildFolders(resolver, allId, allName);
            BackgroundExecutor.getInstance().runOnMainThread(() -> deliver(folders));
        });
    }

    private void deliver(Cursor folders) {
        // Nobody will read this cursor after destroy, so it is closed here rather than leaked.
        if (destroyed || callbacks == null) {
            folders.close();
            return;
        }
        Cursor previous = current;
        current = folders;
        // The callback gets the new cursor before the old one is closed, so the list never reads a
        // closed cursor.
        callbacks.onFolderLoaded(folders);
        if (previous != null && !previous.isClosed()) {
            previous.close();
        }
    }

    public void destroy() {
        destroyed = true;
        if (callbacks != null) {
            // Listeners are reset before the current cursor is closed.
            callbacks.onFolderReset();
        }
        callbacks = null;
        if (current != null && !current.isClosed()) {
            current.close();
        }
    }

    private static Cursor buildFolders(ContentResolver resolver, String allId, String allName) {
        // "_id" is the row id that the folder list's cursor adapter needs.
        MatrixCursor result = new MatrixCursor(new String[] {
            "_id", VideoMediaFolder.COLUMN_ID, VideoMediaFolder.COLUMN_NAME, VideoMediaFolder.COLUMN_COVER,
            VideoMediaFolder.COLUMN_COUNT
        });
        // Insertion order keeps buckets in the order their first row appears; the query is newest
        // first, so buckets are ordered by their newest item.
        Map<String, VideoMediaFolder> buckets = new LinkedHashMap<>();
        String allCover = null;
        long total = 0;
        // The folder carries one of the two all-ids, so queryMedia adds no bucket filter and lists
        // every item of the mode's kind.
        Cursor media = VideoMediaStoreQuery.queryMedia(resolver, new VideoMediaFolder(allId, allName, null, 0));
        // A null cursor, such as an unreadable media store, still yields the all row, with a null
        // cover and a count of 0.
        if (media != null) {
            try {
                while (media.moveToNext()) {
                    String path = MediaItem.string(media, "_data");
                    String bucketId = MediaItem.string(media, "bucket_id");
                    total++;
                    // The first row is the newest item, so it becomes the all folder's cover.
                    if (allCover == null) {
                        allCover = path;
                    }
                    // Items with no bucket count toward the total but join no folder, so the total
                    // can exceed the sum of the bucket counts.
                    if (bucketId == null) {
                        continue;
                    }
                    VideoMediaFolder folder = buckets.get(bucketId);
                    if (folder == null) {
                        // A bucket's first row seen is its newest item and becomes its cover; the
                        // count starts at 1.
                        buckets.put(bucketId, new VideoMediaFolder(bucketId,
                            MediaItem.string(media, "bucket_display_name"), path, 1));
                    } else {
                        folder.count++;
                    }
                }
            } finally {
                media.close();
            }
        }
        // Example: bucket A with 3 items (newest overall) and B with 2 give rows (0, all, 5), (1,
        // A, 3), (2, B, 2).
        long row = 0;
        result.addRow(new Object[] {row++, allId, allName, allCover, total});
        for (VideoMediaFolder folder : buckets.values()) {
            result.addRow(new Object[] {row++, folder.id, folder.name, folder.coverPath, folder.count});
        }
        return result;
    }
}
