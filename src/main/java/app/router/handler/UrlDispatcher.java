package app.router.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.route.school.BridgeHolder;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import app.client.mobile.shared.base.router.RouteUrlUtils;
import host.route.base.router.Router;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.center.utils.StringUtils;
import app.klt.route.ExamCourseNavigator;
import app.ui.toast.ToastUtils;
import app.host.shared.base.ui.web.util.JsCallbacks;
import app.client.mobile.shared.res.ResourceIds;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.exception.BaseException;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.web.BrowserActivity;

import java.net.URI;
import java.net.URL;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

/**
 * H5导流路由 继承自抽象路由
 */
public class UrlDispatcher extends AbstractRouter {

    /**
     * Matched with find(), so the page path followed anywhere later by
     * type=studyCenter_LearningTask counts, e.g.
     * /center/privateCenter.htm?x=1&type=studyCenter_LearningTask.
     */
    public static final Pattern STUDY_CENTER_PATTERN = Pattern.compile("/center/privateCenter.htm.*type=studyCenter_LearningTask");
    /**
     * Exercise home pages such as /iexam/42/exercise/home are kept out of the exam shortcut in
     * routeExamAndCourse and fall through to later matchers.
     */
    public static final Pattern EXERCISE_HOME_PATTERN = Pattern.compile("/iexam/\\d+/exercise/home");

    public UrlDispatcher() {

    }

    /**
     * A matcher that returns true owns the URL, so order decides ownership: a URL holding both
     * /live/ and /portal/ is handled as live. Exceptions are logged and swallowed, so callers
     * never see a routing failure.
     */
    public final void dispatchUrl(String url) {
        try {
            if (!StringUtils.isEmpty(url)) {
                // 仅处理门户页签跳转
                if (config.portalTabOnly) {
                    // With portalTabOnly set, only portal page handling runs and neither the other
                    // matchers nor the fallback are tried.
                    routePortalAndClass(url);
                    return;
                }
                if (routeLive(url)) {
                    return;
                }
                if (routeCommunityAndArticle(url)) {
                    return;
                }
                if (routeExamAndCourse(url)) {
                    return;
                }
                if (routePortalAndClass(url)) {
                    return;
                }
                if (routeStudyCenterTask(url)) {
                    return;
                }
                if (routeCollegeAndOrder(url)) {
                    return;
                }
                // Reached only when no matcher claimed the URL.
                routeFallback(url);
            } else {
                LogTool.i(this.getClass().getName(), "url is empty");
            }
        } catch (Exception e) {
            LogTool.i(UrlDispatcher.class.getName(), e.toString());
        }
    }

    // ===== AbstractRouter 实现 =====

    @Override
    public <T> T openUri(URI uri) throws BaseException {
        checkContext();
        handleUri(uri);
        // Returns true as soon as handling starts; for short links the dispatch happens later on
        // another thread, so this value does not say whether a page opened.
        return (T) (Boolean) true;
    }

    public final boolean tryNativeRoute(Context context, String url) {
        return tryNativeRouteWithFlag(context, url, false);
    }

    /**
     * useActFlow goes straight to the navigator; routePortalPageId is the only caller here that
     * passes true.
     */
    public final boolean tryNativeRouteWithFlag(Context context, String url, boolean useActFlow) {
        return BridgeHolder.getNavigator().navigate(context, url, useActFlow);
    }

    /**
     * 协作域名判断
     */
    public final boolean checkSchoolUrl(String url) {
        // 先获取协作域名
        SchoolManager manager = SchoolManager.getInstance();
        // Returns true to allow opening and false after showing the link-jump tip. The school's
        // source and third-party domains are read from SchoolManager on every call.
        String sourceDomain = manager.getSchoolSourceDomain();
        String thirdDomain = manager.getSchoolThirdDomain();
        // Empty domains are skipped because String.contains("") is true for every URL and would
        // block all links.
        boolean isSource = !TextUtils.isEmpty(sourceDomain) && url.contains(sourceDomain);
        boolean isThird = !TextUtils.isEmpty(thirdDomain) && url.contains(thirdDomain);
        // 命中受限域名时提示并拦截
        if (url.contains("portal.example") || isSource || isThird) {
            // Restricted hosts are still allowed for /h5/weportal pages.
            if (url.contains("/h5/weportal")) return true;
            // Uses the application context, so the toast does not depend on the router's stored
            // Context.
            ToastUtils.makeMultiLineToast(AppContext.getApplicationContext(),
                    AppContext.getApplicationContext().getString(ResourceIds.host_link_jump_tip)).show();
            return false;
        }
        return true;
    }

