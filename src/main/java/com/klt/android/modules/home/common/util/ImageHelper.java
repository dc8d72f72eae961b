package com.klt.android.modules.home.common.util;

import android.widget.ImageView;

import com.huawei.android.klt.core.image.ImageLoader;

/**
 * Loads the pictures of the home cards: the placeholder shows while loading and when the address
 * is missing or fails.
 */
public final class ImageHelper {

    private ImageHelper() {
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        ImageLoader.getInstance().load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * The same, decoded at the given pixel size (for small icons such as avatars).
     */
    public static void loadSizedImage(ImageView view, String url, int placeholder, int width, int height) {
        ImageLoader.getInstance().load(url).placeholder(placeholder).error(placeholder).override(width, height).into(view);
    }
}
