/*
 * Draws a QR-scanner overlay on top of the camera preview: a translucent mask outside the framing
 * rectangle, green corner marks, a tip text under the frame and a scan bar that moves down inside
 * it. onDraw reads both framing rectangles from the CameraManager passed to setCameraManager and
 * draws nothing until they exist. It then runs mask, corners, tip and scan line in that order.
 * drawScanLine schedules the next redraw itself, so the animation continues for as long as the
 * view keeps drawing. Result points are collected in a locked list that is trimmed as it grows,
 * and recycleBitmap releases the held bitmap.
 */
package com.huawei.android.klt.widget.qrcode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.DensityUtils;
import host.resource.DrawableRes3;
import host.resource.HostStringRes;
import app.klt.shared.module.ui.qrcode.camera.CameraManager;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public final class ViewfinderView extends View {
    private static final int CORNER_RECT_WIDTH = 10; //拐角长度
    private static final int CORNER_RECT_HEIGHT = 3; //拐角宽度

    public final Paint maskPaint;
    public final Paint cornerPaint;
    public final Paint textPaint;
    public final Paint bitmapPaint;

    public Bitmap bitmap;

    /**
     * Pixel sizes derived once from the constants above through DensityUtils. The thickness also
     * shortens the scan bar's travel at the bottom of the frame.
     */
    public final int cornerThickness = DensityUtils.dp2px(AppContext.getContext(),CORNER_RECT_HEIGHT);
    public final int cornerLength = DensityUtils.dp2px(AppContext.getContext(),CORNER_RECT_WIDTH);

    /**
     * Vertical offset of the scan bar below the frame top, in pixels. It starts at 7, grows by 7
     * on each draw and wraps in drawScanLine.
     */
    public float scanLineY = 7;
    public Drawable scanBarDrawable = AppContext.getContext().getResources().getDrawable(DrawableRes3.host_scan_bar);
    public String tipText = AppContext.getContext().getString(HostStringRes.host_scan_tips);
    public int tipColor = Color.parseColor("#FFFFFF");
    public int tipTextSize = DensityUtils.sp2px(AppContext.getContext(), 16);
    public int tipMargin = DensityUtils.dp2px(AppContext.getContext(), 4);

    /**
     * Guarded by its own monitor in addPossibleResultPoint.
     */
    public List<ResultPoint> resultPoints;
    public CameraManager cameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        getResources();

        // The capacity of 5 is only an initial size; addPossibleResultPoint lets the list grow to
        // 20 entries before trimming it.
        resultPoints = new ArrayList<>(5);
        maskPaint = new Paint();
        maskPaint.setColor(Color.parseColor("#60000000"));
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.parseColor("#00C696"));
        cornerPaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        textPaint = new Paint();
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {

        // setCameraManager must be called before the overlay appears.
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        //裁剪的方框rect矩形
        Rect frame = cameraManager.getFramingRect();
        Rect previewFrame = cameraManager.getFramingRectInPreview();
        if (frame == null || previewFrame == null) {
            return;
        }

        //绘制方框外的背景
        drawMask(frame, canvas);
        //绘制4个边角
        drawCornerRects(frame, canvas);
        //绘制扫描提示文字
        drawTextTip(frame, canvas);
        //绘制扫描线
        drawScanLine(frame, canvas);

    }

    public final void drawScanLine(Rect frame, Canvas canvas) {
        // The translation is not restored, so this step must stay last in onDraw, or anything
        // drawn after it would be shifted too.
        canvas.translate(0, scanLineY);
        Drawable drawable = scanBarDrawable;
        if (drawable != null) {
            // The drawable must be a BitmapDrawable, or the cast throws. The bar spans the frame's
            // width and is its intrinsic height plus 2 tall; the translation moves it down to
            // scanLineY.
            canvas.drawBitmap(((BitmapDrawable) drawable).getBitmap(), null, new Rect(frame.left, frame.top, frame.right, frame.top + scanBarDrawable.getIntrinsicHeight() + 2), bitmapPaint);
        }
        // move the line down and restart at the top once it reaches the bottom of the frame
        scanLineY = scanLineY + 7;
        // Example: frame height 600 and thickness 9 give a limit of 591; the offset runs 7, 14, …
        // 588, then 595 ≥ 591 resets it to 7.
        if (scanLineY >= frame.bottom - frame.top - cornerThickness) {
            scanLineY = 7;
        }
        // Redraws only the frame area after 7 ms, which moves the bar 7 px per frame.
        postInvalidateDelayed(7L, frame.left, frame.top, frame.right, frame.bottom);
    }

    public final void drawTextTip(Rect frame, Canvas canvas) {
        textPaint.setTextSize(tipTextSize);
        // Wraps when half the text width exceeds the frame's centre x, that is, when a centred
        // single line would start left of x = 0. Example: centre 300 and text width 700 give 350 >
        // 300, so the layout is 300·2 − 100 = 500 px wide and starts at x = 50.
        if (frame.centerX() < textPaint.measureText(tipText) / 2) {
            //左边超出边界，文字换行显示
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(tipColor);
            textPaint.setTextSize(tipTextSize);
            textPaint.setAntiAlias(true);
            StaticLayout sl = new StaticLayout(tipText, textPaint, frame.centerX() * 2 - 50 * 2, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
            canvas.save();
            // StaticLayout draws from its top, so the wrapped text's top sits where the single
            // line's baseline would be.
            canvas.translate(50, frame.bottom + getTextHeight(this.textPaint) + tipMargin);
            sl.draw(canvas);
            canvas.restore();
        } else {
            textPaint.setColor(tipColor);
            textPaint.setTextSize(tipTextSize);
            // The x position centres the line on the frame. The y value is the baseline: one full
            // text height plus tipMargin below the frame.
            canvas.drawText(tipText, frame.centerX() - textPaint.measureText(tipText) / 2, frame.bottom + getTextHeight(textPaint) + tipMargin, textPaint);
        }
    }

    /**
     * Each corner is two overlapping bars: a horizontal one, cornerLength by cornerThickness, and
     * a vertical one, cornerThickness by cornerLength. The +1 offsets on the bottom and right
     * edges line the marks up with the mask, which starts one pixel past frame.right and
     * frame.bottom.
     */
    public final void drawCornerRects(Rect frame, Canvas canvas) {
        //左上角
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerThickness, cornerPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerThickness, frame.top + cornerLength, cornerPaint);
        //左下角
        canvas.drawRect(frame.left, frame.bottom - cornerThickness + 1, frame.left + cornerLength, frame.bottom + 1, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength + 1, frame.left + cornerThickness, frame.bottom + 1, cornerPaint);
        //右上角
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerThickness, cornerPaint);
        canvas.drawRect(frame.right - cornerThickness + 1, frame.top, frame.right + 1, frame.top + cornerLength, cornerPaint);
        //右下角
        canvas.drawRect(frame.right - cornerLength + 1, frame.bottom - cornerThickness + 1, frame.right + 1, frame.bottom + 1, cornerPaint);
        canvas.drawRect(frame.right - cornerThickness + 1, frame.bottom - cornerLength + 1, frame.right + 1, frame.bottom + 1, cornerPaint);
    }

    /**
     * Four bands cover everything outside the frame: top full width, left, right and bottom full
     * width. The frame stays clear, its right and bottom edge pixels included.
     */
    public final void drawMask(Rect frame, Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, maskPaint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, maskPaint);
        canvas.drawRect(0, frame.bottom + 1, width, height, maskPaint);
    }

    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = resultPoints;
        synchronized (points) {
            points.add(point);
            int size = points.size();
            // Past 20 entries only the newest 10 are kept. Example: adding the 21st clears the
            // first 11.
            if (size > 20) {
                // trim it
                points.subList(0, size - 10).clear();
            }
        }
    }

    public void recycleBitmap() {
        final Bitmap oldBitmap = bitmap;
        // The field is cleared before recycling, so it never refers to a recycled bitmap.
        bitmap = null;
        if (null != oldBitmap) {
            oldBitmap.recycle();
        }
        invalidate();
    }

    public final int getTextHeight(Paint textPaint) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so descent − ascent is the full line height, rounded up. Example:
        // ascent −14.8 and descent 3.9 give 18.7, which becomes 19.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }
}
