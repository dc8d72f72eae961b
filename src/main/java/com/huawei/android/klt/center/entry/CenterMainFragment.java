/*
 * Runs a learning-center screen: a header with study totals and a task card sits above a tab strip
 * and a swipe-locked pager of study pages. onCreateView inflates the binding, then onViewCreated
 * wires refresh, login look, listeners and tabs. initView, an override of the base fragment,
 * creates the view models, starts the first loads and observes their results into bindStudyData
 * and bindMyTasks. Pull-to-refresh, a login_success event and onResume all route back into the
 * view models, and refreshData also asks each page in fragments to reload. Deep links arrive
 * through handleOpenUri.
 */
package com.huawei.android.klt.center.entry;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.resource.drawable.DrawableIds;
import app.shared.lib.core.center.R;
import app.center.ability.route.OpenHelper;
import app.route.school.BridgeHolder;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.klt.android.lib.core.page.BackPressInterceptor;
import app.platform.shared.modules.base.host.FragmentHost;
import app.host.module.main.common.account.UserSession;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import app.center.utils.StringUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.client.android.main.widget.floating.LottieManager;
import app.util.support.CertificateShare;
import host.route.widget.permission.LoginChecker;
import app.klt.route.ExamCourseNavigator;
import com.huawei.android.klt.analytics.EventTracker;
import app.shared.lib.core.tracking.click.ClickDebouncer;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.android.klt.center.ability.card.CenterAbilityFragment;
import com.huawei.android.klt.center.bean.LearningDataBean;
import com.huawei.android.klt.center.bean.MyTaskData;
import com.huawei.android.klt.center.databinding.CenterMainFragmentBinding;
import com.huawei.android.klt.center.entry.viewmodel.MyTaskViewModel;
import com.huawei.android.klt.center.entry.viewmodel.StudyDataViewModel;
import com.huawei.android.klt.center.studymap.viewmodel.MapListViewModel;
import com.huawei.android.klt.center.task.ui.MyTaskActivity;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.widget.custom.AppBarStateChangeListener;
import com.huawei.android.klt.widget.custom.MediumBoldTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CenterMainFragment extends BaseMvvmFragment implements BackPressInterceptor {

    /**
     * Set in onCreateView; every view access below goes through it, so methods that touch views
     * must run only after the view has been inflated.
     */
    public CenterMainFragmentBinding binding;

    // 数据状态变量
    public long lastResumeTime = 0L;
    /**
     * Checked in onStart together with isDataExpired; refreshData clears it after reloading.
     */
    public boolean needRefresh = false;
    /**
     * Time of the last pull-to-refresh in milliseconds; it is updated even when a pull is ignored,
     * so the 5-second window restarts on every pull.
     */
    public long lastRefreshTime = 0L;

    // ViewModel
    public StudyDataViewModel studyDataViewModel;
    public MapListViewModel mapListViewModel;
    public MyTaskViewModel myTaskViewModel;

    // Tab相关
    public TabPagerAdapter adapter;
    /**
     * Page fragments shared by reference with TabPagerAdapter; filled once in initTabs and reached
     * by refreshData, onHiddenChanged and the add_degree event to talk to individual pages.
     */
    public List<Fragment> fragments;

    @Override
    public void initView() {
        // 创建ViewModel
        if (studyDataViewModel == null) {
            // Each view model is fetched only while still null, so a repeated initView reuses the
            // existing instances.
            studyDataViewModel = getViewModel(StudyDataViewModel.class);
        }
        if (mapListViewModel == null) {
            mapListViewModel = getViewModel(MapListViewModel.class);
        }
        if (myTaskViewModel == null) {
            myTaskViewModel = getViewModel(MyTaskViewModel.class);
        }

        // Sets the study-data header's visibility by login state before any data arrives.
        updateLoadingState();
        // 加载初始数据
        studyDataViewModel.loadData();
        mapListViewModel.checkManager();
        // The first load passes false, while refreshData and onResume pass true; the other three
        // arguments are the same in every call.
        myTaskViewModel.loadTasks(false, 0, 0, 1);

        // 观察数据变化
        studyDataViewModel.studyData.observe(this, this::bindStudyData);
        // Both observers are bound to this fragment's lifecycle, and each emission goes straight
        // to the binder methods below.
        myTaskViewModel.taskData.observe(this, this::bindMyTasks);
    }

    /**
     * 根据回调结果显示或隐藏学习数据入口
     */
    public final void updateLoadingState() {
        // The callback's boolean decides the header: true shows it, false uses GONE so the layout
        // closes the gap instead of leaving empty space.
        LoginChecker.checkLoginState(true, (value) -> {
            if (value) {
                binding.layoutStudyData.rootLayout.setVisibility(View.VISIBLE);
            } else {
                binding.layoutStudyData.rootLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the study-data header and also ends a running pull-to-refresh, since reloads started
     * by refreshData land here. A null result shows zeros rather than leaving old numbers.
     */
    public final void bindStudyData(LearningDataBean data) {
        binding.refreshLayout.finishRefresh();
        if (data == null) {
            binding.layoutStudyData.tvStudyTime.setText("0.0");
            binding.layoutStudyData.tvStudyNumber.setText("0");
            return;
        }

        binding.layoutStudyData.tvStudyNumber.setText(data.day7Qty);

        if (data.learningResourceTotalDuration == 0) {
            binding.layoutStudyData.tvStudyTime.setText("0.0");
        } else {
            try {
                // Rounds the total duration to one decimal place, half up, so a total of 7 shows
                // as "7.0".
                String durationText =
                        new BigDecimal(data.learningResourceTotalDuration).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                binding.layoutStudyData.tvStudyTime.setText(durationText);
            } catch (Exception e) {
                // Any failure while formatting falls back to the same "0.0" shown for a zero
                // total.
                binding.layoutStudyData.tvStudyTime.setText("0.0");
            }
        }
    }

    /**
     * Shows the task card only when at least one record exists; null data, null records or an
     * empty list hide it. The count comes from data.total, not from the number of records handed
     * to the card.
     */
    public final void bindMyTasks(MyTaskData data) {
        if (data == null || data.records == null || data.records.size() < 1) {
            binding.layoutTaskData.rootLayout.setVisibility(View.GONE);
            return;
        }
        binding.layoutTaskData.rootLayout.setVisibility(View.VISIBLE);
        int taskNum = data.total;
        binding.layoutTaskData.myTaskNumText.setText(String.format(getString(R.string.center_my_task_num), taskNum));
        binding.layoutTaskData.myTaskCardView.bindData(getActivity(), data);
    }

    /**
     * Attaches the click, scroll and tab listeners to the current binding; onViewCreated calls it,
     * so they are rebuilt with each new view.
     */
    public final void initListeners() {
        binding.layoutStudyData.rootLayout.setOnClickListener(v -> {
            // Each click handler here returns early when isFastClick reports true.
            if (ClickDebouncer.isFastClick()) {
                return;
            }
            EventTracker.getInstance().reportClick("05123504", binding.layoutStudyData.rootLayout);
            ExamCourseNavigator.openCourseCenter(getContext());
        });
        LottieManager.getInstance().bindAppBar(binding.appBarLayout);
        // Changes the tab strip's look as the app bar moves: IDLE shows the image behind a
        // transparent strip, COLLAPSED hides the image and gives the strip a drawable background;
        // any other state leaves the current look unchanged.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.IDLE) {
                    binding.rlTab.setBackgroundColor(Color.TRANSPARENT);
                    binding.ivTabBg.setVisibility(View.VISIBLE);
                } else if (state == State.COLLAPSED) {
                    binding.ivTabBg.setVisibility(View.GONE);
                    // getContext is null while detached, and the drawable lookup needs a context.
                    if (getContext() != null) {
                        binding.rlTab.setBackground(
                                ContextCompat.getDrawable(getContext(), DrawableIds.center_bg_tab_white_20dp));
                    }
                }
            }
        });
        binding.layoutStudyData.rlMe.setOnClickListener(v -> {
            if (ClickDebouncer.isFastClick()) {
                return;
            }
            // When logged out the tap does nothing: openTargetPage is not reached and no event is
            // reported.
            if (!UserSession.getInstance().isLogin()) {
                return;
            }
            openTargetPage();
            EventTracker.getInstance().reportClick("051229", v);

        });
        binding.layoutNotLogin.tvToLogin.setOnClickListener(v -> BridgeHolder.getNavigator().openLogin(getContext(), null));

        // Tab styling follows selection changes only; reselecting the current tab does nothing.
        binding.tabCardHome.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Opens MyTaskActivity with an explicit intent, then reports the click.
        binding.layoutTaskData.myTaskLayout.setOnClickListener(v -> {
            if (ClickDebouncer.isFastClick()) {
                return;
            }
            Intent intent = new Intent(getContext(), MyTaskActivity.class);
            startActivity(intent);
            EventTracker.getInstance().reportClick("05123801", v); // 我的任务点击
        });
    }

    /**
     * Sets the container up for pull-to-refresh only: load-more is off and marked as having no
     * more data.
     */
    public final void initRefresh() {
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setNoMoreData(true);
        binding.refreshLayout.setEnableLoadMore(false);

        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pulls within 5000 ms of the previous one just end the spinner. Example: pulls at 0 s
            // and 3 s, so the second is ignored; a third at 7 s is also ignored, being 4 s after
            // the second.
            if (System.currentTimeMillis() - lastRefreshTime < 5000) {
                binding.refreshLayout.finishRefresh();
            } else {
                // The spinner is later ended by bindStudyData when the reloaded study data
                // arrives.
                refreshData();
            }
            lastRefreshTime = System.currentTimeMillis();
            EventTracker.getInstance().reportClick("051235", binding.refreshLayout);
        });
    }

    /**
     * Builds the pager and tab strip for the current view; titles are looked up on every call,
     * while pages come from the kept fragments list.
     */
    public final void initTabs() {
        String[] titles =
                new String[]{getString(R.string.center_my_study), getString(R.string.center_degree_study), getString(R.string.center_study_task)};

        // The pages are made once: a later view's pager brings the same pages back from its saved
        // state, so the list keeps naming the pages shown.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(MyStudyFragment.newInstance());
            fragments.add(CenterAbilityFragment.newSelfInstance());
        }

        // Each view's pager gets its own adapter, as an adapter serves one pager only.
        adapter = new TabPagerAdapter(this, fragments, titles);

        binding.viewPager.setAdapter(adapter);
        // Swiping is disabled, so pages change only through the tab strip or selectTab.
        binding.viewPager.setUserInputEnabled(false);
        // The limit equals the page count, so every page stays alive offscreen and switching tabs
        // never recreates one; with two pages the limit is 2.
        binding.viewPager.setOffscreenPageLimit(adapter.getItemCount());

        // 使用TabLayoutMediator
        new TabLayoutMediator(binding.tabCardHome, binding.viewPager, (tab, position) -> {
            // createTabView returns the label itself, and findViewById matches a view's own id, so
            // updateTabStyle still finds tv_tab_item_name.
            tab.setCustomView(adapter.createTabView(position));
        }).attach();
    }

    /**
     * True before the first resume, while lastResumeTime is still 0, or once more than 300000 ms
     * (5 minutes) have passed since the last onResume; resumed at t and checked at t+301 s gives
     * true.
     */
    public final boolean isDataExpired() {
        return lastResumeTime == 0 || (System.currentTimeMillis() - lastResumeTime) > (5 * 60 * 1000);
    }

    /**
     * Reloads header data and pages: both view models query again, header visibility is rechecked,
     * and each page of a known type is asked to reload.
     */
    public final void refreshData() {
        // 刷新数据
        if (studyDataViewModel != null) {
            studyDataViewModel.loadData();
        }

        if (myTaskViewModel != null) {
            myTaskViewModel.loadTasks(true, 0, 0, 1);
        }

        updateLoadingState();
        needRefresh = false;
        // Requires initTabs to have filled fragments, since the list is iterated without a null
        // check.
        for (Fragment item : fragments) {
            // queryAbility gets an empty string and 0, the same arguments the add_degree event
            // uses.
            if (item instanceof CenterAbilityFragment) {
                ((CenterAbilityFragment) item).queryAbility("", 0);
            }
            if (item instanceof MyStudyFragment) {
                ((MyStudyFragment) item).initViews();
            }
        }
    }

    /**
     * Draws under a transparent status bar and pads the root by the bar's height so the header
     * starts below it; skipped when AppContext reports the activity invalid, as its window is
     * needed.
     */
    public final void updateStatusBarPadding() {
        if (AppContext.isActivityInvalid(getActivity())) {
            return;
        }
        StatusBarUtils.setTransparent(getActivity().getWindow());
        binding.rootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
    }

    /**
     * Switches between logged-in and logged-out looks from the current session: the not-logged-in
     * banner, pull-to-refresh and the background all follow isLogin. Needs an attached activity
     * for the string lookups.
     */
    public final void updateLoginState() {
        boolean isLogin = UserSession.getInstance().isLogin();
        binding.layoutNotLogin.root.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        binding.layoutNotLogin.tvTip.setText(getActivity().getResources().getString(R.string.center_main_not_login_tips));
        binding.layoutNotLogin.tvToLogin.setText(getActivity().getResources().getString(R.string.center_main_to_login));
        // Overrides the true set in initRefresh; onViewCreated calls initRefresh first, so this
        // setting wins.
        binding.refreshLayout.setEnableRefresh(isLogin);
        // 登录状态：设置背景图
        if (isLogin) {
            if (getContext() != null) {
                binding.rootLayout.setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.center_main_bg));
            }
        } else {
            binding.rootLayout.setBackgroundColor(Color.WHITE); // 未登录状态背景色设为白色
        }
    }

    /**
     * 选中指定位置的Tab
     *
     * @param code 要选中的页面位置
     */
    public void selectTab(int code) {
        // Does nothing until the pages exist, and only when the hosting activity is a
        // FragmentHost.
        if (fragments != null && !fragments.isEmpty()) {
            if (getActivity() instanceof FragmentHost) {
                // Posted so the switch runs on a later pass of the main thread; code is used
                // directly as the page index.
                binding.viewPager.post(() -> binding.viewPager.setCurrentItem(code));
            }
        }
    }

    /**
     * Restyles one tab's label for the selected or unselected look and swaps the image behind the
     * tab strip by that tab's position.
     */
    public final void updateTabStyle(TabLayout.Tab tab, boolean isSelect) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView tabLabelView = customView.findViewById(R.id.tv_tab_item_name);
        if (tabLabelView == null) {
            return;
        }
        if (isSelect) {
            // Only selection reports a click event, matched by the label's text.
            trackTabClick(tabLabelView);
            tabLabelView.setTextSize(20);
            tabLabelView.setTextColor(Color.parseColor("#333333"));
            tabLabelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tabLabelView.setTextSize(16);
            tabLabelView.setTextColor(Color.parseColor("#666666"));
            tabLabelView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Positions 0 and 1 have their own images; any other position uses the third.
        if (tab.getPosition() == 0) {
            binding.ivTabBg.setImageResource(DrawableIds.common_main_mystudy_bg);
        } else if (tab.getPosition() == 1) {
            binding.ivTabBg.setImageResource(DrawableIds.center_main_job_bg);
        } else {
            binding.ivTabBg.setImageResource(DrawableIds.center_main_map_bg);
        }
    }

    public final void openTargetPage() {
        OpenHelper.openLearningData(getActivity());
    }

    /**
     * Picks the event by comparing the label's text with the first two tab titles; any other title
     * reports nothing.
     */
    public final void trackTabClick(TextView tabLabelView) {
        if (tabLabelView.getText().toString().equals(getString(R.string.center_my_study))) {
            EventTracker.getInstance().reportClick("05123501", tabLabelView);
        } else if (tabLabelView.getText().toString().equals(getString(R.string.center_degree_study))) {
            EventTracker.getInstance().reportClick("05123502", tabLabelView);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, the fragment's whole lifetime rather than its
        // view's.
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is attached by the framework.
        binding = CenterMainFragmentBinding.inflate(inflater);
        EventTracker.getInstance().reportPageView("0512", CenterMainFragment.class.getSimpleName());
        // Loads the font from assets and applies it only to the two numeric fields.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DINCondensedBold.ttf");
        if (typeface != null) {
            binding.layoutStudyData.tvStudyNumber.setTypeface(typeface);
            binding.layoutStudyData.tvStudyTime.setTypeface(typeface);
        }
        ViewUtils.adjustRefreshLayout(binding.refreshLayout);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData busData) {
        if (busData != null && busData.action != null) {
            if (TextUtils.equals("login_success", busData.action)) {
                updateLoginState();
                if (UserSession.getInstance().isLogin()) {
                    refreshData();
                }
            }
            if (TextUtils.equals("isSchoolManager", busData.action)) {
                isVisible();
            }
            if (TextUtils.equals("add_degree", busData.action)) {
                for (Fragment item : fragments) {
                    if (item instanceof CenterAbilityFragment) {
                        ((CenterAbilityFragment) item).queryAbility("", 0);
                    }
                }
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateLoginState();
            updateStatusBarPadding();
        }
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        for (Fragment item : this.fragments) {
            if (item instanceof CenterAbilityFragment) {
                item.onHiddenChanged(hidden);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        // Records the time read by isDataExpired and reloads tasks on every resume; study data is
        // not reloaded here.
        super.onResume();
        updateStatusBarPadding();
        lastResumeTime = System.currentTimeMillis();
        if (myTaskViewModel != null) {
            myTaskViewModel.loadTasks(true, 0, 0, 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isDataExpired() || needRefresh) {
            needRefresh = false;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.layoutStudyData.tvName.setText(CertificateShare.getDisplayName());
        initRefresh();
        updateLoginState();
        initListeners();
        initTabs();
    }

    @Override
    public void handleOpenUri(String url) {
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }
        String page = uri.getQueryParameter("page");
        // map matches ignoring case, while manager must match exactly.
        if ("map".equalsIgnoreCase(page)) {
            String resourceId = StringUtils.getParam(uri.getQueryParameter("extra"), "resourceId");
            if (!TextUtils.isEmpty(resourceId)) {
                String mapType = StringUtils.getParam(uri.getQueryParameter("extra"), "mapType");
                // A missing or non-numeric mapType makes parseInt throw, and the map opens with
                // type 2 instead; mapType "abc" or null both give 2.
                try {
                    ExamCourseNavigator.openMapDetail(getActivity(), resourceId, Integer.parseInt(mapType));
                } catch (Exception e) {
                    ExamCourseNavigator.openMapDetail(getActivity(), resourceId, 2);
                }
            }
        } else if (TextUtils.equals("manager", page)) {
            String type = StringUtils.getParam(uri.getQueryParameter("extra"), "type");
            // type is compared ignoring case, so "MAP" also opens the map list.
            if (TextUtils.isEmpty(type) || !"map".equalsIgnoreCase(type)) {
                OpenHelper.openManageBench(getContext());
            } else {
                OpenHelper.openMapList(getContext());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, so this fragment takes no action of its own on back.
        return false;
    }

    /**
     * Serves the page list to the pager and builds each tab's label. It holds the same list object
     * as the outer fragment and hands out those existing instances from createFragment rather than
     * new ones.
     */
    public class TabPagerAdapter extends FragmentStateAdapter {
        public String[] tabTitles;
        public Fragment host;

        public List<Fragment> fragments;

        public TabPagerAdapter(@NonNull Fragment fragment, List<Fragment> fragments, String[] tabTitles) {
            super(fragment);
            this.tabTitles = tabTitles;
            this.host = fragment;
            this.fragments = fragments;
        }

        /**
         * Inflates the tab item layout and returns only its label; position 0 gets the selected
         * style up front to match the pager's starting page. Without a host it returns a bare
         * label with no text.
         */
        public View createTabView(int position) {
            if (host == null) {
                return new MediumBoldTextView(getContext());
            }
            View view = LayoutInflater.from(host.getActivity()).inflate(R.layout.center_view_tab_item, null);
            TextView textView = view.findViewById(R.id.tv_tab_item_name);
            // Positions past the titles keep the layout's default text.
            if (tabTitles != null && position < tabTitles.length) {
                textView.setText(tabTitles[position]);
            }
            if (position == 0) {
                textView.setTextSize(20);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            return textView;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (this.fragments == null) {
                return null;
            }
            return this.fragments.get(position);
        }

        @Override
        public int getItemCount() {
            // The count follows the page list, not the titles array.
            return this.fragments == null ? 0 : this.fragments.size();
        }
    }
}
