package app.host.shared.base.util;

import android.app.Activity;
import android.view.View;

import app.host.shared.base.member.MemberMannersUtils;

/**
 * Shows on a member's page only the contact and account rows of the school's ways of adding
 * members.
 */
public final class MannersTextHelper {
    private MannersTextHelper() {
    }

    public static void showManners(Activity activity, String manners, View accountInfoView, View phoneView,
        View emailView, View huaweiView, View uniportalView, View employeeAccountView) {
        MemberMannersUtils.setupFieldVisibility(activity, manners, accountInfoView, phoneView, emailView,
            huaweiView, uniportalView, employeeAccountView);
    }
}
