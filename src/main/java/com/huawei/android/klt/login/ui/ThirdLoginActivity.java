/*
 * This browser page hosts third-party or enterprise OAuth login. start and startWithParams pack
 * LoginParams into intent extras, and loadIntentUrl reads them back into fields after the page
 * loads. The page's message handler passes the OAuth "code" and "state" to the view model, and
 * loginDataResult feeds handleLoginResult. That method sends a first-time user to BindActivity;
 * otherwise it saves the login and then either transfers, posts login events and closes, or routes
 * onward to the redirect host.
 */
package com.huawei.android.klt.login.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.klt.host.common.base.web.BridgeWebViewClient;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import app.host.privacy.PrivacyAgreement;
import app.host.base.core.member.dialog.DeviceLimitDialog;
import host.route.AssembleParams;
import host.route.RouteUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.core.login.bean.LoginData;
import com.huawei.android.klt.core.web.BrowserActivity;
import com.huawei.android.klt.login.viewmodel.LoginViewModel;
import com.huawei.android.klt.widget.tool.screenshot.GlobalScreenShotUtil;

/**
 * 展示第三方登录界面
 */
public class ThirdLoginActivity extends BrowserActivity {
    /**
     * Read from the intent in loadIntentUrl; true makes a successful login post events and close
     * instead of navigating.
     */
    public boolean noJumpMainPage;
    public boolean isEnterprise;
    public boolean isAssembleDm;
    public LoginViewModel loginViewModel;

    /**
     * The extra keys written here must match those read in loadIntentUrl. "uri" is added only when
     * non-empty, and start never sets isAssembleDm, so that extra is false on that path.
     */
    public static void startWithParams(Context context, LoginParams params) {
        Intent intent = new Intent(context, ThirdLoginActivity.class);
        intent.putExtra("url", LoginParams.getUrl(params));
        intent.putExtra("noJumpMainPage", LoginParams.getNoJumpMainPage(params));
        if (!TextUtils.isEmpty(LoginParams.getUri(params))) {
            intent.putExtra("uri", LoginParams.getUri(params));
        }
        intent.putExtra("showLoginBack", LoginParams.getShowLoginBack(params));
        intent.putExtra("key_is_enterprise", LoginParams.isEnterprise(params));
        intent.putExtra("key_is_assemble_dm", LoginParams.isAssembleDm(params));
        intent.putExtra("result_code", LoginParams.getResultCode(params));
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String uri, boolean noJumpMainPage, boolean showLoginBack,
        boolean isEnterprise, String resultCode) {
        startWithParams(context,
            new LoginParams().setUrl(url).setUri(uri).setNoJumpMainPage(noJumpMainPage)
                .setShowLoginBack(showLoginBack).setEnterprise(isEnterprise).setResultCode(resultCode));
    }

