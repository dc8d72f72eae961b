package app.learning.client.kit.widget.login;

import host.route.widget.permission.LoginChecker;

/**
 * Told whether the user is signed in, as LoginChecker.checkLogin finds it.
 */
public interface LoginCallback extends LoginChecker.Callback {
}
