/*
 * Exposes account and tenant data to web pages through the JS bridge: handle dispatches each
 * action name from getApiNames to a branch that replies through sendResult with a code, message
 * and JSON string. Most branches answer at once from UserSession or SchoolManager, while
 * getAuthCode answers later from a Retrofit callback. Login takes two steps: login records
 * loginPending and pendingCallback and opens the login screen, and onResume answers that stored
 * callback when the user returns and then clears both.
 */
package app.jsbridge.auth;

import android.net.Uri;
import android.text.TextUtils;

import app.http.client.RetrofitManager;
import app.jsbridge.AbstractJsApi;
import app.jsbridge.JsBridgeHost;
import app.route.school.BridgeHolder;
import web.fetch.FetchApi;

import app.host.module.main.common.account.UserSession;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class AuthBridge extends AbstractJsApi {

    /** 是否在等待登录完成 */
    public boolean loginPending;
    /** 等待登录完成时的回调 */
    public KltJsCallbackBean pendingCallback;

    public AuthBridge(JsBridgeHost host) {
        super(host);
    }

    @Override
    public String[] getApiNames() {
        // Each name here needs a matching case in handle; an action the switch does not match gets
        // no reply.
        return new String[]{"getAuthCode", "login", "checkLogin", "getTenantInfo", "getUserInfo", "getVerifyInfo"};
    }

    @Override
    public void handle(String actionName, KltJsCallbackBean callbackBean) {
        switch (actionName) {
            case "getAuthCode":
                String domain = callbackBean.domain;
                // Without a domain there is no redirect target, so the call fails at once with
                // code -1.
                if (TextUtils.isEmpty(domain)) {
                    sendResult(callbackBean, "-1", "failed", "{}");
                    return;
                }

                // The domain is URL-encoded so any ? or & in it stays inside redirect_uri instead
                // of starting new query parameters.
                String authCodeUrl = JsCallbacks.buildUrl("/api/auth/v1/oauth/authorize?grant_type=authorization_code&client_id=auth_code&"
                    + "response_type=code&redirect_uri=" + Uri.encode(domain));
                Call<String> urlCall = RetrofitManager.getInstance().createService(FetchApi.class).getText(
                        authCodeUrl);
                urlCall.enqueue(new LoginCallback(callbackBean));
                break;
            case "login":
                login(callbackBean);
                break;
            case "checkLogin":
                // Status is the string "1" when logged in and "0" otherwise; both report code 0
                // because the check itself succeeded.
                if (UserSession.getInstance().isLogin()) {
                    sendResult(callbackBean, "0", "success", "{\"status\":\"1\"}");
                } else {
                    sendResult(callbackBean, "0", "success", "{\"status\":\"0\"}");
                }
                break;
            case "getTenantInfo":
                getTenantInfo(callbackBean);
                break;
            case "getUserInfo":
                getUserInfo(callbackBean);
                break;
            case "getVerifyInfo":
                getVerifyInfo(callbackBean);
                break;
        }
    }

    /**
     * Prefers the nickname, falls back to the account name, and returns "" when both are null or
     * empty, so getUserInfo never puts a null userName.
     */
    public final String getUserName() {
        String username = UserSession.getInstance().getNickName();
        if (!TextUtils.isEmpty(username)) {
            return username;
        }

        username = UserSession.getInstance().getAccountName();
        if (!TextUtils.isEmpty(username)) {
            return username;
        }

        return "";
    }

    public final void getTenantInfo(KltJsCallbackBean callbackBean) {
        try {
            JSONObject data = new JSONObject();
            // putOpt skips null values, so a missing school field is left out of the JSON rather
            // than written as null.
            data.putOpt("tenantId", SchoolManager.getInstance().getSchoolId());
            data.putOpt("name_cn", SchoolManager.getInstance().getSchoolNameCn());
            data.putOpt("name_en", SchoolManager.getInstance().getSchoolNameEn());
            data.putOpt("domain", SchoolManager.getInstance().getSchoolDomain());
            data.putOpt("logo", SchoolManager.getInstance().getSchoolLogo());
            sendResult(callbackBean, "0", "success", data.toString());
        } catch (Exception e) {
            LogTool.i(tag, "error" + e.getMessage());
        }
    }

    public final void getUserInfo(KltJsCallbackBean callbackBean) {
        try {
            JSONObject data = new JSONObject();
            data.putOpt("userId", UserSession.getInstance().getUserId());
            data.putOpt("userName", getUserName());
            data.putOpt("avatar", UserSession.getInstance().getAvatar());
            sendResult(callbackBean, "0", "success", data.toString());
        } catch (Exception e) {
            LogTool.i(tag, "error" + e.getMessage());
        }
    }

    public final void getVerifyInfo(KltJsCallbackBean callbackBean) {
        // The access token is returned only when JsCallbacks.isTrustedDomain accepts the caller's
        // domain; other domains and an empty token both get code -1.
        if (JsCallbacks.isTrustedDomain(callbackBean.domain)) {
            String token = UserSession.getInstance().getAccessToken();
            if (TextUtils.isEmpty(token)) {
                sendResult(callbackBean, "-1", "failed", "{}");
                return;
            }

            JSONObject data = new JSONObject();
            try {
                data.putOpt("at", token);
            } catch (Exception e) {
                LogTool.i(tag, "error" + e.getMessage());
            }
            sendResult(callbackBean, "0", "success", data.toString());
        } else {
            sendResult(callbackBean, "-1", "failed", "{}");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 回到界面
        if (loginPending) {
            if (UserSession.getInstance().isLogin()) {
                sendResult(pendingCallback, "0", "success", "{\"status\":\"1\"}");
            } else {
                sendResult(pendingCallback, "0", "success", "{\"status\":\"0\"}");
            }
            // Sets the reload flag to true on return regardless of the isReload value login
            // stored, then clears the pending state so a later resume does not answer again.
            JsCallbacks.setReload(host.getContext(), true);

            loginPending = false;
            pendingCallback = null;
        }
    }

    public final void login(KltJsCallbackBean callbackBean) {
        if (UserSession.getInstance().isLogin()) {
            sendResult(callbackBean, "0", "success", "{\"status\":\"1\"}");
            return;
        }

        loginPending = true;
        pendingCallback = callbackBean;

        // isReload defaults to true both when paramJson is absent and when it lacks the key.
        boolean isReload = true;
        JSONObject jsonObject = callbackBean.paramJson;
        if (jsonObject != null) {
            isReload = jsonObject.optBoolean("isReload", true);
        }
        JsCallbacks.setReload(host.getContext(), isReload);
        // 跳转登录界面
        BridgeHolder.getNavigator().openLogin(host.getContext(), null);
    }

    /**
     * 获取授权码回调
     */
    public class LoginCallback implements Callback<String> {

        public final KltJsCallbackBean bean;

        public LoginCallback(KltJsCallbackBean callbacksBean) {
            bean = callbacksBean;
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            // A non-2xx response passes its HTTP status and message to the page, e.g. a 401
            // becomes code "401"; a successful response forwards the raw body text as the data.
            if (!response.isSuccessful()) {
                sendResult(bean, String.valueOf(response.code()), response.message(), "{}");
                return;
            }

            sendResult(bean, "0", "success", response.body());
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            sendResult(bean, "-1", "failed", "{}");
        }
    }
}
