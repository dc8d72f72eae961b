/*
 * Contract for a view that shows video and reports surface creation, resizing and teardown to the
 * callbacks added to it. Implementations also take the video size, rotation, surface size and an
 * int aspect-ratio setting.
 */
package app.media.player.exo;

import android.view.View;

import androidx.annotation.NonNull;

public interface VideoSurface {

    /**
     * Receives surface lifecycle events, each with the provider that raised it.
     */
    public interface SurfaceCallback {
        void onSurfaceAvailable(@NonNull SurfaceProvider surfaceProvider, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull SurfaceProvider surfaceProvider);

        void onSurfaceSizeChanged(@NonNull SurfaceProvider surfaceProvider, int width, int height);
    }

    /**
     * Supplies its VideoSurface and binds a CourseCacheManager to it.
     */
    public interface SurfaceProvider {
        @NonNull
        VideoSurface getVideoSurface();

        void bindPlayer(CourseCacheManager courseCacheManager);
    }

    void addCallback(@NonNull SurfaceCallback surfaceCallback);

    View getView();

    boolean isAvailable();

    void removeCallback(@NonNull SurfaceCallback surfaceCallback);

    void setAspectRatio(int aspectRatio);

    void setSurfaceSize(int width, int height);

    void setVideoRotation(int degrees);

    void setVideoSize(int width, int height);
}
