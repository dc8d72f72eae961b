package com.huawei.android.klt.feature;

import app.common.mobile.host.base.util.PreferenceUtils;
import app.host.module.main.common.account.UserSession;

/**
 * Which school lists the signed-in user gets. A manager of a school alliance (the
 * "main_school_type" flag that the alliance identity check keeps) moves only among the alliance's
 * schools, so the school list shows those alone.
 */
public final class SchoolFeatureChecker {

    private SchoolFeatureChecker() {
    }

    public static boolean isAllianceOnly() {
        return UserSession.getInstance().isLoggedIn()
            && PreferenceUtils.getBoolean("preferences_klt", "main_school_type", false);
    }
}
