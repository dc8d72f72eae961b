package com.app.android.host;

import android.text.TextUtils;

/**
 * A redirect waiting to be followed once the user is through the sign-in (an address another app
 * asked the app to go on to). redirect replaces the pending address; an empty one clears it.
 */
public final class RedirectManager {
    private static final RedirectManager INSTANCE = new RedirectManager();

    private volatile String pendingRedirect = "";

    private RedirectManager() {
    }

    public static RedirectManager getInstance() {
        return INSTANCE;
    }

    public boolean hasRedirect() {
        return !TextUtils.isEmpty(pendingRedirect);
    }

    public void redirect(String uri) {
        pendingRedirect = uri == null ? "" : uri;
    }
}
