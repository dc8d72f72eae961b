/*
 * Coordinates per-activity screenshot handling. A static map ties each registered Activity to an
 * ActivityShotController, which shows a floating tip after a screenshot is reported, asks for
 * storage permission through a retained headless fragment, and sends saved bitmaps to a feedback
 * screen. The lifecycle hooks (attachActivity, installFragment, resumeShot, updateShotState,
 * pauseActivity, detachActivity, destroyActivity) must run from the matching Activity callbacks so
 * the controller exists before it is looked up; a lookup for an unregistered activity does
 * nothing. A single ScreenShotHelper serves every activity, so the last startObserving call
 * installs its filter and listener for all of them. At most one static toast exists, and saved
 * images live in one folder that is deleted on tip timeout or when the user is not logged in.
 */
package com.huawei.android.klt.widget.tool.screenshot;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.host.module.main.common.account.UserSession;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import c.g.a.b.b1.w.AppContext;
import app.resource.util.ScreenUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.client.mobile.modules.common.util.FileCacheUtils;
import app.shared.common.base.basic.login.LoginNavigator;
import com.huawei.android.klt.analytics.EventTracker;
import app.shared.common.base.widgets.R;
import app.shared.common.base.widgets.media.storage.ImageSaver;
import app.ui.toast.ToastUtils;
import klt.host.permission.PermissionHelper;
import c.g.a.b.t1.x0.secureflag.SecureFlagHelper;
import c.g.a.b.t1.x0.screenshot.DoubleTapShotHelper;
import c.g.a.b.t1.x0.screenshot.ScreenShotHelper;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.fragment.ActivityFragmentMonitor;
import com.huawei.android.klt.widget.databinding.HostScreenshotTipDialogBinding;
import com.huawei.android.klt.widget.imagepicker.model.ImageMediaItem;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import com.huawei.android.klt.widget.premissions.EasyPermissions;
import com.huawei.android.klt.widget.suggestions.SuggestionsActivity;
import com.huawei.android.klt.widget.web.KltWebViewActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * @brief 截屏类
 */
public class GlobalScreenShotUtil {
    /**
     * Shared by every controller, so only the filter and listener from the most recent
     * startObserving call are active.
     */
    public static final ScreenShotHelper screenShotManager = new ScreenShotHelper();
    /**
     * Keyed by Activity instance. LinkedHashMap keeps registration order, which getActivities and
     * findActivity follow. The map is not synchronized.
     */
    public static final Map<Activity, ActivityShotController> activityControllers = new LinkedHashMap<>();
    public static final Map<Activity, FragmentManager.FragmentLifecycleCallbacks> fragmentCallbacks = new LinkedHashMap<>();
    /**
     * Canonical path of the "sxz_shot" folder under internal storage, or an empty string if
     * resolving it threw. saveBitmap skips saving when this is empty.
     */
    public static final String screenShotDir;
    /**
     * Volatile so that reads see the latest toast. Writes happen under the class lock in
     * showShotToast and dismissShotToast.
     */
    public static volatile Toast currentToast;
    public static ShotCallback shotCallback;
    public static ScreenShotMode mode = ScreenShotMode.NORMAL;
    static {
        // Stays empty when getCanonicalPath throws, and that empty value is what saveBitmap checks
        // for.
        String content = "";
        try {
            File file = new File(FileCacheUtils.getInternalStorageDir(), "sxz_shot");
            content = file.getCanonicalPath();
        } catch (IOException e) {
            LogTool.i("GlobalScreenShotUtil","获取内部存储器有误" + e.getMessage());
        }
        screenShotDir = content;
    }

    public static void setMode(ScreenShotMode mode){
        GlobalScreenShotUtil.mode = mode;
    }

