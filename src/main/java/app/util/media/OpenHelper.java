package app.util.media;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import app.host.module.main.common.account.UserSession;
import app.route.school.BridgeHolder;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import host.route.base.router.Router;
import app.http.common.AppConfig;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.center.utils.StringUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.widget.web.KltWebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 页面跳转帮助类
 */
public class OpenHelper {
    /**
     * Preference file holding the manager status for every user and school pair.
     */
    public static final String MAIN_MANAGER_SP_NAME = "preferences_main_manager_name";
    public static final String MAIN_MANAGER_KEY_PREFIX = "main_manager_user_status_";
    public static final String POINTS_SWITCH_SP_NAME = "preferences_points_switch_name";
    public static final String IS_OPEN_DIALOG_KEY_PREFIX = "is_open_dialog_key";
    public static final String POINTS_SWITCH_ON_TS_KEY_PREFIX = "points_switch_on_ts_key";

    public static void resetMainSchoolType() {
        // Writes to the "preferences_klt" file, not to either file declared above.
        PreferenceUtils.putBoolean("preferences_klt", "main_school_type", false);
    }

    /**
     * 清除管理员类型
     */
    public static void clearMainManagerPrefs() {
        // Clears the whole file, so the stored status of every user and school is removed, not
        // just the current one.
        PreferenceUtils.clear(MAIN_MANAGER_SP_NAME);
    }

    public static String getMainManagerStatusKey() {
        // Example: user "u1" in school "s9" gives "main_manager_user_status_u1_s9".
        return MAIN_MANAGER_KEY_PREFIX + UserSession.getInstance().getUserId() + "_"
                + SchoolManager.getInstance().getSchoolId();
    }

    public static String getMainManagerStatus() {
        // Returns "" when no status was stored for the current pair.
        return PreferenceUtils.getString(MAIN_MANAGER_SP_NAME, getMainManagerStatusKey(), "");
    }

    public static String getDialogOpenKey() {
        return IS_OPEN_DIALOG_KEY_PREFIX + SchoolManager.getInstance().getSchoolId();
    }

    public static String getPointsSwitchKey() {
        return POINTS_SWITCH_ON_TS_KEY_PREFIX + SchoolManager.getInstance().getSchoolId();
    }

    /**
     * 设置管理员类型
     */
    public static void setMainManagerStatus(String status) {
        PreferenceUtils.putString(MAIN_MANAGER_SP_NAME, getMainManagerStatusKey(), status);
    }

    /**
     * 是否为管理员
     */
    public static boolean isMainManager() {
        String status = getMainManagerStatus();
        // Only the exact string "1" counts; a missing entry reads as "" and gives false.
        if (!TextUtils.isEmpty(status) && "1".equals(status)) {
            return true;
        }
        return false;
    }

    /**
     * 积分开关
     */
    public static void setPointsSwitch(boolean status) {
        // The flag is stored under getDialogOpenKey, the same school-scoped key that
        // isPointsSwitchOn reads, while the timestamp uses getPointsSwitchKey.
        PreferenceUtils.putBoolean(POINTS_SWITCH_SP_NAME, getDialogOpenKey(), (status));
    }

    /**
     * 积分开关
     */
    public static boolean isPointsSwitchOn() {
        return PreferenceUtils.getBoolean(POINTS_SWITCH_SP_NAME, getDialogOpenKey(), false);
    }

    /**
     * 积分开关打开的时间
     */
    public static String getPointsSwitchTs() {
        return PreferenceUtils.getString(POINTS_SWITCH_SP_NAME, getPointsSwitchKey(), "");
    }

    /**
     * 积分开关打开的时间
     */
    public static void setPointsSwitchTs(String ts) {
        PreferenceUtils.putString(POINTS_SWITCH_SP_NAME, getPointsSwitchKey(), ts);
    }

    public static void clearPointsSwitch() {
        // Wipes the flags and timestamps of all schools in this file.
        PreferenceUtils.clear(POINTS_SWITCH_SP_NAME);
    }

