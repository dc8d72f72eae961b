/*
 * load checks the record and context, has Glide decode the certificate URL into a bitmap, picks
 * the bounds for its orientation and sizes it with fit before passing it to the listener. Every
 * failure path (no context, empty URL, a Glide decode failure or an IllegalArgumentException) goes
 * through notifyFailed, which only reports onLoadingChanged(false). The listener may be null, and
 * fit is public so callers can reuse the same sizing.
 */
package app.platform.shared.lib.home.module.certificate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.data.bean.HomePageLearnCircleBean;

/**
 * Loads the certificate image of a learning circle record and fits it into the bounds for its
 * orientation: a landscape certificate into the horizontal bounds, a portrait one into the
 * vertical bounds, keeping its aspect ratio.
 */
public final class CertificateLoader {
    private CertificateLoader() {
    }

    /**
     * On success the listener gets onLoadingChanged(true), then onBitmapLoaded with the full
     * bitmap and the fitted width and height.
     */
    public static void load(Context context, HomePageLearnCircleBean.DataBean.RecordBean bean,
        int horizontalWidth, int horizontalHeight, int verticalWidth, int verticalHeight,
        ImageLoadListener listener) {
        String url = bean == null ? null : bean.certificateUrl;
        // A null record or empty URL fails at once, without starting Glide.
        if (context == null || TextUtils.isEmpty(url)) {
            notifyFailed(listener);
            return;
        }
        try {
            Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // A square image counts as landscape because the test is >=.
                    boolean landscape = resource.getWidth() >= resource.getHeight();
                    // For example, a 1200x800 image into 300x250 bounds: scale = min(0.25, 0.3125)
                    // = 0.25, so the size is 300x200.
                    int[] size = fit(resource.getWidth(), resource.getHeight(),
                        landscape ? horizontalWidth : verticalWidth, landscape ? horizontalHeight : verticalHeight);
                    if (listener != null) {
                        listener.onLoadingChanged(true);
                        listener.onBitmapLoaded(resource, size[0], size[1]);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    notifyFailed(listener);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } catch (IllegalArgumentException e) {
            // Glide refuses a destroyed activity.
            LogTool.e("CertificateLoader", e.getMessage());
            notifyFailed(listener);
        }
    }

    /**
     * The largest size with the image's aspect ratio that fits into maxWidth by maxHeight.
     */
    public static int[] fit(int width, int height, int maxWidth, int maxHeight) {
        // Unusable sizes return the bounds themselves, clamped at 0: fit(0, 100, 300, 250) gives
        // {300, 250}, and a maxWidth of -5 gives 0.
        if (width <= 0 || height <= 0 || maxWidth <= 0 || maxHeight <= 0) {
            return new int[]{Math.max(maxWidth, 0), Math.max(maxHeight, 0)};
        }
        // The smaller ratio wins, so both sides fit: 600x900 into 200x400 gives scale 1/3, so the
        // size is 200x300.
        float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }

    private static void notifyFailed(ImageLoadListener listener) {
        if (listener != null) {
            listener.onLoadingChanged(false);
        }
    }
}
