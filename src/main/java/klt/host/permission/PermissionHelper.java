/*
 * Requests runtime permissions (storage, calendar, camera, location, microphone, Bluetooth) from
 * an Activity or an androidx Fragment, and can show a reason popup at the top of the screen after
 * a request. Each permission has a flag in the "klt_permissions" preferences that reads true until
 * a request method writes false. The first call therefore goes through EasyPermissions' request
 * and, when that reports a request, shows the popup 100 ms later. Each later call shows
 * EasyPermissions' allow/cancel dialog instead. One static field holds the current popup; showing
 * a new one first dismisses the old one, and dismissPopup or releaseTips closes it.
 */
package klt.host.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import app.common.mobile.host.base.util.PreferenceUtils;
import klt.base.utils.AppUtils;
import klt.host.R;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.premissions.EasyPermissions;

public class PermissionHelper {
    // 申请权限后显示弹框
    public static PermissionPopup popup;
    /**
     * Anchors the popup to the activity's decor view. A null activity gives a null anchor, but
     * showPermissionPopupAt returns before that anchor is ever used.
     */
    public static void showPermissionPopup(Activity activity, String title, String content, int icon) {
        showPermissionPopupAt(activity, title, content, icon,
                null == activity ? null : activity.getWindow().getDecorView());
    }

    /**
     * Does nothing for a null or finished activity. Because the popup field is shared, each call
     * replaces whatever popup was stored before.
     */
    public static void showPermissionPopupAt(Activity activity, String title, String content, int icon,View anchor) {
        if (null == activity || AppUtils.isActivityFinished(activity)) {
            return;
        }
        // Closes the previous popup first so two reason popups never stack on screen through this
        // helper.
        dismissPopup();
        popup = new PermissionPopup(activity);
        popup.setTitle(title);
        popup.setContent(content);
        popup.setLogoResource(icon);
        // The anchor is passed to showAtLocation, which takes the window to attach to from that
        // view; the popup's position comes from PermissionPopup.showAt.
        popup.showAt(anchor);
    }

    /**
     * Clears the field only when the popup was showing. A popup that exists but is not showing
     * stays referenced, and releaseTips is the method that always clears it. Any exception from
     * dismissing is logged and swallowed.
     */
    public static void dismissPopup() {
        try {
            if (null == popup) {
                return;
            }
            if (!popup.isShowing()) {
                return;
            }
            popup.dismiss();
            popup = null;
        } catch (Exception exc) {
            LogTool.logError("exc=>" + exc.getMessage());
        }
    }

    public static void saveReadWritePermission(boolean denied) {
        // Written with false by every storage request method after its first pass. Both the
        // Activity and Fragment variants share this one key.
        PreferenceUtils.putBoolean("klt_permissions", "permission_read_write", denied);
    }

    public static boolean hasReadWritePermission() {
        // Defaults to true when the key was never written, so before any storage request this is
        // true. Once it is false, the storage request methods show the allow/cancel dialog instead
        // of requesting.
        return PreferenceUtils.getBoolean("klt_permissions", "permission_read_write", true);
    }

    public static void saveCalendarPermission(boolean denied) {
        // Set to false by both requestCalendarFragment and requestCalendarPermission.
        PreferenceUtils.putBoolean("klt_permissions", "permission_calendar", denied);
    }

    public static boolean hasCalendarPermission() {
        // True until a calendar request has run once, through the default value.
        return PreferenceUtils.getBoolean("klt_permissions", "permission_calendar", true);
    }

    public static void saveCameraPermission(boolean denied) {
        // Set to false by requestCameraFragment and requestCameraPermission.
        PreferenceUtils.putBoolean("klt_permissions", "permission_camera", denied);
    }

    public static boolean hasCameraPermission() {
        // True until a camera request has run once.
        return PreferenceUtils.getBoolean("klt_permissions", "permission_camera", true);
    }

    public static void saveAudioPermission(boolean denied) {
        // The microphone request methods store their state under this audio key.
        PreferenceUtils.putBoolean("klt_permissions", "permission_audio", denied);
    }

