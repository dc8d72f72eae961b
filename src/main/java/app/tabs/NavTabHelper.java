package app.tabs;

import com.huawei.android.klt.view.navigation.NavBean;

import java.util.ArrayList;
import java.util.List;

import app.client.android.modules.base.util.CacheManager;
import app.mobile.client.host.main.ConfigHelper;

/**
 * Keeps the bottom bar's tabs once they are built, under the current school's tab key, where
 * NavigationManager reads them back (getTabsFromCache).
 */
public final class NavTabHelper {

    private NavTabHelper() {
    }

    public static void onTabsCreated(List<NavBean> tabs) {
        CacheManager.getInstance().put(ConfigHelper.getTabsCacheKey(), new ArrayList<>(tabs));
    }
}
