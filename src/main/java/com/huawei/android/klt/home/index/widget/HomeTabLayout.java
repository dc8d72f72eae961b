/*
 * A TabLayout whose tabs use a custom view holding two text views. The selected tab is drawn bold
 * and larger and plays a short scale animation. setTabs installs the custom views and a Boolean
 * tag on tabs that already exist. setupTabListener then keeps style, animation and analytics in
 * step with selection. The tag chooses whether a selection is reported as a first-level or a
 * second-level navigation click. setTabTextWhite switches between two colour sets and restyles
 * every tab.
 */
package com.huawei.android.klt.home.index.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.android.klt.analytics.EventTracker;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.ColorResources;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.TrackingEvents;

import com.google.android.material.tabs.TabLayout;
import com.huawei.android.klt.home.data.bean.HomeTabBean;

import java.util.List;
import java.util.Objects;

public class HomeTabLayout extends TabLayout {
    /**
     * Tab文字是否为白色
     */
    public boolean tabTextWhite = false;

    public HomeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置Tab监听
     */
    public void setupTabListener() {
        // Each call adds another listener, so call it once per layout, or styling and event
        // reports repeat.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                updateTabStyle(tab, true);
                animateTab(tab, true);
                // The tag comes from setTabs. Only a Boolean true reports a first-level click.
                // False, null or any other tag reports a second-level click.
                Object isHomeOne = tab.getTag();
                if (isHomeOne instanceof Boolean && ((boolean) isHomeOne)) {
                    EventTracker.getInstance().reportEvent(TrackingEvents.FIRST_LEVEL_NAV_CLICK.first, tab.view);
                } else {
                    EventTracker.getInstance().reportEvent(TrackingEvents.SECOND_LEVEL_NAV_CLICK.first, tab.view);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                updateTabStyle(tab, false);
                animateTab(tab, false);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /**
     * 添加Tab缩放动画
     */
    public final void animateTab(final Tab tab, boolean selected) {
        // Tabs without a custom view, such as those before setTabs, are skipped.
        if (tab == null || tab.getCustomView() == null) {
            return;
        }

        TextView textView = Objects.requireNonNull(tab.getCustomView()).findViewById(IdRes.tab_item_textview);
        // 清除之前的动画
        textView.clearAnimation();
        if (selected) {
            // 设置选中时的动画
            AnimationSet animationSet = new AnimationSet(true);
            ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 1.03f, 1.0f, 1.03f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            // 动画结束后不保留结束状态
            scaleAnimation1.setFillAfter(false);
            // 设置动画持续时间为300毫秒
            scaleAnimation1.setDuration(300);
            animationSet.addAnimation(scaleAnimation1);

            ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 1.02f, 1.0f, 1.02f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            // 设置动画结束后保留结束状态
            scaleAnimation2.setFillAfter(true);
            // 设置动画持续时间为200毫秒
            scaleAnimation2.setDuration(200);
            animationSet.addAnimation(scaleAnimation2);
            textView.startAnimation(animationSet);
        }
    }

    /**
     * 创建Tab的自定义视图
     */
    public final View createTabView(String title) {
        // Inflated with a null parent because setCustomView attaches it to the tab.
        View tabView = LayoutInflater.from(getContext()).inflate(LayoutRes.tab_item_layout, null);
        TextView textView = tabView.findViewById(IdRes.tab_item_textview);
        textView.setText(title);
        // The second text view gets the same title, and updateTabStyle later changes only its
        // text, never its style.
        TextView textViewBigger = tabView.findViewById(IdRes.tab_item_textview_bigger);
        textViewBigger.setText(title);

        return tabView;
    }

    /**
     * 设置Tab的标题内容
     */
    public void setTabs(List<HomeTabBean.NavigationPage> tabTitles) {
        // Walks the existing tabs and reads tabTitles at the same index, so the list needs at
        // least getTabCount() entries.
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null) {
                // 设置自定义视图
                tab.setCustomView(createTabView(tabTitles.get(i).name));
                tab.setTag(tabTitles.get(i).isHomeOne);
            }
            // Only index 0 starts in the selected style, whichever tab is actually selected.
            updateTabStyle(tab, i == 0);
        }
    }

    /**
     * 刷新所有Tab的样式
     */
    public void refreshTabStyles() {
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            // Unlike setTabs, this uses each tab's real selection state.
            updateTabStyle(tab, tab.isSelected());
        }
    }

    /**
     * 更新样式
     */
    public final void updateTabStyle(Tab tab, boolean selected) {
        if (tab == null || tab.getCustomView() == null) {
            return;
        }

        if (selected) {
            // 选中状态的样式
            TextView textView = Objects.requireNonNull(tab.getCustomView()).findViewById(IdRes.tab_item_textview);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(getResources().getColor(tabTextWhite ? ColorResources.host_white : ColorResources.ip_color_select_bg));
            // setTextSize(float) takes sp: 18 when selected, 16 otherwise.
            textView.setTextSize(18);
            // The text is re-read from tab.getText() on every restyle, replacing the title that
            // createTabView wrote.
            textView.setText(tab.getText());
            ViewGroup.MarginLayoutParams textViewLayoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            textViewLayoutParams.topMargin = 0;
        } else {
            // 未选中状态的样式
            TextView textView = Objects.requireNonNull(tab.getCustomView()).findViewById(IdRes.tab_item_textview);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(getResources().getColor(tabTextWhite ? ColorResources.host_14fff : ColorResources.host_stretchTextColor));
            textView.setTextSize(16);
            textView.setText(tab.getText());
            ViewGroup.MarginLayoutParams textViewLayoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            // The unselected text gets a 4 dp top margin, while the selected text has none.
            textViewLayoutParams.topMargin = DensityUtils.dp2px(4.0f);
        }
        TextView textViewBigger = Objects.requireNonNull(tab.getCustomView()).findViewById(IdRes.tab_item_textview_bigger);
        textViewBigger.setText(tab.getText());
    }

    /**
     * 为true时消费Tab的触摸事件
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setIsOpenLeve(boolean isOpenLeve) {
        // Child 0 is the tab strip, which holds one view per tab. Listeners go only on tabs
        // present now, so tabs added later are unaffected.
        LinearLayout linearLayout = (LinearLayout) getChildAt(0);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            // The lambda returns isOpenLeve, so when it is false the touch passes on to normal tab
            // handling.
            linearLayout.getChildAt(i).setOnTouchListener((v, event) -> isOpenLeve);
        }
    }

    /**
     * 设置TextColor
     */
    public void setTabTextWhite(boolean value) {
        // The flag is set before refreshing because updateTabStyle reads it.
        tabTextWhite = value;
        refreshTabStyles();
    }
}
