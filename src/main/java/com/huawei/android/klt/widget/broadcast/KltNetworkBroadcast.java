/*
 * Reports connectivity changes to a single listener, which is held until replaced. Each matching
 * broadcast asks ConnectivityManager for the active network and passes the connected state on.
 */
package com.huawei.android.klt.widget.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives the connectivity-change broadcast (registered by its user for
 * "android.net.conn.CONNECTIVITY_CHANGE") and tells its listener whether the device is now
 * connected.
 */
public class KltNetworkBroadcast extends BroadcastReceiver {

    public interface NetworkStateListener {
        void onNetworkChanged(boolean connected);
    }

    private NetworkStateListener listener;

    public void setListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    /**
     * Another name for setListener, taking the same listener.
     */
    public void setOnNetworkChangeListener(NetworkStateListener listener) {
        setListener(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Does nothing without a listener, and ignores any broadcast action other than a
        // connectivity change.
        if (listener == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        listener.onNetworkChanged(isConnected(context));
    }

    /**
     * No connectivity service or no active network counts as disconnected.
     */
    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
