/*
 * Wraps a CameraCapture to open a camera, pass its preview frames to a registered camDataInterface
 * along with the frame width and height, and release the camera again. The constructor creates the
 * capture. startPreview opens the camera and caches the preview size. onPreviewFrame forwards each
 * frame using that cached size, and stopPreview releases the capture and drops it.
 */
package com.ixtavex.engine.render;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceView;

import com.ixtavex.engine.live.CameraCapture;

public class YaguCameraPreview implements Camera.PreviewCallback {

    public static  String TAG = "YaguCameraPreview";
    public CameraCapture mCamCapture = null;
    public Camera.Size mPreviewSize = null;
    /**
     * Receiver for each preview frame; when it is null, frames are handed back to the camera but
     * not forwarded.
     */
    public camDataInterface mCamDataInterface = null;

    public interface camDataInterface {
        void camDataCallback(byte[] data_args, int x_args, int y_args);
    }
    public camDataInterface getCamDataInterface() {
        return mCamDataInterface;
    }

    public void setCamDataInterface(camDataInterface camCallBack) {
        this.mCamDataInterface = camCallBack;
    }


    public YaguCameraPreview (SurfaceView pS, Context pC) {


        // The field is still null at this point in construction, so a new CameraCapture is always
        // created here.
        if (null != mCamCapture) {
        }
        else {
            //Init camera
            mCamCapture = new CameraCapture(pS,pC);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Gives the frame's byte array back to the camera as a callback buffer before the frame is
        // passed on.
        camera.addCallbackBuffer(data);

        if (mCamDataInterface!= null) {
            // Width and height come from the size cached by startPreview, so this expects
            // startPreview to have run first.
            mCamDataInterface.camDataCallback(data, mPreviewSize.width, mPreviewSize.height);
        }
    }

    /**
     * open Camera and start Camera preview
     **/
    public void startPreview(int facing, int displayOrientation) {


        if (null != mCamCapture) {


            mCamCapture.setPreviewType(true);

            // When the open fails, the callback is not registered and mPreviewSize keeps its
            // earlier value.
            if (!mCamCapture.openCam(facing)) {
                Log.i(TAG, "YaguCameraPreview openCam failed!");
                return;
            }
            // Reached only when openCam succeeds, so getCamera() is set here.
            mCamCapture.getCamera().setDisplayOrientation(displayOrientation);
            mCamCapture.getCamera().setPreviewCallback(this);

            Camera.Size previewSize = mCamCapture.getCamera().getParameters().getPreviewSize();
            if (mPreviewSize != previewSize) {
                mPreviewSize = previewSize;
            }
        }
    }

    /**
     * Stop Camera preview and release Camera
     **/
    public void stopPreview() {

        if (null != mCamCapture) {
            mCamCapture.releaseCamera();
            // Once the capture is dropped, later startPreview calls do nothing, since only the
            // constructor creates one.
            mCamCapture = null;
        }
    }



}
