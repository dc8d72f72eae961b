/*
 * Custom view that draws a 270-degree gauge: a background arc, a foreground arc for the progress
 * share, and a small white dot at the arc's start. The constructor reads colours, stroke width and
 * starting progress from XML before building the paints, because the paints copy those values.
 * setProgress animates progress up from zero to the target, and each frame invalidates the view so
 * onDraw redraws both arcs from the current value. onMeasure also gives the view a negative bottom
 * margin inside three common parent layouts, so content below can overlap it.
 */
package com.huawei.android.klt.home.index.widget.semicircleprgress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;

import app.analytics.events.StyleableIds;
import com.huawei.android.klt.core.utils.DensityUtils;

public class SemicircleProgress extends View {

    public int progressStartColor; //渐变起始色
    public int bgStartColor; //背景圆弧渐变色
    public float progress; //进度
    /**
     * Degrees per progress unit: 100 × 2.7 = 270, so a full gauge spans 270 degrees.
     */
    public float progressScale = 2.7f;     // 进度系数
    public int centerColor;
    public float progressWidth;    //圆弧宽
    public Paint bgPaint = new Paint();//底层背景圆弧
    public Paint progressPaint;//渲染进度的圆弧
    public Paint dotPaint = new Paint();
    public Paint centerPaint;

    public SemicircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read first, because initPaints uses progressWidth and both colours.
        initAttributes(context, attrs);
        initPaints();
    }

    //初始化画笔
    public final void initPaints() {
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(progressStartColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setDither(true);

        dotPaint.setColor(Color.parseColor("#ffffff"));
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setAntiAlias(true);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setDither(true);

        // 进度条背景
        bgPaint.setColor(bgStartColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setDither(true);
        bgPaint.setStrokeWidth(progressWidth);

        centerColor = Color.parseColor("#F36F64");
        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(centerColor);
    }

    //初始化相关属性，获取咱们自定义的XML属性
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.SemicircleProgress);
        // 默认属性
        int defaultColor = Color.parseColor("#0D94FF");
        int defaultBgColor = Color.parseColor("#E3F0FF");
        progressStartColor = array.getColor(StyleableIds.SemicircleProgress_progress_start_color, defaultColor);
        bgStartColor = array.getColor(StyleableIds.SemicircleProgress_bg_start_color, defaultBgColor);
        // Read as an integer even though the field is a float, so XML can only set whole values.
        progress = array.getInt(StyleableIds.SemicircleProgress_progress, 0);
        // Falls back to a 2dp stroke when the attribute is absent.
        progressWidth = array.getDimension(StyleableIds.SemicircleProgress_progress_width, DensityUtils.dpToPx(context, 2f));
        array.recycle();
    }

    //绘制前景圆弧的进度动画
    public final void animateProgress(int count) {
        // Zero skips the animator and only redraws, leaving progress at the zero that setProgress
        // already set.
        if (count == 0) {
            invalidate();
        } else {
            // Animates from 0 to count over 1.5 s, slowing toward the end. Each frame stores the
            // value and requests a redraw.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, count);
            valueAnimator.setDuration(1500);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            });
            valueAnimator.start();
        }
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF r;
        // 外圆圈宽高
        if (getMeasuredHeight() > getMeasuredWidth()) {
            r = new RectF(getPaddingLeft() + progressWidth,
                (getMeasuredHeight() - getMeasuredWidth()) / 2 + progressWidth,
                getMeasuredWidth() - progressWidth, (getMeasuredHeight() + getMeasuredWidth()) / 2 - progressWidth);
        } else {
            r = new RectF(getMeasuredWidth() / 2 - getMeasuredHeight() / 2 + progressWidth, getPaddingTop() + progressWidth,
                getMeasuredWidth() / 2 + getMeasuredHeight() / 2 - progressWidth, getMeasuredHeight() - getPaddingTop() - progressWidth);
        }
        // 背景圆圈，后置
        for (int i = 1; i <= (100 - progress) * progressScale; i++) {
            canvas.drawArc(r, 135 + progress * progressScale + i, 1, false, bgPaint);
        }
        // Foreground slices start at 135 degrees, measured clockwise from 3 o'clock (the lower
        // left). They cover progress × 2.7 degrees, with both ends included.
        if (progress > 0) {
            for (int i = 0; i <= progress * progressScale; i++) {
                canvas.drawArc(r, 135 + i, 1, false, progressPaint);
            }
        }
        float rx = r.centerX();//中心x坐标
        float ry = r.centerY();//中心y坐标
        float radius = r.width() / 2;
        // The dot sits at the arc's start and moves one degree along when there is no progress.
        double angle = (progress > 0 ? 135 : 136) / 180.0 * Math.PI;
        dotPaint.setStrokeWidth(progressWidth * 0.7f);
        // Converts the angle to a point on the circle. At 135 degrees cos is negative and sin
        // positive, and screen y grows downward, so the dot lands below and left of centre.
        float cx = (float) (radius * Math.cos(angle)) + rx;
        float cy = (float) (radius * Math.sin(angle)) + ry;
        canvas.drawPoint(cx, cy, dotPaint);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getLayoutParams());
            // The bottom margin is minus a quarter of the height plus 10 px, so a 200 px tall view
            // gets -40. Each branch copies the current params into the parent's own type; other
            // parent types keep their params unchanged.
            layoutParams.setMargins(0, 0, 0, -getMeasuredHeight() / 4 + 10);
            this.setLayoutParams(layoutParams);
        }
        if (getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getLayoutParams());
            layoutParams.setMargins(0, 0, 0, -getMeasuredHeight() / 4 + 10);
            this.setLayoutParams(layoutParams);
        }
        if (getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getLayoutParams());
            layoutParams.setMargins(0, 0, 0, -getMeasuredHeight() / 4 + 10);
            this.setLayoutParams(layoutParams);
        }
    }

    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        // Resets to zero so the animation always starts from an empty gauge, not from the previous
        // value.
        this.progress = 0.0f;
        animateProgress(progress);
    }
}
