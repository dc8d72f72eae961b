/*
 * Adds watermark text and text style to WatermarkBuilder's shared settings, builds a
 * WatermarkDrawable from them and renders it to a Bitmap. The drawable is built on the first
 * toBitmap call and reused after that.
 */
package watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ImageLoadRequest extends WatermarkBuilder<ImageLoadRequest> {

    public CharSequence text;

    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    public int textColor;
    public int textSize;

    public WatermarkDrawable drawable;

    public ImageLoadRequest(Context context, CharSequence text) {
        super(context);
        this.text = text;
    }

    @Override
    public void applyDefaults() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics);
        textColor = Color.GRAY;
        color = Color.TRANSPARENT;
        horizontalTile = true;
        verticalTile = true;
        horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, metrics);
        verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, metrics);
        alpha = 1f;
        rotation = -18;
    }

    @Override
    public ImageLoadRequest build() {
        return chain();
    }

    /**
     * Copies every setting into a new drawable. alpha in 0..1 becomes 0..255 by truncation, so 0.5
     * gives 127.
     */
    public final void buildDrawable() {
        drawable = new WatermarkDrawable();
        drawable.setText(text);
        drawable.setTextColor(textColor);
        drawable.setTextSize(textSize);
        drawable.setBackgroundColor(color);
        drawable.setRotation(rotation);
        drawable.setSpacing(horizontalSpacing, verticalSpacing);
        drawable.setAlphaValue((int) (alpha * 255));
        drawable.setTiling(horizontalTile, verticalTile);
        drawable.setViewSize(width, height);
    }

    public Bitmap toBitmap() {
        return toBitmapWithConfig(DEFAULT_CONFIG);
    }

    public Bitmap toBitmapWithConfig(Bitmap.Config config) {
        // Setters called after the first render do not reach the cached drawable unless
        // buildDrawable runs again.
        if (drawable == null) {
            buildDrawable();
        }
        return render(drawable, config == null ? DEFAULT_CONFIG : config);
    }

    public ImageLoadRequest setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ImageLoadRequest setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public ImageLoadRequest chain() {
        return this;
    }

}
