/*
 * Static helpers for the user profile screen. They cover input checks for passwords, emails and
 * phone numbers, role checks on role beans, and a builder that turns menu titles into grid icon
 * beans. The builder matches each title against localized strings from the given context and
 * assigns a fixed id and drawable, using setClockIcon for the clock entry. Other helpers read
 * school state from the SchoolManager singleton, store the main-school flag in preferences, show a
 * prompt toast and replace null strings with empty ones.
 */
package app.format;

import android.content.Context;
import android.text.TextUtils;

import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.center.utils.StringUtils;
import host.resource.DrawableRes2;
import host.resource.HostStringRes;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.me.bean.MeGridIconBean;
import com.huawei.android.klt.me.bean.SubSchoolRoleBean;
import com.huawei.android.klt.widget.bean.UserRoleBean;
import com.huawei.android.klt.widget.custom.Prompt;

import java.util.ArrayList;
import java.util.List;

public class MeHelper {

    /**
     * Only length is checked: any non-empty string of 6 or more characters passes, so "123456" is
     * valid and "12345" is not.
     */
    public static boolean isPasswordValid(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= 6;
    }

    public static boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && StringUtils.isEmail(email);
    }

    /**
     * Only the role list of the first data entry is scanned; it returns true as soon as a role
     * code is LECTURER or ICT_LECTURER, and null or empty lists give false.
     */
    public static boolean isLecturer(UserRoleBean userRole) {
        if (userRole != null && userRole.data != null && !userRole.data.isEmpty()) {
            List<UserRoleBean.DataBean.RoleLisBean> roles = userRole.data.get(0).roleLis;
            if (roles != null && !roles.isEmpty()) {
                for (int i = 0; i < roles.size(); i++) {
                    if ("LECTURER".equals(roles.get(i).role_code) || "ICT_LECTURER".equals(roles.get(i).role_code)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only length is checked, so any string of 11 or more characters passes whatever its content,
     * while a 10-character string fails.
     */
    public static boolean isPhoneValid(String phone) {
        return !TextUtils.isEmpty(phone) && phone.length() >= 11;
    }

    /**
     * True when any entry in bean.data equals the current school id; getSchoolId() is the receiver
     * of equals, so it must return a non-null value whenever bean.data has entries.
     */
    public static boolean isCurrentSubSchool(SubSchoolRoleBean bean) {
        if (bean != null && bean.data != null) {
            for (int i = 0; i < bean.data.size(); i++) {
                if (SchoolManager.getInstance().getSchoolId().equals(bean.data.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Like isLecturer, it looks only at the first data entry, but it returns true for any
     * non-empty role list whatever the role codes are.
     */
    public static boolean hasRoles(UserRoleBean bean) {
        if (bean == null || bean.data == null || bean.data.isEmpty()) {
            return false;
        }
        List<UserRoleBean.DataBean.RoleLisBean> roles = bean.data.get(0).roleLis;
        return roles != null && !roles.isEmpty();
    }

    public static List<MeGridIconBean> buildMeGridIcons(String[] titles, Context context) {
        // Null or empty titles give an empty list; otherwise there is one bean per title in the
        // same order, including titles that match no known label.
        if (titles == null || titles.length == 0) return new ArrayList<>();
        List<MeGridIconBean> gridIcons = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Size is computed from the application context, not the given context, so it
            // follows application density.
            MeGridIconBean meGridIconBean = new MeGridIconBean(DensityUtils.dp2px(AppContext.getContext(), 32f), DensityUtils.dp2px(AppContext.getContext(), 32.0f));
            meGridIconBean.name = titles[i];
            // Titles are compared with the context's localized strings, so a title must equal the
            // current locale's text exactly; the first matching branch wins.
            if (TextUtils.equals(context.getString(HostStringRes.me_label_college_manage), titles[i])) {
                meGridIconBean.id = 70002;
                meGridIconBean.imgId = DrawableRes2.me_school_manager_icon;
            } else if (TextUtils.equals(context.getString(HostStringRes.me_my_live), titles[i])) {
                meGridIconBean.id = 70003;
                meGridIconBean.imgId = DrawableRes2.me_live_icon;
            } else if (TextUtils.equals(context.getString(HostStringRes.me_label_my_note), titles[i])) {
                meGridIconBean.id = 70004;
                meGridIconBean.imgId = DrawableRes2.me_notes_icon;
            } else if (TextUtils.equals(context.getString(HostStringRes.me_label_feedback), titles[i])) {
                meGridIconBean.id = 70005;
                meGridIconBean.imgId = DrawableRes2.me_feedback_icon;
            } else if (TextUtils.equals(context.getString(HostStringRes.me_label_share_app), titles[i])) {
                meGridIconBean.id = 70006;
                meGridIconBean.imgId = DrawableRes2.me_share_icon;
            } else if (TextUtils.equals(context.getString(HostStringRes.me_label_my_honor), titles[i])) {
                meGridIconBean.id = 70007;
                meGridIconBean.imgId = DrawableRes2.me_cerificate_icon;
            } else if (TextUtils.equals(context.getString(HostStringRes.me_label_msg), titles[i])) {
                meGridIconBean.id = 70008;
                meGridIconBean.imgId = DrawableRes2.me_message_icon;
            } else if (TextUtils.equals(context.getString(HostStringRes.me_label_order), titles[i])) {
                meGridIconBean.id = 70009;
                meGridIconBean.imgId = DrawableRes2.me_order_icon;
            } else if (TextUtils.equals(context.getString(HostStringRes.me_label_my_clock), titles[i])) {
                // The clock entry takes its id 70010 and its icon from setClockIcon, so other
                // callers can apply the same assignment.
                setClockIcon(meGridIconBean);
            } else if (TextUtils.equals(context.getString(HostStringRes.me_coupon), titles[i])) {
                meGridIconBean.id = 70011;
                meGridIconBean.imgId = DrawableRes2.me_coupon_icon;
            } else if (TextUtils.equals(context.getString(HostStringRes.me_redeem), titles[i])) {
                meGridIconBean.id = 70012;
                meGridIconBean.imgId = DrawableRes2.me_redeem_icon;
            } else if (TextUtils.equals(context.getString(HostStringRes.me_label_collet), titles[i])) {
                meGridIconBean.id = 70013;
                meGridIconBean.imgId = DrawableRes2.me_collet_icon;
            } else if (TextUtils.equals(context.getString(HostStringRes.me_subscribed), titles[i])) {
                meGridIconBean.id = 70014;
                meGridIconBean.imgId = DrawableRes2.me_subscribed_icon;
            } else if (TextUtils.equals(context.getString(HostStringRes.me_label_homeworke), titles[i])) {
                meGridIconBean.id = 70015;
                meGridIconBean.imgId = DrawableRes2.me_homework_check_icon;
            } else {
                // Any title that matches none of the labels gets id 70001 and the default avatar
                // drawable.
                meGridIconBean.id = 70001;
                meGridIconBean.imgId = DrawableRes2.common_default_avatar;
            }
            gridIcons.add(meGridIconBean);
        }
        return gridIcons;
    }

    public static boolean isSpecialSchool() {
        // The literal is the receiver of equals, so a null school type id gives false rather than
        // an exception.
        return "9223372036854775805".equals(SchoolManager.getInstance().getSchoolTypeId());
    }

    public static void saveMainSchoolType(boolean isMain) {
        // Stored under key main_school_type in the preferences_klt file; IdentitySwitchDialog
        // writes true here when switching to the manager identity.
        PreferenceUtils.putBoolean("preferences_klt", "main_school_type", isMain);
    }

    public static void setClockIcon(MeGridIconBean meGridIconBean) {
        meGridIconBean.id = 70010;
        meGridIconBean.imgId = DrawableRes2.me_clock_icon;
    }

    public static void showNormalPrompt(Context context, String content) {
        ToastUtils.makePromptToast(context, content, Prompt.NORMAL).show();
    }

    /**
     * Lets callers pass possibly-null strings to APIs that expect text, for example null becomes
     * "".
     */
    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }
}
