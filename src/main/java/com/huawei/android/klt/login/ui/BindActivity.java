/*
 * Hosts the phone and email binding screens for a login that arrived as a LoginBean in the "data"
 * intent extra, and finishes the login once binding is done. onCreate wires the title bar and then
 * loads the bean, finishing at once with an error prompt if the bean is absent; otherwise it opens
 * the phone fragment. The two fragments share one container and are switched through setLoading,
 * and the title bar's reload action runs reload(). That step requests the third-party account,
 * saves the login info, then routes to a transfer target, back to the caller through events, or on
 * to the next page.
 */
package com.huawei.android.klt.login.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import host.route.AssembleParams;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import app.resource.drawable.StringRes;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.host.privacy.PrivacyAgreement;
import app.host.school.LoginView;

import com.huawei.android.klt.base.BaseHostActivity;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.login.ui.fragment.EmailBindFragment;
import com.huawei.android.klt.login.ui.fragment.PhoneBindFragment;
import com.huawei.android.klt.login.viewmodel.LoginViewModel;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.titilebar.widget.CommonTitleBar;
import com.huawei.android.klt.widget.tool.screenshot.GlobalScreenShotUtil;

/**
 * 手机/邮箱绑定页面
 *
 */
public class BindActivity extends BaseHostActivity implements LoginView, CommonTitleBar.OnTitleBarListener {
    public LoginViewModel loginViewModel;
    public KltTitleBar titleBar;
    public EmailBindFragment emailBindFragment;
    public PhoneBindFragment phoneBindFragment;

    /**
     * Holds the bean read from the intent or set through setLoginData; reload() does nothing while
     * it is null.
     */
    public LoginBean loginBean;

    /**
     * When true, reload() reports the result through events and closes this screen instead of
     * routing onward.
     */
    public boolean noJumpMainPage;

    @Override
    public void initView() {
        loginViewModel = getViewModel(LoginViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_bind_activity);

        initTitleBar();

        // Runs after initTitleBar because a missing bean finishes the activity at once.
        loadLoginData();

        GlobalScreenShotUtil.destroyActivity(this);
    }


    @Override
    public LoginBean getLoginData() {
        return loginBean;
    }

    @Override
    public void setLoginData(LoginBean loginData) {
        loginBean = loginData;
    }

    @Override
    public void reload() {
        if (loginBean == null) {
            return;
        }

        // Requests the account with the third-party id and platform type, then saves the login
        // info before any routing decision, so every exit path below sees it stored.
        loginViewModel.requestAccount(loginBean.thirdAccountId, loginBean.thirdPlatformType);

        PrivacyAgreement.saveLoginInfo(loginBean);

        // A handled transfer takes priority: the activity finishes and neither the events nor the
        // onward route are used.
        if (RouteUtils.handleTransferById(this, getIntent())) {
            finish();
            return;
        }

        String domain = getIntent().getStringExtra("assembleDomain");
        if (this.noJumpMainPage) {
            // login_success carries the bean to listeners, and login_close follows it, so the
            // caller gets the data before the close request.
            EventBusHelper.post(new EventBusData("login_success", loginBean));
            EventBusHelper.post(new EventBusData("login_close"));
            finish();
        } else {
            AssembleParams assembleParams = new AssembleParams();
            assembleParams.domain = domain;
            // The domain comes from the "assembleDomain" extra and may be null if the caller did
            // not set it.
            RouteUtils.startVipOrLogin(this, assembleParams);
        }
    }

    public final void loadLoginData() {
        Object obj = getIntent().getSerializableExtra("data");
        // The instanceof check leaves loginBean unchanged when the extra is missing or of another
        // type, and the null check below then ends the screen.
        if (obj instanceof LoginBean) {
            loginBean = (LoginBean) obj;
        }

        if (loginBean == null) {
            RouteUtils.showPrompt(this, getString(StringRes.host_error));
            finish();
            return;
        }

        // Read only after the bean is known to exist; it defaults to false.
        this.noJumpMainPage = getIntent().getBooleanExtra("noJumpMainPage", false);

        showPhoneBindFragment();
    }

    public final void initTitleBar() {
        titleBar = (KltTitleBar) findViewById(IdRes.title_bar);
        titleBar.setListener(this);
    }

    public final void showEmailBindFragment() {
        // Each fragment is created and added to frame_content only once; later calls reuse the
        // instance and only switch which one is shown.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (emailBindFragment == null) {
            emailBindFragment = new EmailBindFragment();
            ft.add(IdRes.frame_content, emailBindFragment);
        }
        showFragment(ft, emailBindFragment);
        hideFragment(ft, phoneBindFragment);
        // commitAllowingStateLoss lets the switch run even after state has been saved, at the cost
        // of the change being lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    public final void showPhoneBindFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (phoneBindFragment == null) {
            phoneBindFragment = new PhoneBindFragment();
            ft.add(IdRes.frame_content, phoneBindFragment);
        }
        showFragment(ft, phoneBindFragment);
        hideFragment(ft, emailBindFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // true shows the email fragment and false shows the phone fragment.
        if (isLoading) {
            showEmailBindFragment();
        } else {
            showPhoneBindFragment();
        }
    }

    @Override
    public void onClicked(View view, int position, String message) {
        // Position 2 acts as back and position 3 as reload; other positions are ignored.
        switch (position) {
            case 2:
                onBackPressed();
                break;
            case 3:
                reload();
                break;
            default:
                break;
        }
    }
}
