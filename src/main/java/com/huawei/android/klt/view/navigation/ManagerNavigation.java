/*
 * Lays out the same bottom bar and runs the same selection flow as the five-tab navigation, but
 * with only home and me tabs, built from titles 0 and 4 of the same string array. initTabs must
 * run before selectTab, and tabs, the row's children and currentIndex share positions. The tabs
 * are not cached in NavDataStore, and badge requests are ignored.
 */
package com.huawei.android.klt.view.navigation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.ResArrays;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.base.util.DisplayUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.nav.core.HostNavigation;
import app.nav.core.OnTabClickListener;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;

import java.util.ArrayList;
import java.util.List;

public class ManagerNavigation extends FrameLayout implements HostNavigation {
    /**
     * Null until initTabs; getTabIndex and getCurrentTab check for that, selectTab does not.
     */
    public List<NavBean> tabs;
    public OnTabClickListener tabListener;
    /**
     * Last index given to selectTab, 0 at start; with two tabs the meaningful values are 0 and 1.
     */
    public int currentIndex = 0;
    public LinearLayout tabContainer;
    public View backgroundView;

    public ManagerNavigation(Context context) {
        super(context);
        initView();
    }

    public ManagerNavigation(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // Drawn first so it stays beneath the tab row; the 56dp bottom strip is shorter than the
        // row, so tab icons can reach above it.
        backgroundView = new View(getContext());
        backgroundView.setBackgroundColor(Color.parseColor("#F2FFFFFF"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(56));
        params.gravity = Gravity.BOTTOM;
        addView(backgroundView, params);
        ViewUtils.setRoundCorner(backgroundView, dpToPx(20));

        tabContainer = new LinearLayout(getContext());
        tabContainer.setBackgroundColor(Color.parseColor("#00000000"));
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.BOTTOM);
        LayoutParams tabContainerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainerLayoutParams.gravity = Gravity.BOTTOM;
        this.addView(tabContainer, tabContainerLayoutParams);
    }

    // The tabs are fixed; the passed list is not used.
    @Override
    public void initTabs(List<NavBean> navs) {
        // Only indices 0 and 4 are read, but the array still needs at least five entries.
        String[] tabStrs = getContext().getResources().getStringArray(ResArrays.host_tab_title);
        tabs = new ArrayList<>();
        // Module keys carry a manager_ prefix, so getTabIndex("home") finds nothing here and falls
        // back to 0.
        NavBean navBeanHome = new NavBean(tabStrs[0], "host/nav/home.json", "manager_home");
        tabs.add(navBeanHome);
        NavBean navBeanMe = new NavBean(tabStrs[4], "host/nav/me.json", "manager_me");
        tabs.add(navBeanMe);
        for (int i = 0; i < tabs.size(); i++) {
            addTabView(tabs.get(i), i);
        }
    }

    @Override
    public int getTabIndex(String tabModule) {
        // The first match wins; a null list, an empty list or an unknown key gives 0, while
        // getTabIndex("manager_me") gives 1.
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                if (TextUtils.equals(tabs.get(i).getTabModule(), tabModule)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * The index is ignored and only the background colour switches, true picking the dark one; any
     * exception is logged instead of thrown.
     */
    @Override
    public void onDarkModeChanged(int index, boolean immersive) {
        try {
            setDarkMode(immersive);
        } catch (Exception e) {
            LogTool.logError(e.getMessage());
        }
    }

    /**
     * Count and dot mode are accepted and dropped, so these tabs never show a badge.
     */
    @Override
    public void setBadge(int index, int count, boolean isDotMode) {

    }

    private void setDarkMode(boolean flag) {
        backgroundView.setBackgroundColor(flag ? Color.parseColor("#F2000000") : Color.parseColor("#F2FFFFFF"));
    }

    @Override
    public void selectTab(int index, String entrance) {
        // Each row child is cast to DefaultTabView, matching what addTabView adds.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            ((DefaultTabView) tabContainer.getChildAt(i)).setChecked(index == i);
        }
        // The listener call and the event need a listener; the check state and currentIndex change
        // regardless.
        if (tabListener != null) {
            NavBean navBean = tabs.get(index);
            tabListener.onTabClick(navBean, index, entrance);

            // The event fires only for a relateType of exactly "home", which neither tab built by
            // initTabs has.
            if (null != navBean && TextUtils.equals(tabs.get(index).relateType, "home")) {
                EventBusHelper.post(new EventBusData("tab_click", "klt.home"));
            }
        }
        // Set after the listener, so getSelectIndex inside onTabClick still gives the old index.
        currentIndex = index;
    }


    @Override
    public void setTabListener(OnTabClickListener listener) {
        this.tabListener = listener;
    }

    @Override
    public void setNavVisible(int visible) {
        setVisibility(visible);
    }

    @Override
    public int getSelectIndex() {
        return currentIndex;
    }

    public NavBean getCurrentTab() {
        // Null before initTabs; otherwise the tab at currentIndex.
        return tabs != null ? tabs.get(currentIndex) : null;
    }

    @Override
    public List<NavBean> getTabs() {
        return tabs;
    }

    @Override
    public View getView() {
        return this;
    }

    public int dpToPx(float dp) {
        return DisplayUtils.dpToPx(getContext(), dp);
    }

    public final void addTabView(NavBean tab, int index) {
        DefaultTabView tabView = new DefaultTabView(getContext());
        tabView.setName(tab.cnName);
        tabView.setIconAndLottie(tab.checkedLottie);
        // Equal weight 1 splits the row's width between the two tabs.
        tabContainer.addView(tabView, index,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Each tap selects the captured position with an empty entrance string.
        tabView.setOnClickListener(v -> selectTab(index, ""));
    }
}
