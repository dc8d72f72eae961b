/*
 * Checks that the network change receiver tells its listeners about each change in connection kind
 * exactly once. The test registers the receiver on the application and sets the active network
 * through Robolectric's ConnectivityManager shadow. It then sends the connectivity broadcast and
 * records each callback as a word in a list. A repeated broadcast for the same state must add
 * nothing, and a listener added after a change hears nothing about it. Each test ends by removing
 * the listener and unregistering, both through static methods of the receiver class.
 */
package com.huawei.android.klt.live.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import testing.App;
import testing.AppTest;

/** NetworkChangeReceiver: a registered receiver tells its listeners when the connection changes kind. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the callbacks in the order they arrived; the final equality check tests both their
     * order and their number.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Each callback appends one word, so a duplicate notice would show up as a repeated entry.
     */
    private final NetworkChangeReceiver.NetworkChangeListener listener = new NetworkChangeReceiver.NetworkChangeListener() {
        @Override
        public void onWifiConnected() {
            heard.add("wifi");
        }

        @Override
        public void onMobileConnected() {
            heard.add("mobile");
        }

        @Override
        public void onNetworkLost() {
            heard.add("lost");
        }
    };

    @After
    public void detach() {
        // The listener is removed before the receiver is unregistered, so nothing from this test
        // stays attached afterwards.
        NetworkChangeReceiver.removeListener(listener);
        NetworkChangeReceiver.unregister(app);
    }

    private void connect(int type, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds a NetworkInfo of the given type, with subtype 0 and marked available, whose
        // detailed and coarse states both match the connected flag.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
            : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected ? NetworkInfo.State.CONNECTED
            : NetworkInfo.State.DISCONNECTED);
        // A disconnected network is reported as no active network at all, that is, null.
        shadowOf(manager).setActiveNetworkInfo(connected ? info : null);
        // The broadcast is what drives the receiver; settling for 50 ms lets its delivery on the
        // main thread run.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        App.settle(50);
    }

    @Test
    public void listenersHearEachChangeOfConnectionOnce() {
        NetworkChangeReceiver.register(app);
        // Sets an offline starting state before the listener is attached, so this broadcast is
        // heard by no one.
        connect(ConnectivityManager.TYPE_MOBILE, false);
        NetworkChangeReceiver.addListener(listener);
        connect(ConnectivityManager.TYPE_WIFI, true);
        // The same Wi-Fi state a second time must produce no callback.
        connect(ConnectivityManager.TYPE_WIFI, true);
        connect(ConnectivityManager.TYPE_MOBILE, true);
        connect(ConnectivityManager.TYPE_MOBILE, false);
        // Trace: Wi-Fi gives wifi, the repeat gives nothing, mobile gives mobile, and the drop
        // gives lost, so exactly three entries.
        assertEquals(List.of("wifi", "mobile", "lost"), heard);
    }
}
