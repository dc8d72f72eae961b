package com.huawei.android.klt.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view clipped to rounded corners. The style type picks the corners: 1 rounds the top
 * two, 2 the bottom two, 3 all four; any other value draws square corners.
 */
public class RadiusImageView extends AppCompatImageView {
    public static final int STYLE_TOP = 1;
    public static final int STYLE_BOTTOM = 2;
    public static final int STYLE_ALL = 3;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;
    private int styleType;

    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = styleType == STYLE_TOP || styleType == STYLE_ALL ? radius : 0f;
        float bottom = styleType == STYLE_BOTTOM || styleType == STYLE_ALL ? radius : 0f;
        if (top > 0f || bottom > 0f) {
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(bounds, new float[]{top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
            return;
        }
        super.onDraw(canvas);
    }
}
