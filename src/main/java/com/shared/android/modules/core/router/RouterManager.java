package com.shared.android.modules.core.router;

import host.route.base.router.Router;

/**
 * Access to the app's router, which opens "ui://", "method://" and web addresses.
 */
public class RouterManager {

    public static Router get() {
        return Router.getInstance();
    }
}
