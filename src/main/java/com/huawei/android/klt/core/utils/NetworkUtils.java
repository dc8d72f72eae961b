/*
 * Reports whether the device is online and which kind of network it uses, all read from
 * ConnectivityManager's active NetworkInfo. The no-argument methods get their context from
 * AppContext's Application, while getNetworkType(Context) uses the context it is given. Several
 * boolean methods are aliases of isConnected or its negation. The int form gives a coarse class,
 * and the String form names the mobile generation.
 */
package com.huawei.android.klt.core.utils;

import c.g.a.b.b1.w.AppContext;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state read from ConnectivityManager through the application context.
 */
public final class NetworkUtils {

    /**
     * getNetworkType(Context) values: no network, Wi-Fi (or Ethernet), mobile data.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    private NetworkUtils() {
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork(application());
        // An active network that exists but is still connecting counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    public static boolean hasNetwork() {
        return isConnected();
    }

    public static boolean isNoNetwork() {
        return !isConnected();
    }

    /**
     * Offline means the device has no connected network, so live content cannot be played.
     */
    public static boolean isOfflineMode() {
        return !isConnected();
    }

    public static boolean isMobileNetwork() {
        // This is true only for a connected network that is neither Wi-Fi nor Ethernet.
        return getNetworkType(application()) == TYPE_MOBILE;
    }

    /**
     * One of TYPE_NONE, TYPE_WIFI or TYPE_MOBILE for the active network.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return TYPE_WIFI;
        }
        // Any other connected type, such as Bluetooth or VPN, is reported as mobile.
        return TYPE_MOBILE;
    }

    /**
     * The active network as a name for request headers and pages: "none", "wifi", "2g", "3g",
     * "4g", "5g" or "mobile" when the mobile generation is unknown.
     */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork(application());
        if (info == null || !info.isConnected()) {
            return "none";
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return "wifi";
        }
        // For a non-Wi-Fi network the subtype picks the generation. Any code not listed here,
        // including the unknown code 0, gives "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and callers treat
        // null as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    private static Application application() {
        return AppContext.getApplication();
    }
}
