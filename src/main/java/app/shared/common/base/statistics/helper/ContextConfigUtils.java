package app.shared.common.base.statistics.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context helpers of the event tracking.
 */
public final class ContextConfigUtils {
    private ContextConfigUtils() {
    }

    /**
     * The activity behind the context (unwrapping ContextWrappers), or null when there is none.
     */
    public static Activity findActivity(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (!(current instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                return null;
            }
            current = base;
        }
        return null;
    }
}
