/*
 * Decides how the user logs in and shows the matching screen. initData reads the intent extras;
 * with a school domain or in school mode it fetches the login config, otherwise it shows phone
 * login straight away. The config observer either hands off to ThirdLoginActivity for methods 2, 3
 * and 4 and finishes, or shows email login in MDM mode and phone login otherwise, with a
 * background chosen by the saved language. A pending result code is checked once and then cleared
 * from both the field and the intent, and a login_close event from the event bus finishes the
 * screen.
 */
package com.huawei.android.klt.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import host.resource.DrawableRes2;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import app.host.module.main.common.account.UserSession;
import app.http.common.AppConfig;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import app.center.utils.StringUtils;
import app.host.privacy.PrivacyAgreement;
import app.host.school.ActionPanel;
import app.host.base.core.member.dialog.DeviceLimitDialog;

import com.huawei.android.klt.base.BaseHostActivity;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.bean.LoginConfigBean;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.login.ui.fragment.EmailLoginFragment;
import com.huawei.android.klt.login.ui.fragment.PhoneLoginFragment;
import com.huawei.android.klt.login.viewmodel.LoginViewModel;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.tool.screenshot.GlobalScreenShotUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * login new activity
 */
public class LoginActivity extends BaseHostActivity implements ActionPanel {
    /**
     * title bar
     */
    public KltTitleBar titleBar;

    public ImageView loginBgView;

    /**
     * loading view
     */
    public SimpleStateView loadingView;

    public PhoneLoginFragment phoneLoginFragment;
    public EmailLoginFragment emailLoginFragment;

    public String schoolDomain;

    public String schoolLoginMethod;

    /**
     * Read from the result_code extra; cleared after its single check so later config results do
     * not show the error dialog again.
     */
    public String resultCode;

    /**
     * From the noJumpMainPage extra; forwarded to ThirdLoginActivity and reported through
     * isChecked.
     */
    public boolean noJumpMainPage = false;

    /**
     * Clears both the field and the intent extra, so later reads of the intent no longer see the
     * code.
     */
    public final void clearResultCode() {
        resultCode = null;
        getIntent().removeExtra("result_code");
    }

    /**
     * 如果传进来的值为030059，就弹出错误提示弹窗；
     */
    public final void checkResultCodeValue(String resultCode) {
        // isEmpty covers null before equals runs; any other value just clears the code without a
        // dialog.
        if (!TextUtils.isEmpty(resultCode) && resultCode.equals("030059")) {
            DeviceLimitDialog dialog = new DeviceLimitDialog(this);
            dialog.show();
        }
        clearResultCode();
    }

    public final void startThirdLogin(LoginConfigBean.DataBean.AppBean data) {
        String url;
        boolean isOath2 = false;
        // Methods 2 and 3 use fixed phone and email login URLs; every other value, which from the
        // observer means 4, builds an OAuth2 authorize URL from oath2Config and sets isOath2.
        if (TextUtils.equals(data.loginMethod, "2")) {
            url = DefaultNameUtils.getPhoneLoginUrl();
        } else if (TextUtils.equals(data.loginMethod, "3")) {
            url = DefaultNameUtils.getEmailLoginUrl();
        } else {
            LoginConfigBean.DataBean.Oath2Config config = data.oath2Config;
            // redirect_uri is URL-encoded once; state is the school domain URL-encoded and then
            // passed through encodeValue, so it carries two layers of encoding.
            url = config.authorizeServiceUrl + "?client_id=" + config.clientId + "&response_type=code" +
                    "&redirect_uri=" + StringUtils.encodeUrl(config.redirectUrl) + "&scope=base.profile&display=mobile" +
                    "&state=" + StringUtils.encodeValue(StringUtils.encodeUrl(config.schoolDomain)) +
                    "&sxz-lang=" + LanguageUtils.getLocaleCode();
            isOath2 = true;
        }
        // Return uri and back-required flag come from the current intent, which onNewIntent
        // replaces.
        String backUri = getIntent().getStringExtra("uri");
        boolean backRequired = RouteUtils.isLoginBackRequired(getIntent());
        ThirdLoginActivity.start(this, url, backUri, noJumpMainPage, backRequired, isOath2, resultCode);
        // This screen is finished so it does not stay under the third-party login.
        finish();
    }

    @Override
    public boolean isValid() {
        // Config is fetched when the app runs in school mode or a school_domain extra is present;
        // otherwise initData shows phone login without it.
        return AppConfig.isSchoolMode() || !TextUtils.isEmpty(schoolDomain);
    }

