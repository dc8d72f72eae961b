package com.huawei.android.klt.widget.scale;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.image.request.ImageRequest;

/**
 * Where the zoomable image view takes its picture from.
 */
public final class ImageSource {
    private ImageSource() {
    }

    public static ImageRequest fromUri(@NonNull Uri uri) {
        return ImageRequest.fromUri(uri);
    }
}
