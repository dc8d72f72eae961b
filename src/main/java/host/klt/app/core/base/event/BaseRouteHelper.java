package host.klt.app.core.base.event;

import com.huawei.android.klt.core.utility.LanguageUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Signs pages up for the app's events (the EventBus) and off again; a page registers once, in
 * its set-up, and unregisters when it is destroyed.
 */
public class BaseRouteHelper {

    public static void register(Object subscriber) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Whether creating a school needs the school data processing agreement signed: it does on the
     * overseas sites.
     */
    public static boolean isAgreementRequired() {
        return LanguageUtils.isOverseas();
    }
}
