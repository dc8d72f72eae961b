/*
 * Shows a fixed no-permission screen. The layout's close view finishes the activity, and its
 * SimpleStateView displays the host no-permission message. Nothing is loaded, and all setup
 * happens in onCreate.
 */
package com.huawei.android.klt.home.index.ui.home.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.platform.shared.module.res.IdResources;
import app.platform.shared.module.res.LayoutResources;
import app.analytics.events.HomeStringIds;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.widget.loading.SimpleStateView;

/**
 * 没有管理权限时的提示页面
 */

public class ManagerNoPermissionActivity extends BaseMvvmActivity {

    /**
     * Does nothing; all views are set up in onCreate.
     */
    @Override
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_manager_no_permission);

        findViewById(IdResources.img_close).setOnClickListener(v -> {
            finish();
        });

        ((SimpleStateView) findViewById(IdResources.loadingView)).showNoPermissionMessage(getString(HomeStringIds.host_manager_no_permission));
    }
}
