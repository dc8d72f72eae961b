package app.klt.mobile.core.host.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.huawei.android.klt.widget.camera.data.CameraMode;

/**
 * Takes a picture or a video with the device's camera for the calling activity. The answer comes
 * to the caller's onActivityResult under request code 65210: result code 65211 with the file's
 * "path", "width", "height" and "size" (bytes), or a cancelled result.
 */
public final class CameraPicker {
    public static final String TAG = "CameraPicker";
    public static final int REQUEST_CODE = 65210;
    public static final int RESULT_CODE = 65211;
    public static final String EXTRA_FACING = "camera_facing";
    public static final String EXTRA_MODE = "camera_mode";

    private CameraPicker() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * 0 for the back camera, 1 for the front one.
         */
        public int facing;
        public CameraMode mode = CameraMode.ALL;

        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        public Builder setMode(CameraMode mode) {
            this.mode = mode == null ? CameraMode.ALL : mode;
            return this;
        }

        public void start(Activity activity) {
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, CameraPickerActivity.class);
            intent.putExtra(EXTRA_FACING, facing);
            intent.putExtra(EXTRA_MODE, mode.name());
            try {
                activity.startActivityForResult(intent, REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "camera picker not available: " + e.getMessage());
            }
        }
    }
}
