package app.jsbridge.navigation;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.jsbridge.AbstractJsApi;
import app.jsbridge.JsBridgeHost;
import app.klt.route.ExamCourseNavigator;
import app.route.school.BridgeHolder;
import host.route.base.router.Router;
import c.g.a.b.t1.x0.secureflag.SecureFlagHelper;
import app.host.module.main.common.account.UserSession;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import app.util.media.OpenHelper;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.host.module.main.base.util.KeyboardUtils;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import org.json.JSONObject;

public class NavigationBridge extends AbstractJsApi {
    /**
     * Holds the callback of the outstanding selection request. A second gotoAddDestination before
     * the result arrives overwrites it, so only the latest page call gets an answer.
     */
    public KltJsCallbackBean pendingCallback;

    public NavigationBridge(JsBridgeHost host) {
        super(host);
    }

    @Override
    public String[] getApiNames() {
        // Names registered with the bridge. Names without a case in handle still reach
        // host.dispatchJsApi and then only log a debug line here.
        return new String[]{
                "openWebview",
                "setCustomBackground",
                "gotoAddDestination",
                "addNavRightTextButton",
                "setTitle",
                "closeWindow",
                "exitCollege",
                "showSensitiveContentAlert",
                "addNavRightIconButton",
                "gotoPersonal",
                "gotoExamDetail",
                "gotoLiveDetail",
                "gotoHomePage",
                "gotoCourseDetail",
                "goToSearchWithEquity",
                "shareData",
                "selectedClassificationToSearch",
                "cancelClassificationModel",
                "confirmClassificationModel",
                "setWatermark",
                "removeWatermark",
                "close",
                "navigateBack",
                "passLiveParams",
                "setNavigationBarStatus",
                "setNavigationBarColor",
                "setNavigationBarMask",
                "moreMenu",
                "showSkeleton",
                "hideSkeleton",
                "gotoRecommendStudyMap",
                "antiScreenshotSwitch",
                "hideKeyboard",
                "openInactiveMemberPage",
                "getRadarData",
                "gotoKnowledgeDetail",
                "showShareDialog",
                "showAi",
        };
    }

    @Override
    public void handle(String apiName, KltJsCallbackBean bean) {
        // With no host nothing is dispatched or answered; every branch below relies on
        // host.getContext().
        if (host == null) return;
        // The host receives every call before the local switch runs, whether or not a case below
        // matches it.
        host.dispatchJsApi(apiName, bean);

        try {
            switch (apiName) {
                case "openWebview":
                    openWebview(bean);
                    break;

                case "gotoRecommendStudyMap":
                    openRecommendStudyMap(bean);
                    break;

                case "gotoPersonal":
                    // Calls without parameters, and calls that ClickUtils.isFastClick(1400L)
                    // flags, are dropped silently. A logged-out user is sent to login instead of
                    // the profile page.
                    if (bean.paramJson == null || ClickUtils.isFastClick(1400L)) {
                        return;
                    } else if (!UserSession.getInstance().isLogin()) {
                        BridgeHolder.getNavigator().openLogin(host.getContext(), null);
                        return;
                    }
                    gotoPersonal(bean);
                    break;

                case "gotoExamDetail":
                    gotoExamDetail(bean);
                    break;

                case "passLiveParams":
                    openLiveWithJumpParams(bean);
                    break;
                case "gotoLiveDetail":
                    gotoLiveDetail(bean);
                    break;
                case "gotoCourseDetail":
                    gotoCourseDetail(bean);
                    break;

                case "goToSearchWithEquity":
                    goToSearchWithEquity(bean);
                    break;

                case "gotoHomePage":
                    BridgeHolder.getNavigator().navigate(host.getContext(), "ui://klt.home");
                    break;

                case "antiScreenshotSwitch":
                    antiScreenshotSwitch(bean);
                    break;

                case "gotoAddDestination":  ///跳转到 选择页面
                    startSelectionForResult(bean);
                    break;
                case "hideKeyboard":
                    hideKeyboard();
                    break;
                case "openInactiveMemberPage":
                    // paramJson is not null-checked here; a null throws, and the catch below logs
                    // it.
                    openInactiveMemberPage(bean.paramJson.optString("groupId"));
                    break;
                case "gotoKnowledgeDetail":
                    openKnowledgeDetail(bean);
                    break;
                default:
                    LogTool.debug(NavigationBridge.class.getSimpleName(), apiName + " not here!");
            }
        } catch (Exception e) {
            // Failures on these paths are only logged; the page gets no sendResult reply.
            LogTool.error(NavigationBridge.class.getSimpleName(), e.getMessage());
        }
    }

