package com.huawei.android.klt.live.ui.fragment;

import com.huawei.android.klt.live.web.LiveJsBridge;
import com.huawei.android.klt.widget.web.KltBaseWebDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.jsbridge.JsApi;

/**
 * A web page shown over the live room (sign-in, quiz, tools). Besides the host's own calls, the
 * page's "onLiveJSBridge" calls go to the host through the live bridge.
 */
public class LiveWebViewDialogFragment extends KltBaseWebDialogFragment {

    public LiveWebViewDialogFragment() {
        // Over the live picture the page is not rounded, so it lines up with the side panel.
        setClipRounded(false);
    }

    @Override
    public List<JsApi> getJsCallbacks() {
        List<JsApi> list = new ArrayList<>();
        list.add(new LiveJsBridge(callback));
        return list;
    }
}
