package com.huawei.android.klt.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A container that draws a soft rounded shadow under its content, used for the main buttons. A
 * container that does not take clicks is drawn half transparent, so a button that is not ready
 * looks disabled.
 */
public class KltShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();
    private final float radius;
    private final float shadowRadius;

    public KltShadowLayout(Context context) {
        this(context, null);
    }

    public KltShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KltShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = dp(24);
        shadowRadius = dp(6);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        int padding = (int) shadowRadius;
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            setPadding(padding, padding, padding, padding);
        }
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(shadowRadius, 0, dp(2), Color.parseColor("#330D94FF"));
    }

    /**
     * Colour of the shadow under the content (a greyer one marks a button that is busy).
     */
    public void setShadowColor(int color) {
        shadowPaint.setShadowLayer(shadowRadius, 0, dp(2), color);
        invalidate();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        setAlpha(clickable ? 1.0f : 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        shadowRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
            getHeight() - getPaddingBottom());
        if (shadowRect.width() > 0 && shadowRect.height() > 0) {
            canvas.drawRoundRect(shadowRect, radius, radius, shadowPaint);
        }
        super.onDraw(canvas);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
