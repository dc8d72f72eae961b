/*
 * Draws a rounded track across the padded area and, on top, a rounded bar whose width is
 * progress/max of the track. setMax and setProgress clamp so that max is at least 1 and progress
 * stays between 0 and max, and each setter invalidates to redraw.
 */
package com.huawei.android.klt.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat horizontal progress bar with rounded ends: a grey track and a coloured part for the
 * progress (0 to 100).
 */
public class CustomizeProgressBarView extends View {
    /**
     * Paints are reused on each draw; anti-aliasing smooths the rounded ends.
     */
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint schedulePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private int max = 100;

    public CustomizeProgressBarView(Context context) {
        this(context, null);
    }

    public CustomizeProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        schedulePaint.setColor(Color.parseColor("#FF4DCEA6"));
    }

    public void setScheduleColor(int color) {
        schedulePaint.setColor(color);
        invalidate();
    }

    public void setTrackColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    public void setMax(int max) {
        // A floor of 1 keeps onDraw from dividing by zero; progress is pulled down into the new
        // range.
        this.max = Math.max(1, max);
        this.progress = Math.min(progress, this.max);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped, e.g. 150 with max 100 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // A radius of half the height makes both ends full semicircles.
        float radius = height / 2f;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (progress > 0) {
            // Float math since width is a float: width 200, progress 30, max 100 gives right =
            // left + 60.
            rect.right = left + width * progress / max;
            canvas.drawRoundRect(rect, radius, radius, schedulePaint);
        }
    }
}
