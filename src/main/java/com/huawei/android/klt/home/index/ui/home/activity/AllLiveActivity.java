/*
 * Shows live sessions in tabs, one BoutiqueLiveAllFragment per entry of the all_live_tab string
 * array, with a tab strip kept in step with a ViewPager2. onCreate inflates the views and calls
 * initViewPager. That method sets up the title, reads the plate beans from the Intent, builds the
 * adapter and the page callback, and then creates the navigator. Tab counts arrive over the event
 * bus: the activity registers in initView, unregisters in onDestroy, and on an
 * update_all_live_title event writes the count into the matching tab. Each page change also sends
 * a per-tab tracking event.
 */
package com.huawei.android.klt.home.index.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import app.analytics.events.ArrayResources;
import app.analytics.events.HomeStringIds;
import app.analytics.events.TrackingEvents;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.analytics.EventTracker;

import home.util.NavigatorAdapterFactory;

import klt.host.permission.PermissionHelper;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.data.bean.BoutiqueLiveBean;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.databinding.ActivityAllLiveBinding;
import com.huawei.android.klt.home.databinding.HomeCommonTitleBarBinding;
import com.huawei.android.klt.home.index.adapter.home.HomePlateAdapter;
import com.huawei.android.klt.home.index.ui.home.fragment.BoutiqueLiveAllFragment;
import com.huawei.android.klt.home.index.ui.home.widget.ShapePagerTitleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class AllLiveActivity extends BaseMvvmActivity {
    public ActivityAllLiveBinding allLiveBinding;
    public HomeCommonTitleBarBinding titleBarBinding;

    /**
     * Index of the page shown first, read from the init_position extra. start never sets that
     * extra, so a launch through start leaves it at 0.
     */
    public int initPosition = 0;

    public String[] tabNames;
    /**
     * The same list object goes to the pager adapter and the navigator factory, so its size fixes
     * both the page count and the tab count.
     */
    public List<String> titles = new ArrayList<>();
    public AllLiveTabAdapter pagerAdapter;
    public CommonNavigator navigator;

    public HomePageBean.DataBean.PageDetailsBean plateItem;
    public HomePlateAdapter.PlateStatus plateStatus;

    public static void start(Context context, HomePageBean.DataBean.PageDetailsBean pageDetailsBean,
        HomePlateAdapter.PlateStatus plateStatus) {
        Intent target = new Intent(context, AllLiveActivity.class);
        target.putExtra("plateItem", pageDetailsBean);
        target.putExtra("plateStatus", plateStatus);
        context.startActivity(target);
    }

    @Override
    public void initView() {
        EventBusHelper.register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        allLiveBinding = ActivityAllLiveBinding.inflate(LayoutInflater.from(this));
        titleBarBinding = HomeCommonTitleBarBinding.bind(allLiveBinding.titleBar.getCenterCustomView());
        setContentView(allLiveBinding.getRoot());

        EventTracker.getInstance().trackPageEvent(TrackingEvents.PAGE_LIVE_CLASS.first, AllLiveActivity.class.getSimpleName());
        initViewPager();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView, so no bus events reach this activity after it
        // is destroyed.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        if ("update_all_live_title".equals(event.action)) {
            // The cast assumes every update_all_live_title event carries a BoutiqueLiveBean.
            BoutiqueLiveBean model = (BoutiqueLiveBean) event.data;
            int count = 0;
            // The result code doubles as the tab index. Code 0 sums ongoing and not-started
            // counts, 1 takes ongoing and 2 takes not-started; for example, 3 ongoing and 5 not
            // started give 8 on tab 0.
            switch (model.resultCode) {
                case 0:
                    count = model.data.ongoingCount + model.data.notStartCount;
                    break;
                case 1:
                    count = model.data.ongoingCount;
                    break;
                case 2:
                    count = model.data.notStartCount;
                    break;
                default:
                    break;
            }

            // 更新 tab 名称
            titles.set(model.resultCode, tabNames[model.resultCode] + "##(" + count + ")");
            ((ShapePagerTitleLayout) navigator.getAdapter().getTitleView(this, model.resultCode)).setCountText("(" + count + ")");
            navigator.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result, whatever its request code, is forwarded to PermissionHelper
        // after the framework's own handling.
        PermissionHelper.dismissPopup();
    }

    public final void initNavigator() {
        navigator = new CommonNavigator(this);
        // The scroll pivot sits at 35% of the width and the background is transparent. The adapter
        // comes from NavigatorAdapterFactory over titles and the view pager, which ties tab
        // selection to paging.
        navigator.setScrollPivotX(0.35f);
        navigator.setBackgroundColor(Color.TRANSPARENT);
        navigator.setAdapter(NavigatorAdapterFactory.create(titles, navigator, allLiveBinding.viewPager));
        allLiveBinding.tabIndicator.setNavigator(navigator);
        navigator.onPageSelected(0);
        navigator.notifyDataSetChanged();
        allLiveBinding.viewPager.setCurrentItem(0);
    }

    /**
     * 始化标题区
     */
    public final void initTitleBar() {
        // 调整标题栏高度
        if (allLiveBinding.titleBar.getChildCount() >= 2 && allLiveBinding.titleBar.getChildAt(1) instanceof RelativeLayout) {
            ViewGroup.LayoutParams params = allLiveBinding.titleBar.getChildAt(1).getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        RelativeLayout.LayoutParams titleParams =
            (RelativeLayout.LayoutParams) allLiveBinding.titleBar.getCenterCustomView().getLayoutParams();
        titleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        titleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleParams.setMarginStart(0);
        titleParams.setMarginEnd(0);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);

        titleBarBinding.titleView.setText(getString(HomeStringIds.home_page_title_live));
        titleBarBinding.backView.setOnClickListener(v -> finish());
    }

    public final void initViewPager() {
        initTitleBar();
        // The plate beans are read here, just before the adapter that hands them to every fragment
        // is built.
        plateItem = (HomePageBean.DataBean.PageDetailsBean) getIntent().getSerializableExtra("plateItem");
        plateStatus = (HomePlateAdapter.PlateStatus) getIntent().getSerializableExtra("plateStatus");
        initPosition = getIntent().getIntExtra("init_position", 0);
        tabNames = getResources().getStringArray(ArrayResources.all_live_tab);
        titles.addAll(Arrays.asList(tabNames));
        pagerAdapter = new AllLiveTabAdapter(this, titles, plateItem, plateStatus);
        allLiveBinding.viewPager.setAdapter(pagerAdapter);
        // A limit of size minus one keeps every tab's fragment alive, e.g. 3 tabs give a limit of
        // 2. ViewPager2 rejects a limit of 0, so the array needs at least two entries.
        allLiveBinding.viewPager.setOffscreenPageLimit(titles.size() - 1);
        allLiveBinding.viewPager.setCurrentItem(initPosition, false);
        // The callback reads navigator, which is only assigned in initNavigator at the end of this
        // method, so the navigator must exist before any page change reaches this callback.
        allLiveBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                navigator.onPageSelected(position);
                navigator.notifyDataSetChanged();
                onTabClick(allLiveBinding.viewPager, position);
            }
        });

        initNavigator();
    }

    public final void onTabClick(View currentView, int tabIndex) {
        String currentEvent;
        // Tab indexes 0, 1 and 2 map to the all, ongoing and not-started events. Any further tab
        // falls back to the generic event.
        if (tabIndex == 0) {
            currentEvent = TrackingEvents.LIVE_SECONDARY_PAGE_ALL.first;
        } else if (tabIndex == 1) {
            currentEvent = TrackingEvents.LIVE_SECONDARY_PAGE_LIVE_NOW.first;
        } else if (tabIndex == 2) {
            currentEvent = TrackingEvents.LIVE_SECONDARY_PAGE_NOT_STARTED.first;
        } else {
            currentEvent = TrackingEvents.LIVE_CLASS_SECONDARY_PAGE_MORE_CLICK.first;
        }
        // The view pager itself is passed as the tracked view rather than the tab title.
        EventTracker.getInstance().trackViewEvent(currentEvent, currentView);
    }

    /**
     * Creates one fragment per title position, giving every fragment its own position and the same
     * plate beans.
     */
    public static class AllLiveTabAdapter extends FragmentStateAdapter {
        public List<String> titles;
        public HomePageBean.DataBean.PageDetailsBean pageDetails;
        public HomePlateAdapter.PlateStatus plateStatus;

        public AllLiveTabAdapter(
            @NonNull FragmentActivity fragmentActivity, @NonNull List<String> titles,
            HomePageBean.DataBean.PageDetailsBean pageDetails, HomePlateAdapter.PlateStatus plateStatus) {
            super(fragmentActivity);
            this.titles = titles;
            this.pageDetails = pageDetails;
            this.plateStatus = plateStatus;
        }

        @NonNull
        @NotNull
        @Override
        public Fragment createFragment(int position) {
            return BoutiqueLiveAllFragment.newInstance(position, pageDetails, plateStatus);
        }

        @Override
        public int getItemCount() {
            // A null titles list yields zero pages rather than an exception.
            return titles == null ? 0 : titles.size();
        }
    }
}
