/*
 * Stand-in for the live vendor's push engine: opens the camera and shows its preview on the given
 * SurfaceView.
 */
package com.ixtavex.engine.live;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;

public class CameraCapture {

    public enum PreviewSizeType {
        PREVIEWSIZE4_3,
        PREVIEWSIZE16_9
    }

    private final SurfaceView surfaceView;
    private final Context context;
    private Camera camera;
    private boolean previewType;

    public CameraCapture(SurfaceView surfaceView, Context context) {
        this.surfaceView = surfaceView;
        this.context = context;
    }

    public void setPreviewType(boolean previewType) {
        this.previewType = previewType;
    }

    public boolean openCam(int facing) {
        releaseCamera();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(i);
                    if (previewType && surfaceView != null) {
                        camera.setPreviewDisplay(surfaceView.getHolder());
                    }
                    return true;
                } catch (Exception e) {
                    camera = null;
                    return false;
                }
            }
        }
        return false;
    }

    public Camera getCamera() {
        return camera;
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