    public final void antiScreenshotSwitch(KltJsCallbackBean bean) {
        // paramJson is not null-checked. An isImplemented of "1" forces the secure flag on; any
        // other or missing value uses the school's isAntiScreen setting. Both run on
        // BackgroundExecutor, not on the calling thread.
        if (bean.paramJson.optString("isImplemented").equals("1")) {
            BackgroundExecutor.getInstance().execute(() -> SecureFlagHelper.setSecureFlag(host.getContext(), true));
        } else {
            BackgroundExecutor.getInstance().execute(() -> SecureFlagHelper.setSecureFlag(host.getContext(), SchoolManager.getInstance().isAntiScreen()));
        }
    }

    public final void startSelectionForResult(KltJsCallbackBean bean) {
        // Stored before launching so onActivityResult can reply. Request code 20001 must match the
        // check there.
        pendingCallback = bean;
        // A null paramJson is sent to the selection screen as "{}".
        String jsonString = bean.paramJson != null ? bean.paramJson.toString() : "{}";
        BridgeHolder.getNavigator().startForResult(host.getContext(), 20001, jsonString);
    }

    public final void gotoCourseDetail(KltJsCallbackBean bean) {
        if (bean.paramJson == null) return;

        try {
            // get throws when "params" is missing, and the cast throws when it is not an object;
            // both are caught below and nothing opens. For example, {"params":{"courseId":"c1"}}
            // opens CourseDetail?pageType=1&courseId=c1.
            JSONObject params = (JSONObject) bean.paramJson.get("params");
            String courseId = params.optString("courseId");
            Router.getInstance().open(host.getContext(), "ui://klt.course/CourseDetail?pageType=1&courseId=" + courseId);
        } catch (Exception e) {
            LogTool.error(NavigationBridge.class.getSimpleName(), e.getMessage());
        }
    }

    public final void gotoExamDetail(KltJsCallbackBean bean) {
        if (bean.paramJson == null) return;
        try {
            JSONObject params = (JSONObject) bean.paramJson.get("params");
            // A missing examId is passed on as "".
            String examId = params.optString("examId");
            ExamCourseNavigator.openExamDetail(host.getContext(), examId);
        } catch (Exception e) {
            LogTool.error(NavigationBridge.class.getSimpleName(), e.getMessage());
        }
    }

    public final void openKnowledgeDetail(KltJsCallbackBean bean) {
        try {
            // No null check on paramJson; a null throws and is caught below.
            String resourcesType = bean.paramJson.optString("resourcesType");
            String resourcesId = bean.paramJson.optString("resourcesId");

            // Only three resourcesType values open a page, and any other value does nothing and
            // sends no reply. "articles" passes only IdKey, "library" adds libIdKey from libId,
            // and "community_discuss" adds communityIdKey from communityId.
            if ("articles".equals(resourcesType)) {
                Router.getInstance().open(host.getContext(), "ui://klt.knowledge/libArticleDetail?IdKey=" + resourcesId);
            } else if ("library".equals(resourcesType)) {
                String libraryId = bean.paramJson.optString("libId");
                Router.getInstance().open(host.getContext(), "ui://klt.knowledge/libArticleDetail?libIdKey=" + libraryId + "&IdKey=" + resourcesId);
            } else if ("community_discuss".equals(resourcesType)) {
                String communityId = bean.paramJson.optString("communityId");
                Router.getInstance().open(host.getContext(), "ui://klt.knowledge/discussDetail?communityIdKey=" + communityId + "&IdKey=" + resourcesId);
            }

        } catch (Exception e) {
            LogTool.error(NavigationBridge.class.getSimpleName(), e.getMessage());
        }
    }

    public final void gotoLiveDetail(KltJsCallbackBean bean) {
        if (bean.paramJson == null) return;

        try {
            JSONObject params = (JSONObject) bean.paramJson.get("params");
            String liveId = params.optString("liveId");
            String replayId = params.optString("replayId");

            // An empty or missing replayId opens the live page. A non-empty one only adds
            // rePlay=1; its value is not put in the route.
            if (TextUtils.isEmpty(replayId)) {
                Router.getInstance().open(host.getContext(), "ui://klt.live/LiveMainActivity?id=" + liveId);
            } else {
                Router.getInstance().open(host.getContext(), "ui://klt.live/LiveMainActivity?id=" + liveId + "&rePlay=1");
            }
        } catch (Exception e) {
            LogTool.error(NavigationBridge.class.getSimpleName(), e.getMessage());
        }
    }

    public final void gotoPersonal(KltJsCallbackBean bean) {
        try {
            // There is no null check because handle returns on null paramJson, fast clicks and
            // logged-out users before calling this.
            JSONObject params = (JSONObject) bean.paramJson.get("params");
            String userId = params.optString("userId");
            Router.getInstance().open(host.getContext(), "ui://klt.me/MeSpaceActivity?user_id=" + userId);
        } catch (Exception e) {
            LogTool.error(NavigationBridge.class.getSimpleName(), e.getMessage());
        }
    }

