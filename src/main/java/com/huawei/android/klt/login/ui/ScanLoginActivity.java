/*
 * This screen confirms a QR-code login started on another device. initSession requires a
 * "sessionId" extra and a signed-in user, then checkLoginStatus asks the view model about that
 * session. A successful status reply is cached as scanLoginBean, whose qrCodeSessionId is what the
 * allow and cancel buttons send. Server code "030027" on status or allow leads to
 * ScanLoginStatusActivity; other failures show the server message.
 */
package com.huawei.android.klt.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.route.school.BridgeHolder;
import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.analytics.EventTracker;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import app.resource.drawable.StringRes;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.data.bean.scanlogin.ScanLoginBean;
import com.huawei.android.klt.data.bean.scanlogin.ScanLoginData;
import com.huawei.android.klt.login.viewmodel.ScanLoginViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;

public class ScanLoginActivity extends BaseMvvmActivity implements View.OnClickListener {

    public SimpleStateView stateView;

    public TextView allowLoginView;

    public TextView cancelLoginView;

    /**
     * Used only for the status check; allow and cancel use the qrCodeSessionId returned by the
     * server instead.
     */
    public String sessionId;

    /**
     * This stays null until a successful status reply, and until then both buttons are ignored.
     */
    public ScanLoginBean scanLoginBean;

    public ScanLoginViewModel scanLoginViewModel;

    @Override
    public void initView() {
        scanLoginViewModel = getViewModel(ScanLoginViewModel.class);
        scanLoginViewModel.loginResult.observe(this, new Observer<ScanLoginData>() {
            @Override
            public void onChanged(ScanLoginData scanLoginData) {
                // A null result shows the failed state, whose retry calls checkLoginStatus again;
                // a non-null result can still carry an error code, handled in cacheLoginBean.
                if (scanLoginData != null) {
                    stateView.hide();
                    cacheLoginBean(scanLoginData);
                } else {
                    stateView.showLoadFailed();
                }
            }
        });
        scanLoginViewModel.allowResult.observe(this, new Observer<ScanLoginData>() {
            @Override
            public void onChanged(ScanLoginData scanLoginData) {
                // Loading is dismissed for any result, and a null result leaves the page open.
                dismissLoading();
                if (scanLoginData != null) {
                    handleAllowResult(scanLoginData);
                }
            }
        });
        scanLoginViewModel.cancelResult.observe(this, new Observer<ScanLoginData>() {
            @Override
            public void onChanged(ScanLoginData scanLoginData) {
                dismissLoading();
                if (scanLoginData != null) {
                    // Any non-null cancel reply closes the page, whatever its outcome.
                    finishOnCancel(scanLoginData);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.tv_allow_login) {
            allowLogin();
            EventTracker.getInstance().trackClick("022801", v);
        } else if (id == IdRes.tv_cancel_login) {
            cancelLogin();
            EventTracker.getInstance().trackClick("022802", v);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_scan_login_activity);
        initViews();
        initSession();
    }

    /**
     * The reply is not inspected.
     */
    public final void finishOnCancel(ScanLoginData scanLoginData) {
        finish();
    }

    public final void cacheLoginBean(ScanLoginData scanLoginData) {
        if (scanLoginData.isSuccess()) {
            scanLoginBean = scanLoginData.data;
        } else {
            // On the status check, "030027" opens the status page with no transition animation;
            // any other error leaves this page open with the server's message.
            if ("030027".equals(scanLoginData.code)) {
                openStatusPage(true);
            } else {
                RouteUtils.showPrompt(this, scanLoginData.getMessage());
            }
        }
    }

    public final void initViews() {
        stateView = findViewById(IdRes.state_view);
        stateView.setRetryListener(new SimpleStateView.RetryListener() {
            @Override
            public void onRetry() {
                checkLoginStatus();
            }
        });
        allowLoginView = findViewById(IdRes.tv_allow_login);
        allowLoginView.setOnClickListener(this);
        cancelLoginView = findViewById(IdRes.tv_cancel_login);
        cancelLoginView.setOnClickListener(this);
    }

    public final void checkLoginStatus() {
        // The loading state stays until loginResult delivers a value.
        stateView.showLoading();
        scanLoginViewModel.checkStatus(sessionId);
    }

    public final void handleAllowResult(ScanLoginData scanLoginData) {
        if (scanLoginData.isSuccess()) {
            finish();
        } else {
            // The same code after allow opens the status page with the default animation.
            if ("030027".equals(scanLoginData.code)) {
                openStatusPage(false);
            } else {
                RouteUtils.showPrompt(this, scanLoginData.getMessage());
            }
        }
    }

    public final void allowLogin() {
        if (scanLoginBean == null) {
            return;
        }
        showLoading();
        scanLoginViewModel.allowLogin(scanLoginBean.qrCodeSessionId);
    }

    public final void cancelLogin() {
        if (scanLoginBean == null) {
            return;
        }
        showLoading();
        scanLoginViewModel.cancelLogin(scanLoginBean.qrCodeSessionId);
    }

    /**
     * 无权限，跳转到扫码登录功能无权限页，结束本页
     */
    public final void openStatusPage(boolean isFinish) {
        startActivity(new Intent(this, ScanLoginStatusActivity.class));
        // The flag only controls whether the transition animation is suppressed; this page closes
        // in both cases.
        if (isFinish) {
            overridePendingTransition(0, 0);
        }
        finish();
    }

    public final void initSession() {
        sessionId = getIntent().getStringExtra("sessionId");
        // Only a null extra is rejected here; the page shows a generic error and closes.
        if (sessionId == null) {
            RouteUtils.showPrompt(this, getString(StringRes.host_error));
            finish();
            return;
        }
        // A signed-out user is sent to login, and this page closes rather than waiting.
        if (!UserSession.getInstance().isLoggedIn()) {
            BridgeHolder.getNavigator().openLogin(this, null);
            finish();
            return;
        }
        checkLoginStatus();
    }
}
