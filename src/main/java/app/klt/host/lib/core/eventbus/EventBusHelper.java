package app.klt.host.lib.core.eventbus;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The app's events over EventBus's default bus: registering twice is harmless, unregistering
 * an object that is not registered too, and a null argument is ignored.
 */
public final class EventBusHelper {
    private static final String TAG = "EventBusHelper";

    private EventBusHelper() {
    }

    /**
     * Registers the subscriber unless it already is. An object without @Subscribe methods (a
     * base class registering for its subclasses) is logged and left out.
     */
    public static void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            Log.w(TAG, "not registered: " + subscriber.getClass().getName() + ": " + e.getMessage());
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }
}
