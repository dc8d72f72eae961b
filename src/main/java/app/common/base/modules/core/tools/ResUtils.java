package app.common.base.modules.core.tools;

import c.g.a.b.b1.w.AppContext;

/**
 * Application resources for code that has no Context at hand.
 */
public final class ResUtils {
    private ResUtils() {
    }

    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }
}