    public final void handleLoginResult(LoginData loginData) {
        // A reply fails if it is unsuccessful, lacks data or has an empty userId; the server
        // message is shown and the page stays open.
        if (!loginData.isSuccess() || loginData.data == null || TextUtils.isEmpty(loginData.data.userId)) {
            RouteUtils.showPrompt(this, loginData.getMessage());
            return;
        }

        if (loginData.data.isFirstLogin()) {
            navigateToBind(loginData.data);
        } else {
            PrivacyAgreement.saveLoginInfo(loginData.data);
            // When the intent carries a transfer that RouteUtils handles, the page closes before
            // any login events are posted.
            if (RouteUtils.handleTransferById(this, getIntent())) {
                finish();
                return;
            }

            // The redirect host captured by the view model becomes the domain for the onward
            // route.
            String redirectHost = loginViewModel.redirectHost.getValue();
            if (noJumpMainPage) {
                // The success event with the login data is posted before the close event, so
                // listeners receive the login before being told to close.
                EventBusHelper.post(new EventBusData("login_success", loginData.data));
                EventBusHelper.post(new EventBusData("login_close"));
                finish();
            } else {
                AssembleParams assembleParams = new AssembleParams();
                assembleParams.domain = redirectHost;
                RouteUtils.startVipOrLogin(this, assembleParams);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        loginViewModel = getViewModel(LoginViewModel.class);
        // Loading is dismissed for every value; a null value is ignored.
        loginViewModel.loginDataResult.observe(this, loginData -> {
            dismissLoading();
            if (loginData != null) {
                handleLoginResult(loginData);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalScreenShotUtil.destroyActivity(this);
        // FLAG_SECURE blocks screenshots and screen recording of this login page.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onPageTitleReceived(String title) {
        // Only enterprise mode restyles the bar. A title containing the default name gets a tinted
        // bar and an empty title; any other title gets a white bar with a grey bottom line.
        if (isEnterprise) {
            if (title != null && title.contains(DefaultNameUtils.getDefaultName(false))) {
                titleBar.setBackgroundColor(Color.parseColor("#2634DBE0"));
                titleBar.setStatusBarColor(Color.parseColor("#2634DBE0"));
                titleBar.getBottomLine().setBackgroundColor(Color.parseColor("#2634DBE0"));
                setTitleText("");
            } else {
                titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
                titleBar.setStatusBarColor(Color.parseColor("#ffffff"));
                titleBar.getBottomLine().setBackgroundColor(Color.parseColor("#dddddd"));
            }
        }
    }

    @Override
    public void handleOtherMessage(Message msg) {
        // Only what == 101 is treated as an OAuth result; other messages are ignored.
        if (msg.what == BridgeWebViewClient.MSG_OAUTH_RESULT) {
            handleOauthResult(msg.getData());
        }
    }

    @Override
    public void loadIntentUrl() {
        // The fields are set after super.loadIntentUrl returns, so code that runs inside it sees
        // their defaults.
        super.loadIntentUrl();
        noJumpMainPage = getIntent().getBooleanExtra("noJumpMainPage", false);
        // The back button stays visible unless the caller explicitly passes false.
        boolean showLoginBack = getIntent().getBooleanExtra("showLoginBack", true);
        isEnterprise = getIntent().getBooleanExtra("key_is_enterprise", false);
        isAssembleDm = getIntent().getBooleanExtra("key_is_assemble_dm", false);
        String resultCode = getIntent().getStringExtra("result_code");

        if (!showLoginBack) {
            titleBar.hideLeftButton();
        }

        // The device-limit dialog appears only for result code "030059".
        showDeviceLimitDialog(resultCode);
    }

    public final void navigateToBind(LoginBean loginBean) {
        Intent intent = new Intent(this, BindActivity.class);
        intent.putExtra("data", loginBean);
        intent.putExtra("noJumpMainPage", noJumpMainPage);
        String uri = getIntent().getStringExtra("uri");
        if (!TextUtils.isEmpty(uri)) {
            intent.putExtra("uri", uri);
        }
        // The redirect host is passed on under "assembleDomain" along with the login data, the
        // noJumpMainPage flag and any uri.
        intent.putExtra("assembleDomain", loginViewModel.redirectHost.getValue());
        startActivity(intent);
        finish();
    }

    public final void showDeviceLimitDialog(String resultCode) {
        if (!TextUtils.isEmpty(resultCode) && resultCode.equals("030059")) {
            new DeviceLimitDialog(this).show();
        }
    }

    public final void handleOauthResult(Bundle bundle) {
        if (bundle != null) {
            // Enterprise login uses a fixed platform name; otherwise the platform is derived from
            // the loaded url, and "code" and "state" become authKey and timestamp.
            String platform = isEnterprise ? "EnterpirseOauth2" : DefaultNameUtils.getLoginType(url);
            String authKey = bundle.getString("code");
            String timestamp = bundle.getString("state");
            showLoading();
            loginViewModel.loginWithPlatform(isEnterprise, isAssembleDm, platform, authKey, timestamp);
        }
    }

    /**
     * Builder for the launch extras. Setters return this for chaining; showLoginBack defaults to
     * true, and isAssembleDm has no setter, so it is only set through the field.
     */
    public static class LoginParams {
        public String url;
        public String uri;
        public boolean noJumpMainPage;
        public boolean showLoginBack = true;
        public boolean isEnterprise = false;
        public String resultCode;
        public boolean isAssembleDm;

        /**
         * These static getters read the given instance, so a null params throws
         * NullPointerException.
         */
        public static String getUrl(LoginParams params) {
            return params.url;
        }

        public static boolean getNoJumpMainPage(LoginParams params) {
            return params.noJumpMainPage;
        }

        public static String getUri(LoginParams params) {
            return params.uri;
        }

        public static boolean getShowLoginBack(LoginParams params) {
            return params.showLoginBack;
        }

        public static boolean isEnterprise(LoginParams params) {
            return params.isEnterprise;
        }

        public static String getResultCode(LoginParams params) {
            return params.resultCode;
        }

        public static boolean isAssembleDm(LoginParams params){
            return params.isAssembleDm;
        }

        public LoginParams setEnterprise(boolean enterprise) {
            isEnterprise = enterprise;
            return this;
        }

        public LoginParams setNoJumpMainPage(boolean noJumpMainPage) {
            this.noJumpMainPage = noJumpMainPage;
            return this;
        }

        public LoginParams setResultCode(String resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public LoginParams setShowLoginBack(boolean showLoginBack) {
            this.showLoginBack = showLoginBack;
            return this;
        }

        public LoginParams setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public LoginParams setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
