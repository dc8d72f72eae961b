/*
 * Watches connectivity broadcasts through one shared receiver instance and forwards changes to the
 * registered listeners. Each broadcast reads the current network type, and listeners are notified
 * only when it differs from the last type seen. Type 2 calls onMobileConnected, type 1 calls
 * onWifiConnected, and any other value calls onNetworkLost. The last type, the registration flag
 * and the listener list are shared process-wide, so register must be called before any callbacks
 * arrive.
 */
package com.huawei.android.klt.live.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.huawei.android.klt.core.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Monitoring network changes
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface NetworkChangeListener {
        /**
         * 网络从4/5G变成Wi-Fi
         */
        void onWifiConnected();

        /**
         * 网络从Wi-Fi变成4/5G
         */
        void onMobileConnected();

        /**
         * 网络连接丢失
         */
        void onNetworkLost();
    }

    /**
     * Starts at -1 so the first broadcast usually notifies; for example, a first type of 1 differs
     * from -1 and calls onWifiConnected.
     */
    private static int networkType = -1;
    /**
     * Set by register; unregister checks it, so an unregister that comes before any register does
     * nothing.
     */
    private static boolean registered;

    /**
     * 单例持有器
     */
    private static class SingletonHolder {
        private static final NetworkChangeReceiver INSTANCE = new NetworkChangeReceiver();

        public static NetworkChangeReceiver getInstance() {
            return INSTANCE;
        }
    }

    private List<NetworkChangeListener> listeners = new ArrayList<>();

    public static void addListener(NetworkChangeListener l) {
        if (l == null) {
            return;
        }
        // The contains check stops duplicates, so adding the same listener twice still gives one
        // callback per change.
        if (!SingletonHolder.getInstance().listeners.contains(l)) {
            SingletonHolder.getInstance().listeners.add(l);
        }
    }

    public static void removeListener(NetworkChangeListener l) {
        if (l == null || SingletonHolder.getInstance().listeners == null) {
            return;
        }

        SingletonHolder.getInstance().listeners.remove(l);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

            int newType = NetworkUtils.getNetworkType(context);

            onNetworkTypeChanged(newType);

        }
    }

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The same singleton is registered each time, so every context feeds the same state.
        context.registerReceiver(SingletonHolder.getInstance(), filter);
        registered = true;
    }

    public static void unregister(Context context) {
        if (registered) {
            context.unregisterReceiver(SingletonHolder.getInstance());
            registered = false;
        }
    }

    private void onNetworkTypeChanged(int newType) {
        // Repeated broadcasts reporting the same type are dropped; for example, going from 1 to 1
        // notifies nobody.
        if (networkType == newType) {
            return;
        }
        networkType = newType;
        if (newType == 2) {
            for (NetworkChangeListener listener : listeners) {
                listener.onMobileConnected();
            }
        } else if (newType == 1) {
            for (NetworkChangeListener listener : listeners) {
                listener.onWifiConnected();
            }
        } else {
            for (NetworkChangeListener listener : listeners) {
                listener.onNetworkLost();
            }
        }
    }

}
