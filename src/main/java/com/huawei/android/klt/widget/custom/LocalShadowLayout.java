/*
 * Draws a card with a shadow behind its children. Each hide setter stores its flag and calls
 * applyShadowPadding, which resets all four paddings from the flags and requests a redraw. onDraw
 * then derives the card's bounds from that padding, paints a white rounded card carrying the
 * shadow layer, and paints the optional background over it before the children draw.
 */
package com.huawei.android.klt.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A card container that draws a soft shadow around its content area and paints a background
 * drawable inside it. Each side's shadow can be hidden, which also drops that side's shadow
 * padding so the content reaches the edge.
 */
public class LocalShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF contentRect = new RectF();
    /**
     * Serves as both the shadow blur radius and the padding on each shown side, so the blur stays
     * inside the view. At density 2 it is 12 px.
     */
    private final int shadowSize;
    private final float cornerRadius;
    private boolean hideLeft;
    private boolean hideTop;
    private boolean hideRight;
    private boolean hideBottom;
    private Drawable layoutBg;

    public LocalShadowLayout(Context context) {
        this(context, null);
    }

    public LocalShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowSize = (int) dp(6);
        cornerRadius = dp(12);
        // FrameLayout skips onDraw unless this flag is cleared, and the card and shadow are
        // painted there.
        setWillNotDraw(false);
        // On older platform versions, a shadow layer on shapes renders only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(shadowSize, 0, dp(2), Color.parseColor("#1A000000"));
        // Replaces any padding from layout attributes, so every side starts with shadowSize.
        applyShadowPadding();
    }

    /** Background drawn inside the shadow, in place of the plain white card. */
    public void setLayoutBg(Drawable drawable) {
        layoutBg = drawable;
        invalidate();
    }

    /** Colour of the shadow around the card. */
    public void setShadowColor(int color) {
        shadowPaint.setShadowLayer(shadowSize, 0, dp(2), color);
        invalidate();
    }

    public void setShadowHiddenLeft(boolean hidden) {
        hideLeft = hidden;
        applyShadowPadding();
    }

    public void setShadowHiddenTop(boolean hidden) {
        hideTop = hidden;
        applyShadowPadding();
    }

    public void setShadowHiddenRight(boolean hidden) {
        hideRight = hidden;
        applyShadowPadding();
    }

    public void setShadowHiddenBottom(boolean hidden) {
        hideBottom = hidden;
        applyShadowPadding();
    }

    private void applyShadowPadding() {
        // At density 2 with only the top hidden, the padding becomes 12, 0, 12, 12, so the card
        // starts at y 0.
        setPadding(hideLeft ? 0 : shadowSize, hideTop ? 0 : shadowSize,
            hideRight ? 0 : shadowSize, hideBottom ? 0 : shadowSize);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        contentRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
            getHeight() - getPaddingBottom());
        if (contentRect.width() > 0 && contentRect.height() > 0) {
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, shadowPaint);
            // The drawable gets the card's integer bounds, so a drawable without rounded corners
            // covers the card's rounded corners.
            if (layoutBg != null) {
                layoutBg.setBounds((int) contentRect.left, (int) contentRect.top, (int) contentRect.right,
                    (int) contentRect.bottom);
                layoutBg.draw(canvas);
            }
        }
        super.onDraw(canvas);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