    /**
     * skip 到课程、考试页面
     */
    public final boolean routeExamAndCourse(String url) {
        try {
            // course-view and application-view URLs both go to course detail, ahead of any exam
            // check.
            if (isCourseOrApplicationUrl(url)) {
                routeCourseDetail(context, url);
                return true;
            }
            // For example /iexam/42/exercise/home is skipped here, while /iexam/42/x?examId=7
            // opens exam 7; examId comes only from the query, so it is null when absent.
            if (!EXERCISE_HOME_PATTERN.matcher(url).find() && url.contains("/iexam/")) {
                String examId = Uri.parse(url).getQueryParameter("examId");
                ExamCourseNavigator.openExam(context, examId);
                return true;
            }
            // /examInfo/ URLs are split by their source parameter in routeExamInfo.
            if (url.contains("/examInfo/")) {
                routeExamInfo(context, url);
                return true;
            }
        } catch (Exception e) {
            // Any parse or navigation error is logged and false is returned, so dispatchUrl tries
            // later matchers.
            LogTool.i(UrlDispatcher.class.getName(), e.toString());
        }
        return false;
    }

    /**
     * 跳转社区与文章详情页面
     */
    public final boolean routeCommunityAndArticle(String url) {
        try {
            if (url.contains("/community/discussDetail.htm")) {
                if (tryNativeRoute(context, url)) return true;
                Uri uri = Uri.parse(url);
                String communityId = uri.getQueryParameter("communityId");
                String discussId = uri.getQueryParameter("discussId");
                Router.getRouter().navigate(context, "ui://klt.knowledge/discussDetail?communityIdKey=" + communityId + "&IdKey=" + discussId);
                return true;
            }
            if (url.contains("/community/community.htm")) {
                if (tryNativeRoute(context, url)) return true;
                String communityId = Uri.parse(url).getQueryParameter("communityId");
                Router.getRouter().navigate(context, "ui://klt.knowledge/communityHome?communityIdKey=" + communityId);
                return true;
            }
            if (containsBoth(url, "/knowledge/", "articleId=")) {
                if (tryNativeRoute(context, url)) return true;
                Uri uri = Uri.parse(url);
                String articleId = uri.getQueryParameter("articleId");
                String libId = uri.getQueryParameter("libId");
                // A missing libId or articleId becomes an empty value, e.g. libIdKey=&IdKey=9.
                String uriStr = "ui://klt.knowledge/libArticleDetail?libIdKey=" + (StringUtils.isEmpty(libId) ? "" : libId) + "&IdKey=" + (StringUtils.isEmpty(articleId) ? "" : articleId);
                Router.getRouter().navigate(context, uriStr);
                return true;
            }
            if (url.contains("/ih5-discuss/articleDetailPage.html")) {
                if (tryNativeRoute(context, url)) return true;
                routeArticleDetailPage(context, url);
                return true;
            }
            // Knowledge and library URLs are handed whole to RouteUrlUtils without a native
            // attempt here.
            if (RouteUrlUtils.isKnowledgeUrl(url)) {
                RouteUrlUtils.routeKnowledge(context, url);
                return true;
            }
            if (RouteUrlUtils.isLibraryUrl(url)) {
                RouteUrlUtils.routeLibrary(context, url);
                return true;
            }
        } catch (Exception e) {
            LogTool.i(UrlDispatcher.class.getName(), e.toString());
        }
        return false;
    }

