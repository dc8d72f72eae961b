package com.huawei.android.klt.account;

import android.text.TextUtils;

import app.host.module.main.common.account.UserSession;
import app.http.common.AppConfig;

/**
 * The signed-in account as the main page asks about it.
 */
public final class AccountInfo {
    private AccountInfo() {
    }

    /**
     * A guest has no account of their own: the app runs in guest mode, or nobody is signed in
     * with a user id.
     */
    public static boolean isGuest() {
        UserSession session = UserSession.getInstance();
        return AppConfig.isGuestMode() || !session.isLogin() || TextUtils.isEmpty(session.getUserId());
    }

    public static String getUserId() {
        return UserSession.getInstance().getUserId();
    }
}
