/*
 * Hosts a web page in a KltBaseWebFragment and acts as the native side of its JavaScript bridge.
 * onCreate binds both title bars in initViews and then calls initFromIntent, which takes the URL
 * from the intent or, for course pages, builds it with buildCourseUrl, applies the title-bar mode
 * and adds the fragment. Bridge calls reach dispatchJsApi and then processNavigationCommand, which
 * change the bar that screenMode selects (0 for the standard bar, 1 for the full-view bar, -1 for
 * both hidden), the watermark, the background and the share data. Share taps go through
 * prepareAndShare, which loads an optional cover thumbnail before doShare opens a dialog from
 * shareData. Screenshot observation starts in onResume and stops in onPause, and storage
 * permission decides whether the listener gets attached.
 */
package com.huawei.android.klt.widget.web;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import app.route.school.BridgeHolder;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.core.log.AppLogger;
import app.learning.client.kit.core.route.RouteCallback;
import host.route.base.router.Router;
import app.host.module.main.common.account.UserSession;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import com.app.client.module.base.util.AppRefreshBus;
import com.huawei.android.klt.core.utils.BitmapUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.common.shared.base.core.util.ColorUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.module.main.base.util.KeyboardUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.center.utils.StringUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import com.huawei.android.klt.analytics.EventTracker;
import com.app.client.module.widget.R;
import app.klt.route.ExamCourseNavigator;
import integral.viewmodel.IntegralActions;
import integral.viewmodel.IntegralDelegate;
import klt.host.permission.PermissionHelper;
import app.ui.dialog.SimplePopupWindow;
import app.share.util.ShareItem;
import app.share.util.ShareUtils;
import app.util.support.CertificateShare;
import c.g.a.b.t1.x0.suggest.SuggestionDialog;
import c.g.a.b.t1.x0.screenshot.ScreenShotHelper;
import app.ui.toast.IconTagUtils;
import app.ui.toast.ToastUtils;
import com.app.client.module.widget.watermark.ImageLoadRequest;
import com.app.client.module.widget.watermark.WatermarkFactory;
import app.webview.client.UrlCheck;
import app.webview.client.VisibilityListener;
import app.webview.client.WebPageListener;
import app.jsbridge.JsBridgeHost;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.custom.KltTitleBarFullView;
import com.huawei.android.klt.widget.dialog.data.bean.ShareCourseInfoBean;
import com.huawei.android.klt.widget.dialog.sharemenu.KltShareDialog;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareBean;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareConfig;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareData;
import com.huawei.android.klt.widget.premissions.EasyPermissions;
import com.huawei.android.klt.widget.titilebar.widget.CommonTitleBar;
import com.huawei.android.klt.widget.tool.screenshot.GlobalScreenShotUtil;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the title-bar click listener, the JS bridge host, the permission callback target, the
 * landscape visibility listener, the screenshot listener and the URL interceptor for its fragment,
 * so each of these callbacks ends up in this one instance.
 */
public class KltWebViewActivity extends BaseMvvmActivity implements CommonTitleBar.OnTitleBarListener, JsBridgeHost, EasyPermissions.PermissionCallbacks, VisibilityListener, ScreenShotHelper.ScreenShotListener, UrlCheck {
    public LottieAnimationView lvAnimation;
    public String freedomMapId;
    public View contentLayout;
    /**
     * Set only through onVisibilityChanged; onConfigurationChanged reads it to decide whether the
     * content needs a right margin for the navigation bar.
     */
    public boolean isLandscape = false;
    /**
     * True when the URL carries comprehensive=true or contains "comprehensive.htm" (see
     * checkComprehensive); setNavigationBarStatus then hides the full-view menu.
     */
    public boolean isComprehensive;
    public FrameLayout webFragment;
    /**
     * Created in addWebFragment during initFromIntent; most callers check it for null because
     * bridge and click callbacks can arrive before or without it.
     */
    public KltBaseWebFragment targetFragment;
    /**
     * Source of the share thumbnail in prepareAndShare and the detailUrl of the share bean; both
     * share parsers overwrite it on every shareData call.
     */
    public String coverUrl = null;
    public String courseId; // 课程id
    /**
     * When true, initFromIntent builds the URL from intent parameters instead of using the "url"
     * extra, the "screenMode" extra defaults to the full-view bar, and getLoadingType returns 1.
     */
    public boolean isCourse = false; // 是否为课程页面
    public String classId;// 班级ID
    public String tenantId;// 学校ID
    /**
     * Stays null until the intent's "shareData" extra or a JS shareData call fills it;
     * prepareAndShare does nothing while it is null.
     */
    public ShareData shareData = null;
    public KltTitleBar kltTitleBar;
    public ConstraintLayout kltWebviewActivityBg;
    public boolean isClassPage = false;
    public String courseStatus;

    public String courseResourceId;

    public String applicationType;
    public String sessionsId;
    public String associationId;
    public String mapId;
    /**
     * "1" selects the course or resource page and "2" the directory page in buildCourseUrl;
     * reportShare uses classId rather than courseId when it is "2".
     */
    public String pageType = "1"; // 1:课程,2:目录

    public ImageView ivWaterMark;
    public String waterMark; // 水印
    public String waterMarkColor;// 水印颜色

    public boolean isExamPage = false;

    public KltShareDialog kltDialog;  // 分享
    /**
     * When true, prepareAndShare hands off to onCustomShare and setTitleText resets the share icon
     * instead of writing the title.
     */
    public boolean useCustomShare = false; // 是否自定义分享

    /**
     * Also set to -1 by setNavigationBarStatus when the page hides navigation; every method that
     * branches on 0 or 1 does nothing to either bar at -1.
     */
    public int screenMode = 0; //0:使用klt的标题栏, 1:不使用klt的标题栏
    public boolean isFullScreen = false;
    public KltTitleBarFullView kltTitleBarFullView;

    /**
     * Read when the page reports a load error: the close button appears only if this flag allows
     * it. It comes from the intent and can be overridden by setNavigationBarStatus.
     */
    public boolean isShowClose = true; // 是否展示关闭按钮

    /**
     * Makes accepts redirect URLs to login and makes showMessage style the bar through
     * applyTitleStyle.
     */
    public boolean isEnterprise; // 是否企业版本
    public boolean isAssembleDm; // 是否为集合dm

    // permission relative
    public boolean permissionRequested = false;
    /**
     * Captured in the screenshot filter: true when the web view is at its top or there is no
     * fragment, and onScreenShot then reloads the page. It is reset to false when storage
     * permission is missing.
     */
    public boolean refreshOnShot;
    /**
     * A ScreenShotHelper despite the name; created lazily in startOrientationListener and detached
     * in onDestroy.
     */
    public ScreenShotHelper orientationHelper;
    /**
     * Trigger held while the storage permission request is in flight; onRequestPermissionsResult
     * runs it once after a full grant and then always clears it.
     */
    public ScreenShotHelper.Trigger permissionCallback;
    /**
     * Built in initShareData from the same "shareIcons" array as shareConfig; doShare uses the
     * configured dialog only when both are non-null.
     */
    public List<ShareItem> shareIconDatas;
    public SimplePopupWindow popuWindow;
    public ShareConfig shareConfig;
    public boolean isLearnDetails;
    /**
     * Raw JSON of the most recent shareData call, recorded before any parsing so that share-only
     * mode in prepareAndShare reports the latest value.
     */
    public String shareParamStr; // 分享参数

    /**
     * 企业版本下拦截非豁免链接并跳转至登录页
     */
    @Override
    public boolean accepts(String url) {
        // In enterprise mode every URL that JsCallbacks does not exempt is claimed (true) and sent
        // to the third-party login route, which receives the URL and both enterprise flags. A
        // navigation failure is only logged and the URL still counts as handled; outside
        // enterprise mode nothing is intercepted.
        if (isEnterprise && !JsCallbacks.isLoginUrlExempt(url)) {
            RouteCallback routeCallback = new RouteCallback();
            routeCallback.extras = new Bundle();
            routeCallback.extras.putString("url", url);
            routeCallback.extras.putBoolean("key_is_enterprise", isEnterprise);
            routeCallback.extras.putBoolean("key_is_assemble_dm", isAssembleDm);
            try {
                //跳转到登录页做登录处理
                Router.getInstance().navigate(KltWebViewActivity.this, "ui://klt.login/thirdLogin", routeCallback);
            } catch (Exception e) {
                LogTool.info("KltWebViewActivity", "企业登录中拦截跳转错误 : " + e.getMessage());
            }
            return true;
        }
        return false;
    }

