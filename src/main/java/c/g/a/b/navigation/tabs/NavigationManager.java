/*
 * Drives the main screen's bottom tabs. attachRootView must run first: it stores the root view,
 * starts building the navigation bar and adds a TabLoadingFragment2 host to the content layout. A
 * background task decides whether the user is a manager. Its result callback then picks the
 * manager, default or custom bar, registers this object as the bar's tab listener and selects a
 * starting tab. onTabChanged makes the host show a child fragment keyed by module and index.
 * Selections requested before the bar exists are kept in pendingTabModule and pendingExtra, then
 * replayed.
 */
package c.g.a.b.navigation.tabs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.mobile.client.host.R;
import app.core.log.AppLogger;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import app.client.android.modules.base.util.CacheManager;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.mobile.client.host.main.ConfigHelper;
import app.util.media.OpenHelper;
import app.client.android.main.widget.floating.LottieManager;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.view.loading.TabLoadingFragment2;
import com.huawei.android.klt.view.navigation.CustomNavigation;
import com.huawei.android.klt.view.navigation.DefaultNavigation;
import com.huawei.android.klt.view.navigation.ManagerNavigation;
import com.huawei.android.klt.view.navigation.NavBean;

import java.util.List;

/**
 * 主界面Tab的视图控制器
 */
public class NavigationManager implements TabChangeListener, TabLoadingFragment2.LoadCallback {
    public FragmentActivity activity;
    public View rootView;
    public TabLoadingFragment2 tabLoadingFragment;
    public FrameLayout tabContainer;
    public NavigationView navigation;

    public NavBean currentTab;
    public int currentIndex;
    /**
     * Set by selectTabWithExtra while navigation is null. onLoaded or setupNavigation consumes
     * them and resets them to null and "".
     */
    public String pendingTabModule;
    public String pendingExtra;
    public TabSelectedListener navigationCallback;

    public NavigationManager(FragmentActivity activity) {
        this.activity = activity;
        tabLoadingFragment = new TabLoadingFragment2();
        tabLoadingFragment.setLoadCallback(this);
    }

    /**
     * Lets CoverSlideListener reach the root view. It returns null before attachRootView has run.
     */
    public static View getRootView(NavigationManager manager) {
        return manager.rootView;
    }

    /**
     * Called back by the host fragment. It selects the pending module's tab if one was requested,
     * otherwise the bar's current selection, and passes the pending extra along.
     */
    @Override
    public void onLoaded() {
        if (navigation == null) {
            return;
        }
        int current = navigation.getSelectIndex();
        if (!TextUtils.isEmpty(pendingTabModule)) {
            current = navigation.getTabIndex(pendingTabModule);
        }
        navigation.selectTabWithInfo(current, pendingExtra);
        pendingTabModule = null;
        pendingExtra = "";
    }

    @Override
    public void onTabChanged(NavBean navBean, int index, String tabExtra) {

        // A tab with an empty module is ignored, so currentTab, currentIndex and the shown
        // fragment stay unchanged.
        if (TextUtils.isEmpty(navBean.getTabModule())) {
            return;
        }
        // Recorded before showing because getCurrentFragment and setSelectedTabVisibility rebuild
        // their targets from these two fields.
        currentTab = navBean;
        currentIndex = index;
        showTabFragment(navBean, index, tabExtra);
        LottieManager.getInstance().setHideFloatTab(navBean.isHideFloatTab());
        LottieManager.getInstance().setAudioTab(navBean.hasAudioTab());
        if (navigationCallback != null) {
            navigationCallback.onNavigationSelected(index);
        }
    }

    public final void showMainView() {
        FragmentManager manager = activity.getSupportFragmentManager();
        // A destroyed FragmentManager cannot run new transactions, so the call is logged with a
        // stack trace and skipped.
        if (manager.isDestroyed()) {
            AppLogger.error("NavigationManager", "[showMainView] manager isDestroyed.", new Exception("showMainView"));
            return;
        }
        // Adds the host synchronously, and does not throw if the activity state has already been
        // saved.
        manager.beginTransaction().add(R.id.w3_content_layout, tabLoadingFragment).commitNowAllowingStateLoss();
    }

