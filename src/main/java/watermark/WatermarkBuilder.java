/*
 * Base of the fluent watermark builders: it holds the settings shared by the builders and renders
 * a Drawable into a Bitmap. Setters return self, the builder cast to CHILDREN, so a chain keeps
 * the subclass type.
 */
package watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

public abstract class WatermarkBuilder<CHILDREN extends WatermarkBuilder> {
    public int color;
    public float alpha;
    public int rotation;
    public Context context;
    public final CHILDREN self;
    public int height;
    public int width;
    public boolean horizontalTile;
    public boolean verticalTile;

    /**
     * Order matters here: build runs before self is set, and applyDefaults runs before the
     * subclass constructor body.
     */
    public WatermarkBuilder(Context context) {
        this.context = context;
        build();
        self = (CHILDREN) this;
        applyDefaults();
    }

    public CHILDREN setAlpha(@FloatRange(from = 0.0f,to = 1.0f) float alpha) {
        this.alpha = alpha;
        return self;
    }


    public abstract void applyDefaults();

    public abstract CHILDREN build();

    public CHILDREN setColor(@ColorInt int color) {
        this.color = color;
        return self;
    }

    /**
     * Uses width and height when positive, else the drawable's intrinsic size. WatermarkDrawable
     * keeps Drawable's default of -1, so unless setSize gave positive values, createBitmap rejects
     * the size.
     */
    public Bitmap render(@NonNull Drawable drawable, @NonNull Bitmap.Config config) {
        int right = width > 0 ? width : drawable.getIntrinsicWidth();
        int bottom = height > 0 ? height : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(right, bottom, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, right, bottom);
        drawable.draw(canvas);
        return bitmap;
    }

    public CHILDREN setTiled() {
        horizontalTile = true;
        verticalTile = true;
        return self;
    }

    public CHILDREN setRotation(int rotation) {
        this.rotation = rotation;
        return self;
    }

    public int horizontalSpacing;
    public int verticalSpacing;

    public CHILDREN setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return self;
    }

    public CHILDREN setSpacing(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        return self;
    }
}
