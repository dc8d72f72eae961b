package com.app.client.module.widget.watermark;

import android.content.Context;

/**
 * Starts watermark pictures: with(context).load(text) gives the request to style and build.
 */
public final class WatermarkFactory {
    private final Context context;

    private WatermarkFactory(Context context) {
        this.context = context;
    }

    public static WatermarkFactory with(Context context) {
        return new WatermarkFactory(context);
    }

    public ImageLoadRequest load(CharSequence text) {
        return new ImageLoadRequest(context, text);
    }
}
