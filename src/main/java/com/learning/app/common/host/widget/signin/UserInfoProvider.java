package com.learning.app.common.host.widget.signin;

import c.g.a.b.b1.w.AppContext;
import android.app.Application;

import app.host.module.main.common.account.UserSession;
import app.learning.mobile.client.base.util.DefaultNameUtils;

/**
 * What the sign-in (clock-in) cards need to know about the signed-in user.
 */
public final class UserInfoProvider {

    private UserInfoProvider() {
    }

    public static String getUserId() {
        return UserSession.getInstance().getUserId();
    }

    /**
     * The link a shared card leads to: the share page of the signed-in user.
     */
    public static String getShareLink() {
        return DefaultNameUtils.buildQrCodeUrl(getUserId());
    }

    /**
     * The card background used while the user has no card of the day: the bundled sign-in
     * background, as a resource URI that the image loader reads like any other address.
     */
    public static String getDefaultCardImage() {
        return "android.resource://" + application().getPackageName() + "/mipmap/host_common_sign_comp_bg";
    }

    private static Application application() {
        return AppContext.getApplication();
    }
}
