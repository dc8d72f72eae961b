/*
 * A text span that replaces its characters with a rounded box: getSize reports the width and line
 * height the box needs, and draw paints the box and then the text over it, both measuring the text
 * with the given paint.
 */
package com.platform.android.shared.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws its text on a rounded rectangle: background colour, text colour, horizontal and vertical
 * padding and corner radius in pixels.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int textColor;
    private final float paddingH;
    private final float paddingV;
    private final float radius;
    private final RectF rect = new RectF();

    public RoundedBackgroundSpan(int backgroundColor, int textColor, float paddingH, float paddingV, float radius) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.paddingH = paddingH;
        this.paddingV = paddingV;
        this.radius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is given only when line metrics are asked for; pushing each bound out by paddingV,
        // truncated so that 4.7 gives 4, makes the line tall enough for the box.
        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            fm.ascent = metrics.ascent - (int) paddingV;
            fm.top = metrics.top - (int) paddingV;
            fm.descent = metrics.descent + (int) paddingV;
            fm.bottom = metrics.bottom + (int) paddingV;
        }
        // Text 50 pixels wide with a paddingH of 8 gives 66.
        return Math.round(paint.measureText(text, start, end) + paddingH * 2);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        // The paint is shared with the surrounding text, so its colour is restored at the end.
        int oldColor = paint.getColor();
        float width = paint.measureText(text, start, end);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so the box spans from paddingV above the ascent to paddingV below
        // the descent, measured from baseline y.
        rect.set(x, y + metrics.ascent - paddingV, x + width + paddingH * 2, y + metrics.descent + paddingV);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + paddingH, y, paint);
        paint.setColor(oldColor);
    }
}
