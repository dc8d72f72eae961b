/*
 * Builds a bottom tab bar from CustomTabView children laid out in two rows inside a vertical
 * container, with the second row hidden below the bar by a negative bottom margin. When more than
 * five items are supplied, a generated "more" entry is inserted at index 4, and every later tab
 * goes into the second row. setTabs builds the views, and each tab click goes through
 * selectTabWithInfo, which updates selectedIndex, the check states and the expanded flag, then
 * notifies the TabChangeListener. Expanding and collapsing animate the second row's bottom margin
 * across expandedHeight and report progress to a TabSlideListener, while tabs call back through
 * onTabExpand once a checked icon loads.
 */
package com.huawei.android.klt.view.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import host.route.SelectorRes;
import host.route.data.NavDataStore;
import c.g.a.b.navigation.tabs.NavigationView;
import c.g.a.b.navigation.tabs.TabChangeListener;
import c.g.a.b.navigation.tabs.TabExpandListener;
import c.g.a.b.navigation.tabs.TabSlideListener;
import app.resource.drawable.StringRes;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.widget.custom.ShapeLinearLayout;

import java.util.List;

/**
 * 底部tab
 */
public class CustomNavigation extends ShapeLinearLayout implements NavigationView,
    TabExpandListener {

    // 是否展开，默认收起
    public boolean expanded = false;
    /**
     * After setTabs this is the same list the caller passed in, including any inserted more entry,
     * so a list index is the index that getTabView maps to a view.
     */
    public List<NavBean> tabs;

    // 当前选中下标
    public int selectedIndex = 0;

    // 是否深色背景
    public boolean dimmed;

    public LinearLayout container;

    // 上下分隔线
    public View divider;

    // 第一行容器
    public LinearLayout firstRow;

    // 第二行容器
    public LinearLayout secondRow;

    // 是否超过5个tab
    public boolean hasMore;

    // tab 高度
    public int rowHeight;

    // 展开总高度
    public int expandedHeight;

    public CustomNavigation(Context context) {
        super(context);
        initViews();
    }

    public CustomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public View getView() {
        return this;
    }

    // 是否loading中
    public final boolean isAnyTabLoading() {
        // Requires setTabs to have run, since it reads tabs.size(); a tab counts as loading from
        // its creation until its current icon request finishes, so one slow icon blocks clicks on
        // every tab.
        boolean flag = false;
        for (int i = 0; i < tabs.size(); i++) {
            if (getTabView(i).isLoading()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * The dimmed flag is always stored, but when a more entry exists and the position is 4, the
     * background and divider are left as they are.
     */
    public final void setDimmed(int position, boolean dimmed) {
        this.dimmed = dimmed;
        if (hasMore && position == 4) {
            return;
        }

        // Both fills have alpha F2, so the bar is slightly translucent in the dark and light modes
        // alike.
        setFillColor(dimmed ? Color.parseColor("#F2000000") : Color.parseColor("#F2FFFFFF"), false);
        // The divider stays hidden while expanded, because the expanded panel draws without it.
        divider.setVisibility((dimmed || isExpanded()) ? INVISIBLE : VISIBLE);
        divider.requestLayout();
    }

    public final void uncheckAllTabs() {
        // Before initViews has created the rows there is nothing to uncheck.
        if (firstRow == null || secondRow == null) {
            return;
        }
        // Children that are not CustomTabView are skipped; each setChecked(false) starts a new
        // icon load, so every tab is briefly marked loading again.
        for (int i = 0; i < firstRow.getChildCount(); i++) {
            if (firstRow.getChildAt(i) instanceof CustomTabView) {
                ((CustomTabView) firstRow.getChildAt(i)).setChecked(false);
            }
        }
        for (int i = 0; i < secondRow.getChildCount(); i++) {
            if (secondRow.getChildAt(i) instanceof CustomTabView) {
                ((CustomTabView) secondRow.getChildAt(i)).setChecked(false);
            }
        }
    }

    @Override
    public void setTabDimmed(int position, boolean dimmed) {
        // Any exception from setDimmed is logged and swallowed, so the caller never sees it.
        try {
            setDimmed(position, dimmed);
        } catch (Exception e) {
            LogTool.error(e.getMessage());
        }
    }

    @Override
    public void setTabBadge(int position, int count, boolean showNumber) {
        // getTabView returns null before the rows exist, and the badge request is then dropped.
        CustomTabView tabBtn = getTabView(position);
        if (tabBtn != null) {
            tabBtn.setBadgeCount(count, showNumber);
        }
    }

    @Override
    public void selectTabWithInfo(int position, String info) {
        CustomTabView tabBtn = getTabView(position);

        // Example with eight items (nine entries after the more entry is inserted): position 2
        // takes this branch, 4 toggles the panel, and 6 is a second-row tab. Without a more entry,
        // positions 0 to 4 all land here.
        if ((!hasMore && position <= 4) || (hasMore && position < 4)) {
            selectedIndex = position;
            uncheckAllTabs();
            if (tabBtn != null) {
                tabBtn.setChecked(true);
            }
            collapse();

            // 点击带二级界面的 tab，选中收起更多，点击更多，item切换更多状态
        } else if (position == 4 && hasMore) {
            // The more entry never becomes selectedIndex; clicking it only opens or closes the
            // panel.
            if (expanded) {
                collapse();
            } else {
                expand();
            }

        } else {
            // A second-row tab is being selected; it lies above index 4.
            selectedIndex = position;
            uncheckAllTabs();
            // 1. 更多展开状态，隐藏更多
            if (expanded) {
                // While the panel is open, the chosen tab is checked, and the collapse that
                // follows then marks the more tab as checked, because selectedIndex is above 4.
                if (tabBtn != null) {
                    tabBtn.setChecked(true);
                    collapse();
                }
                // 2. 更多收起状态，修改更多item
            } else {
                // While the panel is closed, the second-row tab cannot be seen, so the more tab
                // shows the selection instead.
                if (getMoreTabView() != null) {
                    getMoreTabView().setChecked(true);
                }
            }
        }
        // The listener is called for every position, including the more entry at 4, and always
        // receives the matching NavBean from tabs.
        if (tabListener != null) {
            NavBean tab = tabs.get(position);
            tabListener.onTabChanged(tab, position, info);
            // Selecting a tab whose relateType is "home" also posts a "tab_click" event for
            // "klt.home".
            if (tab != null && TextUtils.equals(tabs.get(position).relateType, "home")) {
                EventBusHelper.post(new EventBusData("tab_click", "klt.home"));
            }
        }
    }

    @Override
    public void onTabExpand(CustomTabView tabView) {
        // The zero-delay post on the current thread's looper defers unchecking until the icon-load
        // callback that triggered it has returned.
        new Handler().postDelayed(() -> uncheckOtherTabs(tabView), 0);
    }

    private CustomTabView getMoreTabView() {
        return getTabView(4);
    }

    public final CustomTabView getTabView(int index) {
        if (firstRow == null || secondRow == null) {
            return null;
        }

        // Mapping: indices 0 to 4 are first-row children (with a more entry, index 4 is the more
        // tab itself), and higher indices map to second-row child index-5, so index 7 becomes
        // child 2.
        if ((!hasMore && index <= 4) || (hasMore && index < 4)) {
            return (CustomTabView) firstRow.getChildAt(index);
        } else if (index == 4 && hasMore) {
            return (CustomTabView) firstRow.getChildAt(4);
        } else {
            return (CustomTabView) secondRow.getChildAt(index - 5);
        }
    }

    /**
     * 设置 Tab 数据
     */
    @Override
    public void setTabs(List<NavBean> items) {

        // A null or empty list keeps the current tabs and views unchanged.
        if (items == null || items.isEmpty()) {
            return;
        }

        // Clearing both rows and hasMore lets repeated calls rebuild from scratch.
        firstRow.removeAllViews();
        secondRow.removeAllViews();
        hasMore = false;

        // 大于5长度添加展开 item
        if (items.size() > 5) {
            // The more entry is inserted into the caller's own list, so six items become seven:
            // originals 0 to 3, then the more entry, then originals 4 and 5 at indices 5 and 6,
            // which addTab puts in the second row.
            hasMore = true;
            NavBean moreTab = new NavBean();
            moreTab.cnName = getContext().getString(StringRes.host_nav_more);
            moreTab.enName = getContext().getString(StringRes.host_nav_more);
            moreTab.defaultIcon = SelectorRes.host_nav_more_up;
            moreTab.checkedIcon = SelectorRes.host_nav_more_up_light;
            items.add(4, moreTab);

            // A weight sum of 5 keeps second-row cells one fifth wide even with fewer tabs, and
            // START gravity packs them to the left.
            firstRow.setWeightSum(5f);
            secondRow.setWeightSum(5f);
            secondRow.setGravity(Gravity.START);
        }

        tabs = items;

        // 创建tab
        for (int i = 0; i < items.size(); i++) {
            NavBean tab = items.get(i);
            final int index = i;
            // The more entry skips localization and uses its cnName directly.
            if (hasMore && i == 4) {
                addTab(tab.cnName, tab.defaultIcon, tab.checkedIcon, index);
                continue;

            }
            // 添加tab
            addLocalizedTab(tab.cnName, tab.enName, tab.defaultIcon, tab.checkedIcon, index);
        }

        // The cached list includes the inserted more entry.
        NavDataStore.cacheTabs(items);
    }

    /**
     * @param tag 获取tab位置
     */
    @Override
    public int getTabIndex(String tag) {
        // Returns 0 when tabs are unset or no module matches, so an unknown tag resolves to the
        // first tab.
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                if (TextUtils.equals(tabs.get(i).getTabModule(), tag)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * @return 获取当前TabItem
     */
    public NavBean getCurrentTab() {
        // selectedIndex must be within the current tabs list.
        if (tabs != null) {
            return tabs.get(selectedIndex);
        }
        return null;
    }

    /**
     * @return 获取选中下标
     */
    @Override
    public int getSelectIndex() {
        return selectedIndex;
    }

    /**
     * @return 获取tab数组
     */
    @Override
    public List<NavBean> getTabs() {
        return tabs;
    }

    /**
     * Each tab gets width 0 and weight 1, so the cells of a row share its width equally; tabs with
     * an index above 4 go into the second row.
     */
    public final void addTab(String title, Object defaultIcon, Object checkedIcon, final int index) {
        final CustomTabView tab = new CustomTabView(getContext());
        // The bar listens to each tab so that a finished checked-icon load can uncheck all the
        // other tabs.
        tab.setLoadListener(CustomNavigation.this);
        tab.setName(title);
        tab.setIcons(defaultIcon, checkedIcon);

        if (index > 4) {
            secondRow.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,
                1.0f));
        } else {
            firstRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        tab.setOnClickListener(view -> {

            // A click within 500 ms of a previous one, as judged by ClickUtils, is ignored.
            if (ClickUtils.isFastClick(500)) {
                return;
            }
            // Clicks are also ignored while any tab's icon is still loading.
            if (isAnyTabLoading()) {
                return;
            }

            selectTabWithInfo(index, "");
        });
    }

    public final void addLocalizedTab(String cnName, String enName, Object defaultIcon,
        Object checkedIcon, final int index) {
        String name;
        // Chooses cnName for a Chinese locale and enName otherwise; a null or empty name becomes
        // "".
        if (LanguageUtils.isChineseLanguage()) {
            name = TextUtils.isEmpty(cnName) ? "" : cnName;
        } else {
            name = TextUtils.isEmpty(enName) ? "" : enName;
        }
        addTab(name, defaultIcon, checkedIcon, index);
    }

    public final void uncheckOtherTabs(CustomTabView tabBtn) {

        if (firstRow == null || secondRow == null) {
            return;
        }

        // Tabs are compared by identity, and every child is cast to CustomTabView without the type
        // check that uncheckAllTabs makes.
        for (int i = 0; i < firstRow.getChildCount(); i++) {
            if (firstRow.getChildAt(i) == tabBtn) {
                // Skip checking the target tab
            } else {
                ((CustomTabView) firstRow.getChildAt(i)).setChecked(false);
            }
        }

        for (int i = 0; i < secondRow.getChildCount(); i++) {
            if (secondRow.getChildAt(i) == tabBtn) {
                // Skip checking the target tab
            } else {
                ((CustomTabView) secondRow.getChildAt(i)).setChecked(false);
            }
        }
    }

    /**
     * 收起
     */
    public void collapse() {
        // Closes the panel with a 300 ms animation.
        animateCollapse(300);
    }

    @Override
    public void setNavVisible(int visibility) {
        setVisibility(visibility);
    }

    public TabSlideListener tabExpandListener;

    public void setTabExpandListener(TabSlideListener tabExpandListener) {
        this.tabExpandListener = tabExpandListener;
    }

    @Override
    public void setTabListener(TabChangeListener tabListener) {
        this.tabListener = tabListener;
    }

    public TabChangeListener tabListener;


    /**
     * @param duration 执行动画收起的时长
     */
    public void animateCollapse(int duration) {
        // Does nothing unless the panel is open and a more entry exists.
        if (!isExpanded()) {
            return;
        }
        if (!hasMore) {
            return;
        }
        expanded = false;
        CustomTabView tabView = getMoreTabView();
        if (tabView != null) {
            tabView.setName(getContext().getString(StringRes.host_nav_more));
        }
        // With the selection in the hidden second row, the more tab is shown checked; with it in
        // the first row, the more tab is shown unchecked with the up icon. selectedIndex equal to
        // 4 matches neither branch.
        if (selectedIndex > 4) {
            uncheckAllTabs();
            if (tabView != null) {
                tabView.setIcons(SelectorRes.host_nav_more_down, SelectorRes.host_nav_more_up_light);
                tabView.setChecked(true);
            }
        } else if (selectedIndex < 4) {
            if (tabView != null) {
                tabView.setIcons(SelectorRes.host_nav_more_up, SelectorRes.host_nav_more_up_light);
                tabView.setChecked(false);
            }
        }

        // The value runs from 0 to expandedHeight, and the bottom margin goes from 0 to
        // -expandedHeight, sliding the row out. The offset reported is 1 - value/expandedHeight,
        // so halfway it is 0.5, going from 1 down to 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, expandedHeight);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once closed, the corner settings are cleared, and the divider returns unless the
                // selected tab's relateType is "video" or the bar is dimmed.
                setCornerPosition(-1);
                setCornerRadius(0);
                if (tabs != null && tabs.get(selectedIndex) != null) {
                    boolean isTabVideo = TextUtils.equals(tabs.get(selectedIndex).relateType, "video");
                    divider.setVisibility(isTabVideo || dimmed ? INVISIBLE : VISIBLE);
                    divider.requestLayout();
                }
            }
        });
        animator.addUpdateListener(animation -> {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) secondRow.getLayoutParams();
            // The animated Integer is turned into an int by parsing its string form.
            int value = (int) Float.parseFloat(animation.getAnimatedValue().toString());
            params.bottomMargin = -value;
            secondRow.setLayoutParams(params);

            if (tabExpandListener != null) {
                tabExpandListener.onTabSlideOffset(1 - value / (float) expandedHeight);
            }
        });
        animator.start();
    }

    /**
     * @param dp dp转 px
     */
    public int dpToPx(float dp) {
        return DensityUtils.toPx(getContext(), dp);
    }

    /**
     * 展开
     */
    public void expand() {
        // Opens the panel with a 300 ms animation.
        animateExpand(300);
    }

    /**
     * @param duration 执行动画展开的时长
     */
    public final void animateExpand(int duration) {
        // Does not check whether the panel is already open; the flag is set before the animation
        // starts.
        if (!hasMore) {
            return;
        }

        expanded = true;
        CustomTabView tabView = getMoreTabView();
        if (tabView != null) {
            tabView.setName(getContext().getString(StringRes.host_nav_collapse));
        }
        // With the selection in the second row, that tab is now visible, so it is checked there
        // and the more tab is unchecked.
        if (selectedIndex > 4) {
            uncheckAllTabs();
            if (tabView != null) {
                tabView.setIcons(SelectorRes.host_nav_more_down, SelectorRes.host_nav_more_up_light);
                tabView.setChecked(false);
            }
            CustomTabView chooseTabView = getTabView(selectedIndex);
            if (chooseTabView != null) {
                chooseTabView.setChecked(true);
            }

        } else if (selectedIndex < 4) {
            if (tabView != null) {
                tabView.setIcons(SelectorRes.host_nav_more_down, SelectorRes.host_nav_more_up_light);
                tabView.setChecked(false);
            }
        }

        // The divider stays hidden for the whole time the panel is open.
        divider.setVisibility(INVISIBLE);
        divider.requestLayout();

        ValueAnimator animator = ValueAnimator.ofInt(0, expandedHeight);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The corner position and 8dp radius are applied when the animation starts, not
                // after it ends.
                setCornerPosition(3);
                setCornerRadius(dpToPx(8f));
            }
        });

        animator.addUpdateListener(animation -> {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) secondRow.getLayoutParams();
            int value = (int) Float.parseFloat(animation.getAnimatedValue().toString());
            // The margin goes from -expandedHeight to 0, revealing the row, and the settle
            // fraction value/expandedHeight goes from 0 to 1.
            params.bottomMargin = value - expandedHeight;
            secondRow.setLayoutParams(params);

            if (tabExpandListener != null) {
                tabExpandListener.onTabSlideSettle(value / (float) expandedHeight);
            }
        });
        animator.start();
    }

    public final void initViews() {
        // 背景
        setFillColor(Color.parseColor("#F2FFFFFF"), false);

        // Rows are 60dp, and the second row with its panel height is 84dp, both turned into pixels
        // for this display.
        rowHeight = dpToPx(60f);
        expandedHeight = dpToPx(84f);

        // 圆角
        ViewUtils.setCornerRadius(this, dpToPx(20f));

        container = new ShapeLinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The container holds, in order, a 1px divider, the first row and the second row.
        addView(container, layoutParams);

        divider = new View(getContext());
        divider.setVisibility(VISIBLE);
        LinearLayout.LayoutParams dividerParams =
            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        container.addView(divider, dividerParams);

        firstRow = new LinearLayout(getContext());
        firstRow.setPadding(0, dpToPx(4f), 0, 0);
        firstRow.setGravity(Gravity.TOP);
        firstRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, rowHeight);
        container.addView(firstRow, rowLayoutParams);

        secondRow = new LinearLayout(getContext());
        secondRow.setGravity(Gravity.TOP);
        secondRow.setPadding(0, dpToPx(12f), 0, dpToPx(16f));
        secondRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams secondRowParams = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, expandedHeight);
        // A bottom margin of minus its own height keeps the second row out of the container's
        // wrap-content height, so the bar starts collapsed, which matches expanded being false.
        secondRowParams.bottomMargin = -expandedHeight;
        container.addView(secondRow, secondRowParams);
    }

    public boolean isExpanded() {
        return expanded;
    }
}
