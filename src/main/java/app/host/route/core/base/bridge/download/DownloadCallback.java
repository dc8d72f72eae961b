package app.host.route.core.base.bridge.download;

/**
 * Callback of a file download. The downloader reports completion with onComplete and errors with
 * onError; listeners that name them onSuccess and onFailure get them there. isCanceled lets a
 * listener stop the transfer between chunks.
 */
public interface DownloadCallback {
    default void onProgress(long currentBytes, long totalBytes) {
    }

    default void onComplete(DownloadResult result) {
        onSuccess(result);
    }

    default void onSuccess(DownloadResult result) {
    }

    default void onError(int code, String message) {
        onFailure(code, message);
    }

    default void onFailure(int code, String message) {
    }

    default void onCancel() {
    }

    default boolean isCanceled() {
        return false;
    }

    /**
     * A silent download runs without showing its progress to the user.
     */
    default boolean isSilent() {
        return false;
    }
}
