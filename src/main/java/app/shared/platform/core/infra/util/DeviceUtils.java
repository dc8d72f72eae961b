package app.shared.platform.core.infra.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import c.g.a.b.b1.w.AppContext;

import java.io.File;
import java.util.UUID;

/**
 * Device identifiers and facts that requests and reports carry: the device id, the app's install
 * id (uuid), the network operator, the screen size and whether the device is rooted.
 */
public final class DeviceUtils {
    private static final String PREFS = "preferences_klt";
    private static final String KEY_UUID = "device_uuid";

    /**
     * Places where a su binary or a superuser app sits on rooted devices.
     */
    private static final String[] ROOT_PATHS = {
        "/system/app/Superuser.apk", "/system/bin/su", "/system/xbin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
        "/su/bin/su"
    };

    private DeviceUtils() {
    }

    /**
     * The system's ANDROID_ID; where the system has none, the app's install id.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String androidId = Settings.Secure.getString(AppContext.getContext().getContentResolver(),
            Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? getUuid() : androidId;
    }

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same
     * until the app's data is cleared.
     */
    public static synchronized String getUuid() {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static String getOperatorName() {
        TelephonyManager manager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    private static boolean isDeviceRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : ROOT_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * "1" on a rooted device, otherwise "0".
     */
    public static String getRootFlag() {
        return isDeviceRooted() ? "1" : "0";
    }

    public static String isRooted() {
        return getRootFlag();
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
