/*
 * Draws a filled triangle that spans the whole view and points in one of four directions. The
 * constructor reads the colour and direction from XML; the setters change them later and redraw.
 * onMeasure falls back to 10dp by 6dp for any side not given an exact size, and onDraw rebuilds
 * the path on each draw from the current width and height.
 */
package com.huawei.android.klt.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.huawei.android.klt.R;

/**
 * A small filled triangle (the pointer under a selected equity tab). Its colour and direction
 * come from the trv_color and trv_direction attributes: 0 points up, 1 down, 2 right, 3 left.
 */
public class TriangleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Only 0, 1 and 2 get their own shape; 3 and any other value fall to the last branch of
     * onDraw, a triangle pointing left.
     */
    private int direction;

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        // White when no XML or no colour attribute is given.
        int color = Color.WHITE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
            color = a.getColor(R.styleable.TriangleView_trv_color, color);
            direction = a.getInt(R.styleable.TriangleView_trv_direction, 0);
            a.recycle();
        }
        paint.setColor(color);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only EXACTLY uses the parent's size. AT_MOST and UNSPECIFIED, as with wrap_content, both
        // get the default size, even when the parent's bound is smaller.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
            ? MeasureSpec.getSize(widthMeasureSpec) : dp(10);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
            ? MeasureSpec.getSize(heightMeasureSpec) : dp(6);
        setMeasuredDimension(width, height);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The path field is reused between draws, so it must be reset before new points are added.
        path.reset();
        if (direction == 0) {
            path.moveTo(0, h);
            path.lineTo(w, h);
            path.lineTo(w / 2, 0);
        } else if (direction == 1) {
            path.moveTo(0, 0);
            path.lineTo(w / 2, h);
            path.lineTo(w, 0);
        } else if (direction == 2) {
            path.moveTo(0, 0);
            path.lineTo(0, h);
            path.lineTo(w, h / 2);
        } else {
            path.moveTo(0, h / 2);
            path.lineTo(w, h);
            path.lineTo(w, 0);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
