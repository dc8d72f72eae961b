package app.shared.lib.core.common.eventbus;

import app.klt.host.lib.core.eventbus.EventBusHelper;

/**
 * Sends an event to every subscriber of the app's event bus.
 */
public final class RxBus {
    private RxBus() {
    }

    public static void post(Object event) {
        EventBusHelper.post(event);
    }
}
