/*
 * Shows an image under a crop frame centred in the view, lets the user drag and pinch it, and
 * saves the framed part. All placement lives in imageMatrix: fitImage resets it when the bitmap or
 * the view size changes, gestures post translations and scales onto it, and keepFocusCovered
 * corrects it after each gesture step so no gap opens inside focusRect. onDraw dims everything
 * outside focusRect and outlines it. saveBitmapToFile maps focusRect back to bitmap pixels and
 * crops on the calling thread. It then scales, encodes and writes on a worker thread. The listener
 * is told the outcome through the main-thread handler.
 */
package com.huawei.android.klt.knowledge.widget.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image view with a crop frame in its middle. The image can be moved and zoomed under the frame,
 * but always covers it; saveBitmapToFile writes the part inside the frame to a file.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * Shape of the crop frame.
     */
    public enum Style {
        RECTANGLE,
        CIRCLE
    }

    /**
     * Told on the main thread when a crop has been written, or could not be.
     */
    public interface OnBitmapSaveCompleteListener {
        void onCropSaved(File cropFile);

        void onCropFailed(File cropFile);
    }

    /**
     * Translucent black painted only outside the frame.
     */
    private static final int MASK_COLOR = 0xAF000000;
    private static final int BORDER_COLOR = 0xAA808080;

    /**
     * Current placement of the image in view coordinates; changes take effect only once
     * setImageMatrix is called, which keepFocusCovered and fitImage do.
     */
    private final Matrix imageMatrix = new Matrix();
    /**
     * Frame position in view pixels, recomputed by updateFocusRect around the view centre.
     */
    private final RectF focusRect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path focusPath = new Path();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector scaleDetector;
    private Style focusStyle = Style.RECTANGLE;
    /**
     * Requested frame size in pixels; clamped to the view size once the view has one.
     */
    private int focusWidth = 250;
    private int focusHeight = 250;
    private float lastX;
    private float lastY;
    private OnBitmapSaveCompleteListener saveListener;
    /**
     * Set while a save is in progress; further save calls return at once until the posted result
     * clears it.
     */
    private boolean saving;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw the drawable through imageMatrix instead of fitting it
        // itself.
        setScaleType(ScaleType.MATRIX);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(BORDER_COLOR);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the fingers' focus point keeps the spot between them fixed;
                // keepFocusCovered then undoes any zoom-out that would uncover the frame.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                    detector.getFocusX(), detector.getFocusY());
                keepFocusCovered();
                return true;
            }
        });
    }

    public void setFocusStyle(Style style) {
        // Null falls back to the rectangle; only a redraw is needed because focusRect itself does
        // not change.
        focusStyle = style == null ? Style.RECTANGLE : style;
        invalidate();
    }

    public void setFocusWidth(int width) {
        focusWidth = width;
        updateFocusRect();
    }

    public void setFocusHeight(int height) {
        focusHeight = height;
        updateFocusRect();
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        saveListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // If the view has no size yet fitImage returns early, and onSizeChanged fits the image
        // later.
        fitImage();
    }

    /**
     * The bitmap turned by degrees clockwise (the same bitmap for 0).
     */
    public Bitmap rotate(Bitmap bitmap, int degrees) {
        // degrees % 360 == 0 covers 0, 360 and -360; a null bitmap comes back as null.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 90 or 270 degree turn swaps the width and height of the new bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is updated first because fitImage sizes the image from focusRect.
        updateFocusRect();
        fitImage();
    }

    private void updateFocusRect() {
        int w = getWidth();
        int h = getHeight();
        // Before layout (width 0) the requested size is kept; afterwards it is limited to the
        // view. Example: focusWidth 250 in a 200 px wide view gives a 200 px frame with left 0.
        float fw = Math.min(focusWidth, w > 0 ? w : focusWidth);
        float fh = Math.min(focusHeight, h > 0 ? h : focusHeight);
        // Example: a 1080 x 1920 view with a 250 x 250 frame gives left 415 and top 835.
        float left = (w - fw) / 2f;
        float top = (h - fh) / 2f;
        focusRect.set(left, top, left + fw, top + fh);
        invalidate();
    }

    /**
     * Scales the image so it just covers the frame, centred on it.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || focusRect.isEmpty()) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // The larger ratio makes the image's tighter side just fill the frame. Example: a 1000 x
        // 500 bitmap on a 250 x 250 frame gives max(0.25, 0.5) = 0.5, so the image is 500 x 250
        // and overhangs only sideways.
        float scale = Math.max(focusRect.width() / dw, focusRect.height() / dh);
        // Reset drops any earlier pan or zoom before the fresh fit.
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(focusRect.centerX() - dw * scale / 2f, focusRect.centerY() - dh * scale / 2f);
        setImageMatrix(imageMatrix);
    }

    private RectF imageBounds() {
        Drawable drawable = getDrawable();
        // Expects a drawable; the only caller checks for one first.
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(bounds);
        return bounds;
    }

    /**
     * Zooms in and moves the image where needed so that it still covers the frame.
     */
    private void keepFocusCovered() {
        if (getDrawable() == null) {
            return;
        }
        RectF bounds = imageBounds();
        // Above 1 only when the image is smaller than the frame on some side. Example: a 200 x 400
        // image over a 250 x 250 frame gives max(1.25, 0.625) = 1.25, zooming about the frame
        // centre.
        float scale = Math.max(focusRect.width() / bounds.width(), focusRect.height() / bounds.height());
        if (scale > 1f) {
            imageMatrix.postScale(scale, scale, focusRect.centerX(), focusRect.centerY());
            bounds = imageBounds();
        }
        float dx = 0;
        float dy = 0;
        // After the zoom the image is at least as wide as the frame, so at most one of the left
        // and right gaps can exist; the shift closes it. The same holds for top and bottom.
        if (bounds.left > focusRect.left) {
            dx = focusRect.left - bounds.left;
        } else if (bounds.right < focusRect.right) {
            dx = focusRect.right - bounds.right;
        }
        if (bounds.top > focusRect.top) {
            dy = focusRect.top - bounds.top;
        } else if (bounds.bottom < focusRect.bottom) {
            dy = focusRect.bottom - bounds.bottom;
        }
        // Runs even when both shifts are zero, because the gesture code relies on this call to
        // apply its own changes to the matrix.
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first so a pinch is tracked whatever the switch
        // below does.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Returning true on down keeps the following move events coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Drags only with a single pointer and no pinch; lastX and lastY still update so
                // the next drag step does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFocusCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to a finger that stays: index 1 if the first
                // finger lifted, else index 0, so dragging on with the remaining finger does not
                // jump.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        focusPath.reset();
        if (focusStyle == Style.CIRCLE) {
            // Half the shorter side, so a non-square frame gets a circle inside it.
            float radius = Math.min(focusRect.width(), focusRect.height()) / 2f;
            focusPath.addCircle(focusRect.centerX(), focusRect.centerY(), radius, Path.Direction.CCW);
        } else {
            focusPath.addRect(focusRect, Path.Direction.CCW);
        }
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // The mask is drawn only outside the frame path; restore removes the clip so the border
        // can be stroked on the path itself.
        canvas.clipOutPath(focusPath);
        canvas.drawColor(MASK_COLOR);
        canvas.restore();
        canvas.drawPath(focusPath, borderPaint);
    }

    /**
     * Writes the part of the image inside the frame, scaled to expectWidth x expectHeight (the
     * frame's own size when these are not positive), to a new file in folder: a PNG with
     * transparent corners when circle is set or the frame is a circle, else a JPEG.
     */
    public void saveBitmapToFile(File folder, int expectWidth, int expectHeight, boolean circle) {
        Drawable drawable = getDrawable();
        // Only a BitmapDrawable can be cropped; otherwise, or while a save is running, no listener
        // callback is made.
        if (saving || !(drawable instanceof BitmapDrawable)) {
            return;
        }
        saving = true;
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        Matrix inverse = new Matrix();
        // The inverse maps view coordinates back to bitmap pixels. Example: a 1000 x 500 bitmap at
        // scale 0.5 with left 290 and top 835, and the frame at (415, 835, 665, 1085), maps to
        // (250, 0, 750, 500), a 500 x 500 crop.
        imageMatrix.invert(inverse);
        RectF area = new RectF(focusRect);
        inverse.mapRect(area);
        // Clamping keeps the crop inside the bitmap, since rounding can reach one pixel past an
        // edge.
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int width = Math.min(source.getWidth() - left, Math.round(area.width()));
        int height = Math.min(source.getHeight() - top, Math.round(area.height()));
        // Without an expected size the output takes the frame's size in view pixels.
        int outWidth = expectWidth > 0 ? expectWidth : Math.round(focusRect.width());
        int outHeight = expectHeight > 0 ? expectHeight : Math.round(focusRect.height());
        boolean round = circle || focusStyle == Style.CIRCLE;
        String name = "IMG_" + System.currentTimeMillis() + (round ? ".png" : ".jpg");
        File file = new File(folder, name);
        // An empty area is reported at once as a failure on the calling thread, with saving
        // cleared first.
        if (width <= 0 || height <= 0) {
            saving = false;
            notifyResult(file, false);
            return;
        }
        // The crop is cut here, so the worker thread uses only this copy and the precomputed sizes
        // and never reads the matrix.
        Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
        new Thread(() -> {
            boolean ok = false;
            try {
                Bitmap scaled = Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
                Bitmap result = round ? toCircle(scaled) : scaled;
                // Creates the folder if it is missing; an existing file of that name is written
                // over.
                if ((folder.exists() || folder.mkdirs()) && (file.exists() || file.createNewFile())) {
                    try (OutputStream out = new FileOutputStream(file)) {
                        // Quality 90 affects only JPEG; PNG keeps the transparent corners.
                        ok = result.compress(round ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                    }
                }
            } catch (IOException | RuntimeException e) {
                ok = false;
            }
            boolean saved = ok;
            // Posted to the main looper so saving and the listener are only touched there.
            mainHandler.post(() -> {
                saving = false;
                notifyResult(file, saved);
            });
        }, "CropImageView-save").start();
    }

    private static Bitmap toCircle(Bitmap bitmap) {
        // The result is a square of the shorter side. The shader starts at the bitmap's top-left
        // corner, so a 300 x 200 bitmap yields a 200 px circle from its left part.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    private void notifyResult(File file, boolean saved) {
        // Without a listener the result is dropped; saving has already been cleared by the caller.
        if (saveListener == null) {
            return;
        }
        if (saved) {
            saveListener.onCropSaved(file);
        } else {
            saveListener.onCropFailed(file);
        }
    }
}
