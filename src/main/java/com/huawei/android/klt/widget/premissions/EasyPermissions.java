/*
 * Checks, requests and reports Android runtime permissions for a caller that may be an Activity, a
 * support Fragment or a platform Fragment, with each helper dispatching on the caller's type. A
 * request first asks the host whether any permission needs a rationale. If one does, it shows a
 * dialog whose allow button hands the activity to PermissionSettings.launch instead of requesting.
 * Otherwise it launches either a supplied ActivityResultLauncher or the host's own
 * requestPermissions. The host passes its result back through onRequestPermissionsResult, which
 * stores each outcome in preferences and notifies receivers implementing PermissionCallbacks. When
 * every permission was granted, it also reflectively runs public no-argument methods marked
 * AfterPermissionGranted with the matching request code.
 */
package com.huawei.android.klt.widget.premissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.huawei.android.klt.common.log.Logger;
import app.common.mobile.host.base.util.PreferenceUtils;
import host.resource.HostStringRes;
import app.ui.dialog.CommonDialog;
import klt.host.permission.PermissionDialog;
import com.huawei.android.klt.widget.permission.PermissionSettings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查的帮助类
 */
public class EasyPermissions {
    private static final String TAG = "EasyPermissions";

    /**
     * 获得权限或者提示信息
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        /**
         * Callback for when the user has denied permissions.
         *
         * @param requestCode Request code for these permissions
         * @param perms       A list of denied permissions. Never null.
         */
        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);

        /**
         * Callback for when the permissions are granted.
         *
         * @param requestCode The request code used when requesting the permissions
         * @param perms       The granted permissions. Never null.
         */
        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);
    }

    /**
     * Returns true only when every permission in perms is granted, stopping at the first one that
     * is not. Below API 23 permissions are granted at install time, so it returns true without
     * checking. An empty perms array never enters the loop and also gives true.
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Logger.info(TAG, "hasPermissions: API version < M, returning true by default");
            return true;
        }
        boolean allGranted = true;
        for (String perm : perms) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) ==
                    PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    /**
     * 请求权限
     */
    public static boolean requestPermissions(
            @NonNull Object object, @NonNull String rationale,
            @NonNull String permit, int requestCode, DialogInterface.OnClickListener listener, @NonNull String... perms) {
        // Delegates with no launcher, so a request that needs no rationale falls through to
        // requestPermissionsForHost and is tagged with requestCode.
        return requestPermissionsWithRationale(object, null, rationale, permit, requestCode, listener, perms);
    }


    /**
     * 存在部分权限为被授权，则重新请求权限
     */
    public static boolean requestPermissionsWithRationale(
        @NonNull Object object, @Nullable ActivityResultLauncher<String[]> activityResultLauncher, @NonNull String rationale,
        @NonNull String permit, int requestCode, @Nullable DialogInterface.OnClickListener listener, @NonNull String... perms) {
        // False means a rationale was due, no system request was made, and the caller hears back
        // only through listener. True means the request was started, through the launcher if one
        // was given (which ignores requestCode) or else through the host.
        assertValidCaller(object);
        // If even one permission wants a rationale, the whole set is held back, including
        // permissions that would not need one.
        if (shouldShowRationaleForAny(object, perms)) {
            // A detached fragment has no activity, so no dialog appears, but false is still
            // returned.
            if (getActivity(object) != null) {
                showAllowCancelDialog(object, rationale, permit, listener);
            }
            return false;
        } else if (activityResultLauncher != null) {
            activityResultLauncher.launch(perms);
        } else {
            requestPermissionsForHost(object, perms, requestCode);
        }
        return true;
    }

    /**
     * Handle the result of a permission request, should be called from the calling
     * {@link Activity}'s callback method.
     */
    public static void onRequestPermissionsResult(
            int requestCode, @NonNull String[] perms, @NonNull int[] grantResults,
            @NonNull Object... receivers) {
        // Make a collection of granted and denied permissions from the request.
        List<String> granted = new ArrayList<>();
        // Results are paired by index, perms[i] with grantResults[i]. For perms {CAMERA, MIC} with
        // results {GRANTED, DENIED}, granted becomes [CAMERA] and denied becomes [MIC].
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < perms.length; i++) {
            String perm = perms[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }
        if (!granted.isEmpty()) {
            for (int i = 0; i < granted.size(); i++) {
                // Each permission name is used as its own key in the preferences_klt store,
                // written true when granted and false when denied, overwriting any earlier value.
                PreferenceUtils.putBoolean("preferences_klt", granted.get(i), true);
            }
        }
        if (!denied.isEmpty()) {
            for (int i = 0; i < denied.size(); i++) {
                PreferenceUtils.putBoolean("preferences_klt", denied.get(i), false);
            }
        }

        // Report granted and denied permissions, if any.
        for (Object object : receivers) {
            // A receiver implementing PermissionCallbacks gets the granted list first and then the
            // denied list, and every receiver is handed the same two list instances. Receivers of
            // other types get no callbacks.
            if (!granted.isEmpty()) {
                if (object instanceof PermissionCallbacks) {
                    ((PermissionCallbacks) object).onPermissionsGranted(requestCode, granted);
                }
            }

            if (!denied.isEmpty()) {
                if (object instanceof PermissionCallbacks) {
                    ((PermissionCallbacks) object).onPermissionsDenied(requestCode, denied);
                }
            }

            // Annotated methods run only when nothing was denied, so the CAMERA/MIC example skips
            // them. Every receiver is scanned, including those that do not implement
            // PermissionCallbacks.
            if (!granted.isEmpty() && denied.isEmpty()) {
                // All permissions granted: run the annotated methods
                runAnnotatedMethods(object, requestCode);
            }
        }
    }

    /**
     * 判断权限
     */
    public static boolean hasPermanentlyDeniedPermission(@NonNull Object object, @NonNull List<String> denyList) {
        // Returns true at the first permission judged permanently denied; an empty list gives
        // false.
        for (String perm : denyList) {
            if (isPermissionPermanentlyDenied(object, perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断权限
     */
    public static boolean isPermissionPermanentlyDenied(@NonNull Object object, @NonNull String perm) {
        // A permission counts as permanently denied when the host reports that no rationale is
        // needed. Android also reports this for a permission never requested, so the answer is
        // only meaningful after a denial. An object that is not an Activity or Fragment always
        // counts as permanently denied.
        return !shouldShowRequestPermissionRationale(object, perm);
    }

    /**
     * 请求特殊权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissionsForHost(@NonNull Object host, @NonNull String[] perms, int requestCode) {
        // Results arrive in the chosen host's own onRequestPermissionsResult, which is expected to
        // forward them to onRequestPermissionsResult here. A null host passes the check, matches
        // no branch, and nothing is requested.
        assertValidCaller(host);
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).requestPermissions(perms, requestCode);
        }
    }

    /**
     * 参数检查
     */
    public static void assertValidCaller(@Nullable Object object) {
        // A null caller is accepted without error; only non-null objects are type-checked.
        if (object == null) {
            return;
        }
        // It's ok if we're in a support library fragment
        boolean isActivityCaller = object instanceof Activity;
        boolean isSupportFragmentCaller = object instanceof Fragment;

        // It's ok if we're in an app library fragment, but only on API >= 23
        boolean isApiSupportedAppFragment = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
        boolean isAppFragmentCaller = isApiSupportedAppFragment &&
                (object instanceof android.app.Fragment);

        if (!isSupportFragmentCaller && !isActivityCaller && !isAppFragmentCaller) {
            // A platform fragment on an older device gets its own message; any other type is
            // rejected as neither an Activity nor a Fragment.
            if (object instanceof android.app.Fragment) {
                throw new IllegalArgumentException("Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            } else {
                throw new IllegalArgumentException(
                        "Caller must be an Activity or a Fragment.");
            }
        }
    }

    /**
     * 判断objec是否有存在权限存在请求
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRequestPermissionRationale(@NonNull Object object, @NonNull String perm) {
        // Dispatches on caller type; any other object, including null, yields false.
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, perm);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(perm);
        }
        return false;
    }

    @TargetApi(11)
    public static Activity getActivity(@NonNull Object object) {
        // Returns the Activity itself, or a fragment's host activity (null while detached), or
        // null for any other object.
        if (object instanceof Activity) {
            return ((Activity) object);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        }
        return null;
    }

    /**
     * 判断部分权限是否存在请求。
     */
    public static boolean shouldShowRationaleForAny(@NonNull Object object, @NonNull String... perms) {
        boolean should = false;
        for (String perm : perms) {
            // Once one permission returns true, the || skips the host call for the remaining ones.
            // The result is true if any permission needs a rationale, and false for an empty
            // array.
            should = should || shouldShowRequestPermissionRationale(object, perm);
        }
        return should;
    }

    /**
     * dialog显示取消以及确认
     */
    public static void showAllowCancelDialog(Object object, String rationale, String permit, DialogInterface.OnClickListener listener) {
        Activity activity = getActivity(object);
        // Nothing is shown when there is no activity or it is finishing, and in that case listener
        // is never called.
        if (activity != null && !activity.isFinishing()) {
            CommonDialog dialogC = new CommonDialog(activity);
            // Outside taps do not close the dialog, so only its two buttons do.
            dialogC.setCanceledOnTouchOutside(false);
            dialogC.setTitleStyle(0);
            dialogC.setTitle(rationale);
            dialogC.showTitle();
            dialogC.setContent(permit);
            dialogC.getContentView().getPaint().setFakeBoldText(true);
            // Cancel dismisses the dialog and then forwards the click to listener, if one is set.
            dialogC.setNegativeButton(
                    activity.getString(HostStringRes.host_permission_cancel), (d, which) -> {
                        d.dismiss();
                        if (listener != null) {
                            listener.onClick(d, which);
                        }
                    });
            // Allow does not request permissions again. It dismisses the dialog, passes the
            // activity to PermissionSettings.launch, and then notifies listener with the same
            // dialog and button index.
            dialogC.setPositiveButton(
                    activity.getString(HostStringRes.host_permission_allow), (d, which) -> {
                        d.dismiss();
                        PermissionSettings.launch(activity);
                        if (listener != null) {
                            listener.onClick(d, which);
                        }
                    });
            dialogC.show();
        }
    }

    /**
     * 显示dialog
     */
    public static PermissionDialog showRationaleDialog(@NonNull Object object, @NonNull String rationale,
                                                       @NonNull String permit, @NonNull String cancel, DialogInterface.OnClickListener listener, @NonNull String text, int requestCode) {
        // Unlike showAllowCancelDialog, this throws for an invalid caller and does not check
        // isFinishing. It returns null when there is no activity, and otherwise returns the dialog
        // already shown. Only the negative button gets listener; the positive button is given just
        // its text, and the request code goes to the builder.
        assertValidCaller(object);
        Activity activity = getActivity(object);
        if (activity == null) {
            return null;
        }
        PermissionDialog.Builder builder = new PermissionDialog.Builder(activity, rationale);
        builder.setRequestCode(requestCode);
        builder.setNegativeButton(cancel, listener);
        builder.setPositiveButton(text);
        builder.setMessage(permit);
        PermissionDialog dialog = builder.build();
        dialog.show();
        return dialog;
    }

    /**
     * 判断是否为AndroidAnnotations生成的类
     */
    public static boolean isAndroidAnnotatedHost(@NonNull Object host) {
        // Both tests must hold: the class name ends with an underscore, and the object implements
        // HasViews from AndroidAnnotations.
        String simplesClass = host.getClass().getSimpleName();
        if (!simplesClass.endsWith("_")) { // Name created by AndroidAnnotations.
            return false;
        }
        try {
            // The interface is looked up by name so the library need not be present; when it is
            // absent, the host is not treated as generated.
            final Class<?> hasViews = Class.forName("org.androidannotations.api.view.HasViews");
            return hasViews.isInstance(host);
        } catch (ClassNotFoundException ignore) {
            return false;
        }
    }

    /**
     * 运行正在注解中的方法
     */
    public static void runAnnotatedMethods(@NonNull Object object, int requestCode) {
        Class clazz = object.getClass();
        // Additionally, getMethods returns all the methods of the super classes of `clazz`, but ignoring the
        // package-private members
        if (isAndroidAnnotatedHost(object)) {
            // For a generated subclass, methods are looked up on its superclass instead.
            clazz = clazz.getSuperclass();
        }

        // Each matching method is invoked, so several methods can run for one request code, in the
        // order getMethods returns them.
        for (Method method : clazz.getMethods()) {
            if (method.isAnnotationPresent(AfterPermissionGranted.class)) {
                AfterPermissionGranted afterPermissionGranted = method.getAnnotation(AfterPermissionGranted.class);
                int annotationRequestCode = afterPermissionGranted.value();
                if (annotationRequestCode == requestCode) {
                    // A matching method with parameters aborts the remaining scan with
                    // IllegalArgumentException; its return type is not checked.
                    if (method.getParameterTypes().length > 0) {
                        throw new IllegalArgumentException("Cannot execute method " + method.getName() + " because it is non-void method and/or has input parameters.");
                    }
                    try {
                        // setAccessible lets the call go through even when the public method's
                        // declaring class is itself not public.
                        if (!method.isAccessible()) {
                            method.setAccessible(true);
                        }
                        method.invoke(object);
                    } catch (IllegalAccessException e) {
                        Logger.error(TAG, "runDefaultMethod:IllegalAccessException", e);
                    } catch (InvocationTargetException e) {
                        // Exceptions thrown inside the method arrive wrapped in
                        // InvocationTargetException and are only logged, and the scan continues
                        // with the next method.
                        Logger.error(TAG, "runDefaultMethod:InvocationTargetException", e);
                    }
                }
            }
        }
    }
}
