/*
 * Glide applies transform to each loaded bitmap. equals, hashCode and updateDiskCacheKey all
 * depend on the two radii, so transforms with equal radii share memory and disk cache entries.
 * Transforms with different radii are cached apart.
 */
package klt.client.android.lib.base.image.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops an image to fill the target and rounds its four corners; the corner radii are given in dp
 * (horizontal, vertical), 8dp each by default.
 */
public class CornerTransform extends BitmapTransformation {
    /**
     * Fixed prefix used in both the hash code and the disk cache key.
     */
    private static final String ID = "klt.client.android.lib.base.image.transform.CornerTransform";
    private static final int DEFAULT_RADIUS_DP = 8;

    private final int radiusXDp;
    private final int radiusYDp;

    public CornerTransform() {
        this(DEFAULT_RADIUS_DP, DEFAULT_RADIUS_DP);
    }

    public CornerTransform(int radiusXDp, int radiusYDp) {
        this.radiusXDp = radiusXDp;
        this.radiusYDp = radiusYDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The image is cropped first, so the rounded rectangle covers exactly the cropped bitmap.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // An ARGB_8888 bitmap with alpha lets the areas outside the rounded corners stay
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The rectangle equals the bitmap's bounds, so CLAMP never shows stretched edge pixels.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Uses the system display density. For example, 8dp at density 3.0 gives a 24px radius.
        float density = Resources.getSystem().getDisplayMetrics().density;
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        new Canvas(result).drawRoundRect(rect, radiusXDp * density, radiusYDp * density, paint);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CornerTransform)) {
            return false;
        }
        CornerTransform that = (CornerTransform) other;
        // The class comparison keeps a subclass from being equal to a CornerTransform with the
        // same radii.
        return that.getClass() == getClass() && that.radiusXDp == radiusXDp && that.radiusYDp == radiusYDp;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusXDp * 17 + radiusYDp;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For the default radii the key is the ID followed by "8,8", so different radii write
        // different cache entries.
        messageDigest.update((ID + radiusXDp + "," + radiusYDp).getBytes(StandardCharsets.UTF_8));
    }
}
