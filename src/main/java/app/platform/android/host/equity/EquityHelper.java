package app.platform.android.host.equity;

import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.android.klt.data.bean.school.SchoolEquityDetailsBean;

/**
 * Writes the figures of a school's plan (its equities) into text views: the members against the
 * member limit, and for a privilege (SMS, STORAGE, ONLINE_USERS...) what is used against what is
 * available. A figure the plan does not hold reads "--".
 */
public final class EquityHelper {
    private static final String NONE = "--";
    private static final String STORAGE = "STORAGE";
    private static final String UNLIMITED = "-1";

    private EquityHelper() {
    }

    /**
     * With style 1 "count/limit" (an unlimited plan, limit -1, shows the count alone); otherwise
     * the count alone.
     */
    public static void setMemberCount(TextView view, String memberCount, String memberLimit, int style) {
        if (view == null) {
            return;
        }
        String count = TextUtils.isEmpty(memberCount) ? "0" : memberCount;
        if (style == 1 && !TextUtils.isEmpty(memberLimit) && !UNLIMITED.equals(memberLimit)) {
            view.setText(count + "/" + memberLimit);
        } else {
            view.setText(count);
        }
    }

    /**
     * "used/available" of the privilege with the given code (storage in GB).
     */
    public static void setEquityText(TextView view, String privilegeCode, SchoolEquityDetailsBean details) {
        if (view == null) {
            return;
        }
        SchoolEquityDetailsBean.DataDTO.CurrPrivilegeDTO privilege = findPrivilege(details, privilegeCode);
        if (privilege == null) {
            view.setText(NONE);
            return;
        }
        boolean storage = STORAGE.equals(privilegeCode);
        String used = storage ? privilege.totalUsedGb : privilege.totalUsed;
        String available = storage ? privilege.totalAvailableGb : privilege.totalAvailable;
        view.setText(orNone(used) + "/" + orNone(available));
    }

    private static SchoolEquityDetailsBean.DataDTO.CurrPrivilegeDTO findPrivilege(SchoolEquityDetailsBean details,
        String privilegeCode) {
        if (details == null || details.data == null || details.data.currPrivileges == null) {
            return null;
        }
        for (SchoolEquityDetailsBean.DataDTO.CurrPrivilegeDTO privilege : details.data.currPrivileges) {
            if (privilege != null && TextUtils.equals(privilegeCode, privilege.privilegeTypeCode)) {
                return privilege;
            }
        }
        return null;
    }

    private static String orNone(String value) {
        return TextUtils.isEmpty(value) ? NONE : value;
    }
}
