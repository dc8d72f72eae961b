/*
 * A web fragment that turns off recreation and reports reloads and back-navigation changes to an
 * optional WebListener. markNeedRecreate shows the loading view and calls onRefresh.
 * updateNavigationState and resetBackState pass on whether the webview can go back. Without a
 * listener, updateNavigationState posts "post_home_tab_finish_refresh_list" instead.
 */
package com.huawei.android.klt.home.index.ui.home.fragment;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.widget.web.KltBaseWebFragment;
import app.klt.host.lib.core.eventbus.EventBusHelper;

public class CustomWebFragment extends KltBaseWebFragment {
    public WebListener listener;

    public CustomWebFragment() {
        canRecreate = false;
    }

    /**
     * 网页能否返回及刷新的回调
     */
    public interface WebListener {
        void onCanGoBackChanged(boolean canGoBack);

        void onRefresh();
    }

    public void setListener(WebListener listener) {
        this.listener = listener;
    }

    @Override
    public void markNeedRecreate() {
        super.markNeedRecreate();
        showLoadingView();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void updateNavigationState() {
        super.updateNavigationState();
        if (listener != null) {
            listener.onCanGoBackChanged(binding.webview.canGoBack());
        } else {
            // notify the home tab that refreshing has finished
            EventBusHelper.post(new EventBusData("post_home_tab_finish_refresh_list"));
        }
    }

    @Override
    public void resetBackState() {
        super.resetBackState();
        if (listener != null) {
            listener.onCanGoBackChanged(binding.webview.canGoBack());
        }
    }
}
