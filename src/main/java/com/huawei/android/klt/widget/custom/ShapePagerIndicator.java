/*
 * Draws one filled rounded rectangle behind tab titles, sized from the title content bounds in the
 * PositionData list passed to onPositionDataProvide. Each callback (data arriving, page selected,
 * vertical offset changed, page scrolled) recomputes rect in onPageScrolled and invalidates the
 * view, and onDraw paints whatever rect holds. While scrolling, the left and right edges move
 * linearly from the current title toward the next one, while top and bottom follow the current
 * title only. Colour, shadow and radius live in fields read at draw time, so those setters only
 * need a redraw.
 */
package com.huawei.android.klt.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A pill drawn behind the selected tab title: it wraps the title's text with the given horizontal
 * and vertical padding, has rounded ends and an optional drop shadow, and slides between two
 * titles while the pager scrolls.
 */
public class ShapePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Null until onPositionDataProvide runs; while it is null or empty, onPageScrolled leaves rect
     * as it is.
     */
    private List<PositionData> positions;
    /**
     * Last page passed to onPageSelected, so a later data or offset change can place the rectangle
     * on that page again.
     */
    private int selected;
    private int horizontalPadding;
    private int verticalPadding;
    private float roundRadius;
    private int fillColor = Color.WHITE;
    private int shadowColor = Color.TRANSPARENT;
    private float shadowBlur;
    private float shadowOffsetX;
    private float shadowOffsetY;
    /**
     * Added to both top and bottom, so it shifts the rectangle without changing its height.
     */
    private int rectOffsetY;

    public ShapePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        // A software layer lets the Paint shadow layer draw around the rounded rectangle;
        // hardware-accelerated drawing does not render it for shapes on older platform versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Stored only; rect keeps its old width until the next onPageScrolled, onPageSelected or
     * onPositionDataProvide call.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * Like the horizontal padding, this takes effect on the next callback that recomputes rect.
     */
    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    /**
     * Moves the pill down (or up, when negative) by this many pixels from the title's text.
     */
    public void setRectOffsetY(int rectOffsetY) {
        this.rectOffsetY = rectOffsetY;
        // Recomputes rect at once for the selected page with zero scroll offset, so the new offset
        // shows without waiting for a scroll.
        onPageScrolled(selected, 0f, 0);
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    public void setShadowBlur(float shadowBlur) {
        this.shadowBlur = shadowBlur;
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

    @Override
    protected void onDraw(Canvas canvas) {
        // RectF.isEmpty is true when left >= right or top >= bottom; this covers the all-zero rect
        // before any position data has arrived.
        if (rect.isEmpty()) {
            return;
        }
        paint.setColor(fillColor);
        // The paint is reused between draws, so the shadow has to be cleared explicitly when blur
        // is zero or negative, or an earlier shadow would remain.
        if (shadowBlur > 0) {
            paint.setShadowLayer(shadowBlur, shadowOffsetX, shadowOffsetY, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        // The radius can't exceed half the pill's height.
        float radius = Math.min(roundRadius, rect.height() / 2);
        // For example, roundRadius 100 on a 40 px high rectangle becomes 20, which gives fully
        // round ends.
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No positions means no title bounds to follow, so the last rect (possibly empty) is kept.
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // Clamping keeps both indices inside the list; on the last page, current and next are the
        // same entry, so the rectangle stays put at any offset.
        PositionData current = positions.get(Math.min(Math.max(position, 0), positions.size() - 1));
        PositionData next = positions.get(Math.min(Math.max(position + 1, 0), positions.size() - 1));
        // For example, current left 100, next left 300 and offset 0.25 give 150, then minus the
        // padding; the right edge is computed the same way plus the padding.
        rect.left = lerp(current.mContentLeft, next.mContentLeft, positionOffset) - horizontalPadding;
        rect.right = lerp(current.mContentRight, next.mContentRight, positionOffset) + horizontalPadding;
        // Height is taken from the current title alone and is not interpolated, so titles of
        // different heights make the rectangle jump vertically when position changes.
        rect.top = current.mContentTop - verticalPadding + rectOffsetY;
        rect.bottom = current.mContentBottom + verticalPadding + rectOffsetY;
        invalidate();
    }

    private static float lerp(int from, int to, float fraction) {
        // Linear interpolation: fraction 0 returns from, 1 returns to, and 0.5 returns the
        // midpoint.
        return from + (to - from) * fraction;
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        // Snaps the rectangle onto the new page with no scroll offset.
        onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        // Positions usually arrive after a page was selected, so the rectangle is placed on the
        // stored selected page as soon as there is data.
        onPageScrolled(selected, 0f, 0);
    }
}
