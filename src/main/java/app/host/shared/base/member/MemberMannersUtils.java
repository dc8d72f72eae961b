package app.host.shared.base.member;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * The school's way of adding members ("addMemberManners"): "1" by phone or e-mail, "2" by the
 * vendor account, "3" by the enterprise account (uniportal), "4" by the employee account; several
 * ways are joined with '&' ("1&2").
 */
public final class MemberMannersUtils {
    private MemberMannersUtils() {
    }

    public static List<String> split(String manners) {
        if (TextUtils.isEmpty(manners)) {
            return Arrays.asList();
        }
        return Arrays.asList(manners.split("&"));
    }

    /**
     * Shows the contact rows only for way "1" and each account row only for its own way; the
     * account title shows when any account row does.
     */
    public static void setupFieldVisibility(Activity activity, String manners, View accountInfoView, View phoneView,
        View emailView, View huaweiView, View uniportalView, View employeeAccountView) {
        List<String> ways = split(manners);
        boolean contact = ways.contains("1");
        boolean huawei = ways.contains("2");
        boolean uniportal = ways.contains("3");
        boolean employee = ways.contains("4");
        setVisible(phoneView, contact);
        setVisible(emailView, contact);
        setVisible(huaweiView, huawei);
        setVisible(uniportalView, uniportal);
        setVisible(employeeAccountView, employee);
        setVisible(accountInfoView, huawei || uniportal || employee);
    }

    /**
     * True when members are added by one account way only ("2", "3" or "4"), whose field is then
     * required.
     */
    public static boolean isRequiredManners(String manners) {
        return "2".equals(manners) || "3".equals(manners) || "4".equals(manners);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