    public static boolean hasAudioPermission() {
        // True until either microphone request method has run once.
        return PreferenceUtils.getBoolean("klt_permissions", "permission_audio", true);
    }

    public static void saveLocationPermission(boolean denied) {
        // Set to false by both location request methods.
        PreferenceUtils.putBoolean("klt_permissions", "permission_location", denied);
    }

    public static boolean hasLocationPermission() {
        // True until a location request has run once.
        return PreferenceUtils.getBoolean("klt_permissions", "permission_location", true);
    }

    public static void saveBluetoothPermission(boolean denied) {
        // Only requestBluetoothPermission writes this key.
        PreferenceUtils.putBoolean("klt_permissions", "permission_bluetooth", denied);
    }

    public static boolean hasBluetoothPermission() {
        // True until requestBluetoothPermission has run once.
        return PreferenceUtils.getBoolean("klt_permissions", "permission_bluetooth", true);
    }

    /**
     * Asks for the storage permission a save needs: the system request the first time, the
     * explanation dialog after that.
     */
    public static void showPermissionDialog(Activity activity, DialogInterface.OnClickListener listener) {
        // The boolean result of the storage request is dropped here.
        requestStoragePermission(activity, listener);
    }

    /**
     * 申请第一次存储权限
     */
    public static boolean requestStoragePermission(Activity activity, DialogInterface.OnClickListener listener) {
        // Passes the activity as both the resource source and the request host, with no
        // ActivityResultLauncher.
        return requestStoragePermissionLauncher(activity, activity, null, listener);
    }

    /**
     * 申请第一次存储权限
     */
    public static boolean requestStoragePermissionLauncher(Activity activity, Object host,
                                                           ActivityResultLauncher<String[]> resultLauncher,
                                                           DialogInterface.OnClickListener listener) {
        // A false flag means a storage request already ran, so only the allow/cancel dialog is
        // shown, with the caller's listener, and false is returned without requesting again.
        if (!hasReadWritePermission()) {
            EasyPermissions.showAllowCancelDialog(activity, activity.getResources().getString(R.string.host_permissions_read_and_write_title),
                    activity.getResources().getString(R.string.host_permissions_read_and_write_content), listener);
            return false;
        }

        // Read and write are requested together under the single storage flag.
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // 是否申请
        boolean isRequest = EasyPermissions.requestPermissionsWithRationale(host, resultLauncher,
                activity.getResources().getString(R.string.host_permissions_read_and_write_title),
                activity.getResources().getString(R.string.host_permissions_read_and_write_content),
                65217,
                listener, permissions);
        // The flag is still true at this point, because it is only written below, so whether the
        // popup appears depends on isRequest alone. The Handler uses the calling thread's Looper,
        // so this must run on a thread that has one, such as the main thread.
        if (isRequest && hasReadWritePermission()) {
            new Handler().postDelayed(() -> {
                // 申请权限后显示弹框
                showPermissionPopup(activity,
                        activity.getResources().getString(R.string.host_permissions_read_and_write_title),
                        activity.getResources().getString(R.string.host_permissions_read_and_write_content),
                        R.drawable.common_permissions_storage);
            }, 100L);
        }
        // Written whether or not a request was made, so the next call always takes the
        // allow/cancel branch.
        saveReadWritePermission(false);
        // Returns true only when EasyPermissions reported a request; false also covers the earlier
        // branch above.
        return isRequest;
    }

