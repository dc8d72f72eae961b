/*
 * Builds a bottom tab bar in which a rounded background strip sits behind a horizontal row of
 * DefaultTabView children, one per NavBean. initTabs fills the tabs list and the row from a
 * string-array resource, and it must run before selectTab, which indexes into tabs. A tap on a tab
 * calls selectTab, which checks that tab, unchecks the others, reports the choice to the listener
 * and records currentIndex. tabs, the row's children and currentIndex share positions, so index i
 * means the same tab in all three.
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
import host.route.data.NavDataStore;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;

import java.util.ArrayList;
import java.util.List;

public class DefaultNavigation extends FrameLayout implements HostNavigation {
    /**
     * Null until initTabs runs; getTabIndex and getCurrentTab check for that, selectTab does not.
     */
    public List<NavBean> tabs;
    public OnTabClickListener tabListener;
    /**
     * Position of the last tab passed to selectTab; starts at 0 and is not range-checked here.
     */
    public int currentIndex = 0;
    public LinearLayout tabContainer;

    public View backgroundView;

    public DefaultNavigation(Context context) {
        super(context);
        initView();
    }

    public DefaultNavigation(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // Added first, so it is drawn beneath the tab row; it is 56dp high and bottom-aligned
        // while the row fills the whole frame, so tab icons can rise above the strip.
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
    public void initTabs(List<NavBean> navTabs) {
        // The array must hold at least five titles, indices 0 to 4, or this throws; each tab's
        // Lottie asset path and module key are fixed here.
        String[] tabStrs = getContext().getResources().getStringArray(ResArrays.host_tab_title);
        List<NavBean> result = new ArrayList<>();
        result.add(new NavBean(tabStrs[0], "host/nav/home.json", "home"));
        result.add(new NavBean(tabStrs[1], "host/nav/knowledge.json", "knowledge"));
        result.add(new NavBean(tabStrs[2], "host/nav/interactivity.json", "interaction"));
        result.add(new NavBean(tabStrs[3], "host/nav/center.json", "center"));
        result.add(new NavBean(tabStrs[4], "host/nav/me.json", "me"));
        this.tabs = result;
        for (int i = 0; i < result.size(); i++) {
            addTabView(result.get(i), i);
        }

        // The built list is also stored in NavDataStore, which the two-tab navigation does not do.
        NavDataStore.cacheTabs(result);
    }

    @Override
    public int getTabIndex(String tabModule) {
        // The first match wins; an unknown module, a null list or an empty list all give 0, so
        // callers land on the first tab instead of failing. For example, "center" gives 3.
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
     * The index is ignored and only the shared background colour changes, true picking the dark
     * one; any exception is logged instead of thrown.
     */
    @Override
    public void onDarkModeChanged(int index, boolean immersive) {
        try {
            setDarkMode(immersive);
        } catch (Exception e) {
            LogTool.logError(e.getMessage());
        }
    }

    @Override
    public void setBadge(int index, int count, boolean isDotMode) {
        // getChildAt returns null for a position outside the row, so the instanceof test turns an
        // out-of-range index into a no-op.
        View child = tabContainer.getChildAt(index);
        if (child instanceof DefaultTabView) {
            ((DefaultTabView) child).updateBadge(count, isDotMode);
        }
    }

    private void setDarkMode(boolean flag) {
        backgroundView.setBackgroundColor(flag ? Color.parseColor("#F2000000") : Color.parseColor("#F2FFFFFF"));
    }

    @Override
    public void selectTab(int index, String entrance) {
        // Every child is cast to DefaultTabView, so the row must hold only views added by
        // addTabView.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            ((DefaultTabView) tabContainer.getChildAt(i)).setChecked(index == i);
        }
        // Without a listener nothing is reported and no event is posted, but the check state and
        // currentIndex still change.
        if (tabListener != null) {
            NavBean navBean = tabs.get(index);
            tabListener.onTabClick(navBean, index, entrance);

            // Only a tab whose relateType is "home" posts the tab_click event, and only after the
            // listener has run.
            if (null != navBean && TextUtils.equals(tabs.get(index).relateType, "home")) {
                EventBusHelper.post(new EventBusData("tab_click", "klt.home"));
            }
        }
        // Updated last, so during onTabClick getSelectIndex still returns the previous tab.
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
        // Null before initTabs; otherwise reads the tab at currentIndex.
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
        // Weight 1 on every tab splits the row's width evenly among them, and each child is
        // inserted at its list position.
        tabContainer.addView(tabView, index,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The lambda captures index, so a tap always selects the position the tab was added at,
        // with an empty entrance.
        tabView.setOnClickListener(v -> selectTab(index, ""));
    }
}