    public static void openAppMarket(Context context) {
        String url = "market://details?id=" + context.getPackageName();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an intent that no activity handles throws, so the market page opens only when
        // at least one activity resolves it; otherwise nothing happens.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            context.startActivity(intent);
        }
    }

    /**
     * 尚未入团成员列表
     *
     * @param context
     * @param groupId 群组Id
     */
    public static void openInactiveMember(Context context, String groupId) {
        // groupId is appended without URL encoding.
        String url = "ui://klt.school/inactiveMember?groupId=" + groupId;
        try {
            Router.getInstance().open(context, url);
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace.
            LogTool.logMessage(e.getMessage());
        }
    }

    /**
     * 课程详情页
     *
     * @param context          上下文
     * @param pageType         页面类型
     * @param courseId         课程 ID
     * @param classId          班级 ID
     * @param courseResourceId 课程资源 ID
     */
    public static void openCourseDetail(Context context, String pageType, String courseId, String classId,
                                        String courseResourceId, String applicationType) {
        // pageType is the first parameter, so the later ones are joined with "&".
        StringBuilder url = new StringBuilder("ui://klt.course/CourseDetail?");
        if (!TextUtils.isEmpty(pageType)) {
            url.append("pageType=");
            url.append(pageType);
        }

        try {
            if (!TextUtils.isEmpty(courseId)) {
                url.append("&courseId=");
                url.append(URLEncoder.encode(courseId, "UTF-8"));
            }
            if (!TextUtils.isEmpty(classId)) {
                url.append("&classId=");
                url.append(URLEncoder.encode(classId, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            LogTool.log("OpenHelper", e.getMessage());
        }

        // courseResourceId and applicationType are appended as given, without encoding.
        if (!TextUtils.isEmpty(courseResourceId)) {
            url.append("&courseResourceId=");
            url.append(courseResourceId);
        }
        if (!TextUtils.isEmpty(applicationType)) {
            url.append("&applicationType=");
            url.append(applicationType);
        }

        try {
            Router.getInstance().open(context, url.toString());
        } catch (Exception e) {
            LogTool.logException("OpenHelper", e);
        }
    }

    public static void openPointsTab() {
        // Logged-in non-visitors get the knowledge module at item 2; guests and visitors fall back
        // to the home module.
        if (BridgeHolder.getNavigator().isLogin() && !BridgeHolder.getNavigator().isVisitorMode()) {
            EventBusHelper.post(new EventBusData("points_tab_switch",
                    "ui://klt.widget/points?module=module_knowledge&CurrentItem=2"));
        } else {
            openPointsHomeTab();
        }

    }


    public static void openPointsHomeTab() {
        EventBusHelper.post(new EventBusData("points_tab_switch",
                "ui://klt.widget/points?module=module_home"));
    }

    public static void openPointsKnowledgeTab() {
        // Returns without posting when ClickUtils.isFastClick reports a fast click.
        if (ClickUtils.isFastClick()) {
            return;
        }
        //学习中心
        EventBusHelper.post(new EventBusData("points_tab_switch",
                "ui://klt.widget/points?module=module_knowledge&CurrentItem=1"));
    }

    public static void openMeCertificate(Context context) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        String url = "ui://klt.me/MeCertificateActivity";

        try {
            Router.getInstance().open(context, url);
        } catch (Exception e) {
            LogTool.logException("OpenHelper", e);
        }
    }

    public static void openPointsDetails() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        EventBusHelper.post(new EventBusData("points_tab_switch",
                "ui://klt.widget/points?module=module_me&Page=points_details"));
    }

    public static void openOrderDetail(Context context, String orderId) {
        String appRootUrl = AppConfig.getRootUrl();
        // An H5 route under the app root URL, with LanguageUtils.getDefaultLocaleCode() passed as
        // the sxz-lang parameter.
        String url = appRootUrl + "/h5/order/#/orderDetail/" + orderId + "?sxz-lang=" + LanguageUtils.getDefaultLocaleCode();

        try {
            // The URL goes through StringUtils.formatUrl and is handed to the web view activity
            // with the screenMode, statusBarMode and rightShare extras all false.
            Intent intent = new Intent(context, KltWebViewActivity.class);
            intent.putExtra("url", StringUtils.formatUrl(url));
            intent.putExtra("screenMode", false);
            intent.putExtra("statusBarMode", false);
            intent.putExtra("rightShare", false);
            context.startActivity(intent);
        } catch (Exception e) {
            LogTool.logException("OpenHelper", e);
        }
    }

    /**
     * Opens the daily check-in (sign-in) page.
     */
    public static void openPunch(Context context) {
        try {
            // Check-in navigation is left to the navigator from BridgeHolder; any exception it
            // throws is logged.
            BridgeHolder.getNavigator().signIn(context);
        } catch (Exception e) {
            LogTool.logException("OpenHelper", e);
        }
    }

    public static void openSignCompetition(Context context) {
        String url = "ui://klt.me/SignViewCompetitionActivity";

        try {
            Router.getInstance().open(context, url);
        } catch (Exception e) {
            LogTool.logException("OpenHelper", e);
        }
    }

    public static void openPointsSmallVideoTab() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        //学习中心
        if (SchoolManager.getInstance().isNavigationKnowledge()) {
            EventBusHelper.post(new EventBusData("points_tab_switch",
                    "ui://klt.widget/points?module=module_knowledge&CurrentItem=0"));
        } else {
            EventBusHelper.post(new EventBusData("points_tab_switch",
                    "ui://klt.widget/points?module=module_small_video"));
        }
    }

    public static void openSeries(Context context, String seriesId, String userId) {
        // seriesId and userId are appended unencoded, and isRequestSeries is always true.
        String url = "ui://klt.video/SeriesActivity?seriesId=" + seriesId
                + "&userId=" + userId + "&isRequestSeries=true";
        try {
            Router.getInstance().open(context, url);
        } catch (Exception e) {
            LogTool.logMessage(e.getMessage());
        }
    }
}
