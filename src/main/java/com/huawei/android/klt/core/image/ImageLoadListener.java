package com.huawei.android.klt.core.image;

import android.graphics.Bitmap;

/**
 * Callbacks of an {@link ImageRequest}. Every method has a default, so a listener overrides only
 * the ones it needs; the request calls all of them.
 *
 * <p>Success callbacks get the loaded bitmap and the request. Returning true from any of them
 * means the listener has handled the result, and the bitmap is then not set on the request's
 * target view.
 *
 * <p>Failure callbacks get {@code cancelled}: true when the load was dropped (for example because
 * the activity was already gone), false for a real failure. Returning true from any of them keeps
 * the error drawable off the target view.
 *
 * <p>Finish callbacks run once after either outcome, with {@code success} telling which.
 */
public interface ImageLoadListener {

    default boolean onResourceReady(Bitmap resource, ImageRequest request) {
        return false;
    }

    default boolean onImageLoaded(Bitmap bitmap, ImageRequest request) {
        return false;
    }

    default boolean onLoadSuccess(Bitmap bitmap, ImageRequest request) {
        return false;
    }

    default boolean onLoaded(Bitmap bitmap, ImageRequest request) {
        return false;
    }

    default boolean onSuccess(Bitmap bitmap, ImageRequest request) {
        return false;
    }

    default boolean onSaveImage(Bitmap bitmap, ImageRequest request) {
        return false;
    }

    default boolean onLoadFailed(boolean cancelled, Exception e) {
        return false;
    }

    default boolean onResourceFailed(boolean cancelled, Exception e) {
        return false;
    }

    default boolean onFailure(boolean cancelled, Exception e) {
        return false;
    }

    default boolean onFinish(boolean success, Exception e) {
        return false;
    }

    default boolean onLoadFinished(boolean success, Exception e) {
        return false;
    }

    default boolean onSaveResult(boolean success, Exception e) {
        return false;
    }

    /**
     * Loaders that hand over a sized bitmap (certificates) call this with true once the image is
     * ready to show, and with false when loading ended without an image.
     */
    default void onLoadingChanged(boolean isLoading) {
    }

    /**
     * The loaded bitmap with the size it should be shown at, in pixels.
     */
    default void onBitmapLoaded(Bitmap bitmap, int width, int height) {
    }
}
