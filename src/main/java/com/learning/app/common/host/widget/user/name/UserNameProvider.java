package com.learning.app.common.host.widget.user.name;

import android.text.TextUtils;

import app.host.module.main.common.account.UserSession;

/**
 * Names of the signed-in user as the sign-in pages show them.
 */
public final class UserNameProvider {

    private UserNameProvider() {
    }

    /**
     * The name printed on a shared card: real name, else nickname, else sign-in name.
     */
    public static String getUserName() {
        return UserSession.getInstance().getFullName();
    }

    /**
     * The title over the sign-in calendar: the nickname the user chose, else the card name.
     */
    public static String getUserTitle() {
        String nickName = UserSession.getInstance().getNickName();
        return TextUtils.isEmpty(nickName) ? getUserName() : nickName;
    }
}
