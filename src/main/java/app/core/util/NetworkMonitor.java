/*
 * Keeps one shared flag of internet access. The constructor reads the current state once, then a
 * system network callback posts later changes into networkState. getInstance builds the single
 * instance lazily with double-checked locking, and isConnected answers on demand from the active
 * network and its capabilities.
 */
package app.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.lifecycle.MutableLiveData;

import c.g.a.b.b1.w.AppContext;

/**
 * Watches the device's connectivity; networkState is true while a network with internet access
 * is available.
 */
public final class NetworkMonitor {

    /**
     * Volatile so that the unlocked read in getInstance never sees a partly built instance.
     */
    private static volatile NetworkMonitor instance;

    public final MutableLiveData<Boolean> networkState = new MutableLiveData<>();

    private final ConnectivityManager connectivityManager;

    private NetworkMonitor(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // postValue, not setValue, because the constructor and the callbacks may run off the main
        // thread; observers receive the value on the main thread.
        networkState.postValue(isConnected());
        if (connectivityManager != null) {
            try {
                connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(),
                    new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            networkState.postValue(true);
                        }

                        @Override
                        public void onLost(Network network) {
                            // Losing one network can leave another active, so the state is read
                            // again rather than set to false.
                            networkState.postValue(isConnected());
                        }
                    });
            } catch (RuntimeException e) {
                // Without the permission or service the first value stays as read above.
            }
        }
    }

    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    // The application context is kept, since the static instance outlives any
                    // activity.
                    instance = new NetworkMonitor(AppContext.getContext().getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isConnected() {
        if (connectivityManager == null) {
            return false;
        }
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
