/*
 * Starts video shooting after checking permissions, and also handles full-screen mode and event
 * reporting for the shooting entry. checkCameraAndShoot, checkAudioAndShoot and
 * startShootWithStorage form a chain: camera, then microphone, then storage. The first missing
 * permission is requested through the fragment, and the shoot does not start during that call.
 * Only when all are granted does VideoShotActivity open, with the shoot type in the intent.
 */
package app.video.shot;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.platform.shared.modules.base.host.FragmentHost;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.analytics.EventTracker;
import klt.host.permission.PermissionHelper;

import com.huawei.android.klt.video.shot.VideoShotActivity;
import com.huawei.android.klt.widget.premissions.EasyPermissions;

/**
 * 视频拍摄的权限申请与启动
 */
public class VideoShotLauncher {
    public static void checkCameraAndShoot(Activity activity, int type, Fragment fragment) {
        if (AppContext.isInvalid(activity)) {
            return;
        }
        if (!EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
            // This asks for the permission and returns. The caller has to start the chain again
            // after the permission is granted.
            PermissionHelper.requestCameraFragment(fragment, null);
        } else {
            checkAudioAndShoot(activity, type, fragment);
        }
    }

    public static void checkAudioAndShoot(Activity context, int type, Fragment fragment) {
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
            PermissionHelper.requestMicrophoneFragment(fragment, null);
        } else {
            startShootWithStorage(context, type, fragment);
        }
    }

    public static void startShootWithStorage(Activity context, int type, Fragment fragment) {
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionHelper.requestStorageFragment(fragment, null);
        } else {
            // Camera and microphone are checked again, so calling this method directly never opens
            // the shoot screen without them.
            if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
                return;
            }
            if (!EasyPermissions.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
                return;
            }
            Intent intent = new Intent(context, VideoShotActivity.class);
            // The shoot type goes to the new screen under the extra key CRATED_VIDEO_TAG, spelled
            // exactly as written.
            intent.putExtra("CRATED_VIDEO_TAG", type);
            context.startActivity(intent);
        }
    }

    public static void setFullScreen(Activity context, boolean isFullScreen) {
        if (AppContext.isInvalid(context)) {
            return;
        }
        // Only a FragmentHost activity is changed. For any other activity this call does nothing.
        if (context instanceof FragmentHost) {
            FragmentHost fragmentHost = (FragmentHost) context;
            // The host's bars are hidden exactly when full screen is requested, and the status bar
            // follows the same choice.
            fragmentHost.setBarVisible(!isFullScreen);
            if (!isFullScreen) {
                StatusBarUtils.showStatusBar(context.getWindow());
            } else {
                StatusBarUtils.hideStatusBar(context.getWindow());
            }
        }
    }

    /**
     * The shooting entry follows the short video page's visibility: while the page is hidden (or
     * its activity is gone), a permission explanation shown for shooting is closed.
     */
    public static void updateVisibility(Activity activity, boolean hidden) {
        if (hidden || AppContext.isInvalid(activity)) {
            PermissionHelper.dismissPopup();
        }
    }

    public static void reportShootEvent(int shootType, String link) {
        // Each of types 0, 1 and 2 sends its own event code with the link. Any other value reports
        // nothing.
        switch (shootType) {
            case 0:
                EventTracker.getInstance().onEvent("1012", link, null);
                break;
            case 1:
                EventTracker.getInstance().onEvent("1011", link, null);
                break;
            case 2:
                EventTracker.getInstance().onEvent("1010", link, null);
                break;
        }
    }

    public static void reportShootEventByCode(String shootType, String link) {
        // shootType must not be null, because a switch on a null String throws
        // NullPointerException. Strings other than "0", "1" and "2" report nothing.
        switch (shootType) {
            case "0":
                VideoShotLauncher.reportShootEvent(0, link);
                break;
            case "1":
                VideoShotLauncher.reportShootEvent(1, link);
                break;
            case "2":
                VideoShotLauncher.reportShootEvent(2, link);
                break;
        }
    }
}
