/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose native part no registry reachable
 * here serves. No media flows: objects, callbacks and states work so the calling code runs. Only
 * the members the app's code uses are written, with the real library's signatures.
 */
package org.webrtc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A SurfaceView that video sinks draw into. Frames update the frame size, the layout and the
 * renderer events; clearImage paints the surface black.
 */
public class SurfaceViewRenderer extends SurfaceView implements SurfaceHolder.Callback, VideoSink {
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private RendererCommon.RendererEvents rendererEvents;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean initialized;
    private boolean mirror;
    private boolean enableHardwareScaler;
    private boolean firstFrameRendered;
    private int rotatedFrameWidth;
    private int rotatedFrameHeight;
    private int frameRotation;

    public SurfaceViewRenderer(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * The shared EGL context is ignored and no EGL renderer is created, unlike the library, where
     * init starts a renderer that draws the frames it is given.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        synchronized (this) {
            this.rendererEvents = rendererEvents;
            rotatedFrameWidth = 0;
            rotatedFrameHeight = 0;
            frameRotation = 0;
            firstFrameRendered = false;
            initialized = true;
        }
    }

    public synchronized void release() {
        initialized = false;
        rendererEvents = null;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public synchronized boolean isMirror() {
        return mirror;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        synchronized (this) {
            this.scalingType = scalingType;
        }
        requestLayout();
    }

    public synchronized RendererCommon.ScalingType getScalingType() {
        return scalingType;
    }

    /**
     * Only the flag is stored; the library also fixes the surface size to the frame size.
     */
    public synchronized void setEnableHardwareScaler(boolean enabled) {
        this.enableHardwareScaler = enabled;
    }

    /** Paints the surface black when it exists. */
    public void clearImage() {
        // Paints through a Canvas, whereas the library clears the surface with its GL renderer.
        SurfaceHolder holder = getHolder();
        if (holder == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
            }
        } catch (RuntimeException ignored) {
            // The surface went away meanwhile.
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Nothing is drawn here: only the rotated size and the rotation are recorded and the events
     * are fired on the calling thread, whereas the library hands each frame to its EGL renderer to
     * draw.
     */
    @Override
    public void onFrame(VideoFrame frame) {
        RendererCommon.RendererEvents events;
        boolean first;
        boolean changed;
        synchronized (this) {
            if (!initialized) {
                return;
            }
            events = rendererEvents;
            first = !firstFrameRendered;
            firstFrameRendered = true;
            changed = rotatedFrameWidth != frame.getRotatedWidth() || rotatedFrameHeight != frame.getRotatedHeight()
                    || frameRotation != frame.getRotation();
            rotatedFrameWidth = frame.getRotatedWidth();
            rotatedFrameHeight = frame.getRotatedHeight();
            frameRotation = frame.getRotation();
        }
        if (events != null) {
            if (first) {
                events.onFirstFrameRendered();
            }
            if (changed) {
                events.onFrameResolutionChanged(rotatedFrameWidth, rotatedFrameHeight, frameRotation);
            }
        }
        if (changed) {
            uiHandler.post(this::requestLayout);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(Integer.MAX_VALUE, widthSpec);
        int height = getDefaultSize(Integer.MAX_VALUE, heightSpec);
        int frameWidth;
        int frameHeight;
        RendererCommon.ScalingType type;
        synchronized (this) {
            frameWidth = rotatedFrameWidth;
            frameHeight = rotatedFrameHeight;
            type = scalingType;
        }
        if (frameWidth > 0 && frameHeight > 0 && type == RendererCommon.ScalingType.SCALE_ASPECT_FIT
                && MeasureSpec.getMode(widthSpec) != MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            float aspect = frameWidth / (float) frameHeight;
            if (width / (float) height > aspect) {
                width = Math.round(height * aspect);
            } else {
                height = Math.round(width / aspect);
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Empty here; the library hands the surface to its renderer.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
