/*
 * A KltWebView that, when built from a layout, registers JsCallbacks with itself and installs a
 * new KltWebViewClient, so inflating it does all of its setup.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.util.AttributeSet;

import app.webview.client.KltWebViewClient;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.huawei.android.klt.widget.custom.KltWebView;

public class LiveCheckInWebView extends KltWebView {

    public LiveCheckInWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public final void initWebView(Context context) {
        JsCallbacks.register(this);
        setWebViewClient(new KltWebViewClient());
    }
}