    /**
     * 获取当前显示的Fragment
     */
    public Fragment getCurrentFragment() {
        if (currentTab != null && tabLoadingFragment != null) {
            // Builds the key the same way showTabFragment does. The method returns null until some
            // tab has been accepted.
            String key = ConfigHelper.buildTabKey(currentTab.getTabModule(), currentIndex);
            return tabLoadingFragment.findFragment(key);
        }
        return null;
    }

    /**
     * 获取当前Tab索引
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 从本地缓存获取Tab配置
     */
    public List<NavBean> getTabsFromCache() {
        // This is an unchecked cast, so whatever the cache holds under the tabs key must be a List
        // of NavBean or null.
        return (List<NavBean>) (CacheManager.getInstance().get(ConfigHelper.getTabsCacheKey()));
    }

    /**
     * 根据模块名获取对应的Fragment
     */
    public Fragment getFragmentByModule(String module) {
        if (navigation != null && tabLoadingFragment != null) {
            String key = ConfigHelper.buildTabKey(module, navigation.getTabIndex(module));
            return tabLoadingFragment.findFragment(key);
        }
        return null;
    }

    public final void initTabContainer(View rootView) {
        tabContainer = rootView.findViewById(R.id.w3_tab_container);
        List<NavBean> tabsFromCache = (List<NavBean>) (CacheManager.getInstance().get(ConfigHelper.getTabsCacheKey()));
        // An empty cached list is treated like no list, which makes setupNavigation choose the
        // default bar for non-managers.
        if (tabsFromCache != null && !tabsFromCache.isEmpty()) {
            setupNavigation(tabsFromCache);
        } else {
            setupNavigation(null);
        }
    }

    /**
     * 检查给定的relateType是否与当前Tab的relateType一致。
     */
    public boolean isRelateType(String relateType) {
        if (currentTab != null && !TextUtils.isEmpty(relateType)) {
            return relateType.equals(currentTab.relateType);
        }
        return false;
    }

    /**
     * 选中Tab
     */
    public void selectTab(String module) {
        selectTabWithExtra(module, "");
    }

    /**
     * 选中Tab并设置extra字段
     */
    public void selectTabWithExtra(String module, String extra) {
        // A null or empty extra becomes "".
        if (TextUtils.isEmpty(extra)) {
            extra = "";
        }
        if (navigation != null) {
            int index = navigation.getTabIndex(module);
            navigation.selectTabWithInfo(index, extra);
        } else {
            // Only one request is kept, so a later call before the bar exists overwrites an
            // earlier one.
            pendingTabModule = module;
            pendingExtra = extra;
        }
    }

    /**
     * 设置Tab点击回调
     */
    public void setNavCallback(TabSelectedListener callback) {
        navigationCallback = callback;
    }

    /**
     * 设置Tab角标
     */
    public void setTabBadge(int index, int count, boolean showNumber) {
        if (navigation != null) {
            navigation.setTabBadge(index, count, showNumber);
        }
    }

    /**
     * 通过模块设置Tab角标
     */
    public void setTabBadgeByModule(String module, int count, boolean showNumber) {
        // Sets the badge of the first tab whose module matches but does not select it. No match, a
        // null module or a null tab list does nothing.
        if (navigation == null) {
            return;
        }
        List<NavBean> list = navigation.getTabs();
        if (list == null || module == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            NavBean info = list.get(i);
            if (module.equals(info.getTabModule())) {
                setTabBadge(i, count, showNumber);
                return;
            }
        }
    }

    /**
     * 设置当前选中Tab的可见性
     */
    public void setSelectedTabVisibility(boolean isSelected) {
        if (navigation == null) {
            return;
        }
        // isSelected is passed straight through as the dimmed flag for currentIndex, which is the
        // last tab accepted by onTabChanged.
        navigation.setTabDimmed(currentIndex, isSelected);
    }

