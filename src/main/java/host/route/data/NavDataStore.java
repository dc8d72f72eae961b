package host.route.data;

import app.client.android.modules.base.util.CacheManager;
import app.mobile.client.host.main.ConfigHelper;

import com.huawei.android.klt.view.navigation.NavBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tabs that the bottom bar shows, in their on-screen order (with the "more" tab the bar
 * adds when a school has more than five), under the current school. They are kept apart from the
 * school's configured tab list (ConfigHelper.getTabsCacheKey), from which the bar is built, so
 * the added "more" tab never goes back into it.
 */
public final class NavDataStore {
    private static final String SHOWN_TABS_SUFFIX = "_shown";

    private NavDataStore() {
    }

    public static void cacheTabs(List<NavBean> tabs) {
        CacheManager.getInstance().put(ConfigHelper.getTabsCacheKey() + SHOWN_TABS_SUFFIX,
            tabs == null ? null : new ArrayList<>(tabs));
    }
}