    /**
     * 创建 tip dialog
     *
     * @param activity 需要显示dialog的界面
     * @return dialog
     */
    public static Dialog createTipDialog(Activity activity) {
        // Builds a dialog, shows it and records an exposure event. The dialog is pinned to the
        // top-end corner and does not block the activity. Tapping its content starts a capture
        // through this activity's controller.
        Dialog dialog = new Dialog(activity, R.style.HostBaseCleanDialog);
        HostScreenshotTipDialogBinding tipBinding = HostScreenshotTipDialogBinding.inflate(LayoutInflater.from(activity));
        dialog.setContentView(tipBinding.getRoot());
        tipBinding.getRoot().setOnClickListener(v -> {
            EventTracker.getInstance().trackClick("02320405", v);
            // The controller is looked up at click time rather than captured, so a tap after
            // removeController does nothing.
            ActivityShotController controller = activityControllers.get(activity);
            if (controller != null) {
                dismissShotToast();
                // Hides the tip and cancels its pending auto-dismiss task before asking the
                // fragment to capture. The cancel keeps the timeout from deleting the screenshot
                // folder.
                controller.hideTip();
                controller.startCapture();
            }
        });
        if (dialog.getWindow() != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the activity, and
            // FLAG_NOT_FOCUSABLE leaves focus with the activity. Because the dialog is also not
            // cancelable, it closes only through dismiss calls such as hideTip.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().setGravity(Gravity.TOP | Gravity.END);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The offset is measured from the top edge. For example, a 2400 px screen height gives
            // y = 800.
            params.y = ScreenUtils.getScreenHeight(activity) / 3;
            dialog.getWindow().setAttributes(params);
        }

        dialog.show();
        EventTracker.getInstance().trackExposure("02320404", activity.getClass());
        return dialog;
    }

    public static synchronized void showShotToast(@NotNull Activity activity) {
        // Cancels any earlier toast first so at most one is shown. The method is synchronized on
        // the class, the same lock dismissShotToast uses.
        dismissShotToast();

        // Nothing is shown without a callback. The callback supplies the layout resource, and
        // onShot receives the toast view before show() runs.
        if (shotCallback != null) {
            ToastUtils.ToastOptions options = ToastUtils.ToastOptions.defaults();
            options.setLayoutRes(shotCallback.getIconRes());
            options.setDuration(Toast.LENGTH_LONG);
            options.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            options.setYOffset(DensityUtils.dpToPx(46.0F));
            options.setCornerRadius(0.0F);
            // Built with the application context from AppContext rather than the activity.
            currentToast = ToastUtils.makeStyledToast(AppContext.getContext(), null, null, options);
            shotCallback.onShot(activity, currentToast.getView());
            currentToast.show();
        }
    }

    /**
     * 截图原理 开始 -> 进入WebViewActivity -> 停止 -> 结束WebViewActivity -> 开始
     *
     * @param activity 当前Activity
     */
    public static void updateShotState(Activity activity) {
        ActivityShotController controller = activityControllers.get(activity);
        if (controller != null) {
            // Web view activities stop the shared observer. Any other registered activity restarts
            // it with its own filter and listener.
            if (isWebViewActivity(activity)) {
                controller.stopObserving();
            } else {
                controller.startObserving();
            }
        }
    }

    /**
     * 截屏的onResume方法
     *
     * @param activity 截屏的Activity对象
     */
    public static void resumeShot(@NotNull Activity activity) {
        // The toast appears only when SecureFlagHelper reports the flag as set on this activity.
        // The tip is scheduled in either case.
        if (SecureFlagHelper.isSecureFlagSet(activity)) {
            showShotToast(activity);
        }
        scheduleTip(activity);
    }

    /**
     * Get screenshot manager
     *
     * @return screenshot manager
     */
    public static ScreenShotHelper getShotManager() {
        return screenShotManager;
    }

    /**
     * 创建截屏弹框
     *
     * @param activity 需要显示dialog的界面
     * @return dialog
     */
    public static Dialog showTipDialog(Activity activity) {
        return createTipDialog(activity);
    }

    /**
     * 显示弹框
     *
     * @param activity 需要显示Activity
     */
    public static void scheduleTip(@NotNull Activity activity) {
        // Unregistered activities are ignored. showTip still checks enabled and activity validity.
        ActivityShotController controller = activityControllers.get(activity);
        if (controller != null) {
            controller.showTip();
        }
    }

    /**
     * 去除弹框
     *
     * @param activity 需要显示Activity
     */
    public static void dismissTip(Activity activity) {
        ActivityShotController controller = activityControllers.get(activity);
        if (controller != null) {
            // Also cancels the global toast, even if it was shown for a different activity.
            dismissShotToast();
            controller.hideTip();
        }
    }

