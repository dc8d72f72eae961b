/*
 * Shows a link URL from AppConfig and lets the user copy it or open a scanner. onCreate gets the
 * clipboard service, binds the views and fills in the URL text. Both the URL text and the copy
 * button call copyLink, which rereads the URL so the clipboard gets the current value. The scan
 * button hands off to BridgeHolder's navigator, and only the scan and copy taps are tracked.
 */
package com.huawei.android.klt.manage.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.route.school.BridgeHolder;
import app.http.common.AppConfig;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.widget.custom.KltTitleBar;

/**
 * 高阶功能
 *
 */
public class AdvancedFeatureActivity extends BaseActivity implements View.OnClickListener {
    public KltTitleBar titleBar;
    public TextView urlView;
    public TextView scanView;
    public TextView copyView;
    /**
     * Obtained in onCreate, before any click can reach copyLink.
     */
    public ClipboardManager clipboardManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        setContentView(LayoutRes.host_advanced_feature_activity);
        initViews();
        showUrl();
    }

    public final void initViews() {
        titleBar = findViewById(IdRes.title_bar);
        // Long titles are cut with a trailing ellipsis.
        titleBar.getCenterTextView().setEllipsize(TextUtils.TruncateAt.END);
        urlView = findViewById(IdRes.tv_url);
        urlView.setOnClickListener(this);
        scanView = findViewById(IdRes.tv_scan_immediately);
        scanView.setOnClickListener(this);
        copyView = findViewById(IdRes.tv_copy);
        copyView.setOnClickListener(this);
    }

    /**
     * Places the URL as a plain-text clip labelled "text", replacing the current clipboard
     * content, then shows a prompt.
     */
    public final void copyLink() {
        String url = AppConfig.getLinkUrl();
        ClipData data = ClipData.newPlainText("text", url);
        clipboardManager.setPrimaryClip(data);
        RouteUtils.showPrompt(this, getString(HostStringRes.host_copy_link_tips));
    }

    public final void showUrl() {
        String url = AppConfig.getLinkUrl();
        urlView.setText(url);
    }

    /**
     * Tapping the URL text copies it just like the copy button, but sends no tracking event.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == IdRes.tv_url) {
            copyLink();
        } else if (viewId == IdRes.tv_scan_immediately) {
            BridgeHolder.getNavigator().openScan(this);
            EventTracker.getInstance().trackClick("02170802", view);
        } else if (viewId == IdRes.tv_copy) {
            copyLink();
            EventTracker.getInstance().trackClick("02170801", view);
        }
    }
}
