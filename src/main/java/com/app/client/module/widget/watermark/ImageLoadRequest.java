/*
 * Renders text into a Bitmap from public fields that the chained setters fill in and that drawCard
 * and build read only when called, so the setters may come in any order. drawCard sizes a card
 * from the text or from width and height, fits the text into it, paints the optional rounded
 * background and draws the text centred and rotated. build then does one of three things with that
 * card: returns it as is, copies it faded by alpha, or tiles it over the position area with a
 * repeating shader.
 */
package com.app.client.module.widget.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Builds a text image: a short text drawn, tilted, on a rounded card. With a position size set,
 * the card is repeated over an area of that size, which makes a watermark. Colours are ARGB, so a
 * colour without an alpha byte (such as 0xFFFFFF) is fully transparent. Sizes are in pixels.
 */
public class ImageLoadRequest {
    public final Context context;
    public CharSequence text;
    public int backgroundColor = Color.TRANSPARENT;
    public int textColor = Color.GRAY;
    public int textSize;
    public int width;
    public int height;
    public float cornerRadius;
    public float radiusRatio;
    public int rotation;
    public boolean bold;
    public boolean shadow;
    public int shadowColor = 0x66000000;
    public int areaWidth;
    public int areaHeight;
    /**
     * Overall opacity from 0 to 1, applied in build to the whole card, background included.
     */
    public float alpha = 1f;

    public ImageLoadRequest(Context context) {
        this(context, "");
    }