    /**
     * 跳转直播与回放
     */
    public final boolean routeLive(String url) {
        try {
            // Replay is checked before the general /live/ rule, which would also match a replay
            // URL, so that rePlay=1 is added.
            if (containsBoth(url, "/live/replay", "liveId=")) {
                String liveId = Uri.parse(url).getQueryParameter("liveId");
                String uriStr = "ui://klt.live/LiveMainActivity?liveId=" + liveId + "&rePlay=1";
                Router.getRouter().navigate(context, uriStr);
                return true;
            }
            if (containsBoth(url, "/live/", "liveId")) {
                if (tryNativeRoute(context, url)) return true;
                String[] split = url.split("\\?");
                if (split.length > 1) {
                    String uriStr = "ui://klt.live/LiveMainActivity?" + split[1];
                    Router.getRouter().navigate(context, uriStr);
                }
                // Returns true even when the URL has no query and nothing opened, so later
                // matchers never see it.
                return true;
            }
            if (containsBoth(url, "/live/", "actId=")) {
                if (tryNativeRoute(context, url)) return true;
                // Activity links without a liveId pass the full URL, encoded, as the url
                // parameter.
                Router.getRouter().navigate(context, "ui://klt.live/LiveMainActivity?url=" + StringUtils.encodeUrl(url));
                return true;
            }
            // Live-mobile links carry the real live page in their url parameter, which
            // routeLiveMobile unpacks.
            if (url.contains("/live/") && url.contains("url=") && url.contains("/liveMobile/")) {
                routeLiveMobile(context, url);
                return true;
            }
        } catch (Exception e) {
            LogTool.i(UrlDispatcher.class.getName(), e.toString());
        }
        return false;
    }

    /**
     * 学习中心任务跳转
     */
    public final boolean routeStudyCenterTask(String url) {
        try {
            if (STUDY_CENTER_PATTERN.matcher(url).find()) {
                if (tryNativeRoute(context, url)) return true;
                Uri uri = Uri.parse(url);
                // Shifted to zero-based, e.g. mapDetail=3 gives 2.
                int mapDetail = NumberFormatUtils.parseInt(uri.getQueryParameter("mapDetail")) - 1;
                String mapDetailId = uri.getQueryParameter("mapDetailId");
                ExamCourseNavigator.openMapDetail(context, mapDetailId, mapDetail);
                return true;
            }
        } catch (Exception e) {
            LogTool.i(UrlDispatcher.class.getName(), e.toString());
        }
        return false;
    }

    /**
     * 学院/joinCollegePage页面及login登录页面跳转
     */
    public final boolean routeCollegeAndOrder(String url) {
        try {
            // Join-college pages and scan-login links both go, URL-encoded, to the school entry
            // screen.
            if (url.contains("/joinCollegePage.htm")) {
                Router.getRouter().navigate(context, "ui://klt.school/entry?url=" + StringUtils.encodeUrl(url));
                return true;
            }
            if (containsBoth(url, "type=scanLogin", "sessionId=")) {
                Router.getRouter().navigate(context, "ui://klt.school/entry?url=" + StringUtils.encodeUrl(url));
                return true;
            }
            // Coupon pages open in the in-app web view when the navigator declines.
            if (url.contains("/h5/order/#/getCoupon/")) {
                if (tryNativeRoute(context, url)) return true;
                JsCallbacks.openUrl(context, url, false, false);
                return true;
            }
            if (RouteUrlUtils.isCollegeUrl(url)) {
                RouteUrlUtils.routeCollege(context, url);
                return true;
            }
            // Login-required URLs are claimed in both branches: signed-out users go to login with
            // the URL kept, signed-in users get only the native attempt, whose result is ignored.
            if (RouteUrlUtils.isLoginRequiredUrl(url)) {
                if (!UserSession.getInstance().isLogin()) {
                    BridgeHolder.getNavigator().navigateToLogin(context, url);
                } else {
                    tryNativeRoute(context, url);
                }
                return true;
            }
        } catch (Exception e) {
            LogTool.i(UrlDispatcher.class.getName(), e.toString());
        }
        return false;
    }

