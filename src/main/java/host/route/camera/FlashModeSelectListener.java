package host.route.camera;

import com.huawei.android.klt.video.shot.view.VideoShotCameraView;

import host.route.dialog.FlashModeDialog;

/**
 * Applies the flash mode picked in the flash dialog to the shot page's camera.
 */
public class FlashModeSelectListener implements FlashModeDialog.OnFlashModeSelectListener {
    private final VideoShotCameraView cameraView;

    public FlashModeSelectListener(VideoShotCameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onFlashModeSelected(int mode) {
        cameraView.flashMode = mode;
        cameraView.applyFlashMode();
    }
}
