/*
 * Wraps a TextureView that listens to its own texture events. When the texture appears it makes a
 * Surface and passes it to the single SurfaceCallback; when the texture is destroyed it tells the
 * callback first and then releases that Surface. A callback set after the Surface exists gets it
 * straight away. In mode 0 with a known video size, onMeasure shrinks one side to keep the video's
 * proportions; otherwise it measures as a plain TextureView.
 */
package com.ixtavik.yaguplayer.video.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * The surface the video player draws on. It hands a Surface to its listener once the texture is
 * available, and keeps the aspect ratio the video view asks for.
 */
public class TextureRenderView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface SurfaceCallback {
        void onSurfaceReady(Surface surface);

        void onSurfaceGone();
    }

    private SurfaceCallback surfaceCallback;
    private Surface surface;
    private int videoWidth;
    private int videoHeight;
    private int aspectRatio;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setSurfaceCallback(SurfaceCallback callback) {
        surfaceCallback = callback;
        // Lets a callback set late still receive a Surface made earlier.
        if (callback != null && surface != null) {
            callback.onSurfaceReady(surface);
        }
    }

    public Surface getSurface() {
        return surface;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    /**
     * 0 fits the video inside the view, 1 fills the view.
     */
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Cross-multiplying compares the proportions without division. Example: a 1080x1920 view
        // with 1920x1080 video gives 3686400 > 1166400, so height becomes 1080*1080/1920 = 607 and
        // width stays 1080.
        if (aspectRatio == 0 && videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
            setMeasuredDimension(width, height);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceReady(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (surfaceCallback != null) {
            // The callback runs before release, so the player lets go of the Surface first.
            surfaceCallback.onSurfaceGone();
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the framework release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
