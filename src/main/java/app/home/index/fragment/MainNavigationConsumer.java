/*
 * Applies a home navigation response by hiding the main fragment's loading view, caching the
 * navigation pages under home_navigation_cache in CacheManager, then handing the same list to the
 * fragment.
 */
package app.home.index.fragment;

import app.http.client.EmptyConsumer;
import app.client.android.modules.base.util.CacheManager;

import com.huawei.android.klt.home.data.bean.HomeTabBean;
import com.huawei.android.klt.home.index.ui.home.fragment.MainFragment;

import java.io.Serializable;

/**
 * 主页导航
 */
public class MainNavigationConsumer extends EmptyConsumer<HomeTabBean> {

    public final MainFragment fragment;

    public MainNavigationConsumer(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(HomeTabBean bean) throws Exception {
        fragment.binding.loadingView.hide();
        // The cast throws ClassCastException unless the list's runtime class is Serializable.
        CacheManager.getInstance().put("home_navigation_cache", (Serializable) bean.data.getNavigationPages());
        fragment.setNavigationPages(bean.data.getNavigationPages());
    }
}