    /**
     * 创建对应的UI布局
     */
    public void setupNavigation(List<NavBean> tabs) {
        // Does nothing for a finishing or destroyed activity, so no views are added to a dead
        // window.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Mode "1" is set up front, and only the custom-bar branch below changes it to "2".
        SchoolManager.getInstance().setNavigationMode("1");
        // Tapping the cover collapses an expanded custom bar over 300 ms; if the bar is not
        // expanded, the cover is hidden.
        rootView.findViewById(R.id.w3_host_cover).setOnClickListener(v -> {
            if (((CustomNavigation) navigation).isExpanded()) {
                ((CustomNavigation) navigation).animateCollapse(300);
            } else {
                rootView.findViewById(R.id.w3_host_cover).setVisibility(View.GONE);
            }
        });
        // Old bar views are removed now, and the new bar is added only later, in the task's result
        // callback.
        tabContainer.removeAllViews();
        BackgroundTaskRunner.getInstance().run(() -> {
            // The manager flag starts from the stored preference, defaulting to false. Whenever a
            // main-manager status string is present, OpenHelper.isMainManager overrides it.
            boolean isManager = PreferenceUtils.getBoolean("preferences_klt", "main_school_type", false);
            if (!TextUtils.isEmpty(OpenHelper.getMainManagerStatus())) {
                isManager = OpenHelper.isMainManager();
            }
            return isManager;
        }, isManager -> {
            // The manager flag takes priority over tab data. Otherwise null or empty tabs give the
            // default bar, and a non-empty list gives the custom bar, which also gets the cover
            // slide listener.
            if (isManager) {
                navigation = new ManagerNavigation(activity);
            } else if (tabs == null || tabs.isEmpty()) {
                navigation = new DefaultNavigation(activity);
            } else {
                navigation = new CustomNavigation(activity);
                SchoolManager.getInstance().setNavigationMode("2");
                ((CustomNavigation) navigation).setTabExpandListener(new CoverSlideListener(this));
            }
            // This object is registered as the bar's listener before tabs are set and the first
            // selection is made.
            navigation.setTabListener(this);
            navigation.setTabs(tabs);
            tabContainer.addView(navigation.getView());
            int current = navigation.getSelectIndex();
            // Replays the same pending selection as onLoaded. For example, selectTab("x") called
            // before the bar existed selects x's index here, and the pending fields are then
            // cleared.
            if (!TextUtils.isEmpty(pendingTabModule)) {
                current = navigation.getTabIndex(pendingTabModule);
            }
            navigation.selectTabWithInfo(current, pendingExtra);
            pendingTabModule = null;
            pendingExtra = "";
        });
    }

    /**
     * 设置导航栏的可见性
     */
    public void setNavVisibility(int visibility) {
        // The bar is updated even when rootView is null. The mask is shown only for INVISIBLE and
        // is hidden for any other value.
        if (navigation != null) {
            navigation.setNavVisible(visibility);
        }
        if (rootView == null) {
            return;
        }
        View maskView = rootView.findViewById(R.id.w3_tab_mask);
        if (visibility == View.INVISIBLE) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示RN界面
     */
    public final void showTabFragment(NavBean navBean, int index, String tabExtra) {
        String key = ConfigHelper.buildTabKey(navBean.getTabModule(), index);
        Bundle bundle = new Bundle();
        bundle.putString("cnName", navBean.cnName);
        bundle.putString("enName", navBean.enName);
        bundle.putString("relateType", navBean.relateType);
        bundle.putString("relateUrl", navBean.relateUrl);
        // tabExtra travels under the same "openUri" key that KeyedFragmentState saves and
        // restores.
        bundle.putString("openUri", tabExtra);
        TabLoadingFragment2 fragment = tabLoadingFragment;
        if (fragment != null) {
            fragment.showFragment(key, bundle);
        }
    }

    /**
     * rootView must be stored before initTabContainer, because setupNavigation looks up the cover
     * inside it. The host fragment is added afterwards.
     */
    public void attachRootView(View rootView) {
        this.rootView = rootView;
        initTabContainer(rootView);
        showMainView();
    }
}