    /**
     * Handles survey, class view and portal page URLs; under portalTabOnly it claims every URL
     * even when routePortalPageId found no pageId.
     */
    public final boolean routePortalAndClass(String url) {
        try {
            if (config.portalTabOnly) {
                routePortalPageId(url);
                return true;
            }
            if (containsBoth(url, "/portal/", "/question-survey/")) {
                if (tryNativeRoute(context, url)) return true;
                openWebPage(url);
                return true;
            }
            if (containsBoth(url, "/classInfo/", "/question-survey/")) {
                if (tryNativeRoute(context, url)) return true;
                openWebPage(url);
                return true;
            }
            if (containsBoth(url, "/portal/", "/class-view/")) {
                if (tryNativeRoute(context, url)) return true;
                // The class id is the last path segment, e.g. /portal/class-view/123 gives 123;
                // the query plays no part.
                String classId = Uri.parse(url).getLastPathSegment();
                ExamCourseNavigator.openClassView(context, classId);
                return true;
            }
            if (containsBoth(url, "/classInfo/", "/class-view/")) {
                if (tryNativeRoute(context, url)) return true;
                Uri uri = Uri.parse(url);
                String classId = uri.getLastPathSegment();
                String tabBar = uri.getQueryParameter("tabBar");
                // tabBar is null when absent, and the last argument is always empty here.
                ExamCourseNavigator.openClassInfo(context, classId, tabBar, "");
                return true;
            }
            // Runs last, so /portal/ URLs with a pageId but no survey or class view switch the
            // home tab.
            if (routePortalPageId(url)) {
                return true;
            }
        } catch (Exception e) {
            LogTool.i(UrlDispatcher.class.getName(), e.toString());
        }
        return false;
    }

    /**
     * Web URLs go to the in-app web view; anything else is passed to BrowserActivity in an Intent
     * extra named url.
     */
    public final void openWebPage(String url) {
        if (JsCallbacks.isWebUrl(url)) {
            JsCallbacks.openUrl(context, url, false, false);
        } else {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * 其余 URL 跳转
     */
    public final void routeFallback(String url) {
        // Only web URLs get the native attempt and embedded-target extraction; other schemes go to
        // RouteUrlUtils.routeWebUrl.
        if (JsCallbacks.isWebUrl(url)) {
            if (tryNativeRoute(context, url)) return;
            // An embedded target is extracted and decoded; when present it picks the route, and
            // the decoded outer URL opens only if the target is neither a native nor an embedded
            // route.
            String jumpUrl = RouteUrlUtils.decode(RouteUrlUtils.extract(url));
            if (!TextUtils.isEmpty(jumpUrl)) {
                if (RouteUrlUtils.isNativeRouteUrl(jumpUrl)) {
                    JsCallbacks.openUrl(context, jumpUrl, false, false);
                } else if (RouteUrlUtils.isEmbeddedRouteUrl(jumpUrl)) {
                    try {
                        Router.getRouter().navigate(context, jumpUrl);
                    } catch (Exception e) {
                        LogTool.i(UrlDispatcher.class.getName(), e.getMessage());
                    }
                } else {
                    JsCallbacks.openUrl(context, RouteUrlUtils.decode(url), false, false);
                }
                return;
            }
            // Without an embedded target, restrictHost turns on the domain check; with it off the
            // URL opens unchecked. Whether it is a portal URL is passed to the web view.
            if (!config.restrictHost || checkSchoolUrl(url)) {
                JsCallbacks.openUrl(context, RouteUrlUtils.decode(url), RouteUrlUtils.isPortalUrl(url), false);
            }
        } else {
            // The same domain gate applies to non-web URLs.
            if (!config.restrictHost || checkSchoolUrl(url)) {
                RouteUrlUtils.routeWebUrl(context, url);
            }
        }
    }

    /**
     * Chooses by the type parameter: articles and library go to library article detail,
     * community_discuss to discussion detail, and any other type is only logged.
     */
    public final void routeArticleDetailPage(Context context, String url) {
        Uri uri = Uri.parse(url);
        String type = uri.getQueryParameter("type");
        String sxzLang = uri.getQueryParameter("sxz-lang");
        if ("articles".equals(type) || "library".equals(type)) {
            String articleId = uri.getQueryParameter("resourceId");
            String libId = uri.getQueryParameter("libId");
            String baseUrl = String.format("ui://klt.knowledge/libArticleDetail?libIdKey=%s&IdKey=%s", libId, articleId);
            // A url parameter, when present, replaces the built address after decoding.
            String encodedUrl = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(encodedUrl)) {
                baseUrl = StringUtils.decodeUrl(encodedUrl);
            }
            // The language is appended with '&', which relies on the address already having a
            // query, as the built one does.
            if (!TextUtils.isEmpty(sxzLang)) {
                baseUrl = baseUrl + "&sxz-lang=" + sxzLang;
            }
            try {
                Router.getRouter().navigate(context, baseUrl);
            } catch (Exception e) {
                LogTool.i(UrlDispatcher.class.getName(), e.getMessage());
            }
        } else if ("community_discuss".equals(type)) {
            String articleId = uri.getQueryParameter("resourceId");
            String communityId = uri.getQueryParameter("communityId");
            String baseUrl = String.format("ui://klt.knowledge/discussDetail?communityIdKey=%s&IdKey=%s", communityId, articleId);
            // Same override and language steps as the article branch above.
            String encodedUrl = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(encodedUrl)) {
                baseUrl = StringUtils.decodeUrl(encodedUrl);
            }
            if (!TextUtils.isEmpty(sxzLang)) {
                baseUrl = baseUrl + "&sxz-lang=" + sxzLang;
            }
            try {
                Router.getRouter().navigate(context, baseUrl);
            } catch (Exception e) {
                LogTool.i(UrlDispatcher.class.getName(), e.getMessage());
            }
        } else {
            LogTool.i(UrlDispatcher.class.getName(), "url is unknowm");
        }
    }

