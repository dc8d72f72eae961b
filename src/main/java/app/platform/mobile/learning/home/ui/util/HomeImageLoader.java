package app.platform.mobile.learning.home.ui.util;

import android.widget.ImageView;

import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageRequest;
import com.huawei.android.klt.core.image.ImageLoader;

/**
 * Loads home card images at a fixed size and tells the card when the image is in place, so it can
 * redraw what depends on it (such as a blurred backdrop).
 */
public final class HomeImageLoader {
    private HomeImageLoader() {
    }

    /**
     * Loads the URL at width x height pixels; the placeholder shows while loading and on failure.
     * The callback runs on the view's thread after either outcome.
     */
    public static void loadImage(ImageView view, String url, int placeholder, int width, int height,
        Runnable onLoaded) {
        if (view == null) {
            return;
        }
        ImageRequest request = ImageLoader.getInstance().load(url == null ? "" : url);
        request.with(view.getContext());
        request.placeholder(placeholder);
        request.error(placeholder);
        request.override(width, height);
        request.listener(new ImageLoadListener() {
            @Override
            public boolean onFinish(boolean success, Exception e) {
                if (onLoaded != null) {
                    view.post(onLoaded);
                }
                return false;
            }
        });
        request.into(view);
    }
}