    /**
     * 申请第一次存储权限
     */
    public static void requestStorageFragment(Fragment fragment, DialogInterface.OnClickListener listener) {
        // Shares the storage flag with the Activity variants, so a storage request from either
        // kind of caller switches both to the dialog branch.
        if (!hasReadWritePermission()) {
            EasyPermissions.showAllowCancelDialog(fragment, fragment.getResources().getString(R.string.host_permissions_read_and_write_title),
                    fragment.getResources().getString(R.string.host_permissions_read_and_write_content), listener);
            return;
        }

        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // 是否申请
        boolean isRequest = EasyPermissions.requestPermissions(fragment,
                fragment.getResources().getString(R.string.host_permissions_read_and_write_title),
                fragment.getResources().getString(R.string.host_permissions_read_and_write_content),
                65217,
                listener, permissions);
        // 打开权限弹框
        if (isRequest && hasReadWritePermission()) {
            // fragment.getActivity() may be null by the time this runs; nothing is shown then.
            new Handler().postDelayed(() -> {
                if (null == fragment.getActivity()) {
                    return;
                }
                // 申请权限后显示弹框
                showPermissionPopup(fragment.getActivity(),
                        fragment.getResources().getString(R.string.host_permissions_read_and_write_title),
                        fragment.getResources().getString(R.string.host_permissions_read_and_write_content),
                        R.drawable.common_permissions_storage);
            }, 100L);
        }
        // Marks storage as already requested, as the Activity variant does.
        saveReadWritePermission(false);
    }

    /**
     * 申请第一次存储权限，弹框显示在指定的 View 上
     */
    public static void requestStorageFragment(Fragment fragment, View anchor, DialogInterface.OnClickListener listener) {
        // Same flow as the other Fragment storage method, except that the popup is shown against
        // the given anchor.
        if (!hasReadWritePermission()) {
            EasyPermissions.showAllowCancelDialog(fragment, fragment.getResources().getString(R.string.host_permissions_read_and_write_title),
                    fragment.getResources().getString(R.string.host_permissions_read_and_write_content), listener);
            return;
        }

        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // 是否申请
        boolean isRequest = EasyPermissions.requestPermissions(fragment,
                fragment.getResources().getString(R.string.host_permissions_read_and_write_title),
                fragment.getResources().getString(R.string.host_permissions_read_and_write_content),
                65217,
                listener, permissions);
        // 打开权限弹框
        if (isRequest && hasReadWritePermission()) {
            // The anchor is captured now and used 100 ms later, so it should still belong to a
            // window when the runnable fires.
            new Handler().postDelayed(() -> {
                // The fragment may have left its activity during the delay; nothing is shown then.
                if (null == fragment.getActivity()) {
                    return;
                }
                // 申请权限后显示弹框
                showPermissionPopupAt(fragment.getActivity(),
                        fragment.getResources().getString(R.string.host_permissions_read_and_write_title),
                        fragment.getResources().getString(R.string.host_permissions_read_and_write_content),
                        R.drawable.common_permissions_storage, anchor);
            }, 100L);
        }
        saveReadWritePermission(false);
    }

    /**
     * 申请日历权限
     */
    public static void requestCalendarFragment(Fragment fragment, DialogInterface.OnClickListener listener) {
        // Calendar flow for a Fragment. The request code is the same one requestCalendarPermission
        // uses.
        if (!hasCalendarPermission()) {
            EasyPermissions.showAllowCancelDialog(fragment, fragment.getResources().getString(R.string.host_permissions_calendar_title),
                    fragment.getResources().getString(R.string.host_permissions_calendar_content), listener);
            return;
        }

        String[] permissions = new String[]{
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
        };

        //是否申请
        boolean isRequest = EasyPermissions.requestPermissions(fragment,
                fragment.getResources().getString(R.string.host_permissions_calendar_title),
                fragment.getResources().getString(R.string.host_permissions_calendar_content),
                65218,
                listener, permissions);
        //打开权限弹框
        if (isRequest && hasCalendarPermission()) {
            // Posted 100 ms after the request on the calling thread's Looper.
            new Handler().postDelayed(() -> {
                // Skips the popup if the fragment has lost its activity during the delay.
                if (null == fragment.getActivity()) {
                    return;
                }
                // 申请权限后显示弹框
                showPermissionPopup(fragment.getActivity(),
                        fragment.getResources().getString(R.string.host_permissions_calendar_title),
                        fragment.getResources().getString(R.string.host_permissions_calendar_content),
                        R.drawable.common_permissions_calendar);
            }, 100L);
        }
        // Marks calendar as already requested, for both Fragment and Activity callers.
        saveCalendarPermission(false);
    }

