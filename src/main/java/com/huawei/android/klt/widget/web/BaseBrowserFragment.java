/*
 * Shows a web page in a fragment. onCreateView inflates the layout, and initViews finds the web
 * view and loading view and installs a client. loadUrlFromArguments then loads the page named by
 * the "url" argument and shows loading. When a page finishes, the client hides the loading view
 * and posts an event-bus message with action "post_home_tab_finish_refresh_list". initViews must
 * run before loadUrlFromArguments, because it assigns the webView and loadingView fields that the
 * loader uses.
 */
package com.huawei.android.klt.widget.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.center.utils.StringUtils;
import app.platform.shared.lib.widget.R;
import app.webview.client.BaseWebViewClient;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.widget.custom.KltWebView;
import com.huawei.android.klt.widget.loading.SimpleStateView;

/**
 * 通用的H5页面加载 fragment
 *
 */
public class BaseBrowserFragment extends BaseMvvmFragment {
    public View rootView;
    public KltWebView webView;
    public SimpleStateView loadingView;
    public String url;

    @Override
    public void initView() {

    }

    public void loadUrlFromArguments() {
        Bundle arguments = getArguments();
        // Missing arguments and a missing "url" key both leave url null; the empty check below
        // then only logs, and no loading view is shown.
        url = arguments != null ? arguments.getString("url") : null;
        if (TextUtils.isEmpty(url)) {
            LogTool.i("BaseBrowserFragment", "url is null");
        } else {
            // The formatted URL is loaded, while the url field keeps the raw argument value.
            webView.loadUrl(StringUtils.formatUrl(url));
            loadingView.showLoading();
        }

    }

    public final void initViews() {
        webView = rootView.findViewById(R.id.webview);
        JsCallbacks.configureWebView(webView);
        loadingView = rootView.findViewById(R.id.loading_view);
        webView.setWebViewClient(new BaseWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs on every finished page, including reloads, so each reload also posts
                // the refresh event.
                loadingView.hide();
                EventBusHelper.post(new EventBusData("post_home_tab_finish_refresh_list"));
            }
        });
    }

    public void reloadWebView() {
        // webView is set only once onCreateView has run; before that, this method does nothing.
        if (webView != null) {
            webView.reload();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.host_base_browser_fragment_layout, null);
        initViews ();
        loadUrlFromArguments();
        return rootView;
    }
}