    @Override
    public void showMessage(String title) {
        // Offline, the title the page reports is ignored and the intent's titlebar_title is
        // restored, provided one was given.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (!StringUtils.isEmpty(titleBarTitle)) {
                setTitleText(titleBarTitle);
            }
            return;
        }
        // A title that is itself an https URL is dropped and the previous title stays.
        if (!TextUtils.isEmpty(title) && title.startsWith("https://")) {
            return;
        }
        // Enterprise pages style the bar from the fragment's current URL; applyTitleStyle decides
        // whether the title is shown at all.
        if (isEnterprise) {
            applyTitleStyle(targetFragment.getCurrentUrl(), title);
            return;
        }
        setTitleText(title);
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        // Back goes through onBackPressed so the fragment can consume it first; the right button
        // is debounced before sharing.
        if (action == KltTitleBar.ACTION_LEFT_BUTTON) {
            onBackPressed();
        } else if (action == KltTitleBar.ACTION_RIGHT_BUTTON) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            prepareAndShare();
        }
    }

    /**
     * Empty hook; prepareAndShare calls it in place of the normal share flow when useCustomShare
     * is true.
     */
    public void onCustomShare() { //自定义分享
    }

    /**
     * 构建课程url
     *
     * @param tenantid      学校id
     * @param courseid      课程id
     * @param applicationid 班级/目录id
     * @param pageType      页面类型
     * @return 课程的构建url
     */
    public final String buildCourseUrl(String tenantid, String courseid, String applicationid, String pageType) {
        // Each optional parameter is appended only when its field is non-empty. For
        // applicationType "0" or empty, pageType "1", courseid "c1" and tenant "t1", the path is
        // /h5/weportal/#/course/c1?tenantId=t1 with no optional parameters. For applicationType
        // "2", pageType "2", applicationid "a", courseResourceId "r" and mapId "m", it is
        // /resourcedirectory/a?tenantId=t1&courseResourceId=r&applicationType=2&mapId=m. Any other
        // pageType leaves baseUrl empty before conversion.
        String baseUrl = "";
        // An empty tenant falls back to the current school, so the tenantId parameter is always
        // present.
        if (TextUtils.isEmpty(tenantid)) {
            tenantid = SchoolManager.getInstance().getSchoolId();
        }
        String typeParam = !TextUtils.isEmpty(applicationType) ? "&applicationType=" + applicationType : "";
        String resourceIdParam = !TextUtils.isEmpty(courseResourceId) ? "&courseResourceId=" + courseResourceId : "";
        // sessionsId is appended only on the resource-directory path; the other paths ignore it.
        String sessionIdParam = !TextUtils.isEmpty(this.sessionsId) ? "&sessionsId=" + this.sessionsId : "";
        String associationIdParam = !TextUtils.isEmpty(associationId) ? "&associationId=" + associationId : "";
        String mapIdParam = !TextUtils.isEmpty(mapId) ? "&mapId=" + mapId : "";
        String courseStatusParam = !TextUtils.isEmpty(courseStatus) ? "&courseStatus=" + courseStatus : "";
        if ("0".equals(applicationType) || TextUtils.isEmpty(applicationType)) {
            if ("1".equals(pageType)) {
                baseUrl = AppConfig.getBaseUrl() + "/h5/weportal/#/course/" + courseid + "?tenantId=" + tenantid;
            } else if ("2".equals(pageType)) {
                baseUrl = AppConfig.getBaseUrl() + "/h5/weportal/#/coursedirectory/" + (TextUtils.isEmpty(applicationid) ? "" : applicationid) + "?tenantId=" + tenantid;
            }
        } else {
            if ("1".equals(pageType)) {
                baseUrl = AppConfig.getBaseUrl() + "/h5/weportal/#/resource/" + courseid + "?tenantId=" + tenantid + typeParam + resourceIdParam + courseStatusParam + mapIdParam + associationIdParam;
            } else if ("2".equals(pageType)) {
                baseUrl = AppConfig.getBaseUrl() + "/h5/weportal/#/resourcedirectory/" + applicationid + "?tenantId=" + tenantid + resourceIdParam + typeParam + courseStatusParam + sessionIdParam + mapIdParam + associationIdParam;
            }
        }
        return JsCallbacks.toAppUrl(baseUrl);
    }

    /**
     * 获取课程介绍页面路由
     */
    public final String getIntroductionUrl(String courseuuid, String classid) {
        // Fills the tenantId and applicationType fields as a side effect, so later URL builds see
        // the same defaults.
        if (TextUtils.isEmpty(tenantId)) {
            tenantId = SchoolManager.getInstance().getSchoolId();

        }
        if (TextUtils.isEmpty(applicationType)) {
            applicationType = "0"; //默认课程
        }
        //课程介绍页
        String routeUrl = DefaultNameUtils.toRouteUrl("ui://klt.course/introduction?courseuuid=" + courseuuid + "&classid=" + classid + "&tenantId=" + tenantId + "&applicationType=" + applicationType + "&courseResourceId=" + courseResourceId);
        // In school mode the introduction is the course web page (pageType "1") with "&source=app"
        // appended; otherwise it is the native route computed above.
        if (BridgeHolder.getNavigator().isSchoolMode()) {
            return buildCourseUrl(tenantId, courseuuid, classid, "1") + "&source=app";
        } else {
            return routeUrl;
        }
    }

    /**
     * Checked in priority order, so a course page returns 1 even if isLearnDetails or isExamPage
     * is also set. addWebFragment uses this only when the intent has no "loadingType".
     */
    public final int getLoadingType() {
        if (isCourse) {
            return 1;
        } else if (isLearnDetails) {
            return 6;
        } else if (isExamPage) {
            return 7;
        }
        return 0;
    }

    public final String getResourceType() {
        // A class page wins over a course page. The empty result makes reportShare skip integral
        // tips on other pages.
        if (isClassPage) {
            return "class";
        } else if (isCourse) {
            return "course";
        }
        return "";
    }


    public void setShareInformation(JSONObject informationJson) {
        // Applies only after a share bean exists: Gson maps the JSON onto ShareCourseInfoBean and
        // replaces the bean's information.
        if (shareData != null && shareData.shareBean != null) {
            Gson gson = new Gson();
            ShareCourseInfoBean shareCourseInfoBean = gson.fromJson(informationJson.toString(), ShareCourseInfoBean.class);
            shareData.shareBean.information = shareCourseInfoBean;
        }
    }

    /**
     * The callback is stored on the fragment with setPageFinishedJs; a tap on the right text of
     * either bar later runs it through runPageFinishedJs. Parsing happens on the calling thread
     * and only the view changes go to the UI thread.
     */
    public final void setRightTextButton(KltJsCallbackBean jsCallbackBean) {
        if (targetFragment != null) {
            targetFragment.setPageFinishedJs(jsCallbackBean);
        }
        boolean isShow = jsCallbackBean.paramJson.optBoolean("showBtn", false);
        String buttonText = jsCallbackBean.paramJson.optString("text", "");
        String textColor = jsCallbackBean.paramJson.optString("textColor", "#FF333333");
        int textColorInt = ColorUtils.parseColor(textColor);

        runOnUiThread(() -> {
            View rightView = kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_rtext);
            // The button shows only when showBtn is true and the text is non-empty; e.g. showBtn
            // true with text "" hides it. The same rule applies to the full-view bar below.
            int visibility = isShow && !TextUtils.isEmpty(buttonText) ? View.VISIBLE : View.GONE;
            rightView.setVisibility(visibility);
            ((TextView) kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_rtext)).setText(buttonText);
            ((TextView) kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_rtext)).setTextColor(textColorInt);

            int fullCustomizeStatus = isShow && !TextUtils.isEmpty(buttonText) ? View.VISIBLE : View.GONE;
            kltTitleBarFullView.setRightCustomizeStatus(fullCustomizeStatus);
            kltTitleBarFullView.setRightCustomizeText(buttonText);
            kltTitleBarFullView.setRightCustomizeTextColor(textColorInt);
        });
    }

    public final void setRightIconButton(KltJsCallbackBean jsCallbackBean) {
        // Unlike its neighbours, this method returns quietly on a missing bean or params. The bean
        // is stored with setPageErrorJs, which the customization button later runs through
        // runPageErrorJs.
        if (jsCallbackBean == null || jsCallbackBean.paramJson == null) {
            return;
        }
        if (targetFragment != null) {
            targetFragment.setPageErrorJs(jsCallbackBean);
        }
        boolean isShow = jsCallbackBean.paramJson.optBoolean("showBtn", false);
        runOnUiThread(() -> {
            // Both bars are switched together so the icon survives a later change of screenMode;
            // the icon picture is set only when shown.
            if (isShow) {
                kltTitleBarFullView.getCustomizationBtn().setVisibility(View.VISIBLE);
                kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_btn_customization).setVisibility(View.VISIBLE);
                setCustomizationIcon(jsCallbackBean);
            } else {
                kltTitleBarFullView.getCustomizationBtn().setVisibility(View.GONE);
                kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_btn_customization).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Affects only the standard bar's share icon; callers switch the full-view menu separately
     * with setMenuStatus.
     */
    public void setShareVisibility(int visibility) {
        kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_share).setVisibility(visibility);
    }

    public void setShareIcon(int iconRes) {
        ((ImageView) kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_share)).setImageResource(iconRes);
    }

    /**
     * The bean is stored with setPageStartedJs and run by a tap on "more" in either bar; a missing
     * showIcon reads as false and hides the icon.
     */
    public final void setMoreMenu(KltJsCallbackBean jsCallbackBean) {
        if (targetFragment != null) {
            targetFragment.setPageStartedJs(jsCallbackBean);
        }
        boolean isShow = jsCallbackBean.paramJson.optBoolean("showIcon");
        runOnUiThread(() -> {
            kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_more).setVisibility(isShow ? View.VISIBLE : View.GONE);
            int visibility = isShow ? View.VISIBLE : View.GONE;
            kltTitleBarFullView.setMoreStatus(visibility);
        });
    }

    /**
     * Only the bar that screenMode selects gets the mask; at -1 the call changes nothing.
     */
    public final void setNavigationBarMask(KltJsCallbackBean jsCallbackBean) {
        boolean isShow = jsCallbackBean.paramJson.optBoolean("show", false);
        String color = jsCallbackBean.paramJson.optString("color");
        runOnUiThread(() -> {
            if (screenMode == 0) {
                kltTitleBar.setMask(isShow, color);
            } else if (screenMode == 1) {
                kltTitleBarFullView.setMask(isShow, color);
            }
        });
    }

    /**
     * A missing isShowClose keeps the current value, while a missing show means shown and a
     * missing mode means the standard bar.
     */
    public final void setNavigationBarStatus(KltJsCallbackBean jsCallbackBean) {
        isShowClose = jsCallbackBean.paramJson.optBoolean("isShowClose", isShowClose); // 是否展示关闭按钮
        boolean show = jsCallbackBean.paramJson.optBoolean("show", true);
        int mode = jsCallbackBean.paramJson.optInt("mode", 0);
        String btnColor = jsCallbackBean.paramJson.optString("btnColor", "");
        String btnBgColor = jsCallbackBean.paramJson.optString("btnBgColor", "#00000000");

        runOnUiThread(() -> {
            // Heights are measured on the UI thread, where the view resources are used. The total
            // is the status bar plus the title bar height in pixels.
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.host_title_bar_height);
            int totalHeight = statusBarHeight + titleBarHeight;
            // Hiding sets screenMode to -1 so that later color, mask and title calls leave both
            // bars alone; the page still gets the height result.
            if (!show) {
                screenMode = -1;
                kltTitleBar.setVisibility(View.GONE);
                kltTitleBarFullView.setVisibility(View.GONE);
                postNavBarStatus(jsCallbackBean, statusBarHeight, totalHeight);
                return;
            }
            if (isComprehensive) {
                kltTitleBarFullView.setMenuStatus(View.GONE);
            }

            // Mode 1 pads the full-view bar by the status bar height so its content sits below the
            // status bar.
            if (mode == 1) {
                screenMode = 1;
                kltTitleBar.setVisibility(View.GONE);
                kltTitleBarFullView.setVisibility(View.VISIBLE);
                kltTitleBarFullView.setPadding(0, statusBarHeight, 0, 0);
            } else {
                screenMode = 0;
                kltTitleBar.setVisibility(View.VISIBLE);
                kltTitleBarFullView.setVisibility(View.GONE);
            }

            // Back-button styling applies only when btnColor is given. The button background and
            // shadow use btnBgColor (transparent by default), and only the literal "white" selects
            // the light arrow.
            if (!TextUtils.isEmpty(btnColor)) {
                kltTitleBarFullView.setBackLayoutBackground(ColorUtils.parseColor(btnBgColor));
                kltTitleBarFullView.setShadowColor(ColorUtils.parseColor(btnBgColor));
                if ("white".equals(btnColor)) {
                    ((ImageButton) kltTitleBar.getLeftCustomView().findViewById(R.id.klt_webview_titlebar_back)).setImageResource(R.drawable.common_back_black_towhite);
                    kltTitleBarFullView.setBackImageResource(R.drawable.common_back_black_towhite);
                } else {
                    ((ImageButton) kltTitleBar.getLeftCustomView().findViewById(R.id.klt_webview_titlebar_back)).setImageResource(R.drawable.common_back_black);
                    kltTitleBarFullView.setBackImageResource(R.drawable.common_back_black);
                }
            }
            postNavBarStatus(jsCallbackBean, statusBarHeight, totalHeight);
        });
    }

    /**
     * Reports "height" as the raw pixel sum and "statusBarHeight" converted to dp. For example, a
     * 72 px status bar with a 144 px title bar sends height 216 and pxToDp(72). A JSON failure is
     * logged, and the success result is still sent with whatever was written.
     */
    public final void postNavBarStatus(KltJsCallbackBean jsCallbackBean, int statusHeight, int totalHeight) {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.putOpt("height", totalHeight);
            resultJson.putOpt("statusBarHeight", DensityUtils.pxToDp(statusHeight));
        } catch (JSONException e) {
            LogTool.info("postNavBarStatusHeight ", "error:" + e.getMessage());
        }
        JsCallbacks.sendResult(jsCallbackBean, "0", "success", resultJson.toString());
    }

    /**
     * Colors are parsed before the UI hop; the status bar takes the background color in either
     * mode and nothing changes at screenMode -1.
     */
    public final void setNavigationBarColor(KltJsCallbackBean jsCallbackBean) {
        String frontColor = jsCallbackBean.paramJson.optString("frontColor");
        String backgroundColor = jsCallbackBean.paramJson.optString("backgroundColor");
        int foreColor = ColorUtils.parseColor(frontColor);
        int bgColor = ColorUtils.parseColor(backgroundColor);
        runOnUiThread(() -> {
            if (screenMode == 0) {
                setTitleColor(foreColor);
                kltTitleBar.setBackgroundColor(bgColor);
                StatusBarUtils.setStatusBarColor(getWindow(), bgColor);
            } else if (screenMode == 1) {
                kltTitleBarFullView.setBackgroundColor(bgColor);
                kltTitleBarFullView.setFrontColor(foreColor);
                StatusBarUtils.setStatusBarColor(getWindow(), bgColor);
            }
        });
    }

    /**
     * The keys are read as spelled ("iocnType", "iocnUrl"). "qrCode" and "search" select bundled
     * drawables. A URL is loaded only when the type is empty, with one request per button because
     * each request targets a single view. Any other type leaves the icon unchanged.
     */
    public final void setCustomizationIcon(KltJsCallbackBean jsCallbackBean) {
        String iocntype = jsCallbackBean.paramJson.optString("iocnType", "");
        String iocnUrl = jsCallbackBean.paramJson.optString("iocnUrl", "");
        if ("qrCode".equals(iocntype)) {
            kltTitleBarFullView.getCustomizationBtn().setBackgroundResource(R.drawable.host_qr_code_button_iocn);
            kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_btn_customization).setBackgroundResource(R.drawable.host_qr_code_button_iocn);
        } else if ("search".equals(iocntype)) {
            kltTitleBarFullView.getCustomizationBtn().setBackgroundResource(R.drawable.common_search_line);
            kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_btn_customization).setBackgroundResource(R.drawable.common_search_line);
        } else if (TextUtils.isEmpty(iocntype) && !TextUtils.isEmpty(iocnUrl)) {
            ImageRequest request = ImageLoader.getInstance().load(iocnUrl);
            request.setContext(getContext());
            request.into(kltTitleBarFullView.getCustomizationBtn());
            ImageRequest titleBarRequest = ImageLoader.getInstance().load(iocnUrl);
            titleBarRequest.setContext(getContext());
            titleBarRequest.into(kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_btn_customization));
        }
    }

    /**
     * Mode 0 hides the background layer and animation, mode 1 shows the night-sky background, and
     * any other mode reports "-1"/"failed"; each path answers the page once.
     */
    public final void setCustomBackground(KltJsCallbackBean jsCallbackBean) {
        if (jsCallbackBean == null || jsCallbackBean.paramJson == null) {
            return;
        }
        int mode = jsCallbackBean.paramJson.optInt("mode", 0);
        runOnUiThread(() -> {
            if (mode == 0) {
                kltWebviewActivityBg.setVisibility(View.GONE);
                lvAnimation.setVisibility(View.GONE);
                JsCallbacks.sendResult(jsCallbackBean, "0", "success", "{}");
            } else if (mode == 1) {
                showNightSkyBackground();
                JsCallbacks.sendResult(jsCallbackBean, "0", "success", "{}");
            } else {
                JsCallbacks.sendResult(jsCallbackBean, "-1", "failed", "{}");
            }
        });
    }

    /**
     * The web view background is made fully transparent so the drawable and the looping star
     * animation behind the fragment show through the page.
     */
    public final void showNightSkyBackground() {
        kltWebviewActivityBg.setVisibility(View.VISIBLE);
        lvAnimation.setVisibility(View.VISIBLE);
        targetFragment.setWebBackgroundColor("#00000000");
        Drawable drawable = getDrawable(R.drawable.host_share_qr_code_night_sky_bg);
        kltWebviewActivityBg.setBackground(drawable);
        lvAnimation.setRepeatMode(ValueAnimator.RESTART);
        lvAnimation.setRepeatCount(ValueAnimator.INFINITE);
        lvAnimation.setAnimation("widgetlib_animation_star.json");
        lvAnimation.playAnimation();
    }

    /**
     * Runs the fragment's showLoadingView on the UI thread when the fragment exists.
     */
    public final void hideSkeleton() {
        runOnUiThread(() -> {
            if (targetFragment != null) {
                targetFragment.showLoadingView();
            }
        });
    }

    /**
     * Both bars get the same visibility and target; only the standard bar's button is debounced
     * against fast clicks.
     */
    public final void setAiButton(KltJsCallbackBean jsCallbackBean) {
        boolean showAi = jsCallbackBean.paramJson.optBoolean("isShow", false);
        String aiType = jsCallbackBean.paramJson.optString("type", "");

        runOnUiThread(() -> {
            kltTitleBarFullView.setAiStatus(showAi ? View.VISIBLE : View.GONE);
            kltTitleBarFullView.setAiBtnOnClickListener(view -> onAiClicked(aiType, view));
            kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_ai).setVisibility(showAi ? View.VISIBLE : View.GONE);
            kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_ai).setOnClickListener(view -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                onAiClicked(aiType, view);
            });
        });
    }

    public final void onAiClicked(String aiType, View view) {
        // Only the "course" type reports a tracking event, but every type opens the exam course.
        if ("course".equals(aiType)) {
            EventTracker.getInstance().report("0512380110", view);
        }

        ExamCourseNavigator.openExamCourse(getContext());
    }

    /**
     * Debounced on the calling thread so that rapid bridge calls open at most one dialog; the
     * share itself runs on the UI thread.
     */
    public final void showShareDialog() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        runOnUiThread(this::prepareAndShare);
    }

    /**
     * Second dispatch table, reached from dispatchJsApi's default case; false tells the caller the
     * API name was not handled here.
     */
    public final boolean processNavigationCommand(String apiName, KltJsCallbackBean jsCallbackBean) {
        switch (apiName) {
            case "setNavigationBarStatus":
                setNavigationBarStatus(jsCallbackBean);
                return true;
            case "setNavigationBarColor":
                setNavigationBarColor(jsCallbackBean);
                return true;
            case "setNavigationBarMask":
                setNavigationBarMask(jsCallbackBean);
                return true;
            case "showShareDialog":
                showShareDialog();
                return true;
            case "moreMenu":
                setMoreMenu(jsCallbackBean);
                return true;
            case "addNavRightTextButton":
                setRightTextButton(jsCallbackBean);
                return true;
            case "addNavRightIconButton":
                setRightIconButton(jsCallbackBean);
                return true;
            case "setCustomBackground":
                setCustomBackground(jsCallbackBean);
                return true;
            case "hideSkeleton":
                hideSkeleton();
                return true;
            case "ScreenSetting":
                setScreenOrientation(jsCallbackBean);
                return true;
            default:
                return false;
        }
    }


    /**
     * Orientation 0 means landscape and optInt gives 0 when the key is missing, so an absent value
     * also means landscape. The local isLandscape reaches the field only through
     * onVisibilityChanged.
     */
    public final void setScreenOrientation(KltJsCallbackBean kltJsCallbackBean) {
        runOnUiThread(() -> {
            // 0: 横屏 1: 竖屏
            int orientation = kltJsCallbackBean.paramJson.optInt("orientation");
            boolean isLandscape = orientation == 0;
            onVisibilityChanged(isLandscape);
            // 是否 清除无限制
            boolean isClearNoLimits = kltJsCallbackBean.paramJson.optBoolean("isClearNoLimits", false);
            // FLAG_LAYOUT_NO_LIMITS is cleared only for a landscape request with isClearNoLimits;
            // portrait requests leave the window flags as they are.
            if (isClearNoLimits && isLandscape) {
                Window window = getWindow();
                if (window == null) {
                    return;
                }
                // 清除无限制
                WindowManager.LayoutParams lp = window.getAttributes();
                //正常模式
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.setAttributes(lp);
            }
        });

    }

    /**
     * Only share types 0 and 2 from the dialog callback lead to integral tips, and only when the
     * share bean names a resource type. For a course directory (pageType "2") the resource is
     * classId, for a course page courseId, for a class page classId.
     */
    public final void reportShare(int type) {
        if (type == 0 || type == 2) {
            if (shareData.shareBean == null || StringUtils.isEmpty(shareData.shareBean.resourceType)) {
                return;
            }
            String resourceId = "";
            if (isCourse) {
                resourceId = pageType.equals("2") ? classId : courseId;
            } else if (isClassPage) {
                resourceId = classId;
            }
            IntegralActions.showIntegralTipsIfLogin(KltWebViewActivity.this, resourceId, shareData.shareBean.resourceType);
        }
    }


    /**
     * Handles bridge share calls without a share type. A missing "extra" makes getJSONObject
     * throw, which is logged and returns false. Only sortType "0" to "3" is claimed; any other
     * value returns false so handleShareData falls back to its own parsing.
     */
    public final boolean handleShareIntegral(KltJsCallbackBean jsCallbackBean) {
        try {
            JSONObject extra = jsCallbackBean.paramJson.getJSONObject("extra");
            String sortType = extra.optString("sortType");
            if (!"3".equals(sortType) && !"1".equals(sortType) && !"0".equals(sortType) && !"2".equals(sortType)) {
                return false;
            }
            // A repeat within 1000 ms is still reported as handled so the fallback parsing does
            // not run.
            if (ClickUtils.isFastClick(1000L)) {
                return true;
            }
            if (jsCallbackBean.paramJson == null) {
                LogTool.info("KltWebViewActivity", "share data is null");
                return true;
            }

            // UI work is posted through the full-view bar because bridge calls may arrive off the
            // main thread.
            if (!NetworkUtils.isNetworkAvailable()) {
                kltTitleBarFullView.post(() -> {
                    ToastUtils.makeShortToast(getApplication(), getString(R.string.host_network_weak_error_toast)).show();
                });
                return true;
            }
            String cardImageUrl = extra.optString("cardImageUrl");
            // The literal string "null" counts as missing. An existing share dialog is dismissed
            // before the certificate dialog replaces it, so kltDialog holds only one dialog.
            if (!TextUtils.isEmpty(cardImageUrl) && !"null".equals(cardImageUrl)) {
                kltTitleBarFullView.post(() -> {
                    if (kltDialog != null) {
                        kltDialog.dismiss();
                    }
                    kltDialog = CertificateShare.showShareDialog(KltWebViewActivity.this, extra);
                });
                return true;
            }
            // With a valid sortType but no card image, the page gets a failure toast with a white
            // clear icon instead of a dialog.
            kltTitleBarFullView.post(() -> {
                Drawable drawable = ViewUtils.getTintedDrawable(R.drawable.common_clear_line, R.color.exo_white);
                ToastUtils.makeImageToast(getApplication(), getString(R.string.host_integral_share_fail_toast),
                    BitmapUtils.drawableToBitmap(drawable)).show();
            });
            return true;
        } catch (Exception e) {
            LogTool.error("KltWebViewActivity", e);
        }
        return false;


    }

    /**
     * First dispatch table for bridge calls; unknown names fall through to
     * processNavigationCommand.
     */
    @Override
    public boolean dispatchJsApi(String apiName, KltJsCallbackBean jsCallbackBean) {
        switch (apiName) {
            // Returns false after handling, unlike the other cases here.
            case "shareData":
                handleShareData(jsCallbackBean);
                return false;
            case "setTitle":
                setTitleFromJs(jsCallbackBean);
                return true;
            case "close":
            case "closeWindow":
                finish();
                return true;
            case "navigateBack":
                navigateBack();
                return true;
            case "setWatermark":
                setWatermark(jsCallbackBean);
                return true;
            case "removeWatermark":
                // Clearing the text lets updateWatermark take its hide branch; the color is kept
                // for a later setWatermark.
                waterMark = ""; // 把水印置空.然后直接走updateWatermark方法设置即可.
                runOnUiThread(() -> {
                    updateWatermark(ivWaterMark, waterMark, waterMarkColor);
                });
                return true;
            case "showSkeleton":
                showSkeleton(jsCallbackBean);
                return true;
            case "showAi":
                setAiButton(jsCallbackBean);
                return true;
            case "exitCollege":
                exitCollegeFlow();
                return true;
            case "showSensitiveContentAlert":
                runOnUiThread(() -> {
                    // 敏感内容反馈提示框
                    SuggestionDialog.showFeedbackDialog(KltWebViewActivity.this);
                });
                return true;
            default:
                return processNavigationCommand(apiName, jsCallbackBean);
        }
    }


    /**
     * Calls that carry a share type use the newer schema in initShareData. The rest try the
     * integral or certificate path, whose false result lets handleShareData continue with the
     * course and exercise parsing.
     */
    public boolean handleShareJs(KltJsCallbackBean jsCallbackBean) {
        boolean hasShareType = ShareUtils.hasShareType(jsCallbackBean.paramJson);
        if (hasShareType) {
            initShareData(jsCallbackBean);
            return true;
        }
        return handleShareIntegral(jsCallbackBean);
    }

    /**
     * Replaces shareData on every call. The bean, icon list and config are filled only when
     * "extra" exists; without it shareBean stays null and reportShare does nothing.
     */
    public final void initShareData(KltJsCallbackBean jsCallbackBean) {
        boolean showIcon = jsCallbackBean.paramJson.optBoolean("showIcon");
        runOnUiThread(() -> {
            setShareVisibility(showIcon ? View.VISIBLE : View.GONE);
            kltTitleBarFullView.setMenuStatus(showIcon ? View.VISIBLE : View.GONE);
        });
        shareData = new ShareData();
        // 获取分享类型
        String shareType = ShareUtils.getShareTypeFromJson(jsCallbackBean.paramJson);
        // shareType is stored here, but prepareAndShare resets it to 0 before sharing.
        shareData.shareType = jsCallbackBean.paramJson.optInt("shareType", 0);
        shareData.title = jsCallbackBean.paramJson.optString("title");
        shareData.desc = jsCallbackBean.paramJson.optString("desc");
        shareData.url = StringUtils.safeString(jsCallbackBean.paramJson.optString("url"));
        coverUrl = StringUtils.safeString(jsCallbackBean.paramJson.optString("coverUrl"));

        JSONObject extra = jsCallbackBean.paramJson.optJSONObject("extra");
        if (extra == null) {
            return;
        }
        JSONArray sharePositIcons = extra.optJSONArray("shareIcons");
        shareIconDatas = ShareUtils.buildShareItems(sharePositIcons, this);
        shareConfig = ShareUtils.parseShareConfig(sharePositIcons);
        ShareBean shareBean = new ShareBean();
        shareBean.cardType = shareType;
        // 海报参数
        shareBean.jsonPosterParams = extra.optJSONObject("poster");
        shareData.shareBean = shareBean;
    }

    /**
     * 处理分享数据相关的逻辑.
     */
    public final void handleShareData(KltJsCallbackBean jsCallbackBean) {
        // The raw params are recorded before any branch, so shareParamStr reflects this call even
        // when handleShareJs consumes it.
        if (jsCallbackBean == null || jsCallbackBean.paramJson == null) {
            return;
        }
        if (jsCallbackBean.paramJson != null) {
            shareParamStr = jsCallbackBean.paramJson.toString();
            LogTool.debug("invokeShareData ", "paramJson:" + shareParamStr);
        }

        // 处理 shareData 标签相关的.
        if (handleShareJs(jsCallbackBean)) {
            return;
        }
        String title = jsCallbackBean.paramJson.optString("title");
        String desc = jsCallbackBean.paramJson.optString("desc");
        String url = StringUtils.safeString(jsCallbackBean.paramJson.optString("url"));
        coverUrl = StringUtils.safeString(jsCallbackBean.paramJson.optString("coverUrl"));
        JSONObject extra = null;
        String type = "";
        // When "extra" is missing the exception skips the type read too, so type stays "" and
        // fillShareDetails changes nothing.
        try {
            extra = jsCallbackBean.paramJson.getJSONObject("extra");
            type = jsCallbackBean.paramJson.optString("type");
        } catch (JSONException e) {
        }
        boolean showIcon = jsCallbackBean.paramJson.optBoolean("showIcon");
        // Always a fresh ShareData and bean. fillShareBean runs first because it may rewrite url
        // and coverUrl, which fillShareDetails then copies into the bean.
        shareData = new ShareData();
        ShareBean shareBean = new ShareBean();

        fillShareBean(url, desc, title, showIcon, jsCallbackBean, shareBean);
        fillShareDetails(url, extra, shareBean, type);
    }

    /**
     * The course branch runs only when the page gave no URL and params.type is "course"; in every
     * other case the title, desc and URL pass through unchanged.
     */
    public final void fillShareBean(String url, String desc, String title, boolean showIcon, KltJsCallbackBean jsCallbackBean, ShareBean shareBean) {
        JSONObject params = jsCallbackBean.paramJson.optJSONObject("params");

        if (TextUtils.isEmpty(url) && params != null) {


            String type = params.optString("type");
            if ("course".equals(type)) {
                // The bar title becomes "<course label> | <title>", and desc becomes "[<from
                // label><school>]" followed by a newline and the description.
                titleBarTitle = getString(R.string.host_share_title_course) + " | " + params.optString("title");
                String schoolName = SchoolManager.getInstance().getSchoolNameCn();
                desc = "[" + getString(R.string.host_share_from) + schoolName + "]\n" + params.optString("description");
                coverUrl = params.optString("coverUrl");
                // applicationId is preferred and courseId is the fallback. The fields set just
                // below feed getIntroductionUrl, so they must be assigned before it runs.
                String courseUuid = params.optString("applicationId");
                if (TextUtils.isEmpty(courseUuid)) {
                    courseUuid = params.optString("courseId");
                }
                applicationType = params.optString("applicationType");
                courseResourceId = params.optString("courseResourceId");
                String classUuid = params.optString("classId");
                url = getIntroductionUrl(courseUuid, classUuid);


                // Here a missing showIcon means shown, unlike the false default outside this
                // branch.
                showIcon = params.optBoolean("showIcon", true);

                shareBean.cardType = type;
                shareBean.title = params.optString("title");
                shareBean.detailUrl = coverUrl;
                shareBean.showGenPoster = true;
                shareBean.QRCodeURl = url;
                shareBean.studyNum = params.optString("totalLearnerCnt");
                shareBean.name = params.optString("organizationName");
                shareBean.resourceType = getResourceType();
                shareData.shareBean = shareBean;
                JSONObject informationJson = params.optJSONObject("information");
                if (informationJson != null) {
                    setShareInformation(informationJson);
                }
            }
        }
        // Copied into an effectively final variable for the UI lambda, since showIcon may have
        // been reassigned above.
        boolean finalShowIcon = showIcon;
        runOnUiThread(() -> {
            setShareVisibility(finalShowIcon ? View.VISIBLE : View.GONE);
            kltTitleBarFullView.setMenuStatus(finalShowIcon ? View.VISIBLE : View.GONE);
            animateShareIcon();
        });

        // The share title stays the page's "title" argument; the course branch changes only the
        // bar title and the bean's title.
        shareData.url = url;
        shareData.desc = desc;
        shareData.title = title;

    }

    /**
     * The "exerciseResult" type keeps that type as cardType, takes the QR code from
     * extra.QRCodeUrl and sets the name. Every other type uses extra.type and the page URL. Does
     * nothing when extra is null.
     */
    public final void fillShareDetails(String url, JSONObject extra, ShareBean shareBean, String type) {
        if (extra != null) {
            try {
                shareBean.cardType = type.equals("exerciseResult") ? type : extra.optString("type");
                shareBean.detailUrl = coverUrl;
                shareBean.QRCodeURl = type.equals("exerciseResult") ? extra.optString("QRCodeUrl") : url;
                shareBean.title = extra.optString("title");
                shareBean.explanation = extra.optString("startTime");
                shareBean.showGenPoster = extra.optBoolean("showGenPoster");
                shareBean.exerciseTime = extra.optString("exerciseTime");
                shareBean.answeredNum = extra.optString("answeredNum");
                shareBean.anserWrongNum = extra.optString("anserWrongNum");
                shareBean.accuracyRate = extra.optInt("accuracyRate");
                shareBean.bgColorStatus = extra.optInt("bgColorStatus");
                if (type.equals("exerciseResult")) {
                    shareBean.name = extra.optString("name");
                }
                shareBean.resourceType = getResourceType();
                shareData.shareBean = shareBean;
            } catch (Exception e) {
                LogTool.info("KltWebViewActivity", "error" + e.getMessage());
            }
        }
    }

    /**
     * The title goes to whichever bar screenMode selects; at -1, or without params, nothing
     * changes.
     */
    public final void setTitleFromJs(KltJsCallbackBean jsCallbackBean) {
        runOnUiThread(() -> {
            if (jsCallbackBean.paramJson != null) {
                String title = jsCallbackBean.paramJson.optString("title");
                if (screenMode == 0) {
                    setTitleText(title);
                } else if (screenMode == 1) {
                    kltTitleBarFullView.setTitleContent(title);
                }
            }
        });

    }

    /**
     * Text and color change only when a "waterMark" object is present, and the "color" object is
     * read only in that case; otherwise the previous values are redrawn. Empty text hides the
     * view.
     */
    public final void setWatermark(KltJsCallbackBean jsCallbackBean) {
        if (jsCallbackBean.paramJson != null) {
            if (jsCallbackBean.paramJson.optJSONObject("waterMark") != null) {
                JSONObject watermark = jsCallbackBean.paramJson.optJSONObject("waterMark");
                if (watermark != null) {
                    waterMark = watermark.optString("waterMark");
                }
                JSONObject color = jsCallbackBean.paramJson.optJSONObject("color");
                if (color != null) {
                    waterMarkColor = color.optString("color");
                }
            }
        }
        runOnUiThread(() -> {
            updateWatermark(ivWaterMark, TextUtils.isEmpty(waterMark) ? "" : waterMark, waterMarkColor);
        });
    }


    /**
     * Without a color the text stays transparent at alpha 0.06. With one, alpha follows the
     * color's alpha channel, e.g. "#80FF0000" gives 128/255 ≈ 0.50. A parse failure keeps the
     * transparent text and the 0.06 default. Each tile is 70x50 dp with 12 dp corners, rotated -8
     * degrees.
     */
    public final void createWatermark(ImageView imageView, String watermarkText, String color, int screenWidth, int screenHeight) {
        if (imageView == null) {
            return;
        }

        float alpha = 0.06f;
        int textColor = Color.TRANSPARENT;
        if (!TextUtils.isEmpty(color)) {
            try {
                textColor = Color.parseColor(color);
                alpha = Color.alpha(textColor) / 255f;
            } catch (Exception e) {
                LogTool.info("KltWebViewActivity", "createWaterMark error " + e.getMessage());
            }
        }


        ImageLoadRequest signal = WatermarkFactory.with(AppContext.getApp()).load(watermarkText).background(0xffffff);


        int bgRadius = 12;
        signal.radius(DensityUtils.dpToPx(AppContext.getApp(), bgRadius));
        signal.textColor(textColor);
        int angle = -8;
        int y = 50;
        int x = 70;

        signal.rotate(angle)
            .shadow()
            .size(DensityUtils.dpToPx(AppContext.getApp(), x), DensityUtils.dpToPx(AppContext.getApp(), y))
            .position(screenWidth, screenHeight)
            .alpha(alpha);
        Bitmap bitmap = signal.build();
        imageView.setImageBitmap(bitmap);
    }

    /**
     * When permission is missing this returns false at once and asks on the UI thread; the answer
     * arrives in onRequestPermissionsResult. If no request is launched, the pending trigger is
     * dropped.
     */
    public final boolean checkStoragePermission() {
        if (hasStoragePermission()) {
            return true;
        }
        runOnUiThread(() -> {
            if (!PermissionHelper.requestStoragePermission(this, null)) {
                permissionCallback = null;
            }
        });
        return false;
    }

    /**
     * Both read and write storage are required; either one missing counts as no permission.
     */
    private boolean hasStoragePermission() {
        String readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (EasyPermissions.hasPermissions(this, readPermission, writePermission)) {
            return true;
        }
        return false;
    }

    /**
     * 重置分享图标
     */
    public final void animateShareIcon() {
        ImageView imageView = kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_share);
        IconTagUtils.resetIcon(imageView);
    }

    /**
     * The share icon is tinted only when IconTagUtils has not tagged it, so a tagged icon keeps
     * its own look.
     */
    public final void setTitleColor(int color) {
        kltTitleBar.getCenterTextView().setTextColor(color);

        ColorUtils.tint(((ImageView) kltTitleBar.getLeftCustomView().findViewById(R.id.klt_webview_titlebar_back)), color);
        ColorUtils.tint(((ImageView) kltTitleBar.getLeftCustomView().findViewById(R.id.klt_webview_titlebar_close)), color);
        if (!IconTagUtils.isIconTagged((ImageView) kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_share))) {
            ColorUtils.tint(((ImageView) kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_share)), color);
        }
        ColorUtils.tint(((ImageView) kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_more)), color);
    }


    /**
     * Mirrors the standard bar's buttons for the full-view bar, running the same fragment
     * callbacks; unlike the standard bar, these taps are not debounced here.
     */
    public class FullTitleListener implements KltTitleBarFullView.TitleBarListener {

        @Override
        public void onBackClick(View view) {
            onBackPressed();
        }

        @Override
        public void onCloseClick(View view) {
            closeWebPage();
        }

        @Override
        public void onMoreClick(View view) {
            if (null != targetFragment) {
                targetFragment.runPageStartedJs();
            }
        }

        @Override
        public void onShareClick(View view) {
            prepareAndShare();
        }

        @Override
        public void onRightTextClick(View view) {
            if (null != targetFragment) {
                targetFragment.runPageFinishedJs();
            }
        }

        @Override
        public void onCustomizationClick(View view) {
            if (null != targetFragment) {
                targetFragment.runPageErrorJs();
            }
        }
    }


    /**
     * Static accessors that let the inner listeners and lambdas reach instance state through an
     * explicit activity reference.
     */
    public static String getWaterMarkColor(KltWebViewActivity activity) {
        return activity.waterMarkColor;
    }

    public static void closePageStatic(KltWebViewActivity activity) {
        activity.closeWebPage();
    }

    public static void shareStatic(KltWebViewActivity activity) {
        activity.prepareAndShare();
    }

    public static void doShareStatic(KltWebViewActivity activity) {
        activity.doShare();
    }

    public static boolean isShowCloseOf(KltWebViewActivity activity) {
        return activity.isShowClose;
    }

    public static void createWatermarkStatic(KltWebViewActivity activity, ImageView imageView,
                                             String watermarkText, String color, int screenWidth, int screenHeight) {
        activity.createWatermark(imageView, watermarkText, color, screenWidth, screenHeight);
    }

    /**
     * The page gets the first chance to handle the close through JS; the activity finishes only if
     * the fragment is absent or declines.
     */
    public final void closeWebPage() {
        if (targetFragment != null) {
            boolean handled = targetFragment.handleFinishWithJs();
            if (handled) {
                return;
            }
        }
        finish();
    }

    /**
     * The close button is shown only while the page is in an error state and isShowClose allows
     * it, on both bars.
     */
    private class WebViewNavigationListener implements WebPageListener {
        @Override
        public void onErrorChanged(boolean hasError) {
            kltTitleBar.getLeftCustomView().findViewById(R.id.klt_webview_titlebar_close)
                .setVisibility(hasError && isShowClose ? View.VISIBLE : View.GONE);
            kltTitleBarFullView.setCloseStatus(hasError && isShowClose ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onRetry() {
            // A retry reloads only when the fragment exists and JsCallbacks reports the web view
            // as active.
            if (targetFragment != null && JsCallbacks.isWebActive(KltWebViewActivity.this)) {
                targetFragment.reloadWebView();
            }
        }
    }

    public final void clearMenuAnimation() {
        kltTitleBarFullView.getFullMenuLayout().clearAnimation();
    }



    /**
     * Which exit the navigator performs depends on whether the app is in college mode.
     */
    public final void exitCollegeFlow() {
        if (AppConfig.isCollegeMode()) {
            BridgeHolder.getNavigator().exitCollege(KltWebViewActivity.this, true);
        } else {
            BridgeHolder.getNavigator().exitCollegeFinal(KltWebViewActivity.this);
        }
    }



    /**
     * The watermark bitmap needs the view's size, so drawing waits for the next layout pass. The
     * listener removes itself on first use, and a zero size skips drawing without retrying.
     */
    public final void updateWatermark(ImageView imageView, String watermarkText, String color) {
        if (imageView == null) {
            return;
        }

        if (!TextUtils.isEmpty(watermarkText)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (null == imageView) {
                        return;
                    }
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (imageView.getWidth() <= 0 || imageView.getHeight() <= 0) {
                        return;
                    }
                    // The color is read from the field when layout happens, not from the color
                    // argument, so the most recent setWatermark color wins.
                    createWatermarkStatic(KltWebViewActivity.this, imageView, watermarkText, getWaterMarkColor(KltWebViewActivity.this), imageView.getWidth(), imageView.getHeight());
                }
            });
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public final void setTitleText(String title) {
        if (useCustomShare) {
            animateShareIcon();
        } else {
            kltTitleBar.getCenterTextView().setText(title);
        }
    }


    /**
     * The configured dialog needs both the icon list and the config from initShareData; otherwise
     * the default dialog reports the chosen type to reportShare.
     */
    public final void doShare() {
        if (shareConfig != null && shareIconDatas != null) {
            ShareUtils.showConfiguredShareDialog(this, shareData, shareConfig, shareIconDatas, null, null, null);
        } else {
            ShareUtils.showShareDialogWithCallback(this, shareData, type -> reportShare(type));
        }
    }

    public final void prepareAndShare() {
        // 自定义分享
        if (useCustomShare) {
            onCustomShare();
            return;
        }
        if (AppConfig.isShareOnly()) {
            ShareUtils.reportEvent(getContext(), shareParamStr);
            return;
        }

        if (shareData == null) {
            return;
        }

        // Any page-supplied shareType is reset before the dialog opens.
        shareData.shareType = 0;
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageRequest request = ImageLoader.getInstance().load(coverUrl);
            request.setContext(this);
            request.prepare();
            // The cover is fetched as a 150x150 center-cropped thumbnail, skipping the cache; the
            // dialog opens from the load callback instead of right away.
            int shareImgWidth = 150;
            request.size(shareImgWidth, shareImgWidth);
            request.centerCrop(true);
            request.skipCache(true);
            request.setListener(new ImageLoadListener() {
                @Override
                public boolean onLoaded(Bitmap thumbBitmap, ImageRequest request) {
                    // The activity may be destroyed before the image arrives, and then no dialog
                    // opens.
                    if (!AppContext.isActivityDestroyed(KltWebViewActivity.this)) {
                        shareData.thumb = thumbBitmap;
                        doShareStatic(KltWebViewActivity.this);
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(boolean cancelled, Exception exception) {
                    // A cancelled load, for example when the request is torn down, opens no
                    // dialog. Any other failure still shares, just without a thumbnail, while the
                    // page is not destroyed.
                    if (!cancelled && !AppContext.isActivityDestroyed(KltWebViewActivity.this)) {
                        doShareStatic(KltWebViewActivity.this);
                    }
                    return false;
                }
            });
            request.start();
        } else {
            doShare();
        }
    }


    /**
     * Must run before initFromIntent, since applyScreenMode and addWebFragment use the views bound
     * here.
     */
    public final void initViews() {
        kltTitleBar = findViewById(R.id.klt_webview_titlebar);
        kltTitleBar.setListener(this);

        kltTitleBar.getLeftCustomView().findViewById(R.id.klt_webview_titlebar_back).setOnClickListener(v -> onBackPressed());
        kltTitleBar.getLeftCustomView().findViewById(R.id.klt_webview_titlebar_close).setOnClickListener(v -> closePageStatic(KltWebViewActivity.this));
        // Share, more, right text and customization taps are debounced; back and close are not.
        kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_share).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            shareStatic(KltWebViewActivity.this);
        });
        kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_more).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }

            if (targetFragment != null) {
                targetFragment.runPageStartedJs();
            }
        });
        kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_rtext).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }

            if (targetFragment != null) {
                targetFragment.runPageFinishedJs();
            }
        });
        kltTitleBar.getRightCustomView().findViewById(R.id.klt_webview_titlebar_btn_customization).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (null != targetFragment) {
                targetFragment.runPageErrorJs();
            }
        });

        kltTitleBarFullView = findViewById(R.id.klt_webview_titlebar_full);
        kltTitleBarFullView.setOnFullTitleListener(new FullTitleListener());


        ivWaterMark = findViewById(R.id.klt_webview_mark);
        contentLayout = findViewById(R.id.klt_webview_content_layout);
        webFragment = findViewById(R.id.web_fragment);
        kltWebviewActivityBg = findViewById(R.id.klt_webview_activity_bg);
        lvAnimation = findViewById(R.id.lvAnimation);
    }

    /**
     * The lowercase keys "courseuuid" and "classid" win over the camelCase ones when both are
     * present. applicationType defaults to "0", courseResourceId to "" and pageType to "1".
     */
    public final void readIntentParams() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("courseuuid"))) {
            courseId = getIntent().getStringExtra("courseuuid");
        } else {
            courseId = getIntent().getStringExtra("courseId");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("classid"))) {
            classId = getIntent().getStringExtra("classid");
        } else {
            classId = getIntent().getStringExtra("classId");
        }

        tenantId = getIntent().getStringExtra("tenantId");
        courseStatus = getIntent().getStringExtra("courseStatus");
        courseResourceId = getIntent().getStringExtra("courseResourceId");
        applicationType = getIntent().getStringExtra("applicationType");
        sessionsId = getIntent().getStringExtra("sessionsId");
        associationId = getIntent().getStringExtra("associationId");
        mapId = getIntent().getStringExtra("mapId");

        if (TextUtils.isEmpty(applicationType)) {
            applicationType = "0";
        }

        if (TextUtils.isEmpty(courseResourceId)) {
            courseResourceId = "";
        }

        pageType = getIntent().getStringExtra("pageType");
        if (TextUtils.isEmpty(pageType)) {
            pageType = "1";
        }
    }

    /**
     * Intent title restored by showMessage when offline, and replaced by the course share title in
     * fillShareBean.
     */
    public String titleBarTitle;

    /**
     * Without an intent the activity finishes at once.
     */
    public final void initFromIntent() {
        if (getIntent() == null) {
            finish();
            return;
        }

        String url = getIntent().getStringExtra("url");
        isClassPage = getIntent().getBooleanExtra("is_class_page", false);
        titleBarTitle = getIntent().getStringExtra("titlebar_title");
        isLearnDetails = getIntent().getBooleanExtra("isLearnDetails", false);
        // Study map tips and the class id come from the intent's URL, before a course page
        // replaces it with the built URL.
        signStudyMap(url);
        parseClassId(url);
        if (isCourse) {
            readIntentParams();
            url = buildCourseUrl(tenantId, courseId, classId, pageType);
        }

        // 合法性校验
        if (TextUtils.isEmpty(url)) {
            AppLogger.debug("KltWebViewActivity", "url is null");
            finish();
            return;
        }
        checkComprehensive(url);
        String realUrl = StringUtils.safeString(url);
        // The bars are configured before the enterprise and close flags are read; the fragment is
        // added last.
        applyScreenMode();
        isEnterprise = getIntent().getBooleanExtra("key_is_enterprise", false);
        isAssembleDm = getIntent().getBooleanExtra("key_is_assemble_dm", false);
        // 获取是否展示关闭按钮的标志
        isShowClose = getIntent().getBooleanExtra("isShowClose", true);
        // A bad serialized extra is only logged, and shareData stays unset.
        try {
            shareData = (ShareData) getIntent().getSerializableExtra("shareData");
        } catch (Exception e) {
            LogTool.info("KltWebViewActivity", "error" + e.getMessage());
        }


        addWebFragment(realUrl);
    }

    /**
     * Only class pages read the id, from the URL's classId query parameter; elsewhere classId
     * keeps its previous value.
     */
    public final void parseClassId(String realUrl) {
        if (isClassPage) {
            Uri uri = Uri.parse(realUrl);
            classId = uri.getQueryParameter("classId");
        }
    }

    /**
     * The argument is treated as "landscape": in landscape the active bar and the status bar are
     * hidden. The watermark is redrawn because the view size changes.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        isLandscape = visible;
        if (screenMode == 0) {
            kltTitleBar.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        } else if (screenMode == 1) {
            kltTitleBarFullView.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
        AppContext.setStatusBarHidden(this, isLandscape);

        // 重新设置水印
        updateWatermark(ivWaterMark, TextUtils.isEmpty(waterMark) ? "" : waterMark, waterMarkColor);
    }

    /**
     * The activity registers as the fragment's web callback and gets its navigation events. An
     * intent "loadingType" overrides getLoadingType.
     */
    public final void addWebFragment(String url) {
        // 构造WebFragment
        targetFragment = new KltBaseWebFragment();
        targetFragment.setWebCallback(KltWebViewActivity.this);
        targetFragment.setNavigationListener(new WebViewNavigationListener());
        // 传递参数
        Bundle params = new Bundle();
        params.putString("url", url);
        params.putInt("loadingType", getIntent().getIntExtra("loadingType", getLoadingType()));
        targetFragment.setArguments(params);
        // 添加到布局中
        FragmentTransaction fragTr = getSupportFragmentManager().beginTransaction();
        fragTr.add(R.id.web_fragment, targetFragment);
        fragTr.commit();

        // The key is read as spelled, and the color is applied only in full-screen mode.
        String backgroundColor = getIntent().getStringExtra("backgroud_color");
        if (isFullScreen && !TextUtils.isEmpty(backgroundColor)) {
            targetFragment.setContainerColor(backgroundColor);
        }
    }

    public final void navigateBack() {
        runOnUiThread(() -> {
            if (targetFragment != null && !isDestroyed()) {
                // Web history is consumed first. Otherwise this calls super.onBackPressed, which
                // skips the fragment's handleBackPressed hook in this class's override.
                if (targetFragment.goBackIfPossible()) {
                    return;
                }
                try {
                    super.onBackPressed();
                } catch (Exception e) {
                    LogTool.info("KltWebViewActivity", "navigateBack error: " + e.getMessage());
                }
            }
        });
    }

    public final void applyScreenMode() {
        // The boolean "screenMode" extra defaults to isCourse, so course pages use the full-view
        // bar unless the intent says otherwise.
        int mode = getIntent().getBooleanExtra("screenMode", isCourse) ? 1 : 0;

        isFullScreen = (mode == 1 ? true : false);
        screenMode = mode;
        kltTitleBar.setVisibility(screenMode == 1 ? View.GONE : View.VISIBLE);
        kltTitleBarFullView.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        if (isFullScreen) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            kltTitleBarFullView.setPadding(0, statusBarHeight, 0, 0);
        }

        if (getIntent().getBooleanExtra("statusBarMode", false)) {
            kltTitleBar.setStatusBarMode();
        }

        // rightShare controls both the standard share icon and the full-view menu.
        boolean rightShare = getIntent().getBooleanExtra("rightShare", false);
        setShareVisibility(rightShare ? View.VISIBLE : View.GONE);
        kltTitleBarFullView.setMenuStatus(rightShare ? View.VISIBLE : View.GONE);
    }

    public final void applyTitleStyle(String tempUrl, String tempTitle) {
        // A URL containing the default name gets the tinted bar with an empty title; any other
        // URL, including null, gets the white bar with the page's title.
        if (tempUrl != null && tempUrl.contains(DefaultNameUtils.getDefaultName(false))) {
            kltTitleBar.setBackgroundColor(Color.parseColor("#2634DBE0"));
            kltTitleBar.setStatusBarColor(Color.parseColor("#2634DBE0"));
            View bottomLine = kltTitleBar.getBottomLine();
            if (bottomLine != null) {
                bottomLine.setBackgroundColor(Color.parseColor("#2634DBE0"));
            }
            setTitleText("");
        } else {
            kltTitleBar.setBackgroundColor(Color.parseColor("#ffffff"));
            kltTitleBar.setStatusBarColor(Color.parseColor("#ffffff"));
            View bottomLine = kltTitleBar.getBottomLine();
            if (bottomLine != null) {
                bottomLine.setBackgroundColor(Color.parseColor("#dddddd"));
            }
            setTitleText(tempTitle);
        }
    }

    public final void checkComprehensive(String url) {
        // The query flag is checked first; a URL without it still counts when its text contains
        // "comprehensive.htm".
        isComprehensive = Uri.parse(url).getBooleanQueryParameter("comprehensive", false);
        if (!isComprehensive && url.contains("comprehensive.htm")) {
            isComprehensive = true;
        }
    }

    @Override
    public void initView() {
        // Every refresh event resets the fragment's web view, as long as the activity is alive to
        // observe.
        AppRefreshBus.getInstance().refreshEvent.observe(this, stringEvent -> {
            if (targetFragment != null) {
                targetFragment.resetWebView();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.host_klt_webview_activity);

        initViews();
        initFromIntent();
    }

    /**
     * Runs only for study map URLs. In a hash route such as ".../weportal/#/mapFreedom/x?mapId=9"
     * the query sits in the URI fragment, so the mapId lookup on the fragment part finds 9 when
     * the outer query has none.
     */
    public final void signStudyMap(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("weportal/#/mapFreedom/")) {
            return;
        }
        Uri originUri = Uri.parse(url);
        freedomMapId = originUri.getQueryParameter("mapId");
        if (StringUtils.isEmpty(freedomMapId)) {
            Uri ralPath = Uri.parse(originUri.getFragment());
            freedomMapId = ralPath.getQueryParameter("mapId");
        }
        UserSession userSession = UserSession.getInstance();
        if (!userSession.isLoggedIn()) {
            return;
        }
        // Tips are shown 500 ms later for logged-in users only, and skipped if the activity has
        // been destroyed by then.
        final int reqProcTime = 500;
        BackgroundTaskRunner.getInstance().postDelayed((result) -> {
            if (AppContext.isActivityDestroyed(KltWebViewActivity.this)) {
                return;
            }
            try {
                IntegralDelegate.showIntegralTips(this, freedomMapId, "studyMap");
            } catch (Exception e) {
                LogTool.info("KltWebViewActivity", "signStudyMap error=>" + e.getMessage());
            }

        }, reqProcTime);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so that pickers or other screens started by the page reach the
        // fragment.
        if (targetFragment != null) {
            targetFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment can consume back, for example to go back in web history.
        if (targetFragment != null) {
            if (targetFragment.handleBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the screenshot helper's filter and listener and dismisses popups so none keeps
        // a reference to the destroyed activity.
        GlobalScreenShotUtil.removeController(this);
        PermissionHelper.dismissPopup();
        // 清除截屏监听
        if (orientationHelper != null) {
            orientationHelper.setFilter(null);
            orientationHelper.setListener(null);
        }
        if (popuWindow != null) {
            popuWindow.dismiss();
            popuWindow = null;
        }
        // 清除菜单动画
        clearMenuAnimation();
    }

    @Override
    public void onPause() {
        // Pairs with onResume: screenshot observation runs only while the activity is in the
        // foreground.
        super.onPause();
        stopOrientationListener();
    }

    /**
     * The page's type string is mapped through JsCallbacks to a loading type on the UI thread.
     */
    public final void showSkeleton(KltJsCallbackBean jsCallbackBean) {
        String type = jsCallbackBean.paramJson.optString("type");
        runOnUiThread(() -> {
            if (null != targetFragment) {
                targetFragment.setLoadingType(JsCallbacks.toLoadingType(type));
            }
        });
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isDestroyed()) {
            return;
        }

        if (null == contentLayout) {
            return;
        }
        // In landscape the content gets a right margin of the navigation bar height, and zero
        // otherwise.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.rightMargin = isLandscape ? KeyboardUtils.getNavBarHeight(this) : 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 关闭权限提示弹窗
        PermissionHelper.dismissPopup();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // Every result must be granted; an empty result array counts as granted because the loop
        // never runs.
        boolean isGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }
        // The pending screenshot trigger is replayed only when the screenshot controller still
        // manages this activity; it is cleared on every path.
        if (isGranted && permissionCallback != null && GlobalScreenShotUtil.isManaged(this)) {
            registerCallback();
            permissionCallback.onTrigger();
        }
        permissionCallback = null;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Permission outcomes are forwarded so that requests made by the page are resolved in the
        // fragment.
        if (null != targetFragment) {
            targetFragment.onPermissionsDenied(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (null != targetFragment) {
            targetFragment.onPermissionsGranted(requestCode, perms);
        }
    }

    @Override
    public void onScreenShot(@Nullable String filePath) {
        // A screenshot taken at the top of the page triggers a reload; a tip is scheduled only
        // when a file path is known.
        if (refreshOnShot) {
            if (null != targetFragment) {
                targetFragment.reloadWebView();
            }
        }
        if (!TextUtils.isEmpty(filePath)) {
            // 展示截屏提示
            GlobalScreenShotUtil.scheduleTip(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startOrientationListener();
    }

    public final void registerCallback() {
        // Attaches the listener once; permissionRequested then stops startOrientationListener from
        // installing the permission filter again.
        if (permissionRequested == false && orientationHelper != null) {
            orientationHelper.setListener(KltWebViewActivity.this);
            permissionRequested = true;
        }
    }

    /**
     * The helper is reused across resumes. Until the listener is attached, a filter approves each
     * screenshot only with storage permission; if permission is missing it stores the trigger for
     * onRequestPermissionsResult to replay.
     */
    public final void startOrientationListener() {
        if (orientationHelper == null) {
            orientationHelper = new ScreenShotHelper();
        }
        orientationHelper.startObserving();
        // 设置监听器之前判断是否已设置监听器
        if (permissionRequested == false) {
            orientationHelper.setFilter(trigger -> {
                // Captured before the permission check, since checkStoragePermission may return
                // false and reset the flag.
                refreshOnShot = targetFragment == null || targetFragment.isWebAtTop();
                permissionCallback = trigger;
                boolean hasPermission = checkStoragePermission();
                if (!hasPermission) {
                    refreshOnShot = false;
                } else {
                    registerCallback();
                }
                return hasPermission;
            });
        }
    }

    /**
     * Observation stops while paused; the filter and listener stay attached until onDestroy.
     */
    public final void stopOrientationListener() {
        if (orientationHelper != null) {
            orientationHelper.stopObserving();
        }
    }

    @Override
    public Activity getContext() {
        return this;
    }


}
