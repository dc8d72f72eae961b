package app.client.mobile.modules.common.bridge.upload;

import com.huawei.android.klt.core.app.upload.UploadResult;

/**
 * Callback of a file upload. Progress is reported as (bytes sent, total bytes). A failure arrives
 * through onError; listeners that name it onFailure get it there.
 */
public interface UploadListener {
    void onSuccess(UploadResult result);

    default void onProgress(long current, long total) {
    }

    default void onError(int code, String message) {
        onFailure(code, message);
    }

    default void onFailure(int code, String message) {
    }
}
