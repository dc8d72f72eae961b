package com.huawei.android.klt.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's web view: DOM storage, wide viewport and mixed content off, and no access to files
 * outside the app's assets.
 */
public class KltWebView extends WebView {

    public KltWebView(Context context) {
        super(context);
        applyDefaults();
    }

    public KltWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaults();
    }

    public KltWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaults();
    }

    private void applyDefaults() {
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setTextZoom(100);
    }
}