    /**
     * 申请相机
     */
    public static void requestCameraFragment(Fragment fragment, DialogInterface.OnClickListener listener) {
        // Camera flow for a Fragment, sharing its request code and flag with
        // requestCameraPermission.
        if (!hasCameraPermission()) {
            EasyPermissions.showAllowCancelDialog(fragment, fragment.getResources().getString(R.string.host_permissions_camera_title),
                    fragment.getResources().getString(R.string.host_permissions_camera_content), listener);
            return;
        }

        String[] permissions = new String[]{
                Manifest.permission.CAMERA
        };

        //是否申请
        boolean isRequest = EasyPermissions.requestPermissions(fragment,
                fragment.getResources().getString(R.string.host_permissions_camera_title),
                fragment.getResources().getString(R.string.host_permissions_camera_content),
                65216,
                listener, permissions);
        //打开权限弹框
        if (isRequest && hasCameraPermission()) {
            new Handler().postDelayed(() -> {
                if (null == fragment.getActivity()) {
                    return;
                }
                // 申请权限后显示弹框
                showPermissionPopup(fragment.getActivity(),
                        fragment.getResources().getString(R.string.host_permissions_camera_title),
                        fragment.getResources().getString(R.string.host_permissions_camera_content),
                        R.drawable.common_permissions_camera);
            }, 100L);
        }
        // The next camera request from any caller will show the allow/cancel dialog.
        saveCameraPermission(false);
    }

    /***
     * 申请定位
     */
    public static void requestLocationFragment(Fragment fragment, DialogInterface.OnClickListener listener) {
        // Location flow for a Fragment; only fine location is requested.
        if (!hasLocationPermission()) {
            EasyPermissions.showAllowCancelDialog(fragment, fragment.getResources().getString(R.string.host_permissions_location_title),
                    fragment.getResources().getString(R.string.host_permissions_location_content), listener);
            return;
        }

        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        //是否申请
        boolean isRequest = EasyPermissions.requestPermissions(fragment,
                fragment.getResources().getString(R.string.host_permissions_location_title),
                fragment.getResources().getString(R.string.host_permissions_location_content),
                65219,
                listener, permissions);

        //打开权限弹框
        if (isRequest && hasLocationPermission()) {
            new Handler().postDelayed(() -> {
                if (null == fragment.getActivity()) {
                    return;
                }
                // 申请权限后显示弹框
                showPermissionPopup(fragment.getActivity(),
                        fragment.getResources().getString(R.string.host_permissions_location_title),
                        fragment.getResources().getString(R.string.host_permissions_location_content),
                        R.drawable.common_permissions_location);
            }, 100L);
        }
        // Marks location as already requested.
        saveLocationPermission(false);
    }

    /**
     * 申请麦克风权限
     */
    public static void requestMicrophoneFragment(Fragment fragment, DialogInterface.OnClickListener listener) {
        // Microphone flow for a Fragment, using the audio flag and the same request code as
        // requestMicrophonePermission.
        if (!hasAudioPermission()) {
            EasyPermissions.showAllowCancelDialog(fragment, fragment.getResources().getString(R.string.host_permissions_microphone_title),
                    fragment.getResources().getString(R.string.host_permissions_microphone_content), listener);
            return;
        }

        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO
        };

        //是否申请
        boolean isRequest = EasyPermissions.requestPermissions(fragment,
                fragment.getResources().getString(R.string.host_permissions_microphone_title),
                fragment.getResources().getString(R.string.host_permissions_microphone_content),
                65214,
                listener, permissions);

