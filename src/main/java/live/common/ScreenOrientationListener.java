/*
 * Turns device rotation angles into a requested activity orientation, so the screen follows the
 * phone only while system auto-rotate is on. For a LiveMainActivity it also leaves the orientation
 * alone in full-screen mode, and when neither a live broadcast is running nor playback is active.
 * Angles are split into four sectors, and a new orientation is requested only when it differs from
 * the current request, which avoids repeating the same call on every sensor event.
 */
package live.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import c.g.a.b.b1.w.AppContext;
import app.resources.LiveStringIds;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;

/**
 * 直播活动屏幕方向监听
 */
public class ScreenOrientationListener extends OrientationEventListener {

    public static final String TAG = ScreenOrientationListener.class.getSimpleName();
    public Activity activity;

    /**
     * The activity is kept to read the auto-rotate setting and to request orientations. As with
     * any OrientationEventListener, events arrive only after enable() is called.
     */
    public ScreenOrientationListener(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The setting is read on every event, so turning auto-rotate on or off takes effect
        // without registering the listener again.
        boolean isAutoRotate = AppContext.isAutoRotateEnabled(activity);
        LogTool.debug(TAG, isAutoRotate + " orention" + orientation);
        if (!isAutoRotate) {
            return;
        }
        if (activity instanceof LiveMainActivity) {
            if (((LiveMainActivity) activity).isFullscreenMode()) {
                return;
            }
            if (!((LiveMainActivity) activity).isLiveOngoing() && !((LiveMainActivity) activity).isPlayback()) {
                return;
            }
        }

        // This is the requested ActivityInfo orientation value, compared below with ActivityInfo
        // constants.
        int activityOrient = activity.getRequestedOrientation();
        // Angles 0 to 44 and above 315 mean portrait; for example, 330 leads to a portrait
        // request. The exact boundaries 45, 135, 225 and 315, and the unknown value -1, match no
        // branch and leave the orientation unchanged.
        if (((orientation >= 0) && (orientation < 45)) || (orientation > 315)) {
            if (activityOrient != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation != 9) {
                LogTool.debug(TAG, activity.getResources().getString(LiveStringIds.live_screen_set_portrait));
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if ((orientation > 225) && (orientation < 315)) {
            LogTool.debug(TAG, activity.getResources().getString(LiveStringIds.live_screen_set_land));
            if (activityOrient != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if ((orientation > 45) && (orientation < 135)) {
            LogTool.debug(TAG, activity.getResources().getString(LiveStringIds.live_oposit_portrait));
            if (activityOrient != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        } else if ((orientation > 135) && (orientation < 225)) {
            LogTool.debug(TAG, activity.getResources().getString(LiveStringIds.live_opsit_portrait));
            if (activityOrient != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
        }
    }

}
