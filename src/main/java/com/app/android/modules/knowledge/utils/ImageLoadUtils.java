package com.app.android.modules.knowledge.utils;

import android.widget.ImageView;

import com.huawei.android.klt.R;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;

/**
 * Loads community covers, user avatars and local drawables into list views. Every load goes
 * through the image loader, so a recycled view never keeps showing an earlier row's image.
 */
public final class ImageLoadUtils {
    private ImageLoadUtils() {
    }

    public static void loadCover(ImageView view, String url) {
        ImageLoader.load(view, url, R.drawable.common_placeholder);
    }

    public static void loadAvatar(ImageView view, String url) {
        ImageLoader.load(view, url, R.drawable.common_default_avatar);
    }

    /**
     * The placeholder (0 for none) also shows when the load fails.
     */
    public static void loadImage(ImageView view, String url, int placeholder) {
        ImageLoader.load(view, url, placeholder);
    }

    public static void loadDrawable(ImageView view, int resId) {
        if (view == null) {
            return;
        }
        ImageRequest request = ImageLoader.getInstance().load(resId);
        request.with(view.getContext());
        request.into(view);
    }
}
