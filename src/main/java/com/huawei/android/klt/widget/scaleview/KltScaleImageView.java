/*
 * Holds one bitmap plus a scale and a translation that together map picture pixels to view pixels;
 * onDraw turns these into a Matrix. setImage either shows a given bitmap at once or queues a
 * decode on a single shared background thread, and the result is posted back and shown only if no
 * newer setImage came in meanwhile. Gestures change the same numbers: pinches and double taps
 * through zoomAround, drags directly, and keepInBounds then centres the picture on an axis where
 * it is smaller than the view and otherwise keeps any gap from opening at an edge. resetScale sets
 * the starting view once both picture and view have a size.
 */
package com.huawei.android.klt.widget.scaleview;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import app.image.request.ImageRequest;
import app.klt.shared.module.ui.image.decoder.RegionDecoder;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.scaleview.decoder.KltSkiaImageRegionDecoder;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image view for large pictures that can be pinched, dragged and double-tapped to zoom. The
 * picture is decoded off the main thread through a region decoder (KltSkiaImageRegionDecoder, or
 * the class set with setRegionDecoderClass), sampled down to what the screen can show, and turned
 * by its EXIF orientation when the orientation is -1.
 *
 * <p>Scales are view pixels per picture pixel. The smallest scale follows the minimum scale type:
 * 1 the whole picture fits in the view, 2 the picture covers the view, 3 the scale given with
 * setMinScale (fit when none was given).
 */
public class KltScaleImageView extends View {
    private static final String TAG = "KltScaleImageView";
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    public static final int SCALE_TYPE_CENTER_CROP = 2;
    public static final int SCALE_TYPE_CUSTOM = 3;
    public static final int ORIENTATION_USE_EXIF = -1;

    /**
     * Cap on each side of the decoded bitmap; setImage lowers it to twice the larger screen side
     * when that is smaller.
     */
    private static final int MAX_DECODE_SIDE = 4096;
    /**
     * One thread serves every instance, so decodes run one at a time in the order requested.
     */
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor();
    /**
     * Bitmap format decoders use when none is given; null lets them choose.
     */
    private static Bitmap.Config preferredBitmapConfig;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every onDraw, which resets it first.
     */
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    /**
     * Created by reflection for each decode, so the class needs a public no-argument constructor.
     */
    private Class<? extends RegionDecoder> regionDecoderClass = KltSkiaImageRegionDecoder.class;
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    /**
     * 0 means not given; only a positive value is used, and only with SCALE_TYPE_CUSTOM.
     */
    private float minScale;
    /**
     * Upper zoom bound, though maxScale() never lets it fall below the current minimum scale.
     */
    private float maxScale = 2f;
    /**
     * The scale a double tap zooms to, capped by maxScale().
     */
    private float doubleTapZoomScale = 1f;
    private int orientation = ORIENTATION_USE_EXIF;

    /**
     * Null until the first image arrives; each gesture handler ignores input while it is null.
     */
    private Bitmap bitmap;
    /**
     * Size of the picture in source pixels (after the orientation turn) and the factor the shown
     * bitmap was sampled down by.
     */
    private int sourceWidth;
    private int sourceHeight;
    /**
     * E.g. 4 means each bitmap pixel stands for 4x4 source pixels; onDraw multiplies it back in.
     */
    private int sampleSize = 1;
    /**
     * Degrees the bitmap is turned when drawn; sourceWidth and sourceHeight already count the
     * turn.
     */
    private int bitmapRotation;
    private float scale;
    /**
     * View position of the picture's top-left corner, in view pixels.
     */
    private float translateX;
    private float translateY;
    /**
     * True once a picture has met a non-zero view size; until then setMinimumScaleType leaves the
     * reset to onSizeChanged.
     */
    private boolean readyToLayout;
    /**
     * Raised by each setImage; a finished decode is shown only while its number is still current,
     * so a slow earlier decode cannot replace a later image.
     */
    private int loadGeneration;

