/*
 * Wraps its content in a rounded fill with a soft drop shadow. The style attributes are read once
 * at construction, padding reserves room for the shadow, and a ShapeTextView is inserted at index
 * 0 as the fill, so the real content is expected at child index 1. onDraw sizes that fill to the
 * content and draws a transparent rounded rectangle whose only visible output is its shadow layer.
 * The setters store the new value, and onDraw applies the shadow values to the paint again, so an
 * invalidate is enough to redraw.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.events.StyleableIds;

import com.huawei.android.klt.widget.custom.ShapeTextView;

/**
 * 阴影ViewGroup
 */
public class ShadowGroupView extends FrameLayout {

    public Paint fillPaint;
    public Paint shadowPaint;
    public int fillColor;
    public int shadowColor;
    public float roundRadius;
    /**
     * Offsets are read as dimensions, so they are in pixels after resource conversion.
     */
    public float shadowOffsetX, shadowOffsetY;//阴影的偏移像素。dy>0，阴影在控件的底部；dy<0，阴影在控件顶部。dx>0,阴影在控件的右边;dx<0，阴影在控件的左边。
    public float shadowBlur;//阴影范围,大于等于0，值越大阴影的范围越大。
    /**
     * Reused on each onDraw to avoid allocating a rectangle per frame.
     */
    public RectF shadowRect = new RectF();

    public float getShadowOffsetX() {
        return shadowOffsetX;
    }

    public float getShadowOffsetY() {
        return shadowOffsetY;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public float getShadowBlur() {
        return shadowBlur;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    /**
     * Fill layer kept at child index 0 beneath the content.
     */
    public ShapeTextView shapeView;

    public ShadowGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // Missing attributes give transparent colours and zero sizes, so a plain instance draws no
        // visible shadow.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.ShadowGroupView);
        fillColor = ta.getColor(StyleableIds.ShadowGroupView_sgv_fill_color, Color.TRANSPARENT);
        shadowColor = ta.getColor(StyleableIds.ShadowGroupView_sgv_shadow_color, Color.TRANSPARENT);
        roundRadius = ta.getDimension(StyleableIds.ShadowGroupView_sgv_round_radius, 0);
        shadowOffsetX = ta.getDimension(StyleableIds.ShadowGroupView_sgv_shadow_offset_x, 0);
        shadowOffsetY = ta.getDimension(StyleableIds.ShadowGroupView_sgv_shadow_offset_y, 0);
        shadowBlur = ta.getDimension(StyleableIds.ShadowGroupView_sgv_shadow_blur, 0);
        ta.recycle();

        // 关闭硬件加速
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Software layer and setWillNotDraw(false) are both needed: a FrameLayout skips onDraw by
        // default, and a shadow layer on non-text shapes is rendered by the software pipeline.
        setWillNotDraw(false);
        // The shadow reaches the blur beyond each side, moved by the offset, so each side reserves
        // that much. For example, offsetY = 4 and blur = 10 gives a bottom padding of 14 and a top
        // padding of 6; an offset of zero reserves the blur on both sides.
        int left = (int) Math.max(0, shadowBlur - shadowOffsetX);
        int right = (int) Math.max(0, shadowBlur + shadowOffsetX);
        int top = (int) Math.max(0, shadowBlur - shadowOffsetY);
        int bottom = (int) Math.max(0, shadowBlur + shadowOffsetY);
        setPadding(left, top, right, bottom);
        // Added after the padding is set, so the fill sits inside the area left for the shadow.
        addShapeView();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.TRANSPARENT); // 内部颜色完全透明
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowBlur, shadowOffsetX, shadowOffsetY, shadowColor);
        // The paint colour is transparent, so only the shadow layer around the rectangle shows.
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
    }

    /**
     * Index 0 puts the fill first in drawing order, beneath every content child.
     */
    public final void addShapeView() {
        shapeView = new ShapeTextView(getContext());
        shapeView.setSolidColor(fillColor, false);
        shapeView.setCornerRadius((int) roundRadius);
        LayoutParams shapeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // MATCH_PARENT fills the padded area until onDraw resizes it to the content.
        addView(shapeView, 0, shapeParams);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only delegates; the size comes from FrameLayout measuring its children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With only the fill child there is no content to shadow, so nothing is drawn.
        if (getChildCount() <= 1) {
            // 内部没有子view不需要绘制
            return;
        }
        // 背景层与第一个子view同尺寸
        shapeView.getLayoutParams().width = getChildAt(1).getMeasuredWidth();
        // Changing the layout params does not resize the fill at once; the rectangle below is read
        // from the fill's current laid-out bounds.
        shapeView.getLayoutParams().height = getChildAt(1).getMeasuredHeight();
        shadowRect.left = shapeView.getLeft();
        shadowRect.right = shapeView.getRight();
        shadowRect.top = shapeView.getTop();
        shadowRect.bottom = shapeView.getBottom();
        shadowPaint.setColor(Color.TRANSPARENT);
        // Reset on each draw so changed colour, blur and offset values take effect after
        // invalidate().
        shadowPaint.setShadowLayer(shadowBlur, shadowOffsetX, shadowOffsetY, shadowColor);
        canvas.drawRoundRect(shadowRect, roundRadius, roundRadius, shadowPaint);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        // The fill colour lives in the shape view, so it is updated there as well as in the field.
        shapeView.setSolidColor(fillColor, false);
        invalidate();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        // Corner radius is kept in step on the fill and the shadow; the fill takes it truncated to
        // whole pixels.
        shapeView.setCornerRadius((int) roundRadius);
        invalidate();
    }

    public void setShadowOffsetX(float shadowOffsetX) {
        this.shadowOffsetX = shadowOffsetX;
        invalidate();
    }

    public void setShadowOffsetY(float shadowOffsetY) {
        this.shadowOffsetY = shadowOffsetY;
        invalidate();
    }

    public void setShadowBlur(float shadowBlur) {
        this.shadowBlur = shadowBlur;
        invalidate();
    }
}
