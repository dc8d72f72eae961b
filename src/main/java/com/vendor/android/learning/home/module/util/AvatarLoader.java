package com.vendor.android.learning.home.module.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads round avatars.
 */
public final class AvatarLoader {
    private AvatarLoader() {
    }

    /**
     * Shows the avatar at url cropped to a circle; the placeholder stands while it loads and
     * whenever the url is empty or fails.
     */
    public static void loadAvatar(ImageView imageView, String url, int placeholderRes) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(imageView).clear(imageView);
            imageView.setImageResource(placeholderRes);
            return;
        }
        Glide.with(imageView)
            .load(url)
            .apply(RequestOptions.circleCropTransform().placeholder(placeholderRes).error(placeholderRes))
            .into(imageView);
    }
}
