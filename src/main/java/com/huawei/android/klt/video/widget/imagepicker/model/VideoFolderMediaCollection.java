package com.huawei.android.klt.video.widget.imagepicker.model;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;

import app.client.android.main.core.task.executor.BackgroundExecutor;

import java.lang.ref.WeakReference;

/**
 * Loads the items of one folder of the short-video picker (newest first) in the background and
 * hands the cursor to the listener on the main thread. The grid listens through
 * {@link MediaCallbacks}, the preview through {@link OnFolderMediaListener}. A new load replaces the
 * cursor of the one before, which is closed once the listener has the new one.
 */
public class VideoFolderMediaCollection {

    /**
     * The grid's listener.
     */
    public interface MediaCallbacks {
        void onMediaLoaded(Cursor media);

        void onMediaReset();
    }

    /**
     * The preview's listener.
     */
    public interface OnFolderMediaListener {
        void onFolderMediaLoaded(Cursor media);

        void onFolderMediaReset();
    }

    private WeakReference<Activity> activityRef;
    private MediaCallbacks mediaCallbacks;
    private OnFolderMediaListener folderMediaListener;
    private Cursor current;
    private int generation;
    private boolean destroyed;

    public void init(Activity activity, MediaCallbacks callbacks) {
        this.activityRef = new WeakReference<>(activity);
        this.mediaCallbacks = callbacks;
    }

    public void init(Activity activity, OnFolderMediaListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.folderMediaListener = listener;
    }

    /**
     * Shows the given folder: loads its items.
     */
    public void setFolder(VideoMediaFolder folder) {
        load(folder);
    }

    /**
     * Loads the folder's items; a null folder loads every item of the mode.
     */
    public void load(VideoMediaFolder folder) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        final int loadNumber = ++generation;
        ContentResolver resolver = activity.getContentResolver();
        BackgroundExecutor.getInstance().execute(() -> {
            Cursor cursor = VideoMediaStoreQuery.queryMedia(resolver, folder);
            Cursor media = cursor != null ? cursor : new MatrixCursor(VideoMediaStoreQuery.MEDIA_COLUMNS);
            BackgroundExecutor.getInstance().runOnMainThread(() -> deliver(media, loadNumber));
        });
    }

    private boolean hasListener() {
        return mediaCallbacks != null || folderMediaListener != null;
    }

    private void deliver(Cursor media, int loadNumber) {
        if (destroyed || !hasListener() || loadNumber != generation) {
            media.close();
            return;
        }
        Cursor previous = current;
        current = media;
        if (mediaCallbacks != null) {
            mediaCallbacks.onMediaLoaded(media);
        }
        if (folderMediaListener != null) {
            folderMediaListener.onFolderMediaLoaded(media);
        }
        if (previous != null && !previous.isClosed()) {
            previous.close();
        }
    }

    public void destroy() {
        destroyed = true;
        if (mediaCallbacks != null) {
            mediaCallbacks.onMediaReset();
        }
        if (folderMediaListener != null) {
            folderMediaListener.onFolderMediaReset();
        }
        mediaCallbacks = null;
        folderMediaListener = null;
        if (current != null && !current.isClosed()) {
            current.close();
        }
    }
}
