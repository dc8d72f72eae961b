package com.huawei.android.klt.core.image;

import c.g.a.b.b1.w.AppContext;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.app.client.module.widget.watermark.ImageLoadRequest;
import com.huawei.android.klt.R;

import java.io.File;

/**
 * Entry point for image loading. {@code getInstance().load(model)} makes an {@link ImageRequest}
 * that the caller sets up and runs; the static helpers load a URL straight into a view with the
 * app's placeholders.
 */
public class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    @SuppressLint("StaticFieldLeak")
    public static volatile Context appContext;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    // ---- requests ----

    public ImageRequest load(String url) {
        return new ImageRequest(url);
    }

    public ImageRequest load(int resId) {
        return new ImageRequest(resId);
    }

    public ImageRequest load(Uri uri) {
        return new ImageRequest(uri);
    }

    public ImageRequest loadUrl(String url) {
        return load(url);
    }

    public ImageRequest loadResource(int resId) {
        return load(resId);
    }

    public ImageRequest loadBitmap(Bitmap bitmap) {
        return new ImageRequest(bitmap);
    }

    /**
     * Loads a local file; an empty path loads nothing and shows the error drawable.
     */
    public ImageRequest loadPath(String path) {
        return TextUtils.isEmpty(path) ? load("") : new ImageRequest(new File(path));
    }

    // ---- one-line loads into a view ----

    public static void load(ImageView view, String url) {
        load(view, url, R.drawable.common_placeholder);
    }

    /**
     * The placeholder is also shown when the load fails.
     */
    public static void load(ImageView view, String url, int placeholder) {
        load(view, url, placeholder, placeholder, 0, 0);
    }

    /**
     * Loads at the given size in pixels; 0 loads at the view's size.
     */
    public static void load(ImageView view, String url, int placeholder, int error, int width, int height) {
        if (view == null) {
            return;
        }
        ImageRequest request = INSTANCE.load(url == null ? "" : url);
        request.with(view.getContext());
        request.placeholder(placeholder);
        request.error(error);
        request.override(width, height);
        request.into(view);
    }

    public static void loadImage(ImageView view, String url) {
        load(view, url, R.drawable.common_placeholder);
    }

    public static void loadImage(ImageView view, String url, int placeholder, int width, int height) {
        load(view, url, placeholder, placeholder, width, height);
    }

    public static void loadImage(ImageView view, String url, int placeholder, int error, int width, int height) {
        load(view, url, placeholder, error, width, height);
    }

    public static void loadAvatar(ImageView view, String url) {
        load(view, url, R.drawable.common_default_avatar);
    }

    /**
     * Like {@link #load(ImageView, String, int)}, then runs the callback once the image (or, on
     * failure, the placeholder) is in the view.
     */
    public static void loadWithCallback(ImageView view, String url, int placeholder, Runnable onLoaded) {
        if (view == null) {
            return;
        }
        ImageRequest request = INSTANCE.load(url == null ? "" : url);
        request.with(view.getContext());
        request.placeholder(placeholder);
        request.error(placeholder);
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

    // ---- text images ----

    /**
     * Starts a text image (a short text drawn on a rounded, coloured card).
     */
    public static ImageLoadRequest create(Context context) {
        rememberContext(context);
        return new ImageLoadRequest(context);
    }

    // ---- application context ----

    public static void rememberContext(Context context) {
        if (appContext == null && context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    /** The application context, as AppContext holds it. */
    @Nullable
    public static Context getAppContext() {
        return AppContext.getApplication();
    }
}
