package app.host.base.core.common.router;

import android.app.Activity;
import android.net.Uri;

import host.route.base.router.Router;

/**
 * Opens an app link (a live, learning-circle or other in-app page) from an activity through the
 * app's router.
 */
public final class UriRouter {
    private static final UriRouter INSTANCE = new UriRouter();

    private UriRouter() {
    }

    public static UriRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Returns whether a page took the link.
     */
    public boolean route(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return false;
        }
        return Router.getInstance().navigate(activity, uri.toString());
    }
}
