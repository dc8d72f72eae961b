/*
 * Callback for one bitmap load: reports loading-state changes, then hands over the bitmap with its
 * size.
 */
package app.client.shared.modules.home.ui.listener;

import android.graphics.Bitmap;

/**
 * 图片加载回调
 */
public interface BitmapLoadListener {
    void onLoadingChanged(boolean isLoading);

    void onBitmapLoaded(Bitmap bitmap, int width, int height);
}