    public ImageLoadRequest(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
        DisplayMetrics metrics = context != null ? context.getResources().getDisplayMetrics() : null;
        // The default size is 12 sp converted with the screen's scaled density, e.g. 36 px at a
        // scale of 3.0; without a context it falls back to a fixed 36 px.
        this.textSize = metrics != null
            ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics) : 36;
    }

    // ---- text ----

    public ImageLoadRequest setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public ImageLoadRequest setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public ImageLoadRequest textColor(int color) {
        this.textColor = color;
        return this;
    }

    public ImageLoadRequest setBold() {
        this.bold = true;
        return this;
    }

    public ImageLoadRequest shadow() {
        this.shadow = true;
        return this;
    }

    public ImageLoadRequest setShadowColor(int color) {
        // Choosing a shadow colour also turns the shadow on, so a separate shadow() call is not
        // needed.
        this.shadow = true;
        this.shadowColor = color;
        return this;
    }

    /**
     * Tilts the text by the given angle in degrees; negative values tilt it anticlockwise.
     */
    public ImageLoadRequest rotate(int degrees) {
        this.rotation = degrees;
        return this;
    }

    public ImageLoadRequest setOffset(int degrees) {
        return rotate(degrees);
    }

    // ---- card ----

    public ImageLoadRequest setColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public ImageLoadRequest background(int color) {
        return setColor(color);
    }

    public ImageLoadRequest setColors(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        return this;
    }

    public ImageLoadRequest radius(int radius) {
        this.cornerRadius = radius;
        // The ratio is cleared because drawCard uses radiusRatio in preference to this radius
        // whenever the ratio is above zero.
        this.radiusRatio = 0f;
        return this;
    }

    /**
     * Corner radius as a share of the card's shorter side, e.g. 0.2 of a 50 px side is 10 px.
     */
    public ImageLoadRequest setRadiusRatio(float ratio) {
        this.radiusRatio = ratio;
        return this;
    }

    public ImageLoadRequest setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageLoadRequest size(int width, int height) {
        return setSize(width, height);
    }

    /**
     * Repeats the card over an area of this size, such as the screen.
     */
    public ImageLoadRequest position(int areaWidth, int areaHeight) {
        this.areaWidth = areaWidth;
        this.areaHeight = areaHeight;
        return this;
    }

    public ImageLoadRequest alpha(float alpha) {
        // The clamp keeps build's round(alpha * 255) within 0..255; e.g. 1.4 becomes 1, and 0.5
        // gives a paint alpha of 128.
        this.alpha = Math.max(0f, Math.min(1f, alpha));
        return this;
    }

    // ---- drawing ----

    public Bitmap build() {
        Bitmap tile = drawCard();
        int paintAlpha = Math.round(alpha * 255);
        // If either area side is unset, the result is the single card: at full opacity it is
        // returned unchanged, otherwise it is redrawn through an alpha paint into a new bitmap and
        // the first one is recycled.
        if (areaWidth <= 0 || areaHeight <= 0) {
            if (paintAlpha >= 255) {
                return tile;
            }
            Bitmap faded = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setAlpha(paintAlpha);
            new Canvas(faded).drawBitmap(tile, 0, 0, paint);
            tile.recycle();
            return faded;
        }
        Bitmap area = Bitmap.createBitmap(areaWidth, areaHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(paintAlpha);
        // REPEAT on both axes lays copies edge to edge from the area's top-left corner; e.g. a 100
        // px wide card on a 1080 px wide area repeats 10.8 times, and the last copy is cut off.
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(area).drawRect(0, 0, areaWidth, areaHeight, paint);
        return area;
    }

    public final Bitmap drawCard() {
        String content = text == null ? "" : text.toString();
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        // A size of at least 1 px keeps measuring and drawing working when textSize is zero or
        // negative.
        textPaint.setTextSize(Math.max(textSize, 1));
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (bold) {
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
        if (shadow) {
            // The blur radius is an eighth of the text size, at least 1 px, with the shadow offset
            // 1 px right and down; 36 px text gives a 4.5 px blur.
            textPaint.setShadowLayer(Math.max(1f, textPaint.getTextSize() / 8f), 1f, 1f, shadowColor);
        }
        // Padding is a third of the text size, at least 2 px; e.g. 36 px text gives 12 px, so an
        // auto-sized card is the text width plus 24 and the line spacing plus 24.
        int padding = Math.max(2, Math.round(textPaint.getTextSize() / 3f));
        int w = width > 0 ? width : (int) Math.ceil(textPaint.measureText(content)) + 2 * padding;
        int h = height > 0 ? height : (int) Math.ceil(textPaint.getFontSpacing()) + 2 * padding;
        w = Math.max(w, 1);
        h = Math.max(h, 1);

        // A text wider than the card is shrunk, and past half its size it is cut with an ellipsis.
        float available = Math.max(1, w - 2 * padding);
        float measured = textPaint.measureText(content);
        if (measured > available) {
            // Scaling by available/measured makes the text fit exactly, but never below half size;
            // e.g. 36 px text measuring 150 in 100 px of room becomes 24 px, while text measuring
            // 300 would need 12 px, is held at 18, and is then ellipsized.
            float scaled = textPaint.getTextSize() * available / measured;
            textPaint.setTextSize(Math.max(scaled, textPaint.getTextSize() / 2f));
            if (textPaint.measureText(content) > available) {
                // TextUtils.ellipsize takes a TextPaint, so the paint is copied into one with the
                // same size and typeface.
                content = TextUtils.ellipsize(content, new android.text.TextPaint(textPaint), available,
                    TextUtils.TruncateAt.END).toString();
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A positive ratio takes precedence over the fixed radius; e.g. a ratio of 0.2 on a 120×50
        // card gives 10 px corners.
        float radius = radiusRatio > 0 ? radiusRatio * Math.min(w, h) : cornerRadius;
        // A background whose alpha byte is zero is skipped, so the default transparent card stays
        // empty.
        if (Color.alpha(backgroundColor) != 0) {
            Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setColor(backgroundColor);
            canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, bgPaint);
        }
        canvas.save();
        // Rotating about the card's centre keeps the text centred; the card size comes from the
        // unrotated text, so any part of tilted text that falls outside the card is not drawn.
        canvas.rotate(rotation, w / 2f, h / 2f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean from the mid-height
        // centres the glyphs vertically; e.g. ascent -33 and descent 9 in a 66 px card put the
        // baseline at 45.
        float baseline = h / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(content, w / 2f, baseline, textPaint);
        canvas.restore();
        return bitmap;
    }
}
