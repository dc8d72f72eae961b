/*
 * Watches sensor rotation and decides which orientation the activity may take.
 * onOrientationChanged snaps each reading to the nearest quarter turn and stores it in
 * lastOrientation. When the stored turn changes, it hands orientation back to the system. When
 * isLocked is set, or a reading maps to reverse portrait, it pins the activity to the last stored
 * turn. Nothing happens while AppContext does not allow rotation.
 */
package app.video.orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import c.g.a.b.b1.w.AppContext;

/**
 * 屏幕方向旋转监听
 */
public class ScreenOrientationListener extends OrientationEventListener {
    public Activity activity;
    /**
     * Holds -1 until the first reading lands in a snap band, and -1 maps to portrait through the
     * default case.
     */
    public int lastOrientation = -1;

    public boolean isLocked = false;

    public ScreenOrientationListener(final Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The raw degrees are used here, so only an exact 90, 180 or 270 gives a non-portrait
        // value. For example, 180 gives reverse portrait, while 181 falls to portrait.
        int orientationToSet = toActivityOrientation(orientation);
        if (!AppContext.isRotationAllowed(activity)) {
            return;
        }

        // Any reading while locked, or reverse portrait, restores the last orientation; reverse
        // portrait restores the last orientation even when unlocked.
        if (isLocked
                || orientationToSet == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            activity.setRequestedOrientation(toActivityOrientation(lastOrientation));
            return;
        }
        int prevLastOrientation = lastOrientation;
        // Readings within 10 degrees of a quarter turn snap to it, so 265 becomes 270. Readings
        // between bands, such as 45, and the unknown value -1 leave lastOrientation unchanged.
        if (orientation >= 0 && orientation < 10 || orientation > 350) {
            lastOrientation = 0;
        } else if (orientation > 260 && orientation < 280) {
            lastOrientation = 270;
        } else if (orientation > 80 && orientation < 100) {
            lastOrientation = 90;
        } else if (orientation > 170 && orientation < 190) {
            lastOrientation = 180;
        }
        if (lastOrientation != prevLastOrientation) {
            // Only a change of band releases orientation to the system, which avoids repeating the
            // request on every sensor event.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    // 将角度映射为 Activity 的屏幕方向，其它值按竖屏处理
    public final int toActivityOrientation(int orientation) {
        switch (orientation) {
            case 90:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            case 180:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case 270:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case 0:
            default:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

}
