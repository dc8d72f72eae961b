package app.camera.widget;

import android.view.SurfaceHolder;

/**
 * The camera operations that CameraWidget runs, one at a time, on its camera thread.
 */
public interface CameraController {
    void setZoom(Float zoom);

    void startPreview();

    void stopRecording();

    void resumePreview();

    void pausePreview();

    void setSettings(CameraContract.Settings settings);

    void takePicture();

    void setOptions(boolean firstFlag, boolean secondFlag, CameraContract.OptionsCallback callback);

    void focusAt(float x, float y);

    void setPreviewDisplay(SurfaceHolder surfaceHolder);
}
