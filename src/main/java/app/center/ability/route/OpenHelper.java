/*
 * Static routing helpers: most build a route or web URL string and hand it to openUrl, which
 * passes it to the Router and logs instead of throwing when navigation fails. open() separates
 * portal links from all others, and a few helpers go straight to the web page opener, the bridge
 * navigator or the exam/course navigator. No state is kept; the tenant id and base URLs are read
 * at call time.
 */
package app.center.ability.route;

import android.content.Context;
import android.text.TextUtils;

import app.route.school.BridgeHolder;
import app.http.common.AppConfig;
import host.route.base.router.Router;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.center.utils.StringUtils;
import app.klt.route.ExamCourseNavigator;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OpenHelper {

    /**
     * 开放协议处理
     */
    public static void open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Portal links go to the web page opener or the portal navigator; a link with both
        // /portal/ and /class-view/ falls through to the Router like any other URL.
        if (url.contains("/portal/") && !url.contains("/class-view/") ) {
            if (JsCallbacks.isH5Url(url)) {
                JsCallbacks.openWebPage(context, url, false, false);
            } else {
                BridgeHolder.getNavigator().openPortal(context, url);
            }
        } else {
            openUrl(context, url);
        }
    }

    public static void openCertificate(Context context, String certificateId) {
        String url = "ui://klt.me/CertificateActivity?certificateId=" + certificateId;
        openUrl(context, url);
    }

    public static void openWithParams(Context context, String applicationRelationId, String type) {
        ExamCourseNavigator.openCourseWithRole(context, applicationRelationId, type);
    }

    /**
     * 打开课程详情
     */
    public static void openCourseDetail(Context context, String id) {
        String url = "ui://klt.course/CourseDetail?pageType=1&courseId=" + id;
        openUrl(context, url);
    }

    /**
     * 打开课程详情
     */
    public static void openClassCourseDetail(Context context, String id, String classId) {
        // pageType=2 plus classId, versus pageType=1 in openCourseDetail.
        String url = "ui://klt.course/CourseDetail?pageType=2&courseId=" + id + "&classId=" + classId;
        openUrl(context, url);
    }
    /**
     * 打开首页
     */
    public static void openHome(Context context) {
        BridgeHolder.getNavigator().open(context, "ui://klt.home");
    }

    /**
     * 跳转到直播界面
     */
    public static void openLiveMain(Context context, String id, boolean rePlay, String cover) {
        String url = null;
        try {
            // Only the cover is URL-encoded, after null becomes empty; a cover of "a b" is sent as
            // "a+b". If encoding threw, url would stay null and be passed on unchanged.
            url = "ui://klt.live/LiveMainActivity?id=" + id
                    + "&rePlay=" + rePlay
                    + "&cover=" + URLEncoder.encode(StringUtils.nullToEmpty(cover), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogTool.error(e.getMessage());
        }
        openUrl(context, url);
    }

    public static void openManageBench(Context context) {
        openUrl(context, "ui://klt.school/open?openPage=manageBench");
    }

    /**
     * 进入地图列表
     */
    public static void openMapList(Context context) {
        openUrl(context, "ui://klt.school/open?openPage=mapList");
    }

    /**
     * 打开作业
     *
     * @param id       作业Id
     * @param isAnswer 是否已作答，true：结果页面，false：作答页面
     */
    public static void openHomework(Context context, String id, boolean isAnswer) {
        // isAnswer picks the result path over the answer path; both append the current school id
        // as tenantId.
        if (isAnswer) {
            openUrl(context, AppConfig.getWebBaseUrl() + "/h5/weportal/#/homework/result/" + id
                    + "?tenantId=" + SchoolManager.getInstance().getSchoolId());
        } else {
            openUrl(context, AppConfig.getWebBaseUrl() + "/h5/weportal/#/homework/answer/" + id
                    + "?tenantId=" + SchoolManager.getInstance().getSchoolId());
        }
    }

    public static void openPositionProfile(Context context, String positionId) {
        // Fast taps and an empty id are ignored; this page opens through the web page opener
        // directly, not the Router.
        if (!ClickUtils.isFastClick() && !TextUtils.isEmpty(positionId)) {
            JsCallbacks.openWebPage(context, AppConfig.getWebBaseUrl() + "/h5/weportal/#/positionProfileView?" +
                    "positionId=" + positionId, false, false);
        }
    }

    public static void openLearningData(Context context) {
        openUrl(context, AppConfig.getServerUrl() + AppConfig.getContextPath() + "/mobile/learningData.htm");
    }


    public static void openUrl(Context context, String url) {
        // Any navigation exception is logged as a warning and swallowed, so callers get no signal
        // that the route failed.
        try {
            Router.getInstance().navigate(context, url);
        } catch (Exception e) {
            LogTool.warn("OpenHelper", e.getMessage());
        }
    }

}
