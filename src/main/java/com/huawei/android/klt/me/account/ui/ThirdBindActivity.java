/*
 * Runs a third-party bind inside the browser screen. loadIntentUrl records which platform is being
 * bound, and browser message 101 delivers the code and state that handleBindCallback sends to
 * ThirdPartViewModel.thirdPartLogin together with the session token. The loginResult observer in
 * initView closes the page on success or on the special code; for other failures it shows the
 * message and the page stays open.
 */
package com.huawei.android.klt.me.account.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.host.module.main.common.account.UserSession;
import app.host.base.core.common.activity.AppLaunchState;
import app.resources.ids.MeStringRes;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.web.BrowserActivity;
import com.huawei.android.klt.me.account.viewmodel.ThirdPartViewModel;

/**
 * 绑定第三方账号
 *
 */
public class ThirdBindActivity extends BrowserActivity {
    /**
     * 平台类型，如 uniportal 统一门户
     */
    public String platformType;

    public ThirdPartViewModel thirdPartViewModel;

    @Override
    public void initView() {
        if (thirdPartViewModel == null) thirdPartViewModel = getViewModel(ThirdPartViewModel.class);
        // Always hides the loading shown by handleBindCallback before reading the result. Success
        // notifies listeners with action_modify_account, while the special code posts third_bind,
        // which ThirdPartActivity answers with its tips dialog. AppLaunchState.reset() runs on
        // every failed result, whether or not the page closes.
        thirdPartViewModel.loginResult.observe(this, object -> {
            dismissLoading();
            if (object == null) {
                ToastUtils.makeToast(ThirdBindActivity.this,
                    getString(MeStringRes.me_bind_fail))
                    .show();
                return;
            }

            if (object.isSuccess()) {
                ToastUtils.makeToast(ThirdBindActivity.this,
                    getString(MeStringRes.me_bind_success))
                    .show();
                EventBusHelper.post(new EventBusData("action_modify_account"));
                // 绑定成功后返回
                finish();
            } else {
                if ("030055".equals(object.code)) {
                    EventBusHelper.post(new EventBusData("third_bind"));
                    finish();
                } else {
                    ToastUtils.makeToast(ThirdBindActivity.this, object.message)
                        .show();
                }
                AppLaunchState.reset();
            }
        });
    }

    @Override
    public void handleOtherMessage(Message msg) {
        if (msg.what == 101) {
            handleBindCallback(msg.getData());
        }
    }

    @Override
    public void loadIntentUrl() {
        // platformType is read after the base URL loading and must be set before the callback,
        // because handleBindCallback sends it to the server. Only the two known types are tracked.
        super.loadIntentUrl();
        if (getIntent() == null) {
            return;
        }
        platformType = getIntent().getStringExtra("platformType");
        if (TextUtils.equals("uniportal", platformType)) {
            EventTracker.getInstance().trackEvent("0511020510", ThirdBindActivity.class.getSimpleName());
        } else if (TextUtils.equals("huawei",platformType)) {
            EventTracker.getInstance().trackEvent("0511020511", ThirdBindActivity.class.getSimpleName());
        }
    }

    /**
     * handleBindCallback : 绑定回调
     *
     * @param data : data
     */
    public final void handleBindCallback(Bundle data) {
        if (data == null) {
            return;
        }
        // A missing code or state is passed on as null; only a missing bundle stops the request.
        String code = data.getString("code");
        String state = data.getString("state");

        showLoading();

        if (thirdPartViewModel != null) {
            thirdPartViewModel.thirdPartLogin(UserSession.getInstance().getToken(),
                platformType,
                state,
                code);
        }
    }
}