        //打开权限弹框
        if (isRequest && hasAudioPermission()) {
            new Handler().postDelayed(() -> {
                if (null == fragment.getActivity()) {
                    return;
                }
                // 申请权限后显示弹框
                showPermissionPopup(fragment.getActivity(),
                        fragment.getResources().getString(R.string.host_permissions_microphone_title),
                        fragment.getResources().getString(R.string.host_permissions_microphone_content),
                        R.drawable.common_permissions_microphone);
            }, 100L);
        }
        // Marks the audio flag as used.
        saveAudioPermission(false);
    }

    /**
     * 申请麦克风
     */
    public static void requestMicrophonePermission(Activity activity, DialogInterface.OnClickListener listener) {
        // Microphone flow for an Activity. Unlike the Fragment variants, the delayed popup has no
        // null check, because showPermissionPopupAt already ignores a finished activity.
        if (!hasAudioPermission()) {
            EasyPermissions.showAllowCancelDialog(activity, activity.getResources().getString(R.string.host_permissions_microphone_title),
                    activity.getResources().getString(R.string.host_permissions_microphone_content), listener);
            return;
        }

        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO
        };

        //是否申请
        boolean isRequest = EasyPermissions.requestPermissions(activity,
                activity.getResources().getString(R.string.host_permissions_microphone_title),
                activity.getResources().getString(R.string.host_permissions_microphone_content),
                65214,
                listener, permissions);

        //打开权限弹框
        if (isRequest && hasAudioPermission()) {
            new Handler().postDelayed(() -> {
                // 申请权限后显示弹框
                showPermissionPopup(activity,
                        activity.getResources().getString(R.string.host_permissions_microphone_title),
                        activity.getResources().getString(R.string.host_permissions_microphone_content),
                        R.drawable.common_permissions_microphone);
            }, 100L);
        }
        // Shared with requestMicrophoneFragment through the audio flag.
        saveAudioPermission(false);
    }

    /**
     * 申请蓝牙权限 Bluetooth
     */
    public static void requestBluetoothPermission(Activity activity, DialogInterface.OnClickListener listener) {
        // Bluetooth flow, available only from an Activity; it requests BLUETOOTH_CONNECT alone.
        if (!hasBluetoothPermission()) {
            EasyPermissions.showAllowCancelDialog(activity, activity.getResources().getString(R.string.host_permissions_bluetooth_title),
                    activity.getResources().getString(R.string.host_permissions_bluetooth_content), listener);
            return;
        }

        String[] permissions = new String[]{
                Manifest.permission.BLUETOOTH_CONNECT
        };

        //是否申请
        boolean isRequest = EasyPermissions.requestPermissions(activity,
                activity.getResources().getString(R.string.host_permissions_bluetooth_title),
                activity.getResources().getString(R.string.host_permissions_bluetooth_content),
                65220,
                listener, permissions);

        //打开权限弹框
        if (isRequest && hasBluetoothPermission()) {
            new Handler().postDelayed(() -> {
                // 申请权限后显示弹框
                showPermissionPopup(activity,
                        activity.getResources().getString(R.string.host_permissions_bluetooth_title),
                        activity.getResources().getString(R.string.host_permissions_bluetooth_content),
                        R.drawable.common_permissions_bluetooth);
            }, 100L);
        }
        // Marks Bluetooth as already requested.
        saveBluetoothPermission(false);
    }

    /**
     * 申请日历权限
     */
    public static void requestCalendarPermission(Activity activity, DialogInterface.OnClickListener listener) {
        // Calendar flow for an Activity. It uses the same flag and request code as
        // requestCalendarFragment.
        if (!hasCalendarPermission()) {
            EasyPermissions.showAllowCancelDialog(activity, activity.getResources().getString(R.string.host_permissions_calendar_title),
                    activity.getResources().getString(R.string.host_permissions_calendar_content), listener);
            return;
        }

        String[] permissions = new String[]{
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
        };

        //是否申请
        boolean isRequest = EasyPermissions.requestPermissions(activity,
                activity.getResources().getString(R.string.host_permissions_calendar_title),
                activity.getResources().getString(R.string.host_permissions_calendar_content),
                65218,
                listener, permissions);

        //打开权限弹框
        if (isRequest && hasCalendarPermission()) {
            new Handler().postDelayed(() -> {
                // 申请权限后显示弹框
                showPermissionPopup(activity,
                        activity.getResources().getString(R.string.host_permissions_calendar_title),
                        activity.getResources().getString(R.string.host_permissions_calendar_content),
                        R.drawable.common_permissions_calendar);
            }, 100L);
        }
        // Marks calendar as already requested for both kinds of caller.
        saveCalendarPermission(false);
    }

    /**
     * 申请相机
     */
    public static void requestCameraPermission(Activity activity, DialogInterface.OnClickListener listener) {
        // Camera flow for an Activity, sharing its flag and request code with
        // requestCameraFragment.
        if (!hasCameraPermission()) {
            EasyPermissions.showAllowCancelDialog(activity, activity.getResources().getString(R.string.host_permissions_camera_title),
                    activity.getResources().getString(R.string.host_permissions_camera_content), listener);
            return;
        }

        String[] permissions = new String[]{
                Manifest.permission.CAMERA
        };

        //是否申请
        boolean isRequest = EasyPermissions.requestPermissions(activity,
                activity.getResources().getString(R.string.host_permissions_camera_title),
                activity.getResources().getString(R.string.host_permissions_camera_content),
                65216,
                listener, permissions);

        //打开权限弹框
        if (isRequest && hasCameraPermission()) {
            new Handler().postDelayed(() -> {
                // 申请权限后显示弹框
                showPermissionPopup(activity,
                        activity.getResources().getString(R.string.host_permissions_camera_title),
                        activity.getResources().getString(R.string.host_permissions_camera_content),
                        R.drawable.common_permissions_camera);
            }, 100L);
        }
        // Marks camera as already requested.
        saveCameraPermission(false);
    }

    /***
     * 申请定位
     */
    public static void requestLocationPermission(Activity activity, DialogInterface.OnClickListener listener) {
        // Location flow for an Activity, requesting fine location only.
        if (!hasLocationPermission()) {
            EasyPermissions.showAllowCancelDialog(activity, activity.getResources().getString(R.string.host_permissions_location_title),
                    activity.getResources().getString(R.string.host_permissions_location_content), listener);
            return;
        }

        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        //是否申请
        boolean isRequest = EasyPermissions.requestPermissions(activity,
                activity.getResources().getString(R.string.host_permissions_location_title),
                activity.getResources().getString(R.string.host_permissions_location_content),
                65219,
                listener, permissions);

        //打开权限弹框
        if (isRequest && hasLocationPermission()) {
            new Handler().postDelayed(() -> {
                // 申请权限后显示弹框
                showPermissionPopup(activity,
                        activity.getResources().getString(R.string.host_permissions_location_title),
                        activity.getResources().getString(R.string.host_permissions_location_content),
                        R.drawable.common_permissions_location);
            }, 100L);
        }
        // Marks location as already requested.
        saveLocationPermission(false);
    }

    /**
     * Tips of the live screen: each asks for the permission the way the request methods do and
     * shows the reason popup; releaseTips closes it when the screen goes.
     */
    public static void showCameraPermissionTip(Activity activity, DialogInterface.OnClickListener listener) {
        // Each tip method only delegates to the matching Activity request method, so the flag
        // logic and the delayed popup apply unchanged.
        requestCameraPermission(activity, listener);
    }

    public static void showAudioPermissionTip(Activity activity, DialogInterface.OnClickListener listener) {
        requestMicrophonePermission(activity, listener);
    }

    public static void showStoragePermissionTip(Activity activity, DialogInterface.OnClickListener listener) {
        // Calls the storage request, which also returns a boolean that is dropped here.
        requestStoragePermission(activity, listener);
    }

    public static void showBluetoothPermissionTip(Activity activity, DialogInterface.OnClickListener listener) {
        requestBluetoothPermission(activity, listener);
    }

    /**
     * Clears the static popup even when it is no longer showing, which dismissPopup alone does not
     * do, so the helper does not keep a popup from a departed screen.
     */
    public static void releaseTips() {
        dismissPopup();
        popup = null;
    }
}
