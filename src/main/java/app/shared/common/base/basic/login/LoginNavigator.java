package app.shared.common.base.basic.login;

import android.content.Context;

import host.route.base.router.Router;

/**
 * Sends the user to the sign-in screen.
 */
public final class LoginNavigator {
    private static final LoginNavigator INSTANCE = new LoginNavigator();

    private LoginNavigator() {
    }

    public static LoginNavigator getInstance() {
        return INSTANCE;
    }

    /**
     * Opens sign-in; after signing in the app goes on to the given link (none when null).
     */
    public void toLogin(Context context, String uri) {
        Router.getInstance().login(context, uri);
    }
}