    public KltScaleImageView(Context context) {
        this(context, null);
    }

    public KltScaleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector go on to report scrolls and
                // double taps for the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only taps not followed by a second tap reach click listeners.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (bitmap == null) {
                    return false;
                }
                // Example with minimum 0.25, doubleTapZoomScale 1 and maxScale 2: at 0.25 a double
                // tap zooms to 1 around the finger; at 1 it is not below 0.9, so the next one goes
                // back to 0.25.
                float target = scale < doubleTapZoomScale * 0.9f ? Math.min(doubleTapZoomScale, maxScale()) : minScale();
                zoomAround(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (bitmap == null) {
                    return false;
                }
                // Scroll distances are the previous finger position minus the current one, so
                // subtracting them moves the picture with the finger.
                translateX -= distanceX;
                translateY -= distanceY;
                keepInBounds();
                invalidate();
                if (getParent() != null) {
                    // Let a pager take the drag once the picture's edge is reached.
                    getParent().requestDisallowInterceptTouchEvent(!atHorizontalEdge(distanceX));
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (bitmap == null) {
                    return false;
                }
                // The factor is relative to the previous scale event, so zoomAround multiplies it
                // into the current scale.
                zoomAround(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public static Bitmap.Config getPreferredBitmapConfig() {
        return preferredBitmapConfig;
    }

    public void setMinimumScaleType(int scaleType) {
        this.minimumScaleType = scaleType;
        if (readyToLayout) {
            // Applied at once only when a picture is already laid out; otherwise the next reset
            // picks it up.
            resetScale();
        }
    }

    public void setMinScale(float minScale) {
        // Read at each minScale() call; the current scale is not changed until the next reset or
        // gesture.
        this.minScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setDoubleTapZoomScale(float doubleTapZoomScale) {
        this.doubleTapZoomScale = doubleTapZoomScale;
    }

    public void setRegionDecoderClass(@NonNull Class<? extends RegionDecoder> regionDecoderClass) {
        // Read when the queued decode runs, not when setImage is called.
        this.regionDecoderClass = regionDecoderClass;
    }

    /**
     * 0, 90, 180 or 270 degrees, or -1 to follow the picture's EXIF data.
     */
    public void setOrientation(int orientation) {
        // Copied by setImage, so a change applies from the next image on.
        this.orientation = orientation;
    }

    /**
     * Shows the picture of the request: a bitmap at once, a file, content or resource picture once
     * it has been decoded in the background.
     */
    public void setImage(@NonNull ImageRequest request) {
        // Taken before either path, so a direct bitmap also voids any decode still running.
        final int generation = ++loadGeneration;
        if (request.getBitmap() != null) {
            // A ready bitmap is shown at sample 1 and rotation 0; the orientation setting is not
            // applied to it.
            showBitmap(request.getBitmap(), request.getBitmap().getWidth(), request.getBitmap().getHeight(), 1, 0);
            return;
        }
        final Uri uri = request.getUri() != null ? request.getUri()
                : Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getContext().getPackageName() + "/"
                + request.getResourceId());
        final Rect cropRect = request.getCropRect();
        final Context context = getContext().getApplicationContext();
        // Copied now, so a later setOrientation does not change a decode already queued.
        final int requestedOrientation = orientation;
        // Example: a 1080x2400 screen gives 4800, capped to 4096; a 720x1280 screen gives 2560.
        final int maxSide = Math.min(MAX_DECODE_SIDE, Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels) * 2);
        DECODER.execute(() -> {
            RegionDecoder decoder = null;
            try {
                decoder = regionDecoderClass.newInstance();
                Point size = decoder.init(context, uri);
                // A crop rect is in source pixels; otherwise the whole picture is decoded.
                Rect region = cropRect != null ? new Rect(cropRect) : new Rect(0, 0, size.x, size.y);
                int sample = 1;
                // Powers of two with integer division: a 6000x4000 region and maxSide 2560 test
                // 6000, then 3000, then 1500, ending at sample 4.
                while (region.width() / sample > maxSide || region.height() / sample > maxSide) {
                    sample *= 2;
                }
                Bitmap decoded = decoder.decodeRegion(region, sample);
                // EXIF is read only for -1; any other setting is used as given in degrees.
                int rotation = requestedOrientation == ORIENTATION_USE_EXIF ? exifRotation(context, uri)
                        : requestedOrientation;
                final int finalSample = sample;
                mainHandler.post(() -> {
                    // A decode overtaken by a newer setImage, or one that produced no bitmap, is
                    // dropped and the current image stays.
                    if (generation != loadGeneration || decoded == null) {
                        return;
                    }
                    // A quarter turn swaps the sides: a 4000x3000 region turned 90 degrees is
                    // shown as a 3000x4000 picture.
                    boolean turned = rotation == 90 || rotation == 270;
                    showBitmap(decoded, turned ? region.height() : region.width(),
                            turned ? region.width() : region.height(), finalSample, rotation);
                });
            } catch (Exception e) {
                // Failures in creating the decoder, reading the size or decoding are only logged;
                // nothing new is shown.
                LogTool.i(TAG, "image could not be decoded: " + e.getMessage());
            } finally {
                // Only the decoder is recycled; the decoded bitmap has already been handed on.
                if (decoder != null && decoder.isReady()) {
                    decoder.recycle();
                }
            }
        });
    }

    /**
     * Stores the picture and, when the view has a size, resets scale and position; otherwise
     * onSizeChanged does so later.
     */
    private void showBitmap(Bitmap shown, int width, int height, int sample, int rotation) {
        bitmap = shown;
        sourceWidth = width;
        sourceHeight = height;
        sampleSize = sample;
        bitmapRotation = rotation;
        // Also set false when the view has no size yet, so setMinimumScaleType waits for
        // onSizeChanged.
        readyToLayout = getWidth() > 0 && getHeight() > 0;
        if (readyToLayout) {
            resetScale();
        }
        invalidate();
    }

    /**
     * File uris are read by path, others through the content resolver; any failure, or no stream,
     * counts as no rotation.
     */
    private static int exifRotation(Context context, Uri uri) {
        InputStream stream = null;
        try {
            if ("file".equals(uri.getScheme())) {
                return degrees(new ExifInterface(uri.getPath()));
            }
            stream = context.getContentResolver().openInputStream(uri);
            return stream == null ? 0 : degrees(new ExifInterface(stream));
        } catch (Exception e) {
            return 0;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                    // nothing more to release
                }
            }
        }
    }

    /**
     * Only the three plain rotations map to degrees; mirrored and transposed values fall to 0 with
     * normal.
     */
    private static int degrees(ExifInterface exif) {
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Example: view 1000x2000, picture 4000x3000 gives min(0.25, 0.667) = 0.25, the whole picture
     * inside.
     */
    private float fitScale() {
        return Math.min(getWidth() / (float) sourceWidth, getHeight() / (float) sourceHeight);
    }

    private float minScale() {
        // No picture size yet, so 1 stands in and avoids dividing by zero.
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return 1f;
        }
        if (minimumScaleType == SCALE_TYPE_CENTER_CROP) {
            // The same example gives max(0.25, 0.667) = 0.667, covering the view and cropping the
            // sides.
            return Math.max(getWidth() / (float) sourceWidth, getHeight() / (float) sourceHeight);
        }
        // A custom type without a positive minScale falls through to fit.
        if (minimumScaleType == SCALE_TYPE_CUSTOM && minScale > 0) {
            return minScale;
        }
        return fitScale();
    }

    private float maxScale() {
        // Keeps the upper bound at least the lower, so clamping in zoomAround never inverts.
        return Math.max(maxScale, minScale());
    }

    private void resetScale() {
        scale = minScale();
        // Horizontally the picture starts centred; keepInBounds then corrects either axis when the
        // picture is wider or taller than the view.
        translateX = (getWidth() - sourceWidth * scale) / 2f;
        // Pictures taller than the view start at their top.
        translateY = sourceHeight * scale > getHeight() ? 0 : (getHeight() - sourceHeight * scale) / 2f;
        keepInBounds();
    }

    /**
     * Keeps the picture point under the focus fixed. Example: scale 0.5 to 1 around x 100 with
     * translateX 20: the point is (100-20)/0.5 = 160 source px, applied is 2, translateX becomes
     * 100 - 80*2 = -60, and -60 + 160*1 is again 100.
     */
    private void zoomAround(float factor, float focusX, float focusY) {
        // Clamped first, so applied is the factor actually used and the focus point stays put at
        // the limits too.
        float newScale = Math.max(minScale(), Math.min(maxScale(), scale * factor));
        float applied = newScale / scale;
        translateX = focusX - (focusX - translateX) * applied;
        translateY = focusY - (focusY - translateY) * applied;
        scale = newScale;
        keepInBounds();
        invalidate();
    }

    /**
     * Example with view width 1000 and shown width 1500: translateX 100 becomes 0 and -800 becomes
     * -500, so no gap shows at either edge; a picture narrower than the view is centred.
     */
    private void keepInBounds() {
        float shownWidth = sourceWidth * scale;
        float shownHeight = sourceHeight * scale;
        if (shownWidth <= getWidth()) {
            translateX = (getWidth() - shownWidth) / 2f;
        } else {
            translateX = Math.min(0, Math.max(getWidth() - shownWidth, translateX));
        }
        if (shownHeight <= getHeight()) {
            translateY = (getHeight() - shownHeight) / 2f;
        } else {
            translateY = Math.min(0, Math.max(getHeight() - shownHeight, translateY));
        }
    }

    /**
     * A one-pixel slack absorbs rounding. Negative distanceX means the finger moves right, which
     * is at the edge once the left side shows; positive means left, at the edge once the right
     * side shows.
     */
    private boolean atHorizontalEdge(float distanceX) {
        float shownWidth = sourceWidth * scale;
        if (shownWidth <= getWidth() + 1) {
            return true;
        }
        return (distanceX < 0 && translateX >= -1) || (distanceX > 0 && translateX <= getWidth() - shownWidth + 1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A size change resets zoom and position to the start for the new view size.
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null && w > 0 && h > 0) {
            readyToLayout = true;
            resetScale();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see each event; the gesture detector is called before the || so the scale
        // result cannot skip it.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        // At the end of a gesture the parent may intercept touches again.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a live bitmap and a picture size are both known.
        if (bitmap == null || bitmap.isRecycled() || sourceWidth <= 0 || sourceHeight <= 0) {
            return;
        }
        // The bitmap is drawn turned by its orientation, then scaled from its sampled size to the
        // picture's size at the current scale.
        float bitmapScale = scale * sampleSize;
        matrix.reset();
        // Rotating about the origin pushes the bitmap into negative coordinates; the translations
        // move its top-left back to 0,0. For 90 degrees, a w-by-h bitmap lands at x from -h to 0,
        // so it is shifted by h.
        matrix.postRotate(bitmapRotation);
        switch (bitmapRotation) {
            case 90:
                matrix.postTranslate(bitmap.getHeight(), 0);
                break;
            case 180:
                matrix.postTranslate(bitmap.getWidth(), bitmap.getHeight());
                break;
            case 270:
                matrix.postTranslate(0, bitmap.getWidth());
                break;
            default:
                break;
        }
        // With sample 4 and scale 0.25 this is 1: one bitmap pixel per view pixel.
        matrix.postScale(bitmapScale, bitmapScale);
        matrix.postTranslate(translateX, translateY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
