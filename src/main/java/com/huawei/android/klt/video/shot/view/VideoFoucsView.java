/*
 * Draws a square focus frame with a short tick at the middle of each side. The constructor sets
 * the size to a third of the screen width and builds a stroked paint. onMeasure forces the view to
 * that size and derives the center and radius, which onDraw uses.
 */
package com.huawei.android.klt.video.shot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.base.util.DisplayUtils;

/**
 * 视频拍摄对焦框
 */
public class VideoFoucsView extends View {

    public int size;

    public Paint paint;

    public int centerX;

    public int centerY;

    public int radius;

    public VideoFoucsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFoucsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fixed at construction: later changes to screen width or layout params don't alter the
        // frame size.
        size = DisplayUtils.getScreenWidth(context) / 3;

        // 初始化画笔
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(0xee16ae16);
        paint.setStrokeWidth(4.0f);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a screen width of 1080 gives size 360, center 180 and radius 178, so the
        // square spans 2 to 358 and the 4 px stroke stays inside the view.
        centerX = centerY = (int) (size / 2.0);
        radius = (int) (size / 2.0) - 2;
        // Ignores the parent's measure specs, so the frame is always size by size.
        setMeasuredDimension(size, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 单位是像素
        canvas.drawRect(centerX - radius, centerY - radius, centerX + radius, centerY + radius, paint);
        // Each tick runs from 2 px inside an edge inward to size / 10, which is 36 px when size is
        // 360.
        canvas.drawLine(2, getHeight() / 2, size / 10, getHeight() / 2, paint);
        canvas.drawLine(getWidth() - 2, getHeight() / 2, getWidth() - size / 10, getHeight() / 2, paint);

        canvas.drawLine(getWidth() / 2, 2, getWidth() / 2, size / 10, paint);
        canvas.drawLine(getWidth() / 2, getHeight() - 2, getWidth() / 2, getHeight() - size / 10, paint);
    }
}
