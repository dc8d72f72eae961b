/*
 * Draws a full-size rectangle filled with a horizontal gradient (transparent, translucent black,
 * transparent) that a repeating animator slides across the view, giving a moving shimmer.
 * onMeasure feeds the measured size into buildShape, which builds the path, the animator and the
 * first gradient together. It does this only while the animator is still null, so the first
 * measured size is kept for the view's life. show and hide toggle visibility and start or cancel
 * that animator, and detaching from the window calls hide.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

public class ConfigLoadingView extends View {
    public Paint paint;
    public LinearGradient gradient;
    public Path path;
    public ValueAnimator animator;

    public ConfigLoadingView(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfigLoadingView(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs,
        int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ConfigLoadingView(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs,
        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    public final void init() {
        paint = new Paint();
        path = new Path();
    }

    public final void buildShape(int width, int height) {
        // onMeasure can run many times; a non-null animator means the path was already built, so
        // returning here stops the same rectangle being appended to the path again.
        if (null != animator) {
            return;
        }

        Point point1 = new Point(0, 0);
        Point point2 = new Point(width, 0);
        Point point3 = new Point(width, height);
        Point point4 = new Point(0, height);

        path.moveTo(point1.x, point1.y);
        path.lineTo(point2.x, point2.y);
        path.lineTo(point3.x, point3.y);
        path.lineTo(point4.x, point4.y);
        path.close();

        // 渐变光带从视图左侧之外扫到右侧之外
        final float offset = 1.0f * width;
        // offset equals the width, so for width 300 the value runs from -300 to 600. Since the
        // band spans value to value+offset, it starts wholly left of the view and ends wholly
        // right of it.
        animator = ValueAnimator.ofFloat(0 - offset, width + offset);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1500);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // A new gradient is built every frame. Both y coordinates are multiplied by zero,
                // so the band is purely horizontal. CLAMP fills everything outside the band with
                // the transparent end colours.
                gradient = new LinearGradient(value, 0.0f * value, value + offset, 0.0f * (offset + value),
                    new int[] {Color.parseColor("#00000000"), Color.parseColor("#26000000"), Color.parseColor(
                        "#00000000")}, null, Shader.TileMode.CLAMP);
                paint.setShader(gradient);
                invalidate();
            }
        });

        // The first gradient runs from -width to 0, so CLAMP leaves the visible area transparent
        // until the animator starts moving the band.
        gradient = new LinearGradient(0 - offset, 0.0f, 0.0f, 0.0f, new int[] {Color.parseColor("#00000000"),
            Color.parseColor("#26000000"), Color.parseColor("#00000000")}, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        invalidate();

        // The start is posted 100 ms later rather than made inside measurement; animator is
        // non-null by then because it was assigned above.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        }, 100L);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Before the first measure there is no animator, so show only changes visibility.
        if (null != animator) {
            animator.start();
        }
    }

    public void hide() {
        setVisibility(INVISIBLE);
        if (null != animator) {
            animator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the update listener from rebuilding the shader and invalidating a view
        // that is no longer attached.
        hide();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This uses the raw spec sizes, not getMeasuredWidth and getMeasuredHeight, so with
        // AT_MOST specs the rectangle matches the parent's limit.
        buildShape(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
