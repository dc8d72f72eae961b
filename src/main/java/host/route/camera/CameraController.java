/*
 * Drives video capture on the camera that CameraManager owns, while the page supplies the preview
 * surface. startRecord unlocks that camera and hands it to a MediaRecorder kept in recorder.
 * stopRecord and resetPreview release it through stopRecorder, which locks the camera again;
 * startRecord and switchCamera do nothing while a recorder exists, so at most one recording runs.
 * Zoom, flash and focus each read the current Camera.Parameters, change one setting and write them
 * back, logging failures instead of throwing. The page hears results through CameraActions as
 * state and type numbers.
 */
package host.route.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Records videos with the camera that CameraManager keeps open: starts and stops the recording
 * (saved in CameraManager's folder at its bit rate, turned upright by the device's tilt), zooms,
 * switches between the back and front cameras, sets the flash and focuses where touched. The shot
 * page hears about it through CameraActions.
 */
public class CameraController {
    private static final String TAG = "CameraController";

    /** Told when the camera has focused. */
    public interface FocusCallback {
        /**
         * Called for each focusAt that reaches the camera, whether autofocus succeeds or fails. It
         * is also called when setting up the focus throws.
         */
        void onFocused();
    }

    private final Context context;
    private final CameraActions actions;
    private final CameraManager.CameraStateCallback stateCallback;
    /**
     * Non-null only from a successful start in startRecord until stopRecorder. While set, the
     * camera is unlocked, and switchCamera and startRecord do nothing.
     */
    private MediaRecorder recorder;
    private String recordingPath;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * The zoom level as this class last set it, kept between 0 and the camera's maximum and reset
     * to 0 when the camera changes.
     */
    private int zoom;

    public CameraController(Context context, CameraActions actions, CameraManager.CameraStateCallback stateCallback) {
        this.context = context;
        this.actions = actions;
        this.stateCallback = stateCallback;
    }

    public void startPreview(SurfaceHolder holder, float ratio) {
        CameraManager.getInstance().startPreview(holder, ratio);
        applyFlashMode();
    }

    /** Throws away the recording just made and previews again. */
    public void resetPreview(SurfaceHolder holder, float ratio) {
        // The recorder is stopped and released first, so the file is closed before it is deleted.
        stopRecorder();
        if (!TextUtils.isEmpty(recordingPath)) {
            File file = new File(recordingPath);
            if (file.exists() && !file.delete()) {
                Log.w(TAG, "cannot delete " + recordingPath);
            }
            recordingPath = null;
        }
        actions.onStateChanged(2);
    }

    /** Changes between the back and the front camera; the page previews the new one when told. */
    public void switchCamera(SurfaceHolder holder, float ratio) {
        // While recording, the MediaRecorder holds the unlocked camera, so switching is refused.
        if (recorder != null) {
            return;
        }
        CameraManager.getInstance().switchCamera(stateCallback);
        // The new camera's zoom is not read back, so the kept level restarts at 0. The flash
        // choice is applied again to the new camera.
        zoom = 0;
        applyFlashMode();
    }

