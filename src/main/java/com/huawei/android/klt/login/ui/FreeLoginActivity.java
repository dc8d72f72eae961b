/*
 * Runs a password-free login from the "code" intent extra and routes the user on from there.
 * onCreate starts the request with a loading indicator, and the observer set in initView clears it
 * and branches. A LoginBean with a user id replaces any existing session and continues. A null
 * bean or one without a user id falls back to navigateAfterLogin, which picks a transfer target,
 * the main page, a redirect or the login screen.
 */
package com.huawei.android.klt.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.analytics.events.LayoutRes;
import com.app.android.host.RedirectManager;
import host.route.RouteUtils;
import app.host.module.main.common.account.UserSession;
import app.host.privacy.PrivacyAgreement;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.LoginBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.login.viewmodel.FreeLoginViewModel;

/**
 * 免密登录过渡页
 *
 */
public class FreeLoginActivity extends BaseMvvmActivity {

    public FreeLoginViewModel freeLoginViewModel;

    public String loginCode;

    @Override
    public void initView() {
        freeLoginViewModel = getViewModel(FreeLoginViewModel.class);

        // Dismisses loading on every result; a null bean is treated as a failed login.
        freeLoginViewModel.freeLoginResult.observe(this, new Observer<LoginBean>() {
            @Override
            public void onChanged(LoginBean loginBean) {
                dismissLoading();

                if (loginBean != null) {
                    handleLoginBean(loginBean);
                } else {
                    navigateAfterLogin();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_free_login_activity);

        startFreeLogin();
    }

    /**
     * 启动免密登录请求
     */
    public final void startFreeLogin() {
        // 解析登录code
        loginCode = getIntent().getStringExtra("code");

        // Without a code no request is made and the page closes immediately.
        if (TextUtils.isEmpty(loginCode)) {
            finish();
            return;
        }
        showLoading();
        // 请求免密登录
        freeLoginViewModel.freeLogin(loginCode);
    }

    public final Intent createLoginIntent() {
        return new Intent(this, LoginActivity.class);
    }

    /**
     * 免密登录失败
     */
    public final void navigateAfterLogin() {
        // A handled transfer takes priority and closes this page without a transition animation.
        if (RouteUtils.handleTransferById(this, getIntent())) {
            overridePendingTransition(0, 0);
            finish();
        } else {
            // A user still logged in goes to the main page if a school is selected, or otherwise
            // to the default VIP-or-login route; this branch does not finish the activity.
            if (UserSession.getInstance().isLogin()) {
                if (SchoolManager.getInstance().isSchoolSelected()) {
                    RouteUtils.openMainPage(this);
                } else {
                    RouteUtils.startVipOrLoginDefault(this);
                }
            } else {
                // A user who is not logged in follows a pending redirect if there is one,
                // otherwise opens LoginActivity, and this page finishes in both cases.
                if (RedirectManager.getInstance().hasRedirect()) {
                    RedirectManager.getInstance().redirect("");
                } else {
                    Intent intent = createLoginIntent();
                    startActivity(intent);
                }
                finish();
            }
        }
    }

    public final void handleLoginBean(LoginBean loginBean) {
        // A bean without a user id counts as a failure and takes the same path as a null result.
        if (TextUtils.isEmpty(loginBean.userId)) {
            navigateAfterLogin();
        } else {
            // Any current session is logged out before the new login info is saved, so two
            // accounts are never active at once.
            if (UserSession.getInstance().isLogin()) {
                UserSession.getInstance().logout();
            }
            PrivacyAgreement.saveLoginInfo(loginBean);

            // As in navigateAfterLogin, a transfer target overrides the default route.
            if (RouteUtils.handleTransferById(this, getIntent())) {
                overridePendingTransition(0, 0);
                finish();
                return;
            }
            RouteUtils.startVipOrLoginDefault(this);
        }
    }
}
