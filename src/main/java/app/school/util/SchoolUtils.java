/*
 * Reads and switches the current school through SchoolManager and KltSchoolModel. It picks the
 * displayed name by UI language and refreshes the school model's data when a school is chosen.
 */
package app.school.util;

import android.text.TextUtils;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.widget.school.KltSchoolModel;

import app.host.module.main.common.account.UserSession;
import app.http.common.AppConfig;

public class SchoolUtils {

    public static String getDisplaySchoolName() {

        String cns = SchoolManager.getInstance().getSchoolNameCn();
        String ens = SchoolManager.getInstance().getSchoolNameEn();

        // An English name wins only outside Chinese. With a non-Chinese UI, an empty English name
        // and the Chinese name "Abc", the result is "Abc"; with both names empty it is an empty
        // string.
        if (!LanguageUtils.isChineseLanguage() && !TextUtils.isEmpty(ens)) {
            return ens;
        }

        if (!TextUtils.isEmpty(cns)) {
            return cns;
        }

        return "";
    }

    public static boolean isSchoolIdEmpty() {
        String schoolId = SchoolManager.getInstance().getSchoolParentId();
        return TextUtils.isEmpty(schoolId);
    }

    public static boolean isSchoolEnabled() {
        return "1".equals(SchoolManager.getInstance().getSchoolIsOpen());
    }

    public static void selectSchool(SchoolBean schoolBean) {
        SchoolManager.getInstance().saveSchool(schoolBean);
        // Read after the school is saved but before the model switch and refresh, and then passed
        // on to refreshSchool.
        String lastUserId = UserSession.getInstance().getLastUserId();

        switchSchoolModel(schoolBean.id);
        if (UserSession.getInstance().isLoggedIn()) {
            KltSchoolModel.getInstance().refreshSchool(schoolBean.id, lastUserId, true);
        }
    }

    public static void switchSchoolModel(String schoolId) {
        KltSchoolModel.getInstance().setSchoolId(schoolId);

        // The two checks are opposite, so each call refreshes either the extend config or, in lite
        // mode, the department info.
        if (!AppConfig.isLiteMode()) {
            KltSchoolModel.getInstance().refreshExtendConfig(schoolId);
        }

        if (AppConfig.isLiteMode()) {
            KltSchoolModel.getInstance().refreshDeptInfo();
        }
    }
}
