package com.huawei.android.klt.widget.imagepicker.model;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;

import app.client.android.main.core.task.executor.BackgroundExecutor;

import java.lang.ref.WeakReference;

/**
 * Loads the items of one picker folder (newest first) in the background and hands the cursor to
 * the callbacks on the main thread. A new load replaces the cursor of the one before, which is
 * closed once the callbacks have the new one.
 */
public class FolderMediaCollection {

    public interface MediaCallbacks {
        void onMediaReset();

        /**
         * The items of the folder; by default handed on to onMediaLoad.
         */
        default void onMediaLoaded(Cursor media) {
            onMediaLoad(media);
        }

        default void onMediaLoad(Cursor media) {
        }
    }

    private WeakReference<Activity> activityRef;
    private MediaCallbacks callbacks;
    private Cursor current;
    private int generation;
    private boolean destroyed;

    public void init(Activity activity, MediaCallbacks callbacks) {
        this.activityRef = new WeakReference<>(activity);
        this.callbacks = callbacks;
    }

    public void onCreate(Activity activity, MediaCallbacks callbacks) {
        init(activity, callbacks);
    }

    /**
     * Loads the folder's items; a null folder loads every item of the mode.
     */
    public void load(MediaFolder folder) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        final int loadNumber = ++generation;
        ContentResolver resolver = activity.getContentResolver();
        BackgroundExecutor.getInstance().execute(() -> {
            Cursor cursor = MediaStoreQuery.queryMedia(resolver, folder);
            Cursor media = cursor != null ? cursor : new MatrixCursor(MediaStoreQuery.MEDIA_COLUMNS);
            BackgroundExecutor.getInstance().runOnMainThread(() -> deliver(media, loadNumber));
        });
    }

    private void deliver(Cursor media, int loadNumber) {
        if (destroyed || callbacks == null || loadNumber != generation) {
            media.close();
            return;
        }
        Cursor previous = current;
        current = media;
        callbacks.onMediaLoaded(media);
        if (previous != null && !previous.isClosed()) {
            previous.close();
        }
    }

    public void onDestroy() {
        destroyed = true;
        if (callbacks != null) {
            callbacks.onMediaReset();
        }
        callbacks = null;
        if (current != null && !current.isClosed()) {
            current.close();
        }
    }
}
