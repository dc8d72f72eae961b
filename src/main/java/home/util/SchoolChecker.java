package home.util;

import android.text.TextUtils;

import app.common.mobile.host.base.util.PreferenceUtils;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.home.data.bean.HomePageBean;

/**
 * School state that the home pages check and keep: whether a school is chosen, the alliance
 * switches, and whether the manager tips were already shown (kept in the "preferences_klt" store).
 * Also the small text helpers of the manager dashboard.
 */
public class SchoolChecker {
    private static final String PREFERENCES = "preferences_klt";
    private static final String KEY_MANAGER_TIPS = "home_show_manager_tips";
    private static final String KEY_ALLIANCE_ENABLED = "home_alliance_enabled";
    private static final String KEY_ALLIANCE_STATE = "home_alliance_state";

    public static boolean isSchoolSelected() {
        return SchoolManager.getInstance().isSchoolSelected();
    }

    /**
     * Whether the manager dashboard may still show its tips dialog; true until it was confirmed.
     */
    public static boolean shouldShowManagerTips() {
        return PreferenceUtils.getBoolean(PREFERENCES, KEY_MANAGER_TIPS, true);
    }

    public static void setShowManagerTips(boolean show) {
        PreferenceUtils.putBoolean(PREFERENCES, KEY_MANAGER_TIPS, show);
    }

    /**
     * The manager dashboard's school alliance switch.
     */
    public static void setAllianceEnabled(boolean enabled) {
        PreferenceUtils.putBoolean(PREFERENCES, KEY_ALLIANCE_ENABLED, enabled);
    }

    /**
     * The home page's school alliance state (it decides whether the school can be switched there).
     */
    public static void setSchoolState(boolean state) {
        PreferenceUtils.putBoolean(PREFERENCES, KEY_ALLIANCE_STATE, state);
    }

    public static String safeString(String value) {
        return value == null ? "" : value;
    }

    /**
     * A rate sent as a percentage without its sign ("60" or "60.5"), shown with it; empty as "0%".
     */
    public static String formatRate(String rate) {
        if (TextUtils.isEmpty(rate)) {
            return "0%";
        }
        String value = rate.trim();
        return value.endsWith("%") ? value : value + "%";
    }

    /**
     * The resource categories of a topic card, as the topic list asks for them: the values of its
     * type options joined by ",", or else its content type. Empty when it has neither, and the list
     * then asks for its default categories.
     */
    public static String getTypeKey(HomePageBean.DataBean.PageDetailsBean bean) {
        if (bean == null) {
            return "";
        }
        StringBuilder key = new StringBuilder();
        if (bean.typeOptions != null) {
            for (HomePageBean.DataBean.PageDetailsBean.PostValueLabelBean option : bean.typeOptions) {
                if (option != null && !TextUtils.isEmpty(option.value)) {
                    if (key.length() > 0) {
                        key.append(',');
                    }
                    key.append(option.value);
                }
            }
        }
        if (key.length() == 0 && !TextUtils.isEmpty(bean.contentType)) {
            key.append(bean.contentType);
        }
        return key.toString();
    }

    public static String resolveOrgId(HomePageBean.DataBean.PageDetailsBean bean) {
        return getTypeKey(bean);
    }
}
