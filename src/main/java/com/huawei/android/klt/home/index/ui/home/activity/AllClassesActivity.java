/*
 * Shows a card's classes in a tabbed pager. Intent extras become a request bean, tab titles come
 * from a string array, and each tab is an AllClassesFragment built from its position and that
 * bean. A CommonNavigator indicator follows the pager; each page change updates it and records a
 * tab click. When a fragment posts update_all_classes_title on the event bus, the matching tab
 * shows its count. Event registration happens in initView and ends in onDestroy.
 */
package com.huawei.android.klt.home.index.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.android.klt.analytics.EventTracker;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.analytics.events.ArrayResources;
import app.analytics.events.HomeStringIds;
import app.analytics.events.TrackingEvents;
import home.util.NavigatorAdapterFactory;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.data.bean.RequestManualUpdateBean;
import com.huawei.android.klt.home.data.bean.SearchBean;
import com.huawei.android.klt.home.databinding.ActivityAllLiveBinding;
import com.huawei.android.klt.home.databinding.HomeCommonTitleBarBinding;
import com.huawei.android.klt.home.index.ui.home.fragment.AllClassesFragment;
import com.huawei.android.klt.home.index.ui.home.widget.ShapePagerTitleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllClassesActivity extends BaseMvvmActivity {

    public ActivityAllLiveBinding contentBinding;
    public HomeCommonTitleBarBinding titleBarBinding;

    /**
     * Built from intent extras in readIntentExtras and handed, as the same instance, to every tab
     * fragment.
     */
    public RequestManualUpdateBean requestBean;
    /**
     * The same list is given to the navigator adapter and the pager adapter; the count handler
     * edits entries in place.
     */
    public List<String> tabTitles = new ArrayList<>();
    public CommonNavigator navigator;
    public TabPagerAdapter pagerAdapter;
    public String[] tabNames;

    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy.
        EventBusHelper.register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentBinding = ActivityAllLiveBinding.inflate(LayoutInflater.from(this));
        // The title bar binding is bound to the title bar's center custom view, so titleView and
        // backButton live inside it.
        titleBarBinding = HomeCommonTitleBarBinding.bind(contentBinding.titleBar.getCenterCustomView());
        setContentView(contentBinding.getRoot());

        // Extras are read before the pager is built, since the title and the fragments use
        // requestBean.
        readIntentExtras();
        initViewPager();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered during teardown.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        // resultCode is both the tab index and the choice of count: 0 all, 1 published, 2
        // publishing, 3 finished; any other code shows 0. Example: resultCode 2 with publishing 5
        // sets tab 2's count text to "(5)".
        if ("update_all_classes_title".equals(event.action)) {
            SearchBean searchBean = (SearchBean) event.data;
            int tabHave = 0;
            switch (searchBean.resultCode) {
                case 0:
                    tabHave = searchBean.data.all;
                    break;
                case 1:
                    tabHave = searchBean.data.published;
                    break;
                case 2:
                    tabHave = searchBean.data.publishing;
                    break;
                case 3:
                    tabHave = searchBean.data.finished;
                    break;
                default:
                    break;
            }
            // The title entry gets "##(n)" appended, while the navigator's title view shows the
            // count through its own count text.
            tabTitles.set(searchBean.resultCode, tabNames[searchBean.resultCode] + "##(" + tabHave + ")");
            // Relies on the navigator adapter from NavigatorAdapterFactory returning
            // ShapePagerTitleLayout views.
            ShapePagerTitleLayout titleLayout = (ShapePagerTitleLayout) navigator.getAdapter().getTitleView(this, searchBean.resultCode);
            titleLayout.setCountText("(" + tabHave + ")");
            navigator.notifyDataSetChanged();
        }
    }

    /**
     * Must run after the pager has its adapter, since the navigator adapter is built over
     * tabTitles and the pager. Starts with tab 0 selected on both the indicator and the pager.
     */
    public final void initNavigator() {
        navigator = new CommonNavigator(this);
        // Color 0 is fully transparent.
        navigator.setBackgroundColor(0);
        navigator.setScrollPivotX(0.35F);
        navigator.setAdapter(NavigatorAdapterFactory.createAdapter(tabTitles, navigator, contentBinding.viewPager));
        contentBinding.tabIndicator.setNavigator(navigator);
        navigator.onPageSelected(0);
        navigator.notifyDataSetChanged();
        contentBinding.viewPager.setCurrentItem(0);
    }

    /**
     * Makes the title bar's second child, when it is a RelativeLayout, wrap its content, and
     * stretches the center custom view to full width, centred vertically, without side margins.
     * The default class title is used only when requestBean is null; readIntentExtras always
     * creates it first, so cardName is shown.
     */
    public final void initTitleBar() {
        if (contentBinding.titleBar.getChildCount() >= 2
                && contentBinding.titleBar.getChildAt(1) instanceof RelativeLayout) {
            ((RelativeLayout)contentBinding.titleBar.getChildAt(1)).getLayoutParams().height =
                    ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentBinding.titleBar.getCenterCustomView().getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.setMarginStart(0);
        params.setMarginEnd(0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        titleBarBinding.titleView.setText(requestBean == null ? getResources().getString(HomeStringIds.home_page_title_class): requestBean.cardName);
        titleBarBinding.backButton.setOnClickListener(v -> finish());
    }

    public final void initViewPager() {
        initTitleBar();

        // The tab count comes from the all_classes_tab array; an offscreen limit of size minus 1
        // keeps every tab's fragment alive while on the first tab.
        tabNames = getResources().getStringArray(ArrayResources.all_classes_tab);
        tabTitles.addAll(Arrays.asList(tabNames));
        pagerAdapter = new TabPagerAdapter(this, tabTitles, requestBean);
        contentBinding.viewPager.setAdapter(pagerAdapter);
        contentBinding.viewPager.setOffscreenPageLimit(tabTitles.size() - 1);
        // Keeps the indicator on the selected page and records a click for that tab.
        contentBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                navigator.onPageSelected(position);
                navigator.notifyDataSetChanged();
                trackTabClick(contentBinding.viewPager, position);
            }
        });
        // Called last so the navigator adapter sees the filled titles and the pager's adapter.
        initNavigator();
        EventTracker.getInstance().trackPage(
                TrackingEvents.PAGE_ONLINE_CLASS_MORE.first,
                AllClassesActivity.class.getSimpleName());
    }

    public final void readIntentExtras() {
        requestBean = new RequestManualUpdateBean();
        requestBean.pageDetailsUuid = getIntent().getStringExtra("pageId");
        requestBean.cardId = getIntent().getStringExtra("cardId");
        requestBean.cardName = getIntent().getStringExtra("cardName");
        requestBean.updateType = getIntent().getStringExtra("updateType");
        requestBean.orderBy = getIntent().getStringExtra("orderBy");
    }

    /**
     * Positions 0 to 3 map to the first through fourth tab events; any other position falls back
     * to the first tab's event.
     */
    public final void trackTabClick(View view, int position) {
        String eventId = TrackingEvents.ONLINE_CLASS_MORE_ALL_TAB_CLICK.first;
        if (position == 0) {
            eventId = TrackingEvents.ONLINE_CLASS_MORE_ALL_TAB_CLICK.first;
        } else if (position == 1) {
            eventId = TrackingEvents.ONLINE_CLASS_MORE_NOT_STARTED_TAB_CLICK.first;
        } else if (position == 2) {
            eventId = TrackingEvents.ONLINE_CLASS_MORE_IN_PROGRESS_TAB_CLICK.first;
        } else if (position == 3) {
            eventId = TrackingEvents.ONLINE_CLASS_MORE_ENDED_TAB_CLICK.first;
        }
        EventTracker.getInstance().trackClick(eventId, view);
    }

    /**
     * Makes one fragment per title, each given its position and the same request bean; a null
     * title list gives no pages.
     */
    public static class TabPagerAdapter extends FragmentStateAdapter {

        public List<String> tabTitles;
        public RequestManualUpdateBean requestBean;

        public TabPagerAdapter(@NonNull FragmentActivity fragmentActivity, @NonNull List<String> tabTitles, RequestManualUpdateBean requestBean) {
            super(fragmentActivity);
            this.tabTitles = tabTitles;
            this.requestBean = requestBean;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return AllClassesFragment.newInstance(position, requestBean);
        }

        @Override
        public int getItemCount() {
            return tabTitles == null ? 0 : tabTitles.size();
        }
    }

    /**
     * Start all classes Activity
     */
    public static void start(Context context, String pageId, String cardId, String title, String updateType, String orderBy) {
        // The extra keys here match those read in readIntentExtras; title travels as cardName.
        Intent intent = new Intent(context, AllClassesActivity.class);
        intent.putExtra("pageId", pageId);
        intent.putExtra("cardId", cardId);
        intent.putExtra("cardName", title);
        intent.putExtra("updateType", updateType);
        intent.putExtra("orderBy", orderBy);
        context.startActivity(intent);
    }
}
