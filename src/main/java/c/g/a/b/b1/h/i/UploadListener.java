package c.g.a.b.b1.h.i;

import com.huawei.android.klt.core.app.upload.UploadResult;

/**
 * Upload callback with upload-prefixed method names. Progress is reported as (total bytes,
 * bytes sent).
 */
public interface UploadListener {
    void onUploadSuccess(UploadResult result);

    void onUploadFailed(int errorCode, String errorMessage);

    void onUploadProgress(long totalSize, long uploadedSize);
}
