/*
 * Places the crop frame in the middle of the view and scales the picture through one Matrix so
 * that it covers the frame. layoutPicture runs again whenever the view size, the frame size or the
 * bitmap changes, and it resets any zoom or move. Drags and pinches change the same matrix, and
 * keepFrameCovered corrects it after each change. Saving maps the frame back into bitmap pixels
 * with the inverse matrix, then cuts and scales that part on the calling thread. The file is
 * written on a new thread, and the saving flag drops further calls until the result comes back
 * through the main Handler.
 */
package com.huawei.android.klt.video.widget.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows a picture under a crop frame (a rectangle or a circle of the focus size, in the middle)
 * with the outside dimmed. The picture can be moved with one finger and zoomed with two; it never
 * leaves a gap inside the frame. The part under the frame is saved as a file in a folder, off the
 * main thread, and the listener is told on the main thread.
 */
public class CropImageView extends AppCompatImageView {
    private static final String TAG = "CropImageView";
    /**
     * Pinch zoom stops at six times the picture's own pixel size, as read from the matrix's x
     * scale.
     */
    private static final float MAX_SCALE = 6f;

    /** The shape of the crop frame. */
    public enum Style {
        RECTANGLE, CIRCLE
    }

    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaveComplete(File file);

        void onBitmapSaveFailed(File file);
    }

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF focusRect = new RectF();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector scaleDetector;

    private Style focusStyle = Style.RECTANGLE;
    /**
     * Frame size in view pixels; layoutPicture clamps it to the view's size.
     */
    private int focusWidth = 250;
    private int focusHeight = 250;
    private OnBitmapSaveCompleteListener saveListener;
    private float lastX;
    private float lastY;
    /**
     * True from the start of a write until its result is posted back on the main thread.
     */
    private boolean saving;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                float factor = detector.getScaleFactor();
                // Caps the factor so the product lands on MAX_SCALE: at scale 5, a factor of 1.5
                // becomes 1.2.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Zooming out can open a gap inside the frame, so the picture is grown or shifted
                // back before it is shown.
                keepFrameCovered();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        this.saveListener = listener;
    }

    public void setFocusStyle(Style style) {
        // null falls back to a rectangle.
        this.focusStyle = style == null ? Style.RECTANGLE : style;
        invalidate();
    }

    public void setFocusWidth(int width) {
        this.focusWidth = width;
        // Changing the frame recomputes the layout, which drops the user's zoom and position.
        layoutPicture();
    }

    public void setFocusHeight(int height) {
        this.focusHeight = height;
        layoutPicture();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        layoutPicture();
    }

    /** The bitmap turned by degrees (0, 90, 180, 270), as a picture's EXIF data asks. */
    public Bitmap rotate(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0 and -360, returns the same object without a copy.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix rotation = new Matrix();
        rotation.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        try {
            // On success a new bitmap is returned and the original is left as it was; on
            // OutOfMemoryError the original comes back.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
            return rotated != null ? rotated : bitmap;
        } catch (OutOfMemoryError e) {
            Log.w(TAG, "no memory to turn the picture", e);
            return bitmap;
        }
    }

    public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        return rotate(bitmap, degrees);
    }

    /** Same as cropAndSave. */
    public void saveBitmapToFile(File folder, int expectWidth, int expectHeight, boolean keepFrameSize, boolean png) {
        cropAndSave(folder, expectWidth, expectHeight, keepFrameSize, png);
    }

    /**
     * Saves the part under the frame into folder: expectWidth x expectHeight pixels, or the
     * frame's own size on the picture when keepFrameSize is set; PNG when png, JPEG otherwise.
     */
    public void cropAndSave(File folder, int expectWidth, int expectHeight, boolean keepFrameSize, boolean png) {
        // A call made while a write is under way does nothing, and the listener is not told.
        if (saving) {
            return;
        }
        Bitmap cropped = crop(expectWidth, expectHeight, keepFrameSize);
        // The file is named from the current time even when nothing can be cut, so the failure
        // callback still gets a file.
        File file = new File(folder, "crop_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        if (cropped == null) {
            notifySaved(file, false);
            return;
        }
        saving = true;
        new Thread(() -> {
            boolean saved = false;
            // A null folder, or one that cannot be created, reports failure.
            if (folder != null && (folder.isDirectory() || folder.mkdirs())) {
                try (OutputStream out = new FileOutputStream(file)) {
                    // Quality 90 applies to JPEG; PNG ignores the quality value.
                    saved = cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    Log.w(TAG, "cannot save " + file, e);
                }
            }
            // The cut bitmap belongs to this save, so it is recycled here whether or not the write
            // worked.
            cropped.recycle();
            boolean result = saved;
            // saving is cleared on the main thread, the same thread on which cropAndSave reads it.
            mainHandler.post(() -> {
                saving = false;
                notifySaved(file, result);
            });
        }, TAG).start();
    }

    private void notifySaved(File file, boolean saved) {
        if (saveListener == null) {
            return;
        }
        if (saved) {
            saveListener.onBitmapSaveComplete(file);
        } else {
            saveListener.onBitmapSaveFailed(file);
        }
    }

    /**
     * Returns null when there is no bitmap drawable, no frame, a matrix with no inverse, or a
     * frame that lies off the picture.
     */
    private Bitmap crop(int expectWidth, int expectHeight, boolean keepFrameSize) {
        Bitmap source = currentBitmap();
        if (source == null || focusRect.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return null;
        }
        RectF area = new RectF(focusRect);
        // Maps view coordinates to bitmap pixels: with scale 2 and translation (-100, 0), a frame
        // from x 50 to 550 maps to 75..325.
        inverse.mapRect(area);
        // Rounded and clipped to the bitmap so that createBitmap gets a valid area.
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int width = Math.min(source.getWidth() - left, Math.round(area.width()));
        int height = Math.min(source.getHeight() - top, Math.round(area.height()));
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap part = Bitmap.createBitmap(source, left, top, width, height);
        if (part == source) {
            // a frame over the whole picture gives back the picture itself, which its owner may recycle
            part = source.copy(source.getConfig(), false);
        }
        // Expected sizes of zero or less also keep the frame's own pixel size.
        if (keepFrameSize || expectWidth <= 0 || expectHeight <= 0) {
            return part;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(part, expectWidth, expectHeight, true);
        // createScaledBitmap may return the same bitmap when the sizes already match, so the cut
        // part is freed only when a different bitmap came back.
        if (scaled != part) {
            part.recycle();
        }
        return scaled;
    }

    private Bitmap currentBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
            return ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    /**
     * Reads only the x scale, because this matrix is changed only by equal scales on both axes and
     * by translations.
     */
    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPicture();
    }

    /** Centres the frame and scales the picture so it just covers the frame. */
    private void layoutPicture() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // A frame larger than the view is clamped to it, so 250x250 in a view 200 wide becomes
        // 200x250.
        float frameWidth = Math.min(focusWidth, width);
        float frameHeight = Math.min(focusHeight, height);
        focusRect.set((width - frameWidth) / 2f, (height - frameHeight) / 2f, (width + frameWidth) / 2f,
            (height + frameHeight) / 2f);
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // The larger ratio makes the picture cover the frame, and the second max keeps it at
            // least fitting the view. Example: a 1000x500 picture with a 250x250 frame in a
            // 500x800 view gives 0.5 both ways, so it is shown at 500x250, centred.
            float scale = Math.max(frameWidth / drawable.getIntrinsicWidth(), frameHeight / drawable.getIntrinsicHeight());
            scale = Math.max(scale, Math.min((float) width / drawable.getIntrinsicWidth(),
                (float) height / drawable.getIntrinsicHeight()));
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate((width - drawable.getIntrinsicWidth() * scale) / 2f,
                (height - drawable.getIntrinsicHeight() * scale) / 2f);
            keepFrameCovered();
            setImageMatrix(matrix);
        }
        invalidate();
    }

    /** Moves (and if needed grows) the picture so that the frame shows no gap. */
    private void keepFrameCovered() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF picture = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(picture);
        // A pinch can leave the picture smaller than the frame; it is then grown about the frame's
        // centre by the larger missing ratio.
        if (picture.width() < focusRect.width() || picture.height() < focusRect.height()) {
            float grow = Math.max(focusRect.width() / picture.width(), focusRect.height() / picture.height());
            matrix.postScale(grow, grow, focusRect.centerX(), focusRect.centerY());
            picture.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(picture);
        }
        float dx = 0;
        float dy = 0;
        // Since the picture is now at least as large as the frame, only one side per axis can show
        // a gap, so one shift per axis is enough.
        if (picture.left > focusRect.left) {
            dx = focusRect.left - picture.left;
        } else if (picture.right < focusRect.right) {
            dx = focusRect.right - picture.right;
        }
        if (picture.top > focusRect.top) {
            dy = focusRect.top - picture.top;
        } else if (picture.bottom < focusRect.bottom) {
            dy = focusRect.bottom - picture.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, and one-finger drags below are skipped while
        // a pinch is in progress.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    // Moves the picture by how far the finger travelled since the last event.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the drag resumes from the finger that stays down,
                // so the picture does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusRect.isEmpty()) {
            return;
        }
        Path outside = new Path();
        // EVEN_ODD turns the inner shape into a hole, so the mask dims only what lies outside the
        // frame.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusStyle == Style.CIRCLE) {
            // A circle frame uses the shorter side, so a frame that is not square still gives a
            // round hole.
            float radius = Math.min(focusRect.width(), focusRect.height()) / 2f;
            outside.addCircle(focusRect.centerX(), focusRect.centerY(), radius, Path.Direction.CW);
            canvas.drawPath(outside, maskPaint);
            canvas.drawCircle(focusRect.centerX(), focusRect.centerY(), radius, borderPaint);
        } else {
            outside.addRect(focusRect, Path.Direction.CW);
            canvas.drawPath(outside, maskPaint);
            canvas.drawRect(focusRect, borderPaint);
        }
    }
}
