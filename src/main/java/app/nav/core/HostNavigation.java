package app.nav.core;

import c.g.a.b.navigation.tabs.NavigationView;
import c.g.a.b.navigation.tabs.TabChangeListener;

import com.huawei.android.klt.view.navigation.NavBean;

import java.util.List;

/**
 * A navigation bar with fixed tabs, built by the host itself (the default and the manager bars).
 * It speaks in its own terms (tabs are built, selected, badged and darkened) and the default
 * methods bridge them to the NavigationView calls of NavigationManager.
 */
public interface HostNavigation extends NavigationView {

    /**
     * Builds the tab views; a bar with fixed tabs may ignore the list.
     */
    void initTabs(List<NavBean> navs);

    /**
     * Switches the bar between its light look and the dark one used over immersive tabs.
     */
    void onDarkModeChanged(int index, boolean immersive);

    /**
     * Shows a badge on the tab: a count above 0 shows it, 0 hides it; isDotMode false shows a
     * plain dot, true shows the number.
     */
    void setBadge(int index, int count, boolean isDotMode);

    /**
     * Checks the tab at index and tells the listener, passing entrance on to it.
     */
    void selectTab(int index, String entrance);

    void setTabListener(OnTabClickListener listener);

    @Override
    default void setTabListener(TabChangeListener callback) {
        setTabListener(callback == null ? (OnTabClickListener) null
            : (OnTabClickListener) callback::onTabChanged);
    }

    @Override
    default void setTabs(List<NavBean> navs) {
        initTabs(navs);
    }

    @Override
    default void setTabDimmed(int index, boolean dimmed) {
        onDarkModeChanged(index, dimmed);
    }

    @Override
    default void setTabBadge(int index, int count, boolean showNumber) {
        setBadge(index, count, showNumber);
    }

    @Override
    default void selectTabWithInfo(int index, String extra) {
        selectTab(index, extra);
    }
}
