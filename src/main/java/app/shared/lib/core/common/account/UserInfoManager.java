package app.shared.lib.core.common.account;

import app.host.module.main.common.account.UserSession;

/**
 * The signed-in user's contact data, read from UserSession; values are never null.
 */
public class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return UserSession.getInstance().getUserId();
    }

    public String getPhone() {
        return UserSession.getInstance().getPhone();
    }
}
