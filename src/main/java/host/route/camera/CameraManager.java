package host.route.camera;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.SurfaceHolder;

import app.video.callback.DoneCallback;

import java.io.IOException;
import java.util.List;

/**
 * The one camera of the video shot page (android.hardware.Camera): opened on a background thread
 * when the preview surface exists, previewed on that surface at the size closest to the
 * surface's shape, and released when the surface goes. While a page is bound, the device's
 * tilt is followed so that recordings can be turned upright (getSensorRotation). The recording
 * quality (bit rate) and the folder for recordings are kept here for the recording controller;
 * errors go to the error callback.
 */
public class CameraManager {
    private static final String TAG = "CameraManager";

    /**
     * Told once the camera is open and can preview.
     */
    public interface CameraStateCallback {
        void onPreviewStarted();
    }

    private static volatile CameraManager instance;

    private final Object lock = new Object();
    private Camera camera;
    private int cameraId = -1;
    private boolean previewing;
    private boolean previewActive = true;

    private int quality = 1600000;
    private String savePath;
    private DoneCallback errorCallback;

    private SensorManager sensorManager;
    private int sensorRotation;

    private final SensorEventListener tiltListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            // Upright is 0; turned left 90, upside down 180, turned right 270.
            if (Math.abs(x) > Math.abs(y)) {
                sensorRotation = x > 4 ? 270 : (x < -4 ? 90 : sensorRotation);
            } else {
                sensorRotation = y > 7 ? 0 : (y < -7 ? 180 : sensorRotation);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static CameraManager getInstance() {
        if (instance == null) {
            synchronized (CameraManager.class) {
                if (instance == null) {
                    instance = new CameraManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the back camera (or the first one) and tells callback once it is ready. Runs off the
     * main thread; a failure goes to the error callback.
     */
    public void initCamera(CameraStateCallback callback) {
        synchronized (lock) {
            if (camera == null) {
                try {
                    cameraId = backCameraId();
                    camera = Camera.open(cameraId);
                } catch (RuntimeException e) {
                    Log.w(TAG, "cannot open the camera", e);
                    camera = null;
                    reportError();
                    return;
                }
            }
        }
        if (callback != null) {
            callback.onPreviewStarted();
        }
    }

    /**
     * Shows the camera on holder, in the preview size whose height:width is closest to ratio
     * (the surface's height over its width), turned for a portrait screen.
     */
    public void startPreview(SurfaceHolder holder, float ratio) {
        synchronized (lock) {
            if (camera == null || holder == null || !previewActive) {
                return;
            }
            try {
                if (previewing) {
                    camera.stopPreview();
                    previewing = false;
                }
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size size = closestSize(parameters.getSupportedPreviewSizes(), ratio);
                if (size != null) {
                    parameters.setPreviewSize(size.width, size.height);
                }
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                camera.setParameters(parameters);
                camera.setDisplayOrientation(displayOrientation());
                camera.setPreviewDisplay(holder);
                camera.startPreview();
                previewing = true;
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "cannot start the preview", e);
                reportError();
            }
        }
    }

    /**
     * Whether the preview may run; switched off while the page is paused, which also stops a
     * running preview.
     */
    public void setPreviewActive(boolean active) {
        synchronized (lock) {
            previewActive = active;
            if (!active && camera != null && previewing) {
                try {
                    camera.stopPreview();
                } catch (RuntimeException e) {
                    Log.w(TAG, "cannot stop the preview", e);
                }
                previewing = false;
            }
        }
    }

    /**
     * Starts following the device's tilt for the page in context.
     */
    public void bindContext(Context context) {
        if (context == null) {
            return;
        }
        unbindContext(context);
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(tiltListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        previewActive = true;
    }

    public void unbindContext(Context context) {
        if (sensorManager != null) {
            sensorManager.unregisterListener(tiltListener);
            sensorManager = null;
        }
    }

    /** The open camera, or null; for the recording controller. */
    public Camera getCamera() {
        synchronized (lock) {
            return camera;
        }
    }

    /** The id of the open camera (back or front), whose recording profile the controller takes. */
    public int getCameraId() {
        synchronized (lock) {
            return cameraId;
        }
    }

    /**
     * Opens the other camera (front after back, and back again) in place of the open one; callback
     * is told once it can preview.
     */
    public void switchCamera(CameraStateCallback callback) {
        int count = Camera.getNumberOfCameras();
        if (count < 2) {
            return;
        }
        synchronized (lock) {
            int next = (cameraId + 1) % count;
            release();
            try {
                camera = Camera.open(next);
                cameraId = next;
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot open camera " + next, e);
                camera = null;
                reportError();
                return;
            }
        }
        if (callback != null) {
            callback.onPreviewStarted();
        }
    }

    /**
     * Stops the preview and gives the camera back.
     */
    public void release() {
        synchronized (lock) {
            if (camera == null) {
                return;
            }
            try {
                camera.setPreviewCallback(null);
                if (previewing) {
                    camera.stopPreview();
                }
                camera.setPreviewDisplay(null);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "cannot stop the camera", e);
            } finally {
                previewing = false;
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * Bit rate of recordings, in bits per second.
     */
    public void setQuality(int quality) {
        if (quality > 0) {
            this.quality = quality;
        }
    }

    public int getQuality() {
        return quality;
    }

    /**
     * Folder that recordings are saved in.
     */
    public void setSavePath(String path) {
        this.savePath = path;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setErrorCallback(DoneCallback callback) {
        this.errorCallback = callback;
    }

    /**
     * The device's turn from upright, in degrees (0, 90, 180 or 270), while a page is bound.
     */
    public int getSensorRotation() {
        return sensorRotation;
    }

    private void reportError() {
        DoneCallback callback = errorCallback;
        if (callback != null) {
            callback.onDone();
        }
    }

    private static int backCameraId() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Turn of the preview for a portrait screen.
     */
    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - info.orientation % 360) % 360;
        }
        return info.orientation % 360;
    }

    /**
     * The largest size whose long:short side is closest to ratio (preview sizes are landscape).
     */
    private static Camera.Size closestSize(List<Camera.Size> sizes, float ratio) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        float wanted = ratio >= 1 ? ratio : (ratio > 0 ? 1 / ratio : 16f / 9f);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float sizeRatio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            float diff = Math.abs(sizeRatio - wanted);
            if (best == null || diff < bestDiff - 0.01f
                || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
