package com.klt.android.modules.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.huawei.android.klt.core.utils.BitmapUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Saving bitmaps as files (in the app's cache or pictures folder), and loading a cover together
 * with a blurred copy of it for cards that sit on a blurred backdrop.
 */
public final class ImageSaveUtils {
    public static final String CACHE_FOLDER = "klt_image_cache";

    public static volatile File lastCacheDir;

    private ImageSaveUtils() {
    }

    // ---- saving ----

    /**
     * Saves the bitmap as a PNG in the app's cache and returns its path, or "" on failure. Files
     * saved here are removed by {@link #clearCache()}.
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return "";
        }
        File dir = new File(context.getCacheDir(), CACHE_FOLDER);
        lastCacheDir = dir;
        return save(dir, "cache_", bitmap);
    }

    public static String saveToCache(Context context, Bitmap bitmap) {
        return saveBitmapToCache(context, bitmap);
    }

    /**
     * Saves the bitmap as a PNG in the app's pictures folder (see {@link #getImageDir()}) and
     * returns its path, or "" on failure.
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return "";
        }
        ImageLoader.rememberContext(context);
        String dir = getImageDir();
        if (TextUtils.isEmpty(dir)) {
            return "";
        }
        return save(new File(dir), "img_", bitmap);
    }

    /**
     * A file path for a drawable resource: the drawable is saved once in the cache and that file's
     * path is returned, so it can be used wherever a picture file is needed (an upload, a
     * preview). Returns "" when the drawable cannot be drawn.
     */
    public static String getResourceUrl(Context context, int resId) {
        if (context == null) {
            return "";
        }
        File dir = new File(context.getCacheDir(), CACHE_FOLDER);
        lastCacheDir = dir;
        File file = new File(dir, "res_" + resId + ".png");
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        Bitmap bitmap = BitmapUtils.fromResource(context, resId);
        if (bitmap == null) {
            return "";
        }
        return BitmapUtils.saveBitmap(bitmap, file.getAbsolutePath()) ? file.getAbsolutePath() : "";
    }

    /**
     * Deletes the files saved in the cache by this class.
     */
    public static void clearCache() {
        File dir = lastCacheDir;
        if (dir == null) {
            Context context = ImageLoader.getAppContext();
            if (context == null) {
                return;
            }
            dir = new File(context.getCacheDir(), CACHE_FOLDER);
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * The app's own pictures folder (external when there is storage, internal otherwise), ending
     * with a separator; "" when no context is known yet or it cannot be made.
     */
    public static String getImageDir() {
        Context context = ImageLoader.getAppContext();
        if (context == null) {
            return "";
        }
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = base != null ? base : new File(context.getFilesDir(), "images");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Whether the string names a file on the device (a path or a file/content Uri) rather than a
     * web address.
     */
    public static boolean isLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith("/") || path.startsWith("file://") || path.startsWith("content://");
    }

    public static String save(File dir, String prefix, Bitmap bitmap) {
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, prefix + System.currentTimeMillis() + ".png");
        return BitmapUtils.saveBitmap(bitmap, file.getAbsolutePath()) ? file.getAbsolutePath() : "";
    }

    // ---- cover with blurred backdrop ----

    public static void loadBlurImage(ImageView coverView, ImageView blurView, String url, int placeholder) {
        loadBlurImage(coverView, blurView, url, placeholder, null);
    }

    /**
     * Loads the URL into the cover view and a blurred copy into the blur view, both with the
     * placeholder while loading and on failure. The callback runs once the cover is in place.
     */
    public static void loadBlurImage(ImageView coverView, ImageView blurView, String url, int placeholder,
        Runnable onLoaded) {
        String model = url == null ? "" : url;
        if (coverView != null) {
            ImageRequest cover = ImageLoader.getInstance().load(model);
            cover.with(coverView.getContext());
            cover.placeholder(placeholder);
            cover.error(placeholder);
            if (onLoaded != null) {
                cover.listener(new ImageLoadListener() {
                    @Override
                    public boolean onFinish(boolean success, Exception e) {
                        coverView.post(onLoaded);
                        return false;
                    }
                });
            }
            cover.into(coverView);
        }
        if (blurView != null) {
            ImageRequest blur = ImageLoader.getInstance().load(model);
            blur.with(blurView.getContext());
            blur.placeholder(placeholder);
            blur.error(placeholder);
            blur.centerCrop();
            blur.transform(new BlurTransformation(8, 3));
            blur.into(blurView);
        }
    }

    public static void loadCoverWithBlur(ImageView coverView, ImageView blurView, String url, int placeholder) {
        loadBlurImage(coverView, blurView, url, placeholder, null);
    }

    public static void loadCoverImage(ImageView coverView, ImageView blurView, String url, int placeholder,
        Runnable onLoaded) {
        loadBlurImage(coverView, blurView, url, placeholder, onLoaded);
    }

    public static void loadImage(ImageView coverView, ImageView blurView, String url, int placeholder,
        Runnable onLoaded) {
        loadBlurImage(coverView, blurView, url, placeholder, onLoaded);
    }

    /**
     * Blurs by shrinking the bitmap by {@code sampling} and running a box blur of the given radius
     * over it three times (close to a Gaussian blur); the view scales the small result back up.
     */
    public static class BlurTransformation extends BitmapTransformation {
        public static final String ID = "com.klt.android.modules.common.utils.ImageSaveUtils.BlurTransformation";

        public final int sampling;
        public final int radius;

        public BlurTransformation(int sampling, int radius) {
            this.sampling = Math.max(1, sampling);
            this.radius = Math.max(1, radius);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = Math.max(1, toTransform.getWidth() / sampling);
            int height = Math.max(1, toTransform.getHeight() / sampling);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
            if (small == toTransform || !small.isMutable()) {
                small = small.copy(Bitmap.Config.ARGB_8888, true);
            }
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, width, height, radius, true);
                boxBlur(pixels, width, height, radius, false);
            }
            small.setPixels(pixels, 0, width, 0, 0, width, height);
            return small;
        }

        /**
         * One running-sum box blur along the rows (horizontal) or the columns, per ARGB channel.
         */
        public static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            int[] line = new int[length];
            for (int l = 0; l < lines; l++) {
                for (int i = 0; i < length; i++) {
                    line[i] = pixels[horizontal ? l * width + i : i * width + l];
                }
                long a = 0;
                long r = 0;
                long g = 0;
                long b = 0;
                int window = 2 * radius + 1;
                for (int i = -radius; i <= radius; i++) {
                    int c = line[clamp(i, length)];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                for (int i = 0; i < length; i++) {
                    int value = (int) (a / window) << 24 | (int) (r / window) << 16 | (int) (g / window) << 8
                        | (int) (b / window);
                    pixels[horizontal ? l * width + i : i * width + l] = value;
                    int out = line[clamp(i - radius, length)];
                    int in = line[clamp(i + radius + 1, length)];
                    a += (in >>> 24) - (out >>> 24);
                    r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                    g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                    b += (in & 0xff) - (out & 0xff);
                }
            }
        }

        public static int clamp(int index, int length) {
            return index < 0 ? 0 : Math.min(index, length - 1);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update((ID + sampling + "," + radius).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation && ((BlurTransformation) o).sampling == sampling
                && ((BlurTransformation) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() + sampling * 1000 + radius;
        }
    }
}
