/*
 * An abstract activity that hosts a KWebView. onCreate runs the subclass hooks in a fixed order:
 * page setup, then web view lookup and bridge registration, then listeners, then data. The web
 * view is looked up by id only after initPageView returns. Subclasses supply the bridge callback
 * through getJsInterface.
 */
package com.huawei.android.klt.knowledge.business.h5page.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import app.analytics.events.IdRes;
import h5.bridge.JsBridgeCallback;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;

public abstract class KBaseWebViewActivity extends BaseMvvmActivity {
    public KWebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The super call runs first. After it, initPageView must finish before initWebView
        // searches for the view, and initData runs last.
        super.onCreate(savedInstanceState);
        initPageView();
        initWebView();
        initListener();
        initData();
    }

    public abstract void initPageView();

    public void hideKeyboard(Activity activity) {
        //获取输入法管理器对象
        InputMethodManager inputMethodManager =
            (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Flag 0 adds no extra hide conditions. The decor view's token targets whichever input
            // is active in the activity window.
            inputMethodManager.hideSoftInputFromWindow(
                activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public abstract void initListener();

    public abstract void initData();

    public KWebView getWebView() {
        return webView;
    }

    public void initWebView() {
        webView = findViewById(IdRes.knowledge_webview);
        // If the layout has no view with this id, webView stays null, getJsInterface is never
        // called and no bridge is added.
        if (webView != null) {
            webView.addJsInterface(getJsInterface());
        }
    }

    public abstract JsBridgeCallback getJsInterface();

    public Activity getActivity() {
        return this;
    }
}
