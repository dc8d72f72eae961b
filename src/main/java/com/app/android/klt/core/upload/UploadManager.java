package com.app.android.klt.core.upload;

import android.content.Context;

import app.client.mobile.modules.common.bridge.upload.UploadListener;
import app.route.school.BridgeHolder;

/**
 * Uploads a local file to the platform's file storage (through the app's file-transfer
 * navigator) and reports the result to the listener.
 */
public final class UploadManager {

    private static volatile UploadManager instance;

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    public void upload(Context context, String localPath, String mimeType, UploadListener listener) {
        BridgeHolder.getNavigator().uploadFile(context, localPath, mimeType, listener);
    }
}