    public static synchronized void dismissShotToast() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }

    /**
     * 去除ActivityShotController对象
     *
     * @param activity 需要关闭的Activity对象
     */
    public static void removeController(Activity activity) {
        // Unlike detachActivity, this neither removes the headless fragment nor stops observing.
        // It only hides the tip and drops the map entry.
        ActivityShotController controller = activityControllers.get(activity);
        if (controller != null) {
            controller.hideTip();
            activityControllers.remove(activity);
        }
    }


    public static Activity findActivity(String key) {
        for (Map.Entry<Activity, ActivityShotController> entry : activityControllers.entrySet()) {
            Activity activity = entry.getKey();
            // Matches on Activity.toString() and returns the first hit in registration order, or
            // null if there is none.
            if (TextUtils.equals(activity.toString(), key)) {
                return activity;
            }
        }
        return null;
    }

    public static ScreenShotMode getMode() {
        return mode;
    }

    public static List<Activity> getActivities() {
        // Returns a new list, so later changes to the map do not affect it.
        List<Activity> list = new ArrayList<>();
        for (Map.Entry<Activity, ActivityShotController> entry : activityControllers.entrySet()) {
            Activity activity = entry.getKey();
            list.add(activity);
        }
        return list;
    }

    /**
     * 打开预览界面
     *
     * @param activity 需要预览的Activity对象
     * @param bmpPath  预览图路径
     */
    public static void openPreview(Activity activity, @NotNull String bmpPath) {
        // When not logged in, the whole screenshot folder is deleted, including the file just
        // saved, and the login screen opens instead of the preview.
        if (!UserSession.getInstance().isLoggedIn()) {
            clearScreenShotDir();
            LoginNavigator.getInstance().toLogin(activity, null);
            return;
        }
        Intent intent = new Intent(activity, SuggestionsActivity.class);
        MediaItem item = new ImageMediaItem();
        item.path = bmpPath;
        // The size is read from the file that ImageSaver just wrote.
        item.size = FileCacheUtils.getFileSize(new File(bmpPath));
        intent.putExtra("media_item", item);
        activity.startActivity(intent);
    }

    /**
     * 保存截图图片
     *
     * @param activity 需要截图的Activity对象
     * @param bitmap   需要保存的图片bitmap
     */
    public static void saveBitmap(@NotNull Activity activity, Bitmap bitmap) {
        // Returns immediately when the folder path could not be resolved or there is no bitmap.
        if (TextUtils.isEmpty(screenShotDir) || bitmap == null) {
            return;
        }

        // Folder creation and the file write run in the background, and only openPreview is posted
        // back to the main thread. If the folder neither exists nor can be created, no preview
        // opens.
        BackgroundExecutor.getInstance().runInBackground(() -> {
            File dir = new File(screenShotDir);
            if (dir.exists() || dir.mkdirs()) {
                String bmpPath = ImageSaver.save(screenShotDir, bitmap);
                BackgroundExecutor.getInstance().runOnMainThread(() -> openPreview(activity, bmpPath));
            }
        });
    }

    /**
     * 申请获取权限的回调处理方法
     *
     * @param fragment      GlobalScreenShotFragment对象
     * @param permissions   申请的权限数组
     * @param grantResults  申请权限后的认证结果
     */
    public static void onRequestPermissionsResult(@NotNull GlobalScreenShotFragment fragment,
                                                  @NotNull String[] permissions,
                                                  @NotNull int[] grantResults) {
        // If the fragment is detached, getActivity() returns null, the lookup finds no controller
        // and the result is dropped.
        Activity activity = fragment.getActivity();
        ActivityShotController controller = activityControllers.get(activity);
        if (controller != null) {
            controller.onPermissionsResult(permissions,grantResults);
        }
    }

    public static boolean isManaged(Activity activity) {
        return activityControllers.containsKey(activity);
    }

    public static boolean isShotMode() {
        return GlobalScreenShotUtil.getMode() == ScreenShotMode.SHOT;
    }

    public static boolean isWebViewActivity(Activity activity) {
        return activity instanceof KltWebViewActivity;
    }

    /**
     * Activity 的onCreated()方法
     *
     * @param activity 截屏的Activity对象
     */
    public static void attachActivity(Activity activity) {
        // Any visible toast is cancelled whenever an activity attaches.
        dismissShotToast();

        ActivityShotController controller = activityControllers.get(activity);
        // Reuses an existing controller if attachActivity runs again for the same instance.
        if (controller == null) {
            controller = new ActivityShotController(activity);
            activityControllers.put(activity, controller);
        }

        // Reapplies the anti-screenshot setting from SchoolManager on each attach.
        SecureFlagHelper.setSecureFlag(activity, SchoolManager.getInstance().isAntiScreen());
        if (activity instanceof FragmentActivity) {
            // The monitor is stored so detachActivity can unregister this exact instance. Passing
            // true registers it for child fragment managers as well.
            ActivityFragmentMonitor fragmentMonitor = new ActivityFragmentMonitor();
            fragmentCallbacks.put(activity, fragmentMonitor);
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentMonitor, true);
        }

        // Web view activities still get a controller, but onCreated is skipped for them.
        if (!isWebViewActivity(activity)) {
            controller.onCreated();
        }
    }

    /**
     * 截屏的onDestroy()方法, 释放控制类对象
     *
     * @param activity 截屏的Activity对象
     */
    public static void detachActivity(Activity activity) {
        dismissShotToast();

        // The fragment monitor is unregistered before its map entry is removed, because
        // unregistering needs the stored instance.
        if (activity instanceof FragmentActivity) {
            FragmentManager.FragmentLifecycleCallbacks fragmentCallback = fragmentCallbacks.get(activity);
            if (fragmentCallback != null) {
                ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallback);
            }
            fragmentCallbacks.remove(activity);
        }
        // A web view activity keeps its controller here; only removeController or destroyActivity
        // drop it.
        if (isWebViewActivity(activity)) {
            return;
        }
        ActivityShotController controller = activityControllers.get(activity);
        if (controller != null) {
            // release removes the headless fragment and hides the tip but does not stop the shared
            // observer.
            controller.release();
            activityControllers.remove(activity);
        }
    }

    /**
     * Activity 的onResumeFragments()方法
     *
     * @param activity 截屏的Activity对象
     */
    public static void installFragment(Activity activity) {
        ActivityShotController controller = activityControllers.get(activity);
        if (controller != null) {
            // The headless fragment must exist before startCapture or checkStoragePermission can
            // find it by tag.
            controller.attachFragment();
            DoubleTapShotHelper.enableDoubleTapShot(activity);
        }
    }

    /**
     * 截屏的onPause方法
     *
     * @param activity 截屏的Activity对象
     */
    public static void pauseActivity(Activity activity) {
        // Web view activities are skipped here, because updateShotState already stops observing
        // for them.
        if (isWebViewActivity(activity)) {
            return;
        }

        ActivityShotController controller = activityControllers.get(activity);
        if (controller != null) {
            controller.stopObserving();
        }
    }

    /**
     * 释放截屏控制类对象并取消防截屏设置
     *
     * @param activity 截屏的Activity对象
     */
    public static void destroyActivity(Activity activity) {
        // Unlike detachActivity, this also stops observing. It always clears the secure flag, even
        // for an unregistered activity.
        ActivityShotController controller = activityControllers.get(activity);
        if (controller != null) {
            controller.stopObserving();
            controller.release();
            activityControllers.remove(activity);
        }
        SecureFlagHelper.setSecureFlag(activity, false);
    }

    public static void clearScreenShotDir() {
        FileCacheUtils.delete(screenShotDir);
    }

    public static void setActivityEnabled(Activity activity, boolean tipEnabled) {
        ActivityShotController controller = activityControllers.get(activity);
        if (controller != null) {
            controller.setEnabled(tipEnabled);
        }
    }

    public static void setShotCallback(ShotCallback callback) {
        shotCallback = callback;
    }

    /**
     * Holds one activity's tip dialog, its auto-dismiss runnable and the trigger saved by the
     * shared helper's filter. Its methods work on that activity's window and fragment manager.
     */
    public static class ActivityShotController {
        public final Activity activity;
        /**
         * When false, showTip returns without showing anything. It is changed through
         * setActivityEnabled.
         */
        public boolean enabled = true;
        public Dialog tipDialog;
        public Runnable dismissTask;
        /**
         * Saved by the filter in startObserving and run only after a permission result in which
         * every entry is granted.
         */
        public ScreenShotHelper.Trigger permissionCallback;

        public ActivityShotController(Activity activity) {
            this.activity = activity;
        }

        public void showTip() {
            // Returns early when AppContext reports the activity invalid, and again when tips are
            // disabled.
            if (AppContext.isActivityInvalid(activity)) {
                return;
            }

            if (!enabled) {
                return;
            }
            // Hiding first means a repeated screenshot replaces the dialog and its timer instead
            // of stacking a second one.
            hideTip();

            tipDialog = showTipDialog(activity);
            dismissTask = () -> {
                hideTip();
                clearScreenShotDir();
            };
            // After 5000 ms the tip closes and the screenshot folder is deleted. hideTip removes
            // this callback, so tapping the tip or hiding it earlier prevents the deletion.
            activity.getWindow().getDecorView().postDelayed(dismissTask, 5000L);
        }

        /**
         * 弹出获取截屏权限的框
         */
        public final boolean checkStoragePermission() {
            // Returns true only when both read and write storage permissions are already held.
            if (EasyPermissions.hasPermissions(activity,
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // 已经获取所要权限
                return true;
            }

            // The request is posted to the UI thread. If the headless fragment is missing, no
            // request is made, and false is still returned.
            activity.runOnUiThread(() -> {
                Fragment fragment = activity.getFragmentManager().findFragmentByTag("SXZ_GlobalScreenShotFragment_TAG");
                if (fragment instanceof GlobalScreenShotFragment) {
                    PermissionHelper.requestStoragePermissionLauncher(activity, fragment,null,null);
                }
            });

            return false;
        }

        /**
         * 去除弹框
         */
        public void hideTip() {
            // Clears both fields and removes the posted task, so repeated calls are harmless.
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }

            tipDialog = null;
            if (dismissTask != null) {
                activity.getWindow().getDecorView().removeCallbacks(dismissTask);
            }

            dismissTask = null;
        }

        /**
         * 弹出截屏框
         */
        public void startCapture() {
            // Relies on the headless fragment added by attachFragment. Without it the call does
            // nothing.
            Fragment fragment = activity.getFragmentManager().findFragmentByTag("SXZ_GlobalScreenShotFragment_TAG");
            if (fragment instanceof GlobalScreenShotFragment) {
                ((GlobalScreenShotFragment) fragment).requestScreenCapture();
            }
        }

        /**
         * 申请获取权限的回调处理方法
         * @param permissions   申请的权限数组
         * @param grantResults  申请权限后的认证结果
         */
        public void onPermissionsResult(@NotNull String[] permissions, @NotNull int[] grantResults) {
            PermissionHelper.dismissPopup();
            boolean granted = grantResults.length > 0;
            // Any single denied entry counts as a refusal. An empty result array counts as a
            // refusal too.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }

            // The result is forwarded with request code -1 whether or not it was granted. The
            // saved trigger fires only on full grant.
            EasyPermissions.onRequestPermissionsResult(-1, permissions, grantResults, activity);
            if (granted) {
                if (permissionCallback != null) {
                    permissionCallback.onTrigger();
                }
            }
        }
        
        public void onCreated(){
            LogTool.debug("ScreenShotUtilSet","截屏类创建方法onCreated()");
        }

        public void release(){
            PermissionHelper.dismissPopup();
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            Fragment fragment = activity.getFragmentManager().findFragmentByTag("SXZ_GlobalScreenShotFragment_TAG");
            if (fragment != null) {
                activity.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            hideTip();
        }

        public void attachFragment(){
            Fragment fragment = activity.getFragmentManager().findFragmentByTag("SXZ_GlobalScreenShotFragment_TAG");
            if (fragment == null) {
                fragment = new GlobalScreenShotFragment();
                // The retained instance survives configuration changes, and the tag lookup above
                // prevents adding a second fragment.
                fragment.setRetainInstance(true);
                activity.getFragmentManager().beginTransaction().add(fragment, "SXZ_GlobalScreenShotFragment_TAG").commitAllowingStateLoss();
            }
        }

        public void startObserving(){
            getShotManager().startObserving();
            // The filter stores the trigger and returns checkStoragePermission's answer. That
            // answer is true when both permissions are held; otherwise a request starts and the
            // trigger runs later from onPermissionsResult.
            getShotManager().setFilter(callback -> {
                permissionCallback = callback;
                return checkStoragePermission();
            });
            getShotManager().setListener(path -> {
                // A null or empty path shows no tip.
                if (!TextUtils.isEmpty(path)) {
                    showTip();
                }
            });
        }

        public void setEnabled(boolean tipEnabled){
            enabled = tipEnabled;
        }

        public void stopObserving(){
            // Clears the shared helper's filter and listener even if a different controller
            // installed them.
            getShotManager().stopObserving();
            getShotManager().setFilter(null);
            getShotManager().setListener(null);
        }
    }

    public enum ScreenShotMode{
        NORMAL,SHOT
    }

    public interface ShotCallback {
        /**
         * Receives the toast view before show() so it can fill it in for the given activity.
         */
        void onShot(@NotNull Activity activity, View view);

        /**
         * The layout resource showShotToast uses for the toast.
         */
        int getIconRes();
    }
}