    // ===== 路由辅助方法 =====

    public final void routeCourseDetail(Context context, String url) {
        // Returns early when the native navigator accepts the URL.
        if (tryNativeRoute(context, url)) return;
        Uri uri = Uri.parse(url);
        String oldCourseId = uri.getQueryParameter("courseId");
        String appId = uri.getQueryParameter("appId");
        String appType = uri.getQueryParameter("appType");
        String newCourseId = uri.getQueryParameter("courseId");
        // A hash suffix is cut, e.g. 12#/detail gives 12, before the id is validated.
        if (!TextUtils.isEmpty(oldCourseId) && oldCourseId.contains("#")) {
            oldCourseId = oldCourseId.split("#")[0];
        }
        // Nothing opens when the id fails StringUtils.isValidId; navigation errors are only
        // logged.
        if (StringUtils.isValidId(oldCourseId)) {
            try {
                // course-view URLs pass courseId; other URLs pass appId as courseId and add
                // applicationType and courseResourceId only when present.
                if (url.contains("course-view")) {
                    Router.getRouter().navigate(context, "ui://klt.course/CourseDetail?pageType=1&courseId=" + oldCourseId);
                } else {
                    String applicationType = TextUtils.isEmpty(appType) ? "" : "&applicationType=" + appType;
                    String courseResourceId = TextUtils.isEmpty(newCourseId) ? "" : "&courseResourceId=" + newCourseId;
                    Router.getRouter().navigate(context, "ui://klt.course/CourseDetail?pageType=1&courseId=" + appId + applicationType + courseResourceId);
                }
            } catch (Exception e) {
                LogTool.i(UrlDispatcher.class.getName(), e.getMessage());
            }
        }
    }

