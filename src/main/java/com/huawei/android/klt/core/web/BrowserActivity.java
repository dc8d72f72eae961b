/*
 * Shows a WebView page named by the "url" intent extra and links that page's scripts to native
 * actions. The JsBridge object registered under "klt" and the BridgeWebViewClient both get the
 * same Handler. The handler reacts to JsBridge message codes: it sets the title bar text, finishes
 * the activity, opens a member space page or exam info, or marks the page to be rebuilt on the
 * next resume. Subclasses extend it through the empty handleOtherMessage and onPageTitleReceived
 * hooks.
 */
package com.huawei.android.klt.core.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import host.route.base.router.Router;
import app.center.utils.StringUtils;
import app.klt.host.common.base.web.BridgeWebViewClient;
import app.klt.host.common.base.web.JsBridge;
import app.klt.host.common.base.web.WebViewInitializer;
import app.klt.route.ExamCourseNavigator;
import app.klt.host.common.resources.R;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.titilebar.widget.CommonTitleBar;

public class BrowserActivity extends BaseMvvmActivity implements CommonTitleBar.OnTitleBarListener {

    /**
     * Holds the raw extra as read; only the StringUtils.normalizeUrl form of it is loaded.
     */
    public String url;
    public WebView webView;
    public KltTitleBar titleBar;

    /**
     * Set by the handler and read in onResume, which clears it before calling recreate so the
     * rebuilt activity does not recreate again.
     */
    public boolean needRecreate = false;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 如果当前条件不可用，会退出
            if (isFinishingOrDestroyed()) return;
            try {
                switch (msg.what) {
                    case JsBridge.MSG_SET_TITLE:
                        if (msg.obj != null) {
                            String title = msg.obj.toString();
                            BrowserActivity.this.setTitleText(title);
                        }
                        break;
                    case JsBridge.MSG_CLOSE:
                        finish();
                        break;
                    case JsBridge.MSG_OPEN_PERSON:
                        if (msg.obj != null) {
                            String userId = msg.obj.toString();
                            // The user id from the message is appended as the user_id query value
                            // of the member space route.
                            Router.getInstance().navigate(BrowserActivity.this, "ui://klt.me/MeSpaceActivity?user_id=" + userId);
                        }
                        break;
                    case JsBridge.MSG_OPEN_EXAM:
                        if (msg.obj != null) {
                            String paperId = msg.obj.toString();
                            ExamCourseNavigator.openExamInfo(BrowserActivity.this, paperId);
                        }
                        break;
                    case JsBridge.MSG_RECREATE_ON_RESUME:
                        // 页面需要在恢复时重建
                        needRecreate = true;
                        break;
                    default:
                        // Codes not handled above go to handleOtherMessage, the extension point
                        // for subclasses.
                        handleOtherMessage(msg);
                        break;
                }
            } catch (Exception e) {
                LogTool.error("BrowserActivity", e.getMessage());
            }

        }
    };

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and leaves the activity only when there is none
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_browser_activity);
        // initViews must run before loadIntentUrl, because loadIntentUrl uses webView.
        initViews();
        loadIntentUrl();
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed before the WebView is torn down, so none of them run
        // against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        webView.removeJavascriptInterface("klt");
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRecreate) {
            needRecreate = false;
            recreate();
        }
    }

    public void loadIntentUrl() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // An empty or missing extra leaves the WebView blank and only writes a log line.
        if (TextUtils.isEmpty(url)) {
            LogTool.i("BrowserActivity", "url is null");
            return;
        }
        webView.loadUrl(StringUtils.normalizeUrl(url));
    }


    public void initViews() {
        titleBar = findViewById(R.id.titlebar);
        titleBar.setListener(this);

        webView = findViewById(R.id.webview);
        WebViewInitializer.init(webView);
        JsBridge jsBridge = new JsBridge(handler);
        // The name "klt" must match the removeJavascriptInterface call in onDestroy.
        webView.addJavascriptInterface(jsBridge, "klt");
        webView.setWebViewClient(new BridgeWebViewClient(handler));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Passes the page URL, not the received title, to the hook.
                onPageTitleReceived(view.getUrl());
            }
        });
    }


    /**
     * Left empty; view setup happens in initViews, which onCreate calls.
     */
    @Override
    public void initView() {

    }

    public void setTitleText(String title) {
        titleBar.getCenterTextView().setText(title);
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        // Title bar action 2 is handled like the back key, so it also steps back through page
        // history first.
        if (action == 2) {
            onBackPressed();
        }
    }

    public void onPageTitleReceived(String url) {

    }

    public void handleOtherMessage(Message msg) {

    }
}
