package app.camera.widget;

/**
 * Types passed through CameraWidget to its CameraController: the camera settings to apply, and
 * the callback of an options change (run on the camera thread).
 */
public interface CameraContract {
    interface Settings {
    }

    interface OptionsCallback {
    }
}
