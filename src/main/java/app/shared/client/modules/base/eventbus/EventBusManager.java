package app.shared.client.modules.base.eventbus;

import app.klt.host.lib.core.eventbus.EventBusHelper;

/**
 * Posts the app's events on the default EventBus (through EventBusHelper, which ignores null).
 */
public final class EventBusManager {
    private EventBusManager() {
    }

    public static void post(Object event) {
        EventBusHelper.post(event);
    }
}