    /**
     * Zooms by a pinch: delta is the change of the fingers' distance in pixels, step the
     * distance that makes one zoom level.
     */
    public void zoom(float delta, int step) {
        Camera camera = CameraManager.getInstance().getCamera();
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                return;
            }
            // step is raised to at least 1, so the division cannot run to infinity. Example: delta
            // 250 with step 100 gives change 2, so zoom 3 becomes 5. Delta 40 gives change 0, and
            // the level still moves by +1 (or -1 for a negative delta). The result is clamped to
            // 0..getMaxZoom().
            int change = (int) (delta / Math.max(1, step));
            zoom = Math.max(0, Math.min(parameters.getMaxZoom(), zoom + (change == 0 ? (delta > 0 ? 1 : -1) : change)));
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot zoom", e);
        }
    }

    /** One of Camera.Parameters' FLASH_MODE values. */
    public void setFlashMode(String mode) {
        flashMode = mode;
        applyFlashMode();
    }

    private void applyFlashMode() {
        Camera camera = CameraManager.getInstance().getCamera();
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // ON becomes TORCH so the light stays on throughout a video. A mode missing from the
            // supported list is not applied, though flashMode keeps it for the next camera.
            String mode = Camera.Parameters.FLASH_MODE_ON.equals(flashMode) ? Camera.Parameters.FLASH_MODE_TORCH : flashMode;
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot set the flash", e);
        }
    }

    /** Focuses on the touched point when the page shows the focus mark there. */
    public void focusAt(float x, float y, FocusCallback callback) {
        // The page decides: if it shows no focus mark here, the camera is not asked to focus.
        if (!actions.onFocus(x, y)) {
            return;
        }
        Camera camera = CameraManager.getInstance().getCamera();
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                Rect area = focusArea(x, y);
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 800)));
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
            }
            camera.autoFocus((success, cam) -> {
                if (callback != null) {
                    callback.onFocused();
                }
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot focus", e);
            // The callback still runs, so the caller is not left waiting for a focus that will not
            // come.
            if (callback != null) {
                callback.onFocused();
            }
        }
    }

    /** The touched point as a camera focus area (-1000..1000 each way). */
    private Rect focusArea(float x, float y) {
        int width = Math.max(1, context.getResources().getDisplayMetrics().widthPixels);
        int height = Math.max(1, context.getResources().getDisplayMetrics().heightPixels);
        // Screen pixels map linearly onto -1000..1000. With width 1080, x 540 gives 0 and x 0
        // gives -1000. The 200-wide box around x 0 is then clamped from -1100..-900 to
        // -1000..-900.
        int centerX = (int) (x / width * 2000 - 1000);
        int centerY = (int) (y / height * 2000 - 1000);
        int half = 100;
        return new Rect(clamp(centerX - half), clamp(centerY - half), clamp(centerX + half), clamp(centerY + half));
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    /** Starts recording the camera into a new file of CameraManager's folder. */
    public void startRecord(Surface previewSurface, float ratio) throws IOException {
        Camera camera = CameraManager.getInstance().getCamera();
        // With no camera, or with a recording already running, nothing starts and no error is
        // raised.
        if (camera == null || recorder != null) {
            return;
        }
        String folder = CameraManager.getInstance().getSavePath();
        if (TextUtils.isEmpty(folder)) {
            folder = context.getCacheDir().getPath();
        }
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + folder);
        }
        recordingPath = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getPath();
        // The camera must be unlocked before MediaRecorder.setCamera can use it. stopRecorder and
        // the failure path below lock it again.
        camera.unlock();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile profile = CamcorderProfile.get(CameraManager.getInstance().getCameraId(),
                CamcorderProfile.QUALITY_HIGH);
            // The current camera's high-quality profile keeps its size and codecs, but its bit
            // rate, read in bits per second, becomes CameraManager's quality value.
            profile.videoBitRate = CameraManager.getInstance().getQuality();
            mediaRecorder.setProfile(profile);
            // Example: a sensor rotation of 0 gives a hint of 90, and 270 gives 0.
            mediaRecorder.setOrientationHint((90 + CameraManager.getInstance().getSensorRotation()) % 360);
            mediaRecorder.setPreviewDisplay(previewSurface);
            mediaRecorder.setOutputFile(recordingPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released, the camera relocked and the path cleared.
            // recorder stays null, so a later startRecord can try again, and the error still
            // reaches the caller.
            mediaRecorder.release();
            camera.lock();
            recordingPath = null;
            throw e;
        }
        recorder = mediaRecorder;
    }

    /**
     * Stops the recording. Unless discard is set, the page gets the file and its first frame.
     */
    public void stopRecord(boolean discard) {
        if (recorder == null) {
            return;
        }
        boolean stopped = stopRecorder();
        if (TextUtils.isEmpty(recordingPath)) {
            return;
        }
        // MediaRecorder.stop throws when the recording holds no usable data, as with a very short
        // take. That case is handled like a discard: resetPreview deletes the file and sends state
        // 2.
        if (!stopped || discard) {
            resetPreview(null, 0);
            return;
        }
        actions.onVideoRecorded(firstFrame(recordingPath), recordingPath);
    }

    private boolean stopRecorder() {
        if (recorder == null) {
            return false;
        }
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.w(TAG, "the recording was too short", e);
            stopped = false;
        } finally {
            // Releasing and relocking in finally means a failed stop still frees the recorder and
            // gives the camera back for preview.
            recorder.release();
            recorder = null;
            Camera camera = CameraManager.getInstance().getCamera();
            if (camera != null) {
                try {
                    camera.lock();
                } catch (RuntimeException e) {
                    Log.w(TAG, "cannot lock the camera", e);
                }
            }
        }
        return stopped;
    }

    private static Bitmap firstFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Log.w(TAG, "release", e);
            }
        }
    }

    /** The recording just made is the one to publish. */
    public void confirmRecord() {
        // Type 2 tells the page that the capture is a video.
        actions.onCaptured(2);
    }
}
