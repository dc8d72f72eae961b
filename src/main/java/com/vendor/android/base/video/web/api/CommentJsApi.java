package com.vendor.android.base.video.web.api;

import android.os.Handler;
import android.os.Looper;

import app.jsbridge.AbstractJsApi;
import app.jsbridge.JsBridgeHost;

import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

/**
 * The calls the embedded comment page makes: going back, a comment posted, and the comment count
 * changed. Each is handed to the host page by its name, on the main thread (the bridge calls
 * arrive on a background thread, and the host dismisses or updates views).
 */
public class CommentJsApi extends AbstractJsApi {
    private static final String[] API_NAMES = {"goBackCommented", "successCommented", "refreshCommentCount"};

    public CommentJsApi(JsBridgeHost host) {
        super(host);
    }

    @Override
    public String[] getApiNames() {
        return API_NAMES.clone();
    }

    @Override
    public void handle(String apiName, KltJsCallbackBean bean) {
        if (host == null) {
            return;
        }
        JsBridgeHost target = host;
        new Handler(Looper.getMainLooper()).post(() -> target.dispatchJsApi(apiName, bean));
    }
}