    public final void routeExamInfo(Context context, String url) {
        String jumpUrl = url;
        if (url.contains("#")) {
            jumpUrl = url.replace("#", "");
        }
        Uri uri = Uri.parse(jumpUrl);
        String source = uri.getQueryParameter("source");
        // source=app opens the native exam for signed-in users and the login screen, with no
        // return URL, otherwise; source=open opens a page; other sources do nothing yet the URL
        // still counts as handled.
        if ("app".equals(source)) {
            String examId = uri.getQueryParameter("examId");
            if (UserSession.getInstance().isLogin()) {
                if (tryNativeRoute(context, jumpUrl)) return;
                try {
                    ExamCourseNavigator.openExam(context, examId);
                } catch (Exception e) {
                    LogTool.i(UrlDispatcher.class.getName(), e.getMessage());
                }
            } else {
                BridgeHolder.getNavigator().navigateToLogin(context, null);
            }
        } else if ("open".equals(source)) {
            // This branch uses the original url with its '#' kept, not jumpUrl.
            if (JsCallbacks.isWebUrl(url)) {
                JsCallbacks.openUrl(context, url, false, false);
            } else {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        }
    }

    public final void routeLiveMobile(Context context, String url) {
        // The real live page is in the url parameter; a missing value, or one empty after
        // decoding, ends the method without opening anything.
        String liveUrl = Uri.parse(url).getQueryParameter("url");
        if (TextUtils.isEmpty(liveUrl)) return;
        String decodedUrl = StringUtils.decodeUrl(liveUrl);
        if (TextUtils.isEmpty(decodedUrl)) return;
        String[] split = decodedUrl.split("\\?");
        if (split.length > 1) {
            String uriStr = "ui://klt.live/LiveMainActivity?" + split[1];
            if (tryNativeRoute(context, url.split("\\?")[0] + "?" + split[1])) return;
            try {
                Router.getRouter().navigate(context, uriStr);
            } catch (Exception e) {
                LogTool.i(UrlDispatcher.class.getName(), e.getMessage());
            }
        }
    }

    /**
     * 处理短链 URI: 先请求短链取得 Location 跳转地址，再分发
     */
    public final void handleUri(URI uri) {
        // Only /t/ short links on hosts accepted by AppConfig.isTrustedHost are resolved over the
        // network; every other URI is dispatched at once on the calling thread.
        boolean trusted = AppConfig.isTrustedHost(uri.getHost());
        if (trusted && uri.toString().contains("/t/")) {
            // The request runs on BackgroundExecutor so the caller does not wait on network I/O.
            BackgroundExecutor.getInstance().execute(() -> {
                String realUrl;
                HttpsURLConnection connection = null;
                try {
                    connection = (HttpsURLConnection) new URL(uri.toString()).openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("accept", "*/*");
                    connection.setRequestProperty("connection", "Keep-Alive");
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(3000);
                    // Redirects are not followed so that the first response's Location header can
                    // be read; getHeaderField sends the request.
                    connection.setInstanceFollowRedirects(false);
                    realUrl = connection.getHeaderField("Location");
                    // A missing Location, or any error below, falls back to the short link itself,
                    // so a dispatch still happens.
                    if (TextUtils.isEmpty(realUrl)) {
                        realUrl = uri.toString();
                    }
                } catch (Exception e) {
                    realUrl = uri.toString();
                    LogTool.warn("ioe=" + e.toString());
                } finally {
                    // The connection is released on every path.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Copied into an effectively final local so the lambda can capture it.
                String finalRealUrl = realUrl;
                // Dispatch is handed to BackgroundTaskRunner instead of running on the executor
                // thread.
                BackgroundTaskRunner.getInstance().execute(t -> dispatchUrl(finalRealUrl));
            });
        } else {
            dispatchUrl(uri.toString());
        }
    }

    public final boolean isCourseOrApplicationUrl(String url) {
        // Substring test, so these words count anywhere in the URL, query included.
        return url.contains("course-view") || url.contains("application-view");
    }

    public final boolean containsBoth(String url, String contains, String contains1) {
        return url.contains(contains) && url.contains(contains1);
    }

    public final boolean routePortalPageId(String url) {
        // class-view URLs under /portal/ are left to the class routes.
        if (url.contains("/portal/") && !url.contains("/class-view/")) {
            String pageId = Uri.parse(url).getQueryParameter("pageId");
            if (!TextUtils.isEmpty(pageId)) {
                // The native attempt sets useActFlow; if it declines, a home_select_tab event
                // carrying selectTabPageId is posted on the event bus instead.
                boolean navigated = tryNativeRouteWithFlag(context, url, true);
                if (navigated) {
                    return true;
                }
                EventBusData eventBusData = new EventBusData("home_select_tab");
                Bundle bundle = new Bundle();
                bundle.putString("selectTabPageId", pageId);
                eventBusData.extra = bundle;
                EventBusHelper.post(eventBusData);
                return true;
            }
        }
        // Without a pageId the URL is not claimed, so dispatchUrl goes on to later matchers.
        return false;
    }
}
