/*
 * Decides which screen an Android activity opens next (login, default-VIP check, guide, public
 * school list, main page, school transfer, free login) from the login and school state and from
 * the launching intent's "uri", "brochure_uri" and data-URI query, and passes those targets on as
 * intent extras. openSplashTarget and openSchoolEntry open a landing screen, and the static
 * jumpAllowed flag records that this has happened so later deep-link routing skips it and only
 * navigates to the target route through Router. handleDeepLink fills in an intent that
 * openSplashTarget then starts, using the route* helpers and the live-link checks built on the
 * "scope" query parameter. The rest are separate helpers for URI query text, image loading with
 * stale-view checks, toasts, QR bitmaps, dates and request JSON.
 */
package host.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import host.klt.app.core.base.event.BaseRouteHelper;
import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.core.log.AppLogger;
import app.host.module.main.common.account.UserSession;
import host.route.base.router.Router;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import app.core.util.DateUtils;
import app.shared.platform.core.infra.util.DeviceUtils;
import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.center.utils.StringUtils;
import app.host.core.module.knowledge.helper.ResourceStrings;
import app.host.privacy.PrivacyAgreement;
import app.school.SchoolListHelper;
import app.klt.route.ExamCourseNavigator;
import app.ui.toast.ToastUtils;
import host.resource.HostStringRes;
import host.route.base.login.model.LoginParams;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.huawei.android.klt.MainActivity;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.core.utility.PackageUtils;
import com.huawei.android.klt.data.bean.splash.SplashJumpBean;
import com.huawei.android.klt.live.ui.activity.LivePrepareActivity;
import com.huawei.android.klt.login.ui.FreeLoginActivity;
import com.huawei.android.klt.login.ui.GuideActivity;
import com.huawei.android.klt.login.ui.LoginActivity;
import com.huawei.android.klt.login.ui.LoginOperateActivity;
import com.huawei.android.klt.login.ui.TransferActivity;
import com.huawei.android.klt.school.ui.CheckDefaultVipActivity;
import com.huawei.android.klt.school.ui.PublicSchoolListActivity;
import com.huawei.android.klt.widget.custom.Prompt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteUtils extends BaseRouteHelper {

    /**
     * Target class for openBrochurePage, openBrochureNewTask and openSchoolEntry; it must be
     * assigned before any of them runs, because they build their intents from it.
     */
    public static Class<? extends Activity> mainActivityClass;
    public static Class<? extends Activity> loginActivityClass;
    /**
     * Shared routing flag. It stays true until openSchoolEntry or openSplashTarget has started a
     * landing screen. openSchoolEntry and handleDeepLink read it so that a second route only
     * navigates to its target and does not open the landing screen again.
     */
    public static boolean jumpAllowed = true;

    /**
     * 根据情况分别打开登录页或者校验开通页
     */
    public static void startVipOrLogin(Activity activity, AssembleParams bean) {
        // NEW_TASK|CLEAR_TASK replaces the caller's task. Only the login-operate branch gets the
        // "assembleDomain" extra. A null bean.domain is still put, as a null extra.
        Intent intent = new Intent();
        if (AppConfig.isDefaultVip()) {
            intent.setClass(activity, CheckDefaultVipActivity.class);
        } else {
            intent.setClass(activity, LoginOperateActivity.class);
            intent.putExtra("assembleDomain", bean.domain);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        String uri = activity.getIntent().getStringExtra("uri");
        if (uri != null) {
            intent.putExtra("uri", bean.appendChecked ? appendChecked(uri) : uri);
        }
        activity.startActivity(intent);
    }

    /**
     * 根据情况分别打开登录页或者校验开通页
     * @param appendChecked 参数has_checked是否已开通校验，true表示已校验，false表示未校验
     */
    public static void startVipOrLoginWithFlag(Activity activity, boolean appendChecked) {
        // domain stays null here, so the login-operate screen receives a null "assembleDomain".
        AssembleParams bean = new AssembleParams();
        bean.appendChecked = appendChecked;
        startVipOrLogin(activity, bean);
    }

    public static void startVipOrLoginDefault(Activity activity) {
        startVipOrLoginWithFlag(activity, false);
    }

    public static void startLoginPage(Activity activity, LoginParams params) {
        Intent intent = new Intent(activity, LoginActivity.class);
        if (params.uri != null) {
            intent.putExtra("uri", params.uri);
        }
        // Both extras are stored inverted: jumpToMain=false becomes noJumpMainPage=true.
        // newTask=true gives showLoginBack=false, so a login that clears the task offers no back
        // action, and isLoginBackRequired later reads this same extra.
        intent.putExtra("noJumpMainPage", !params.jumpToMain);
        intent.putExtra("showLoginBack", !params.newTask);
        // result_code and school_domain are always put, even when null.
        intent.putExtra("result_code", params.resultCode);
        intent.putExtra("school_domain", params.schoolDomain);
        if (params.newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }

    public static void startLogin(Activity activity, String targetUri, boolean jumpToMain, boolean newTask) {
        // An empty result code is passed on.
        startLoginWithResult(activity, targetUri, jumpToMain, newTask, "");
    }

    public static void startLoginWithResult(Activity activity, String targetUri, boolean jumpToMain, boolean newTask, String resultCode) {
        // schoolDomain is left at whatever LoginParams defaults to, so callers of this path cannot
        // set it.
        LoginParams params = new LoginParams();
        params.uri = targetUri;
        params.jumpToMain = jumpToMain;
        params.newTask = newTask;
        params.resultCode = resultCode;
        startLoginPage(activity, params);
    }

    public static void openMainPage(Activity activity) {
        // Forwards the caller's own "uri" and "brochure_uri" without adding the has_checked
        // marker.
        openBrochureFromIntent(activity, false);
    }

    public static void openBrochure(Activity activity, String uri) {
        openBrochurePage(activity, uri, "");
    }

    public static void openBrochurePage(Activity activity, String uri, String brochureUri) {
        Intent intent = new Intent(activity, mainActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A null uri is skipped, but an empty one is still put. brochureUri, by contrast, is
        // skipped when empty or null.
        if (uri != null) {
            intent.putExtra("uri", uri);
        }

        if (!TextUtils.isEmpty(brochureUri)) {
            intent.putExtra("brochure_uri", brochureUri);
        }

        activity.startActivity(intent);
    }

    public static void openBrochureNewTask(Activity activity, String uri) {
        Intent intent = new Intent(activity, mainActivityClass);
        // Only CLEAR_TOP is set, so an existing main activity in the current task is brought back
        // with the activities above it finished. The task is not cleared, unlike openBrochurePage.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!TextUtils.isEmpty(uri)) {
            intent.putExtra("uri", uri);   //直接使用uri传递url
        }
        activity.startActivity(intent);
    }

    public static void openBrochureFromIntent(Activity activity, boolean appendChecked) {
        String uri = activity.getIntent().getStringExtra("uri");
        String brochureUri = activity.getIntent().getStringExtra("brochure_uri");
        // With appendChecked true and no "uri" extra, appendChecked(null) returns "", so the main
        // page receives an empty "uri" rather than none.
        openBrochurePage(activity, appendChecked ? appendChecked(uri) : uri, brochureUri);
    }

    // 进入学校后的default uri入口
    public static void openSchoolEntry(Activity activity, String defaultUri) {
        if (activity == null) {
            return;
        }
        // The landing screen is opened only on the first allowed jump. The order is main when a
        // school is selected, then the guide when it is needed, then the public school list. The
        // flag is then cleared so that repeat calls only navigate.
        if (isJumpAllowed()) {
            // 首次跳转时先打开默认页面
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (SchoolManager.getInstance().isSchoolSelected()) {
                intent.setClass(activity, mainActivityClass);
            } else if (PrivacyAgreement.isFirstGuideNeeded()) {
                intent.setClass(activity, GuideActivity.class);
            } else {
                intent.setClass(activity, PublicSchoolListActivity.class);
            }
            activity.startActivity(intent);
            setJumpAllowed(false);
        }
        // The target route is opened on top of the landing screen. A failure is only logged, and
        // the calling activity finishes either way.
        try {
            Router.getInstance().navigate(activity, defaultUri);
        } catch (Exception e) {
            LogTool.logError("Utils", e.getMessage());
        }
        activity.finish();
    }

    /**
     * 免密登陆链接跳转
     */
    public static boolean routeFreeLogin(Activity activity, Intent intent, Uri uri, String tenantId,
                                         String targetUrl, String brochureUrl) {
        String codeToken = uri.getQueryParameter("codeToken");
        // isEmptyOrPlaceholder also rejects the literal "undefined" and any case of "null", so
        // such a codeToken routes nowhere.
        if (!isEmptyOrPlaceholder(codeToken)) {
            // This only retargets and fills the caller's intent; the caller decides whether to
            // start it. true means the intent now points at the free-login screen.
            intent.setClass(activity, FreeLoginActivity.class);
            intent.putExtra("code", codeToken);
            if (!TextUtils.isEmpty(tenantId)) {
                intent.putExtra("id", tenantId);
            }
            if (!TextUtils.isEmpty(targetUrl)) {
                intent.putExtra("uri", targetUrl);
            }
            if (!TextUtils.isEmpty(brochureUrl)) {
                intent.putExtra("brochure_uri", brochureUrl);
            }
            return true;
        }
        return false;
    }

    public static boolean routeTransfer(Activity activity, Intent intent, Uri uri, String tenantId,
                                        String targetUrl, String brochureUrl) {
        // A transfer is routed only when the link names a tenant that differs from the currently
        // selected school id. A missing tenant, or the same one, returns false.
        if (!TextUtils.isEmpty(tenantId) && !TextUtils.equals(tenantId, SchoolManager.getInstance().getSchoolId())) {
            intent.setClass(activity, TransferActivity.class);
            intent.putExtra("id", tenantId);
            if (!TextUtils.isEmpty(targetUrl)) {
                intent.putExtra("uri", targetUrl);
            }
            if (!TextUtils.isEmpty(brochureUrl)) {
                intent.putExtra("brochure_uri", brochureUrl);
            }
            return true;
        }
        return false;
    }

    /**
     * 直播免密登录跳转
     */
    public static boolean routeLiveShare(Activity activity, Intent intent, String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            return false;
        }

        // The intent is retargeted to the live-prepare screen only when that page reports itself
        // active and the target is a live-share link.
        if (targetUrl.contains("ui://klt.live/liveShare") &&
                LivePrepareActivity.isPageActive) {
            intent.setClass(activity, LivePrepareActivity.class);
        }
        // Every path returns false. The retargeted intent is therefore still started by
        // openSplashTarget through handleDeepLink's result.
        return false;
    }

    public static void openSplashDefault(Activity activity) {
        openSplash(activity, "");
    }

    /**
     * 开屏页目标跳转
     *
     * @param activity
     */
    public static void openSplashTarget(Activity activity, @NotNull SplashJumpBean bean) {
        // Destination by state: logged in with a school gives MainActivity. Logged in without a
        // school gives the default-VIP check or the login-operate screen. Logged out with a school
        // gives MainActivity. Logged out without a school gives the guide if needed, otherwise the
        // default-VIP check or the public school list. MainActivity is named directly here, not
        // through mainActivityClass.
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(bean.brochureUrl)) {
            intent.putExtra("brochure_uri", bean.brochureUrl);
        }
        if (UserSession.getInstance().isLogin()) {
            if (SchoolManager.getInstance().isSchoolSelected()) {
                intent.setClass(activity, MainActivity.class);
            } else {
                if (AppConfig.isDefaultVip()) {
                    intent.setClass(activity, CheckDefaultVipActivity.class);
                } else {
                    intent.setClass(activity, LoginOperateActivity.class);
                }
            }
        } else {
            if (SchoolManager.getInstance().isSchoolSelected()) {
                intent.setClass(activity, MainActivity.class);
            } else {
                if (PrivacyAgreement.isFirstGuideNeeded()) {
                    intent.setClass(activity, GuideActivity.class);
                } else {
                    if (AppConfig.isDefaultVip()) {
                        intent.setClass(activity, CheckDefaultVipActivity.class);
                    } else {
                        intent.setClass(activity, PublicSchoolListActivity.class);
                    }
                }
            }
        }

        // handleDeepLink may retarget or fill this intent. It returns true only after it has
        // itself navigated to a public live link, and only then is the intent not started here.
        // cleanTask's flags apply only when the intent is started here.
        if (!handleDeepLink(activity, intent, bean.brochureUrl)) {
            if (bean.cleanTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            activity.startActivity(intent);
        }
        // A transfer leaves jumpAllowed set, so the screen reached after the transfer can still
        // open a landing page. Every other chosen screen clears it.
        if (intent.getComponent() != null &&
                !TransferActivity.class.getName().equals(intent.getComponent().getClassName())) {
            setJumpAllowed(false);
        }
    }

    public static void openSplash(Activity activity, String brochureUrl) {
        SplashJumpBean bean = new SplashJumpBean();
        bean.brochureUrl = brochureUrl;
        openSplashTarget(activity, bean);
    }

    public static boolean hasCheckedFlag(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        // Only the exact text "&has_checked=1" matches. "a?has_checked=1", where it is the first
        // parameter, returns false.
        return uri.contains("&has_checked=1");
    }

    // 空值或"undefined"、"null"时视为无效
    public static boolean isEmptyOrPlaceholder(String value) {
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        // "undefined" is compared case-sensitively and "null" case-insensitively: "NULL" gives
        // true, "Undefined" gives false.
        return "undefined".equals(value) || "null".equalsIgnoreCase(value);
    }

    public static boolean handleDeepLink(Activity activity, Intent intent, String brochureUrl) {
        if (intent == null) {
            return false;
        }

        // Reads the data URI of the activity's own launching intent, not of the intent being
        // filled.
        Uri uri = activity.getIntent().getData();
        if (uri == null) {
            return false;
        }

        // The query is stripped before logging, so the token, tenant and url values stay out of
        // the log.
        LogTool.logInfo("Utils", "openUri " + uri.buildUpon().clearQuery().build());
        String tenantId = uri.getQueryParameter("tenantId");
        if (TextUtils.isEmpty(tenantId)) {
            // Either spelling of the tenant parameter is accepted. The camel-case one wins when
            // both are present.
            tenantId = uri.getQueryParameter("tenant_id");
        }
        String targetUrl = uri.getQueryParameter("url");
        if (!TextUtils.isEmpty(targetUrl)) {
            // The url parameter is decoded once here before any routing check sees it.
            targetUrl = StringUtils.decode(targetUrl);
        }

        // 免密登陆
        if (routeFreeLogin(activity, intent, uri, tenantId, targetUrl, brochureUrl)) {
            return false;
        }

        // 转校
        if (routeTransfer(activity, intent, uri, tenantId, targetUrl, brochureUrl)) {
            return false;
        }

        // 直播免密
        if (isLiveUrl(targetUrl)) {
            // Public live links (scope=1) start the landing intent first, but only while
            // jumpAllowed is set. They then navigate to the live route and return true, so the
            // caller does not start the intent. If navigate throws, the error is logged and the
            // method falls through to false.
            if (isJumpAllowed()) {
                activity.startActivity(intent);
            }
            try {
                Router.getInstance().navigate(activity, targetUrl);
                return true;
            } catch (Exception e) {
                LogTool.logError("Utils", e.getMessage());
            }
        } else {
            // For any other link, the decoded url rides along as the "uri" extra for the landing
            // screen, and the live-share check may still retarget the intent.
            if (!TextUtils.isEmpty(targetUrl)) {
                intent.putExtra("uri", targetUrl);
            }
            return routeLiveShare(activity, intent, targetUrl);
        }
        return false;
    }

    // 总是true
    public static Boolean getTrueBoolean() {
        return true;
    }

    // 总是false
    public static boolean alwaysFalse() {
        return false;
    }

    public static boolean isSameDay(Date first, Date second) {
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(first);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTime(second);
        // Both calendars use the default time zone and locale. Times on the same calendar day,
        // such as 00:01 and 23:59, count as the same day.
        return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR) &&
                firstCalendar.get(Calendar.MONTH) == secondCalendar.get(Calendar.MONTH) &&
                firstCalendar.get(Calendar.DAY_OF_MONTH) == secondCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean handleLiveIntent(Activity activity) {
        if (activity == null || activity.getIntent() == null) {
            return false;
        }
        String defaultUri = activity.getIntent().getStringExtra("uri");
        // Only public live links (scope=1) qualify. openSchoolEntry then opens the landing screen
        // if allowed, navigates to the link and finishes this activity.
        if (isLiveUrl(defaultUri)) {
            openSchoolEntry(activity, defaultUri);
            return true;
        }
        return false;
    }

    public static boolean isJumpAllowed() {
        return jumpAllowed;
    }

    public static void setJumpAllowed(boolean jumpAllowed) {
        RouteUtils.jumpAllowed = jumpAllowed;
    }

    public static boolean isLiveUrl(String url) {
        // Equivalent to isPublicLiveUrl: only live links with scope exactly "1" count.
        return RouteUtils.isPublicLiveUrl(url);
    }

    public static int getLiveScope(String url) {
        // A live link is recognised by containing the live-share or live-main route, or both
        // "/live/" and "liveId". Only such links are searched for a scope.
        if (url != null && !"".equals(url) &&
                (url.contains("ui://klt.live/liveShare")
                        || url.contains("ui://klt.live/LiveMainActivity")
                        || (url.contains("/live/") && url.contains("liveId")))
        ) {
            try {
                Uri uri = Uri.parse(url);
                String scope = uri.getQueryParameter("scope");
                if (!TextUtils.isEmpty(scope)) {
                    // "…liveShare?scope=3" gives 3. A non-numeric scope throws
                    // NumberFormatException, which is swallowed, giving -1. A missing scope, or a
                    // link that is not live, also gives -1.
                    return Integer.parseInt(scope);
                }
            } catch (Exception e) {
            }
        }
        return -1;//其他
    }

    public static boolean isNonPublicLive(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("ui://klt.live/liveShare")
                || url.contains("ui://klt.live/LiveMainActivity")
                || (url.contains("/live/") && url.contains("liveId"))) {
            try {
                Uri uri = Uri.parse(url);
                String scope = uri.getQueryParameter("scope");
                if (!TextUtils.isEmpty(scope)) {
                    // Any present scope other than "1" counts as non-public, e.g. "0" or "3" gives
                    // true. A live link without a scope gives false.
                    return !"1".equals(scope);
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isPublicLiveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("ui://klt.live/liveShare")
                || url.contains("ui://klt.live/LiveMainActivity")
                || (url.contains("/live/") && url.contains("liveId"))) {
            try {
                Uri uri = Uri.parse(url);
                String scope = uri.getQueryParameter("scope");
                if (!TextUtils.isEmpty(scope)) {
                    // "…/live/x?liveId=5&scope=1" gives true. The same link without scope, or with
                    // scope=0, gives false.
                    return "1".equals(scope);
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isLoginBackRequired(Intent intent) {
        if (intent == null) {
            return false;
        }

        // True for login pages opened without a new task, as set by startLoginPage.
        if (intent.getBooleanExtra("showLoginBack", false)) {
            return true;
        }

        String uri = intent.getStringExtra("uri");
        // This check uses startsWith, so the live-main route must begin the uri. The live checks
        // above only need it contained.
        if (uri != null && uri.startsWith("ui://klt.live/LiveMainActivity")) {
            return true;
        }

        if (ExamCourseNavigator.isChatRoomUrl(uri)) {
            return true;
        }

        return false;
    }

    public static boolean isNotVip() {
        return !AppConfig.isDefaultVip();
    }

    public static boolean isLoggedIn(){
        return AppConfig.isLoggedIn();
    }

    public static String appendLanguage(String uri) {
        // "&" is added without checking for "?", so the uri must already carry a query: "a?x=1"
        // becomes "a?x=1&sxz-lang=" plus the locale code.
        return uri + "&sxz-lang=" + LanguageUtils.getDefaultLocaleCode();
    }

    public static String appendChecked(String uri) {
        // Empty or null input gives "", never null, so callers always get a non-null string back.
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        return uri + "&has_checked=1";
    }

    public static boolean isLearningCircleUrl(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }

        // Any https URL counts, as does the learning-circle detail route. Plain http does not.
        if (uri.startsWith("https://")
                || uri.contains("ui://klt.learningCircle/detail")) {
            return true;
        }
        return false;
    }

    public static String getTenantId(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        try {
            // Never returns null: a parse failure, no tenant parameter or an empty value all give
            // "".
            Uri u = Uri.parse(uri);
            String id = u.getQueryParameter("tenantId");
            if (TextUtils.isEmpty(id)) {
                id = u.getQueryParameter("tenant_id");
            }
            if (TextUtils.isEmpty(id)) {
                return "";
            }
            return id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String extractLongPathSegment(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        String id = "";
        // There is no try/catch here, unlike getTenantId. The result is the first path segment
        // that StringUtils.isNumeric accepts and that has 18 or more characters.
        Uri u = Uri.parse(uri);
        List<String> parts = u.getPathSegments();
        if (parts != null && !parts.isEmpty()) {
            for (String part : parts) {//一般路由的结构为/aa/bb/cc?xx=xx&yyy=yyy,把参数id提取出来
                if (!TextUtils.isEmpty(part) && StringUtils.isNumeric(part) &&
                        part.length() >= 18) {
                    id = part;
                    break;
                }
            }
        }
        return id;
    }

    public static void showSchoolResourceTip(Intent intent) {
        if (intent == null) {
            return;
        }
        String defaultUri = intent.getStringExtra("uri");
        // Scope 0 and scope 3 each show their own need-login tip. Scope 1, other values and -1
        // (not a live link, or no scope) show nothing.
        int scope = getLiveScope(defaultUri);
        if (scope == 0) {
            showToast(AppContext.getContext(), HostStringRes.host_tips_school_resource_need_login);
        } else if (scope == 3) {
            showToast(AppContext.getContext(), HostStringRes.host_tips_school_range_resource_need_login);
        }
    }

    public static void loadAvatar(final Context context, final ImageView iv, String url) {
        // The url is stored as the view's tag before loading, even when empty. The listener
        // compares against it to detect a view that was reused for another url.
        iv.setTag(url);
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(RouteDrawables.common_default_avatar);
            return;
        }

        ImageRequest imageRequest = ImageLoader.getInstance().load(url);
        imageRequest.with(context);
        imageRequest.placeholder(RouteDrawables.common_default_avatar);
        imageRequest.error(RouteDrawables.common_default_avatar);
        imageRequest.listener(new ImageLoadListener() {
            @Override
            public boolean onResourceReady(Bitmap resource, ImageRequest request) {
                // When the view's tag no longer matches the request, the error drawable is shown
                // and true is returned, so the loaded bitmap is not placed into a view that now
                // belongs to another url.
                if (!request.getExpectedTag().equals(request.getView().getTag())) {
                    ((ImageView) request.getView()).setImageResource(request.getErrorRes());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(boolean isFirstResource, Exception e) {
                return false;
            }
        });
        imageRequest.into(iv);
    }

    public static void loadSchoolImage(final Context context, final ImageView iv, String url) {
        loadSchoolImageWithSub(context, iv, url, false);
    }

    public static boolean handleJoinCollege(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return false;
        }

        String url = intent.getStringExtra("uri");
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // The stored uri is decoded first, then re-encoded as the url query value of the
        // school-entry route. A router failure is swallowed and gives false.
        url = StringUtils.decode(url);
        if (url.contains("/joinCollegePage.htm")) { //通过URL判断是否为加入学校页面
            try {
                Router.getInstance().navigate(activity, "ui://klt.school/entry?url=" + StringUtils.encode(url));
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

    public static boolean handleTransferById(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return false;
        }
        String id = intent.getStringExtra("id");
        String uri = intent.getStringExtra("uri");

        // Falls back to tenantId/tenant_id in the uri. The transfer screen is started with no task
        // flags, on top of the caller.
        if (TextUtils.isEmpty(id)) {
            id = getTenantId(uri);//取不到时从uri中取tenantId/tenant_id
        }
        if (!TextUtils.isEmpty(id)) {
            Intent transferIntent = new Intent(activity, TransferActivity.class);
            transferIntent.putExtra("id", id);
            if (!TextUtils.isEmpty(uri)) {
                transferIntent.putExtra("uri", uri);
            }

            activity.startActivity(transferIntent);
            return true;
        }
        return false;
    }

    public static void loadSchoolImageWithSub(final Context context, final ImageView iv, String url, boolean isSub) {
        iv.setTag(url);
        if (TextUtils.isEmpty(url)) {
            // isSub picks the alternate drawable for the empty, placeholder and error cases alike.
            iv.setImageResource(isSub ? RouteDrawables.common_school_sub : RouteDrawables.common_school);
            return;
        }

        ImageRequest imageRequest = ImageLoader.getInstance().load(url);
        imageRequest.with(context);
        imageRequest.placeholder(isSub ? RouteDrawables.common_school_sub : RouteDrawables.common_school);
        imageRequest.error(isSub ? RouteDrawables.common_school_sub : RouteDrawables.common_school);
        imageRequest.listener(new ImageLoadListener() {
            @Override
            public boolean onResourceReady(Bitmap resource, ImageRequest request) {
                if (!request.getExpectedTag().equals(request.getView().getTag())) {
                    ((ImageView) request.getView()).setImageResource(request.getErrorRes());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(boolean isFirstResource, Exception e) {
                return false;
            }
        });
        imageRequest.into(iv);
    }

    public static void hideView(View view, int visibility) {
        if (view != null && SchoolListHelper.isMaxSchoolId()) {
            // Acts only when SchoolListHelper.isMaxSchoolId holds. The argument is a selector: 0
            // gives GONE, any other value INVISIBLE.
            view.setVisibility(visibility == 0 ? View.GONE : View.INVISIBLE);
        }
    }

    public static String asString(Object obj) {
        // null and non-String objects both give "".
        if (obj != null && obj instanceof String) {
            return (String) obj;
        }
        return "";
    }

    public static String getGenderText(int gender) {
        // 1 and 2 map to the two gender strings. Any other code gives "".
        if (gender == 1) {
            return ResourceStrings.getString(RouteStrings.host_man);
        } else if (gender == 2) {
            return ResourceStrings.getString(RouteStrings.host_women);
        } else {
            return "";
        }
    }

    public static String getGenderLabel(String gender) {
        int g = NumberFormatUtils.parseGender(gender);
        return getGenderText(g);
    }

    public static int compareDates(Date d1, Date d2) {
        // Dates on the same calendar day compare as 0 whatever their times. Otherwise
        // Date.compareTo decides, e.g. an earlier day gives a negative result.
        if (isSameDay(d1, d2)) {
            return 0;
        }
        return d1.compareTo(d2);
    }

    public static void setInputHint(Context context, EditText et, String text) {
        // text must be non-null. It is lower-cased with Locale.ROOT, and the space separator
        // appears only on overseas builds.
        et.setHint(context.getString(RouteStrings.host_input_hint) + getSpaceSeparator() + text.toLowerCase(Locale.ROOT));
    }

    public static String getRightInputToast(Context context, String subject) {
        return context.getString(RouteStrings.host_input_right_toast) + getSpaceSeparator() + subject.toLowerCase(Locale.ROOT);
    }

    public static String getInputToast(Context context, String subject) {
        return context.getString(RouteStrings.host_input_toast) + getSpaceSeparator() + subject.toLowerCase(Locale.ROOT);
    }

    public static Bitmap createQrCode(int width, int height, String content) {
        QRCodeWriter writer = new QRCodeWriter();
        // UTF-8 lets the encoder handle non-ASCII content, and margin 0 drops the quiet-zone
        // border around the code.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = null;
        try {
            matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (Exception e) {
            LogTool.logError("Utils", e.getMessage());
        }
        // An encoding failure is logged and gives a null bitmap, which callers must handle.
        if (matrix == null) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // 像素按行存储：第j行第i列
                if (matrix.get(i, j)) {
                    // Pixels are stored row by row, so with width 200 the module at column 3, row
                    // 2 lands at index 2*200+3 = 403. Set modules are opaque black and the rest
                    // opaque white.
                    pixels[j * width + i] = 0xff000000;
                } else {
                    pixels[j * width + i] = 0xffffffff;
                }
            }
        }
        // RGB_565 keeps no alpha, which is enough here because every pixel is fully opaque.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
    }

    public static String getSpaceSeparator() {
        // Overseas builds separate words with a space. Otherwise the parts are joined directly.
        return LanguageUtils.isOverseas() ? " " : "";
    }

    public static String formatDateTime(String dateStr) {
        // Input like "yyyy-MM-dd HH:mm:ss" keeps only the date part in the output.
        Date date = DateUtils.parse(dateStr, "yyyy-MM-dd HH:mm:ss");
        return DateUtils.format(date, "yyyy-MM-dd");
    }

    public static void showToast(Context context, int ResId) {
        try {
            // A missing resource or toast error is logged rather than thrown.
            ToastUtils.makePromptToast(context, context.getResources().getString(ResId),
                Prompt.NORMAL).show();
        } catch (Exception e) {
            LogTool.logError("Utils", e.getMessage());
        }
    }

    public static void showToast(Context context, String text) {
        try {
            ToastUtils.makePromptToast(context, text, Prompt.NORMAL).show();
        } catch (Exception e) {
            LogTool.logError("Utils", e.getMessage());
        }
    }

    public static void showPrompt(Context context, String prompt) {
        showPromptWithListener(context, prompt, null);
    }

    public static void showPromptWithListener(
        Context context, String prompt, ToastUtils.ToastOptions options) {
        try {
            // options may be null; showPrompt passes null.
            ToastUtils.makeStyledToast(context, prompt, Prompt.NORMAL, options).show();
        } catch (Exception e) {
            LogTool.logError("Utils", e.getMessage());
        }
    }

    public static String buildRequestParams(String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("userId", UserSession.getInstance().getUserId());
            json.put("platform", "hwcloud");
            json.put("brand", Build.BRAND);
            json.put("deviceOs", "Android");
            json.put("version", PackageUtils.getVersionName());
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("deviceId", DeviceUtils.getDeviceId());
            json.put("remark", "");
            int appType = -1;
            // The pad check wins over the phone check. appType is 2 for pad, 1 for phone and -1
            // when neither holds.
            if (AppConfig.isPadVersion()) {
                appType = 2;
            } else if (AppConfig.isPhoneVersion()) {
                appType = 1;
            }
            json.put("appType", appType);
        } catch (JSONException e) {
            // On a JSONException the fields put so far are still returned as JSON text.
            LogTool.printError("getParams error " + e.toString());
        }
        return json.toString();
    }

    public static String formatDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // monthOfYear is 1-based and Calendar.MONTH is 0-based, so 1 becomes January. The time of
        // day is left at now but is not in the output.
        c.set(Calendar.MONTH, monthOfYear - 1);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return DateUtils.format(c.getTime(), "yyyy-MM-dd");
    }

    public static String toDateStartText(int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthOfYear - 1);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // The day starts at 00:00:00.000 in the device's time zone.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        try {
            // 'Z' is a quoted literal and the formatter uses the default time zone, so the text is
            // local wall-clock time followed by Z. The result is "" only if formatting throws.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            return sdf.format(c.getTime());
        } catch (Exception e) {
            AppLogger.logError("[method dateToDateText]  error:" + Log.getStackTraceString(e));
        }
        return "";
    }

    public static String toDateEndText(int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthOfYear - 1);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // The day ends at 23:59:59 with milliseconds set to 0.
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 0);

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            return sdf.format(c.getTime());
        } catch (Exception e) {
            AppLogger.logError("[method dateToDateText]  error:" + Log.getStackTraceString(e));
        }
        return "";
    }

    public static Calendar parseCalendar(String dateText, String pattern) {
        Date date = DateUtils.parse(dateText, pattern);
        // Returns null when DateUtils.parse does not yield a date.
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return c;
        }
        return null;
    }

    /**
     * Whether the school data processing agreement has to be checked: it does on the overseas
     * sites.
     */
    public static boolean isAgreementCheckEnabled() {
        return isAgreementRequired();
    }

    /**
     * Keeps a bottom bar clear of the navigation bar: its bottom padding becomes the navigation
     * bar height of its activity plus extra pixels.
     */
    public static void adjustBottomSpace(View view, int extra) {
        if (view == null) {
            return;
        }
        android.content.Context context = view.getContext();
        // A non-activity context counts as no navigation bar, so the padding becomes extra alone.
        // With a bar height of 48 and extra 16, the bottom padding is 64, and the other three
        // sides keep their padding.
        int navigation = context instanceof Activity
            ? com.huawei.android.klt.core.utils.DensityUtils.getNavigationBarHeight((Activity) context) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), navigation + extra);
    }
}
