package com.klt.android.modules.common.utils.image;

import android.text.TextUtils;

/**
 * Builds addresses of resized copies of the platform's stored images: the storage service scales
 * an image on the fly when its address asks for it with an image-process parameter, so a card
 * downloads no more pixels than it shows.
 */
public final class ImageUrlHelper {
    private static final String PROCESS = "x-image-process=image/resize,w_";
    private static final ImageUrlHelper INSTANCE = new ImageUrlHelper();

    private ImageUrlHelper() {
    }

    public static ImageUrlHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The address of the image scaled to the given width in pixels. An empty address, a width of
     * 0 or less, and an address that already asks for processing are returned unchanged.
     */
    public String getResizedUrl(String url, int width) {
        if (TextUtils.isEmpty(url) || width <= 0 || url.contains("x-image-process=")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + PROCESS + width;
    }
}