    public final void openRecommendStudyMap(KltJsCallbackBean bean) {   ///打开推荐学习地图
        if (bean.paramJson == null) return;
        // A missing mapId is passed as ""; the 0 is forwarded to ExamCourseNavigator unchanged.
        String mapId = bean.paramJson.optString("mapId");
        try {
            ExamCourseNavigator.openRecommendStudyMap(host.getContext(), mapId, 0);
        } catch (Exception e) {
            // Unlike the other methods, failures here are logged at info level under the inherited
            // tag.
            LogTool.info(tag, e.getMessage());
        }
    }

    public final void goToSearchWithEquity(KltJsCallbackBean bean) {
        if (bean.paramJson == null) return;

        try {
            String vipPackageId = bean.paramJson.optString("vipPackageId");
            // vipPackageId is appended as initSwitchBenefit; when it is absent the parameter is
            // empty.
            Router.getInstance().open(host.getContext(), "ui://klt.home/filterSearchResultActivity?toResultPage=true&initSwitchBenefit=" + vipPackageId);
        } catch (Exception e) {
            LogTool.error(NavigationBridge.class.getSimpleName(), e.getMessage());
        }
    }

    public final void hideKeyboard() {
        // The window lookup and keyboard hiding are posted to the UI thread, and a null window
        // skips the call.
        host.getContext().runOnUiThread(() -> {
            if (host.getContext().getWindow() == null) return;
            KeyboardUtils.hideKeyboard(host.getContext().getWindow().getDecorView());
        });
    }

    // h5转原生直播的jumpParams (含回放)
    public final void openLiveWithJumpParams(KltJsCallbackBean bean) {
        if (bean.paramJson == null) return;

        // Both paramJson and jumpParams must be present, otherwise the call is ignored without a
        // reply.
        JSONObject jumpParams = bean.paramJson.optJSONObject("jumpParams");
        if (jumpParams == null) return;

        String id = jumpParams.optString("liveId");
        String redirectType = jumpParams.optString("redirectType");
        String scope = jumpParams.optString("scope");
        // A redirectType of "0" maps to rePlay=0; anything else, including missing, maps to 1. For
        // example, liveId L1, redirectType 2 and scope s give
        // LiveMainActivity?id=L1&rePlay=1&scope=s.
        String rePlay = "0".equals(redirectType) ? "0" : "1";
        String formatUrl = "ui://klt.live/LiveMainActivity?id=" + id + "&rePlay=" + rePlay + "&scope=" + scope;

        try {
            Router.getInstance().open(host.getContext(), formatUrl);
        } catch (Exception e) {
            LogTool.error(NavigationBridge.class.getSimpleName(), e.getMessage());
        }
    }

    public final void openInactiveMemberPage(String groupId) {
        // groupId reaches here from handle without a null check on paramJson.
        OpenHelper.openInactiveMember(host.getContext(), groupId);
    }

    public final void openWebview(KltJsCallbackBean bean) {
        if (bean.paramJson == null) return;

        // An empty url is the only case answered, with -1; both branches for a non-empty url send
        // no reply.
        String url = bean.paramJson.optString("url", "");

        if (!TextUtils.isEmpty(url)) {
            if (JsCallbacks.isInternalUrl(url)) {  ///内部webview链接
                // isFullMode and isDarkMode default to false when absent.
                boolean isFullScreen = bean.paramJson.optBoolean("isFullMode", false);
                boolean isUsingDayNightFlag = bean.paramJson.optBoolean("isDarkMode", false);
                // Read from the same "url" key, so it holds the same string as url.
                String callBackFunCode = bean.paramJson.optString("url", "");

                JsCallbacks.openWebPage(host.getContext(), url, isFullScreen, isUsingDayNightFlag, callBackFunCode);
            } else {
                // URLs that JsCallbacks.isInternalUrl does not accept go to the navigator's
                // openUrl instead of the in-app web page.
                BridgeHolder.getNavigator().openUrl(host.getContext(), url);
            }
        } else {
            sendResult(bean, "-1", "failed", "{}");
        }
    }

    @Override
    public boolean wantsActivityResult() {
        // Asks the host to forward activity results here, which the selection flow relies on.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no pending selection are ignored. Results with other request codes are
        // ignored too and leave pendingCallback set.
        if (pendingCallback == null) return;

        if (requestCode == 20001) {
            // On RESULT_OK the page gets the string in extra_selected_data. On cancel or any other
            // code it still gets success, with an empty JSON array.
            if (resultCode == Activity.RESULT_OK) {
                String resultData = (String) data.getSerializableExtra("extra_selected_data");
                sendResult(pendingCallback, "0", "success", resultData);
            } else {
                sendResult(pendingCallback, "0", "success", "[]");
            }
            // Cleared so each stored request is answered once.
            pendingCallback = null;
        }
    }

}
