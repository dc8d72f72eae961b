/*
 * Turns drawables, views, image files and screen-capture frames into bitmaps, and reshapes bitmaps
 * by scaling, cropping to a size, cutting a circle or drawing one over another. Every method is
 * static and keeps no state. Each call returns a new bitmap, the argument itself, or null. Many
 * public methods are one-line aliases, so a change in drawableToBitmap, captureView, scaleBitmap,
 * toCircle, overlay or readPictureDegree reaches all of their aliases. Capture frames go through
 * two steps: getImageBuffer packs an Image into a padding-free RGBA buffer, and
 * createBitmapFromBuffer copies such a buffer into an ARGB_8888 bitmap of the same width and
 * height.
 */
package com.huawei.android.klt.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.Image;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.huawei.android.klt.core.image.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Bitmap helpers: drawing drawables and views into bitmaps, scaling, cropping, rounding, merging,
 * decoding and saving files, and reading the rotation stored in a photo.
 */
public final class BitmapUtils {
    /**
     * Log tag for the warnings written when saving a bitmap or reading EXIF data fails.
     */
    public static final String TAG = "BitmapUtils";

    private BitmapUtils() {
    }

    // ---- drawables ----

    /**
     * Draws a drawable into a bitmap at its own size (1 x 1 when it has none).
     */
    @Nullable
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // The drawable's own bitmap is handed back as is, so the result is shared with the
        // drawable, and recycling or changing it affects the drawable too.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables such as plain colours report -1 as their intrinsic size; clamping to 1 keeps
        // createBitmap from throwing on a zero or negative size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        // Only a fully opaque drawable gets RGB_565, which has no alpha channel and uses half the
        // memory per pixel; translucent and transparent drawables keep ARGB_8888 so their alpha
        // survives.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Without setting the bounds, the drawable would draw into whatever bounds it had before,
        // which may be empty.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    /**
     * The app's drawable resource as a bitmap.
     */
    @Nullable
    public static Bitmap getDrawable(int resId) {
        // Without an application context from ImageLoader the method returns null instead of
        // throwing.
        Context context = ImageLoader.getAppContext();
        if (context == null) {
            return null;
        }
        return drawableToBitmap(ContextCompat.getDrawable(context, resId));
    }

    @Nullable
    public static Bitmap fromResource(Context context, int resId) {
        if (context == null) {
            return null;
        }
        // decodeResource gives null for resources that are not raster images, such as vector or
        // shape drawables; those are inflated and drawn instead.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return bitmap != null ? bitmap : drawableToBitmap(ContextCompat.getDrawable(context, resId));
    }

    // ---- views ----

