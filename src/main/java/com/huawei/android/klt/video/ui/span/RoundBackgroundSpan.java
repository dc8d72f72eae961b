package com.huawei.android.klt.video.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws its text on a rounded box of one colour, as a bubble: the box spans the text line, its
 * corners have the given radius in pixels, and the text sits inside with a left padding (by
 * default the radius) and a right padding of the radius.
 */
public class RoundBackgroundSpan extends ReplacementSpan {

    public final int backgroundColor;
    public final int radius;
    public final int paddingLeft;

    private final RectF rect = new RectF();

    public RoundBackgroundSpan(int backgroundColor, int radius) {
        this(backgroundColor, radius, radius);
    }

    public RoundBackgroundSpan(int backgroundColor, int radius, int paddingLeft) {
        this.backgroundColor = backgroundColor;
        this.radius = radius;
        this.paddingLeft = paddingLeft;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, start, end)) + paddingLeft + radius;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        float width = paint.measureText(text, start, end);
        Paint.FontMetrics fm = paint.getFontMetrics();
        rect.set(x, y + fm.ascent, x + paddingLeft + width + radius, y + fm.descent);
        int textColor = paint.getColor();
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        paint.setStyle(style);
        canvas.drawText(text, start, end, x + paddingLeft, y, paint);
    }
}
