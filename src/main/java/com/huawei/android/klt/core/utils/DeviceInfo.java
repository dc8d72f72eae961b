package com.huawei.android.klt.core.utils;

import android.annotation.SuppressLint;
import android.os.Build;

import app.shared.platform.core.infra.util.DeviceUtils;

import c.g.a.b.b1.w.AppContext;

/**
 * Facts about the device: its screen class (tablet or phone) and its identifiers.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * A large or extra-large screen, as tablets have.
     */
    public static boolean isTablet() {
        return AppContext.isTablet(AppContext.getContext());
    }

    public static boolean isPad() {
        return isTablet();
    }

    /**
     * The app's identifier of this device, the same that DeviceUtils reports.
     */
    public static String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }

    /**
     * The hardware serial number, or Build.UNKNOWN when the system does not give it out.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerialNumber() {
        try {
            String serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
            return serial == null || serial.isEmpty() ? Build.UNKNOWN : serial;
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }
}
