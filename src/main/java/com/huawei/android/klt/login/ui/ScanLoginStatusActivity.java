/*
 * This screen is shown when ScanLoginActivity receives code "030027". It has a single retry
 * button, which restarts login through the navigator and closes this screen.
 */
package com.huawei.android.klt.login.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.route.school.BridgeHolder;
import com.huawei.android.klt.analytics.EventTracker;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;

public class ScanLoginStatusActivity extends BaseMvvmActivity implements View.OnClickListener {

    public TextView retryButton;

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.tv_login_retry) {
            retryLogin();
            // Click tracking runs after retryLogin, which has already called finish().
            EventTracker.getInstance().trackClick("022901", v);
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_scan_login_status_activity);
        initViews();
    }

    public final void initViews() {
        retryButton = findViewById(IdRes.tv_login_retry);
        retryButton.setOnClickListener(this);
    }

    public final void retryLogin() {
        // The navigator starts login again, and this page then closes so it is not left on the
        // back stack.
        BridgeHolder.getNavigator().restartLogin(this);
        finish();
    }
}
