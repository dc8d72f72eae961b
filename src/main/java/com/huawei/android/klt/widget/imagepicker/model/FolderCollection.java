package com.huawei.android.klt.widget.imagepicker.model;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;

import app.client.android.main.core.task.executor.BackgroundExecutor;
import app.imagepicker.state.PickerConfig;

import com.huawei.android.klt.R;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the folder list of the image picker in the background: first a folder holding every item
 * of the mode, then one row per media store bucket, each with its newest item as cover. The list is
 * a cursor of MediaFolder rows handed to the callbacks on the main thread. It also keeps which
 * folder is chosen, across a restart of the screen.
 */
public class FolderCollection {
    private static final String STATE_CURRENT_SELECTION = "state_current_selection";

    public interface FolderCallbacks {
        void onFoldersLoaded(Cursor folders);

        void onFolderReset();
    }

    private WeakReference<Activity> activityRef;
    private FolderCallbacks callbacks;
    private int currentSelection;
    private Cursor current;
    private boolean destroyed;

    public void init(Activity activity, FolderCallbacks callbacks) {
        this.activityRef = new WeakReference<>(activity);
        this.callbacks = callbacks;
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentSelection = savedInstanceState.getInt(STATE_CURRENT_SELECTION);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_SELECTION, currentSelection);
    }

    public int getCurrentSelection() {
        return currentSelection;
    }

    public void setCurrentSelection(int currentSelection) {
        this.currentSelection = currentSelection;
    }

    public void loadFolders() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        String allName = allFolderName(activity);
        android.content.ContentResolver resolver = activity.getContentResolver();
        BackgroundExecutor.getInstance().execute(() -> {
            Cursor folders = buildFolders(resolver, allName);
            BackgroundExecutor.getInstance().runOnMainThread(() -> deliver(folders));
        });
    }

    private void deliver(Cursor folders) {
        if (destroyed || callbacks == null) {
            folders.close();
            return;
        }
        Cursor previous = current;
        current = folders;
        callbacks.onFoldersLoaded(folders);
        if (previous != null && !previous.isClosed()) {
            previous.close();
        }
    }

    public void onDestroy() {
        destroyed = true;
        if (callbacks != null) {
            callbacks.onFolderReset();
        }
        callbacks = null;
        if (current != null && !current.isClosed()) {
            current.close();
        }
    }

    private static String allFolderName(Activity activity) {
        switch (PickerConfig.getInstance().mode) {
            case IMAGE:
                return activity.getString(R.string.host_image_picker_all_image);
            case VIDEO:
                return activity.getString(R.string.host_image_picker_all_video);
            default:
                return activity.getString(R.string.host_image_picker_all);
        }
    }

    private static Cursor buildFolders(android.content.ContentResolver resolver, String allName) {
        // "_id" is the row id that the folder list's cursor adapter needs.
        MatrixCursor result = new MatrixCursor(new String[] {
            "_id", MediaFolder.COLUMN_ID, MediaFolder.COLUMN_NAME, MediaFolder.COLUMN_COVER, MediaFolder.COLUMN_COUNT
        });
        Map<String, MediaFolder> buckets = new LinkedHashMap<>();
        String allCover = null;
        long total = 0;
        Cursor media = MediaStoreQuery.queryMedia(resolver, null);
        if (media != null) {
            try {
                while (media.moveToNext()) {
                    String path = MediaItem.string(media, "_data");
                    String bucketId = MediaItem.string(media, "bucket_id");
                    total++;
                    if (allCover == null) {
                        allCover = path;
                    }
                    if (bucketId == null) {
                        continue;
                    }
                    MediaFolder folder = buckets.get(bucketId);
                    if (folder == null) {
                        buckets.put(bucketId, new MediaFolder(bucketId,
                                MediaItem.string(media, "bucket_display_name"), path, 1));
                    } else {
                        folder.count++;
                    }
                }
            } finally {
                media.close();
            }
        }
        long row = 0;
        result.addRow(new Object[] {row++, MediaFolder.ALL_ID, allName, allCover, total});
        for (MediaFolder folder : buckets.values()) {
            result.addRow(new Object[] {row++, folder.id, folder.name, folder.coverPath, folder.count});
        }
        return result;
    }
}
