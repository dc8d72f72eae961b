package app.client.mobile.base.core.account;

import app.host.module.main.common.account.UserSession;

/**
 * The signed-in user as the knowledge pages ask for it; the session itself is kept by UserSession.
 */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return UserSession.getInstance().getUserId();
    }
}