    @Override
    public void initView() {
        // Unregistered in onDestroy, which keeps the login_close subscription bound to this
        // activity's lifetime.
        EventBusHelper.register(this);
        LoginViewModel viewModel = getViewModel(LoginViewModel.class);
        viewModel.configResult.observe(this, new Observer<LoginConfigBean>() {
            @Override
            public void onChanged(LoginConfigBean loginConfigBean) {
                // Any missing level of the config, or an empty app list, skips the method choice:
                // email login in MDM mode or phone login otherwise is shown, the loading view is
                // hidden and the result code checked.
                if (loginConfigBean == null || loginConfigBean.data == null ||
                        loginConfigBean.data.app == null || loginConfigBean.data.app.size() <= 0) {
                    // 如果接口请求有问题的话，则直接进行登录页面的展示
                    if (AppConfig.isMdmEnabled()) {
                        showEmailLoginFragment();
                    } else {
                        showPhoneLoginFragment();
                    }
                    loadingView.hide();
                    checkResultCodeValue(resultCode);
                    return;
                }

                // Only the first app entry decides the login method; the remaining entries matter
                // only when picking the background.
                LoginConfigBean.DataBean.AppBean data = loginConfigBean.data.app.get(0);
                schoolLoginMethod = data.loginMethod;

                if (TextUtils.equals(data.loginMethod, "2") ||
                        TextUtils.equals(data.loginMethod, "3") ||
                        TextUtils.equals(data.loginMethod, "4")) {
                    // The result code has already been passed to ThirdLoginActivity, so it is
                    // cleared here instead of being checked.
                    startThirdLogin(data);
                    clearResultCode();
                } else {
                    // MDM mode selects email login; schoolLoginMethod is already set, so the new
                    // fragment receives it in its arguments.
                    if (AppConfig.isMdmEnabled()) {
                        showEmailLoginFragment();
                    } else {
                        showPhoneLoginFragment();
                    }
                    checkResultCodeValue(resultCode);
                    loadingView.hide();
                    String background = "";
                    // Every entry is scanned and the last one whose lang contains the saved
                    // language wins; with entries for en and zh and zh saved, the zh background is
                    // used, and if none matches background keeps its initial value.
                    for (int i = 0; i < loginConfigBean.data.app.size(); i++) {
                        if (loginConfigBean.data.app.get(i).lang.contains(LanguageUtils.getSavedLanguage())) {
                            background = loginConfigBean.data.app.get(i).background;
                        }
                    }
                    ImageRequest load = ImageLoader.getInstance().load(background);
                    load.placeholder(DrawableRes2.host_login_phone_bg);
                    load.centerCrop();
                    load.bindTo(LoginActivity.this);
                    load.into(loginBgView);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_login_activity);
        // initViews must run before initData, which uses titleBar and loadingView.
        initViews();
        initData();
        UserSession.getInstance().setNeedLogin(false);
        GlobalScreenShotUtil.destroyActivity(this);
    }

    public final void initViews() {
        titleBar = findViewById(IdRes.title_bar);
        loginBgView = findViewById(IdRes.login_bg_iv);
        loadingView = findViewById(IdRes.loading_view);
    }

    public final void initData() {
        noJumpMainPage = getIntent().getBooleanExtra("noJumpMainPage", false);
        resultCode = getIntent().getStringExtra("result_code");
        schoolDomain = getIntent().getStringExtra("school_domain");
        // The back button is shown only when the intent says the caller expects to return.
        if (RouteUtils.isLoginBackRequired(getIntent())) {
            titleBar.getLeftImageButton().setVisibility(View.VISIBLE);
        } else {
            titleBar.getLeftImageButton().setVisibility(View.GONE);
        }
        // In MDM mode without a saved site the user is sent to site selection through reset(), and
        // this screen closes before any config is fetched.
        if (AppConfig.isMdmEnabled() && !PrivacyAgreement.hasSavedSite()) {
            reset();
            finish();
            return;
        }
        RouteUtils.showSchoolResourceTip(getIntent());
        // 有学校信息时先获取登录配置
        if (isValid()) {
            loadingView.showLoading();
            getViewModel(LoginViewModel.class).fetchLoginConfig(schoolDomain);
        } else {
            // Without school context phone login is shown even in MDM mode, and schoolLoginMethod
            // is still null when the fragment is built.
            showPhoneLoginFragment();
            checkResultCodeValue(resultCode);
        }
    }

    public final void showEmailLoginFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Created once with the login method known at that moment; a later call reuses the same
        // fragment and its original arguments.
        if (emailLoginFragment == null) {
            emailLoginFragment = new EmailLoginFragment();
            Bundle bundle = new Bundle();
            bundle.putString("school_login_method", schoolLoginMethod);
            emailLoginFragment.setArguments(bundle);
            transaction.add(IdRes.frame_content, emailLoginFragment);
        }
        // Show and hide go into one transaction, so the two login fragments swap in a single
        // commit.
        showFragment(transaction, emailLoginFragment);
        hideFragment(transaction, phoneLoginFragment);
        transaction.commitAllowingStateLoss();
    }

    public final void showPhoneLoginFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (phoneLoginFragment == null) {
            phoneLoginFragment = new PhoneLoginFragment();
            Bundle bundle = new Bundle();
            bundle.putString("school_login_method", schoolLoginMethod);
            phoneLoginFragment.setArguments(bundle);
            transaction.add(IdRes.frame_content, phoneLoginFragment);
        }
        showFragment(transaction, phoneLoginFragment);
        hideFragment(transaction, emailLoginFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        // A login_close posted by any screen closes this one; other actions are ignored.
        if ("login_close".equals(event.action)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets later getIntent calls, such as in startThirdLogin, see the new extras;
        // initData is not run again, so only the resource tip reacts to the new intent.
        setIntent(intent);
        RouteUtils.showSchoolResourceTip(intent);
    }

    @Override
    public void reset() {
        Intent intent = new Intent(this, LoginSitesActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean isChecked() {
        // Reports noJumpMainPage, the flag that is also forwarded to ThirdLoginActivity.
        return noJumpMainPage;
    }

    @Override
    public void setEnabledState(boolean emailLogin) {
        // true selects email login and false phone login, using the same swap as the config
        // observer.
        if (emailLogin) {
            showEmailLoginFragment();
        } else {
            showPhoneLoginFragment();
        }
    }
}
