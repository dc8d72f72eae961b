/*
 * Hosts live web content in the base web fragment with the title bar hidden and a transparent
 * content background, and exposes LiveJsBridge to page scripts. The callback given to the
 * constructor reaches the page through the bridge that getJsBridges builds. A custom loading
 * spinner is shown when the back state is reset and hidden when the navigation state is updated.
 */
package com.huawei.android.klt.live.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import com.huawei.android.klt.live.R;
import com.huawei.android.klt.live.web.LiveJsBridge;
import com.huawei.android.klt.live.web.LiveWebCallback;
import app.jsbridge.JsApi;

import com.huawei.android.klt.widget.web.KltBaseWebFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * classname: LiveWebViewFragment
 * description: 直播网页fragment
 * <pre/>
 */

public class LiveWebViewFragment extends KltBaseWebFragment {

    private ProgressBar loadingProgressBar;

    public LiveWebViewFragment() {
        // Both constructors clear canRecreate.
        canRecreate = false;
    }

    public LiveWebViewFragment(LiveWebCallback webCallback) {
        this.webCallback = webCallback;
        canRecreate = false;
    }

    @Override
    public List<JsApi> getJsBridges() {
        List<JsApi> list = new ArrayList<>();
        // A new bridge is built on each call around the current webCallback.
        list.add(new LiveJsBridge(webCallback));
        return list;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, so the base fragment's title bar stays hidden.
        binding.layoutWebTitle.setVisibility(View.GONE);
        binding.layoutWebContent.setBackgroundColor(getResources().getColor(R.color.host_transparent));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void updateNavigationState() {
        super.updateNavigationState();
        // Hides the loading view after the base class has updated navigation.
        binding.webviewLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void resetBackState() {
        super.resetBackState();
        binding.webviewLoadingView.setVisibility(View.VISIBLE);
        // A single ProgressBar is kept in loadingLayout and reused on later back state resets.
        if (loadingProgressBar != null && loadingProgressBar.getParent() == binding.webviewLoadingView) {
            return;
        }
        // Built only when no spinner is attached yet, with the live loading drawable as its
        // indeterminate animation.
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.live_loading));
        binding.webviewLoadingView.addView(progressBar);
        loadingProgressBar = progressBar;
    }
}