    /**
     * Draws a view as it is now laid out. A scroll view is drawn with its whole content, including
     * the part scrolled out of sight.
     */
    @Nullable
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // For a scroll container the view's own size is only the visible viewport, so the
        // children's sizes are summed to get the content size. Only one axis is used: widths for a
        // HorizontalScrollView and heights for the others. Example: a ScrollView 800 px high whose
        // single child is 2400 px high gives a bitmap 2400 px high.
        if (isScrollContainer(view)) {
            ViewGroup group = (ViewGroup) view;
            int contentHeight = 0;
            int contentWidth = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                contentHeight += group.getChildAt(i).getHeight();
                contentWidth += group.getChildAt(i).getWidth();
            }
            if (view instanceof HorizontalScrollView) {
                width = Math.max(width, contentWidth);
            } else {
                height = Math.max(height, contentHeight);
            }
        }
        // A view that has never been laid out reports 0 x 0; measuring with UNSPECIFIED lets it
        // choose its own size, and it is laid out at the origin so that draw() uses that size. If
        // it still wants no area, there is nothing to draw and null is returned.
        if (width <= 0 || height <= 0) {
            // Not laid out yet: measure it at its wanted size.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            if (width <= 0 || height <= 0) {
                return null;
            }
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        // The content of a scroll view without its own background would otherwise sit on
        // transparent pixels, so white is painted under it first.
        if (background == null && isScrollContainer(view)) {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    public static boolean isScrollContainer(View view) {
        return view instanceof ScrollView || view instanceof NestedScrollView
            || view instanceof HorizontalScrollView;
    }

    public static Bitmap viewToBitmap(View view) {
        return captureView(view);
    }

    public static Bitmap createViewBitmap(View view) {
        return captureView(view);
    }

    public static Bitmap getViewBitmap(View view) {
        return captureView(view);
    }

    // ---- scaling and cropping ----

    /**
     * Scales to exactly the given size, ignoring the aspect ratio.
     */
    @Nullable
    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        // On null input or a non-positive target the same bitmap object comes back, not a new one,
        // so callers cannot count on getting a separate copy.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // Float sizes are rounded, so 99.6 x 50.4 becomes 100 x 50; filtering smooths the scaled
        // pixels.
        return Bitmap.createScaledBitmap(bitmap, Math.round(width), Math.round(height), true);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return scaleBitmap(bitmap, width, height);
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return scaleBitmap(bitmap, width, height);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return scaleBitmap(bitmap, width, height);
    }

    /**
     * Fills the given size with the middle of the bitmap, scaled so the shorter side fits.
     */
    @Nullable
    public static Bitmap cropSquare(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // The larger of the two ratios makes the bitmap cover the whole target and overflow on one
        // axis, and the translation centres that overflow. Example: 400 x 200 into 100 x 100 gives
        // scale max(0.25, 0.5) = 0.5, a scaled size of 200 x 100, and a shift of (-50, 0), so 50
        // px are cut from each side.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return result;
    }

    /**
     * Cuts the largest centred circle out of the bitmap; the corners become transparent.
     */
    @Nullable
    public static Bitmap toCircle(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The circle's diameter is the shorter side, and the shader is shifted so that the
        // bitmap's middle square lines up with the result. Example: 300 x 200 gives size 200 and a
        // shift of (-50, 0).
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }

    public static Bitmap roundBitmap(Bitmap bitmap) {
        return toCircle(bitmap);
    }

    // ---- merging ----

    /**
     * Draws the second bitmap centred over a copy of the first.
     */
    @Nullable
    public static Bitmap overlay(Bitmap base, Bitmap top) {
        // With no base, top itself is returned, which may be null.
        if (base == null) {
            return top;
        }
        // The result always has the base's size. A top larger than the base gets negative offsets
        // and is clipped equally on both sides.
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(base, 0, 0, paint);
        if (top != null) {
            // Example: base 100 x 100 and top 40 x 60 put the top's corner at (30, 20).
            canvas.drawBitmap(top, (base.getWidth() - top.getWidth()) / 2f,
                (base.getHeight() - top.getHeight()) / 2f, paint);
        }
        return result;
    }

    public static Bitmap mergeBitmap(Bitmap base, Bitmap top) {
        return overlay(base, top);
    }

    public static Bitmap mergeBitmaps(Bitmap base, Bitmap top) {
        return overlay(base, top);
    }

    // ---- files ----

    @Nullable
    public static Bitmap decodeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes a file subsampled by a power of two so that it is not much larger than the given
     * size, then scales it to exactly that size.
     */
    @Nullable
    public static Bitmap decodeFile(String path, int width, int height) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills in only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while one more halving would still leave both sides at least as large
        // as the target. Example: 4000 x 3000 to 500 x 500 tries 2 (2000 x 1500) and 4 (1000 x
        // 750), then stops at 8 because 375 < 500. The file is decoded at 1000 x 750 and then
        // stretched to 500 x 500.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : scaleBitmap(bitmap, width, height);
    }

    /**
     * Writes the bitmap to the path, as PNG when the path ends in .png and JPEG otherwise.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are created first, and if that fails the method returns false
        // before any file is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
            ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            // The try-with-resources block closes the stream whether compress succeeds or not; the
            // quality of 100 has no effect on PNG, which is lossless.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Log.w(TAG, "saveBitmap failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) that the photo's EXIF data asks for.
     */
    public static int readPictureDegree(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // The mirrored orientations (flip, transpose, transverse) fall to the default and
            // report 0. A photo with no orientation tag reads as ORIENTATION_NORMAL and also
            // reports 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as upright, so callers never have to handle an error.
            Log.w(TAG, "readPictureDegree failed: " + e.getMessage());
            return 0;
        }
    }

    public static int getBitmapDegree(String path) {
        return readPictureDegree(path);
    }

    public static int getDegree(String path) {
        return readPictureDegree(path);
    }

    // ---- screen capture frames ----

    /**
     * The RGBA pixels of the image's first plane, with the row padding taken out, so the buffer
     * holds exactly width x height pixels.
     */
    public static ByteBuffer getImageBuffer(Image image) {
        // Only the first plane is read and 4 bytes are copied per pixel, so the frame is expected
        // to be a single-plane RGBA image. In the source, each row takes rowStride bytes, which
        // can be more than width × pixelStride because of padding.
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer source = plane.getBuffer();
        int width = image.getWidth();
        int height = image.getHeight();
        int pixelStride = plane.getPixelStride();
        int rowStride = plane.getRowStride();
        ByteBuffer packed = ByteBuffer.allocate(width * height * 4);
        byte[] row = new byte[rowStride];
        for (int y = 0; y < height; y++) {
            int rowStart = y * rowStride;
            source.position(rowStart);
            // The buffer can end before a full rowStride on the last row, so the read is clamped
            // to what remains. Example: width 1080 with rowStride 4352 drops 32 padding bytes per
            // row.
            int length = Math.min(rowStride, source.remaining());
            source.get(row, 0, length);
            for (int x = 0; x < width; x++) {
                int offset = x * pixelStride;
                // A pixel whose four bytes were not all read is written as zeros, so the packed
                // buffer still ends up exactly width × height × 4 bytes long.
                if (offset + 3 < length) {
                    packed.put(row, offset, 4);
                } else {
                    packed.put(new byte[4]);
                }
            }
        }
        // Rewinding means readers start at the first pixel rather than at the end of the writes.
        packed.rewind();
        return packed;
    }

    @Nullable
    public static Bitmap createBitmapFromBuffer(ByteBuffer buffer, int width, int height) {
        if (buffer == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // copyPixelsFromBuffer reads from the current position, so a buffer that has already been
        // read must be rewound. It needs at least width × height × 4 bytes from the start, or it
        // throws.
        buffer.rewind();
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }
}
