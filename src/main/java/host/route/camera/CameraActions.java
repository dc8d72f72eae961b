package host.route.camera;

import android.graphics.Bitmap;

/**
 * What the recording controller tells the shot page.
 */
public interface CameraActions {
    /**
     * The page's state: 1 paused (the last picture is hidden), 2 a recording was thrown away and
     * the preview starts again, 4 resumed.
     */
    void onStateChanged(int state);

    /** A focus was asked for at this point; returns whether the page shows the focus mark. */
    boolean onFocus(float x, float y);

    /** A capture was confirmed: 1 a picture, 2 a video. */
    void onCaptured(int type);

    /** A recording has stopped and is saved at videoPath; thumbnail is its first frame. */
    void onVideoRecorded(Bitmap thumbnail, String videoPath);
}
