/*
 * Shows a report web page with a title bar and a loading or error overlay. onCreate builds the
 * views, then loadPage resolves a base address asynchronously, appends the language and loads it.
 * File picks go out through the chooser and come back in onActivityResult under code 1001.
 */
package com.huawei.android.klt.compre.report;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import app.klt.host.lib.compre.HostLayoutIds;
import app.klt.host.lib.compre.HostViewIds;
import app.report.web.ReportJsBridge;
import app.host.shared.base.ui.web.util.JsCallbacks;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.common.shared.base.core.util.ColorUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.common.shared.lib.utility.tools.url.UrlResolver;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.widget.custom.KltTitleBarFullView;
import com.huawei.android.klt.widget.loading.SimpleStateView;

public class KltReportWebViewActivity extends BaseMvvmActivity {

    public KltTitleBarFullView titleBar;

    public WebView webView;

    /**
     * Set by onShowFileChooser and cleared once the result is delivered, so each WebView chooser
     * request gets one answer.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public SimpleStateView stateView;

    /**
     * Null until UrlResolver calls back; onReceivedError compares failing request URLs against it.
     */
    public String reportUrl;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 must match the request code passed to openFileChooser; other codes leave the
        // pending callback untouched.
        if (requestCode == 1001) {
            AppContext.onFileChooserResult(filePathCallback, resultCode, data);
            filePathCallback = null;
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparent(getWindow());
        setContentView(HostLayoutIds.host_klt_report_webview_activity_layout);

        // initViews must run first, because loadPage and its callback use webView and stateView.
        initViews();
        loadPage();
    }

    @Override
    public void onDestroy() {
        webView.removeJavascriptInterface("complainJSInterface");
        webView.destroy();
        super.onDestroy();
    }

    public final String getLanguage(){
        return LanguageUtils.isChinese()?"zh-cn":"en-us";
    }

    /**
     * 加载举报页面
     */
    public final void loadPage() {
        UrlResolver.resolve(s -> {
            // For a resolved base s, the result is s + "/?lang=zh-cn" or s + "/?lang=en-us". It is
            // stored so that error handling can recognise the main page.
            reportUrl=s+"/?lang="+getLanguage();
            webView.loadUrl(reportUrl);
        });
        stateView.showState(0);
    }

    public final void initViews() {
        webView = findViewById(HostViewIds.webView);
        JsCallbacks.bind(webView);
        String reportJs = getIntent().getStringExtra("reportJs");
        // Exposed to page script as complainJSInterface and carries the reportJs extra, which is
        // null when the intent lacks it.
        webView.addJavascriptInterface(new ReportJsBridge(reportJs), "complainJSInterface");

        titleBar = findViewById(HostViewIds.titlebar_full);
        titleBar.setMenuStatus(View.INVISIBLE);
        titleBar.setOnFullTitleListener(new TitleBarClickListener());
        titleBar.setShadowColor(ColorUtils.parseColor("#00000000"));

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbackActual,
                WebChromeClient.FileChooserParams fileChooserParams) {
                // Keeps the WebView's callback until onActivityResult delivers the chosen files;
                // returning true tells the WebView the request is handled.
                filePathCallback = filePathCallbackActual;
                AppContext.openFileChooser(KltReportWebViewActivity.this, "image/*;video/*",
                        1001);
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stateView.hide();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                try {
                    // Errors on sub-resources are ignored; only a failure of the exact reportUrl
                    // switches the overlay to the server error state.
                    if (webResourceRequest != null && reportUrl!=null&&webResourceRequest.getUrl()!=null) {
                        String webUrl = webResourceRequest.getUrl().toString();
                        if (reportUrl.equals(webUrl)) {
                            stateView.post(() ->stateView.showServerError());
                        }
                    }
                } catch (Exception e) {
                    LogTool.logException(e);
                }
            }
        });

        // Looked up last, but the WebView callbacks that use it fire only after loading starts, so
        // it is set by then.
        stateView = findViewById(HostViewIds.loading);
        stateView.setRetryListener(this::reloadPage);
    }

    public final void reloadPage(){
        // Ignored on rapid repeated taps or when there is no network, leaving the error overlay
        // for another try.
        if (!ClickUtils.isFastClick() && NetworkUtils.isNetworkAvailable()) {
            webView.reload();
            stateView.showState(0);
        }
    }

    /**
     * titleBar点击事件
     */
    public class TitleBarClickListener implements KltTitleBarFullView.TitleBarListener {
        @Override
        public void onSearchClick(View view) {
        }

        /**
         * 点击返回事件
         *
         * @param view view
         */
        @Override
        public void onBackClick(View view) {
            // Closes the activity; the other title bar callbacks do nothing.
            finish();
        }

        @Override
        public void onFirstMenuClick(View view) {
        }

        @Override
        public void onSecondMenuClick(View view) {
        }

        @Override
        public void onRightClick(View view) {
        }

        @Override
        public void onShareClick(View view) {

        }
    }
}
