/*
 * Draws a filled shape with a soft shadow. setBounds shrinks the drawing rectangle to leave room
 * for the shadow blur and offset, and draw paints the shadow with one paint and the fill with
 * another over that rectangle. Shape 1 gives a rounded rectangle, 2 a circle, and any other value
 * a plain rectangle whose insets follow the side flags. The Builder collects the settings with
 * defaults, and setShadowDrawable uses it to build a rectangle background for a view.
 */
package app.ui.toast;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

/**
 * 带阴影的背景Drawable
 */
public class ShadowDrawable extends Drawable {
    // 形状：圆角矩形
    public static final int NORMAL = 0x1;
    // 留出阴影的方向
    public static final int LEFT = 0x1;
    /**
     * The side flags are separate bits and can be ORed together. LEFT and RIGHT hold the same
     * values as NORMAL and CIRCLE, so the meaning depends on whether a value is read as a shape or
     * as flags.
     */
    public static final int TOP = 0x4;
    public static final int RIGHT = 0x2;
    public static final int BOTTOM = 0x8;
    // 形状：圆形
    public static final int CIRCLE = 0x2;

    public int[] colors;
    public int shape;
    public int radius;
    public int shadowRadius;
    public int shadowDx;
    public int shadowDy;
    /**
     * Set only by setBounds and read by draw, it holds the shrunk rectangle the shape is drawn in.
     */
    public RectF bounds;

    public Paint shadowPaint;
    public Paint fillPaint;
    public int flags = 0xFFFFFFFF;

    public ShadowDrawable(int shape, int[] colors, int radius, int shadowColor, int
        shadowRadius, int shadowDx, int shadowDy, int flags) {
        this.shape = shape;
        this.colors = colors;
        this.radius = radius;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.flags = flags;
        shadowPaint = new Paint();
        // The paint's own color is transparent, so only the shadow layer set below shows in the
        // shadow pass.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
    }

    /**
     * 为View设置矩形阴影背景
     */
    public static void setShadowDrawable(View view, int color, int shadowColor, int shadowRadius, int flags,
        int shadowDx, int shadowDy) {
        Builder builder = new Builder();
        builder.addColor(color);
        // 矩形，按flags留出阴影
        builder.setShape(3);
        builder.setShadowColor(shadowColor);
        // Builder.setRadius stores the shadow radius, and only when it is above 0, so a 0 here
        // keeps the default of 18.
        builder.setRadius(shadowRadius);
        builder.setFlags(flags);
        builder.setShadowDx(shadowDx);
        builder.setShadowDy(shadowDy);
        ShadowDrawable drawable = builder.build();
        // A shadow layer on shapes is not drawn by hardware-accelerated canvases on older Android
        // versions, so the view is switched to a software layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // 填充背景色
        if (this.colors != null) {
            if (colors.length == 1) {
                fillPaint.setColor(colors[0]);
            } else {
                // Two or more colors become a horizontal gradient from the left edge to the right
                // edge of the shrunk rectangle; a single color is a plain fill.
                fillPaint.setShader(new LinearGradient(bounds.left, bounds.height() / 2, bounds
                    .right, bounds.height() / 2, colors, null, Shader.TileMode.CLAMP));
            }
        }

        // 画阴影
        if (shape == NORMAL) {
            canvas.drawRoundRect(bounds, radius, radius, shadowPaint);
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        } else if (shape == CIRCLE) {
            // The circle fits the shorter side: bounds of 64 by 40 give a circle of radius 20 at
            // the center.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) /
                2, shadowPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) /
                2, fillPaint);
        } else {
            canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, shadowPaint);
            canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, fillPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter reach only the shadow paint, not the fill.
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        if (shape == NORMAL || shape == CIRCLE) {
            // Each side is moved in by the shadow radius and the whole rectangle is shifted
            // against the offset. With bounds 0,0,100,100, radius 18, dx 0 and dy 4, the result is
            // 18,14,82,78.
            bounds = new RectF(left + shadowRadius - shadowDx, top + shadowRadius - shadowDy, right - shadowRadius - shadowDx,
                bottom - shadowRadius - shadowDy);
        } else {
            // (flags | X) == flags tests whether bit X is set. Flags 9 (LEFT | BOTTOM), radius 18,
            // zero offsets and bounds 0,0,100,50 give 18,0,100,32.
            left = ((flags | LEFT) == flags) ? left + shadowRadius : left;
            left -= shadowDx;
            top = ((flags | TOP) == flags) ? top + shadowRadius : top;
            top -= shadowDy;
            right = ((flags | RIGHT) == flags) ? right - shadowRadius : right;
            right -= shadowDx;
            bottom = ((flags | BOTTOM) == flags) ? bottom - shadowRadius : bottom;
            bottom -= shadowDy;
            bounds = new RectF(left, top, right, bottom);
        }
    }

    public static class Builder {
        public int[] colors;
        public int shape = 0x1;
        public int radius = 12;
        // 默认30%的黑色
        public int shadowColor = Color.parseColor("#4d000000");
        public int shadowRadius = 18;
        // 默认0
        public int shadowDx = 0;
        // 默认0
        public int shadowDy = 0;
        public int flags;

        public Builder() {
            colors = new int[1];
            colors[0] = Color.TRANSPARENT;
        }

        /**
         * 生成ShadowDrawable
         *
         */
        public ShadowDrawable build() {
            return new ShadowDrawable(shape, colors, radius, shadowColor, shadowRadius,
                shadowDx, shadowDy, flags);
        }

        /**
         * 添加单一颜色
         *
         * @param color 颜色色值
         */
        public Builder addColor(int color) {
            colors[0] = color;
            return this;
        }

        /**
         * 设置阴影X偏移量
         *
         */
        public Builder setShadowDx(int shadowDx) {
            this.shadowDx = shadowDx;
            return this;
        }

        /**
         * 设置阴影Y偏移量
         *
         */
        public Builder setShadowDy(int shadowDy) {
            this.shadowDy = shadowDy;
            return this;
        }

        /**
         * 设置留出阴影的方向，仅在非圆角矩形、非圆形时生效；可组合 {@link #LEFT}、{@link #TOP}、
         * {@link #RIGHT}、{@link #BOTTOM}
         *
         */
        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        /**
         * 设置阴影颜色
         *
         */
        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        /**
         * 设置阴影半径，仅大于0时生效
         *
         */
        public Builder setRadius(int radius) {
            if (radius > 0) {
                this.shadowRadius = radius;
            }
            return this;
        }

        /**
         * 设置drawable形状
         */
        public Builder setShape(int shape) {
            this.shape = shape;
            return this;
        }
    }
}
