/*
 * Hosts the "me" home screen as a two-page pager: page 0 is always the info page, and page 1 is
 * the points page for school users or the leisure page for everyone else. Whether the user counts
 * as a school user is read again from SchoolManager's points switch in onResume and
 * onHiddenChanged, and refreshPages rebuilds the pages only when that flag changes. A time
 * broadcast receiver keeps all three child pages on the same time-of-day theme. handleOpenUri
 * routes push and points links and records the wanted page in currentPage for the next resume, and
 * a web dialog shown to school users can jump to the points page.
 */
package com.huawei.android.klt.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import app.route.school.BridgeHolder;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.klt.android.lib.core.page.BackPressInterceptor;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.center.utils.StringUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.webview.client.JsCallbackHelper;
import app.webview.client.WebDialogListener;
import app.webview.client.WebDialogController;
import app.util.media.OpenHelper;
import app.ui.dialog.ConfigChangeListener;
import app.util.support.CertificateShare;
import app.klt.route.ExamCourseNavigator;

import com.huawei.android.klt.compre.dialog.KltOpenWebViewDialogFragment;
import com.huawei.android.klt.compre.points.IntegralFragment;
import com.huawei.android.klt.compre.points.model.IntearalViewModel;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.me.databinding.MeFragmentMainBinding;
import com.huawei.android.klt.me.widget.minterface.OnPageChangeListener;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 我的主页的 frag */
public class MeHomeFragment extends BaseMvvmFragment implements BackPressInterceptor {
    public MeFragmentMainBinding binding;

    public MeInfoFragment meInfoFragment;
    /**
     * Page list shared by reference with the adapter, so clearing and refilling it changes what
     * any adapter built on it reports.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public HomeFragmentAdapter homeFragmentAdapter;
    // 是否是学校用户
    public boolean isSchoolUser;
    // 上次是否为学校用户
    public boolean lastSchoolUser;
    public IntearalViewModel pointsViewModel;
    /**
     * Last time-of-day period pushed to the child pages; it starts at -1, meaning no theme has
     * been applied yet.
     */
    public int currentTab = -1;
    public IntegralFragment integralFragment;
    public MeLeisureFragment leisureFragment;
    public WebDialogController webDialogController;
    /**
     * Page the pager should show; set by links and page selection, and re-applied on each rebuild
     * and in onResume.
     */
    public int currentPage = 0;
    private OnPageChangeListener pageChangeListener;

    /**
     * 监听系统时间变化，刷新主题和页面内容
     */
    public BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // requireNonNull throws if a broadcast arrives without an action.
            String action = Objects.requireNonNull(intent.getAction());
            if (action.equalsIgnoreCase(Intent.ACTION_TIME_CHANGED) || action.equalsIgnoreCase(Intent.ACTION_TIMEZONE_CHANGED)) {
                // The user changed the time or zone, so the day count and sentences refresh at
                // once because the date may have moved.
                meInfoFragment.showJoinDays();
                leisureFragment.showRandomSentence();
                integralFragment.initLeisureSentence();
                applyTimeTheme();
            } else if (action.equalsIgnoreCase(Intent.ACTION_TIME_TICK)) {
                // TIME_TICK arrives once a minute; content refreshes only in the 00:00 minute,
                // while the theme check runs every tick and returns early if the period is
                // unchanged.
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                if (hour == 0 && minute == 0) {
                    // 午夜时刻刷新页面内容
                    meInfoFragment.showJoinDays();
                    leisureFragment.showRandomSentence();
                    integralFragment.initLeisureSentence();
                }
                applyTimeTheme();
            }
        }
    };

    @Override
    public void initView() {
        // The view model is fetched once and kept across view recreations.
        if (pointsViewModel == null) {
            pointsViewModel = getViewModel(IntearalViewModel.class);
        }
        // Observed with this fragment as owner; updates are dropped while the points page does not
        // exist.
        pointsViewModel.userPointDetail.observe(this, userPointDetailDto -> {
            if (integralFragment != null) {
                integralFragment.setUserPointDetail(userPointDetailDto);
            }
        });
    }

    @Override
    public void handleOpenUri(String uri) {
        LogTool.debug("MeHomeFragment", "setPageData -> " + uri);
        // Returns without acting when detached, since the openers below need a context.
        if (uri == null || Uri.parse(uri) == null || getContext() == null) {
            return;
        }
        Uri parsedUri = Uri.parse(uri);
        // For push links, resourceType is read from the "extra" query parameter; only dailyTrack
        // is handled, opening the sign-in competition and setting the pager target back to page 0.
        if (uri.startsWith("klt://push.app.example")) {
            String extra = parsedUri.getQueryParameter("extra");
            String resourceType = StringUtils.getValue(extra, "resourceType");
            if ("dailyTrack".equalsIgnoreCase(resourceType)) {
                OpenHelper.openSignCompetition(getContext());
                currentPage = 0;
            }
        } else if (uri.startsWith("ui://klt.widget/points")) {
            handlePointsUri(uri, parsedUri);
        } else {
            LogTool.debug("MeHomeFragment", "initPageData-->" + uri);
        }
    }

    /**
     * Acts only for Page=points_details with the points switch on, and sets currentPage to 1 so
     * onResume shows the points page. If the points page is attached it handles the link now;
     * otherwise the link is stored as its openUri argument for later, skipped once its state is
     * saved because setArguments throws then.
     */
    public final void handlePointsUri(String uri, Uri parsedUri) {
        String page = parsedUri.getQueryParameter("Page");
        if (!"points_details".equals(page)) {
            return;
        }
        if (!SchoolManager.getInstance().isPointsSwitchOn()) {
            return;
        }
        // 积分页面
        currentPage = 1;
        //跳转到积分页
        if (integralFragment == null) {
            // Created here if a link arrives before onCreateView, which then reuses this instance.
            integralFragment = IntegralFragment.newInstance();
        }
        if (integralFragment.isAdded()) {
            integralFragment.handleOpenUri(uri);
        } else {
            if (integralFragment.isStateSaved()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("openUri", uri);
            integralFragment.setArguments(bundle);
        }
    }

    public final void refreshPages() {
        // With the flag unchanged and pages present, e.g. a school user resuming twice, only
        // points are re-requested; the first call (empty list) or a flag flip rebuilds.
        if (lastSchoolUser == isSchoolUser && fragments.size() != 0) {
            if (isSchoolUser) {
                pointsViewModel.requestUserPoints();
            }
            return;
        }
        lastSchoolUser = isSchoolUser;

        // Rebuild order fixes the positions: index 0 info, index 1 points or leisure, matching the
        // position 1 checks below and in the dialog listener.
        fragments.clear();
        fragments.add(meInfoFragment);
        if (isSchoolUser) {
            fragments.add(integralFragment);
        } else {
            fragments.add(leisureFragment);
        }

        // A new adapter is built on each rebuild because the fragment at index 1 differs between
        // the two modes.
        homeFragmentAdapter = new HomeFragmentAdapter(this, fragments);
        binding.viewPager.setAdapter(homeFragmentAdapter);
        binding.viewPager.setCurrentItem(currentPage);
        // Each rebuild removes the previous listener before adding a new one, so onPageSelected
        // runs once per selection.
        if (pageChangeListener != null) {
            binding.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                meInfoFragment.setMenuState(currentPage);
                // For school users, page 1 reloads points data; for others, selecting the leisure
                // page only records an analytics click.
                if (position == 1) {
                    if (isSchoolUser) {
                        integralFragment.refreshData();
                    } else {
                        EventTracker.getInstance().trackClick("051114", binding.viewPager);
                    }
                }
            }
        };
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
        if (isSchoolUser) {
            pointsViewModel.requestUserPoints();
        }
    }

    /**
     * Registered on each onCreateView and unregistered in onDestroy.
     */
    public final void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        Objects.requireNonNull(getContext()).registerReceiver(timeReceiver, filter);
    }

    public final void applyTimeTheme() {
        int timeOfDay = CertificateShare.getTimeOfDayPeriod();
        // Equal periods return at once, so per-minute ticks do no work until the period changes,
        // e.g. staying in period 1 for an hour makes no theme calls.
        if (timeOfDay == currentTab) {
            return;
        }
        // All three child pages are themed together, and currentTab is updated only after them.
        meInfoFragment.applyTheme(timeOfDay);
        leisureFragment.applyTimeTheme(timeOfDay);
        integralFragment.setMainLeisureTheme(timeOfDay);
        currentTab = timeOfDay;
    }

    public final void showPopupIfNeeded() {
        // Runs only when the main_school_type preference is false, OpenHelper's points switch is
        // on and the navigator is ready; at the end it clears the switch, so each raised switch
        // gives one dialog.
        if (PreferenceUtils.getBoolean("preferences_klt", "main_school_type", false)) {
            return;
        }
        if (!OpenHelper.isPointsSwitchOn() || !BridgeHolder.getNavigator().isReady()) {
            return;
        }

        if (webDialogController == null) {
            // Created lazily, reused on later calls and released in onDestroy.
            webDialogController = new WebDialogController(false);
        }
        // 显示弹窗
        webDialogController.showWebDialog(getActivity(),
                new KltOpenWebViewDialogFragment(), ExamCourseNavigator.getDialogUrl(),
                new ConfigChangeListener() {
                    @Override
                    public void onBeforeConfigChange(Configuration configuration, Window window, WindowManager.LayoutParams params) {
                        // Before a configuration change the dialog window is made full-screen and
                        // centred; it returns untouched when any argument is null.
                        if (window == null || params == null || configuration == null) {
                            return;
                        }
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = WindowManager.LayoutParams.MATCH_PARENT;
                        params.gravity = Gravity.CENTER;
                        window.setAttributes(params);
                    }

                    @Override
                    public void onAfterConfigChange(Configuration configuration, Window window, WindowManager.LayoutParams params) {

                    }
                });
        webDialogController.setListener(new WebDialogListener() {
            @Override
            public void onToRaiders() {
                // 切换到积分的tab并且弹出攻略
                binding.viewPager.setCurrentItem(1);
                // Page 1 holds the points page here, since this dialog is only shown while
                // isSchoolUser is true.
                integralFragment.openRaiderDialog();
                webDialogController.hideWebDialog();
            }

            @Override
            public void dismiss() {
                webDialogController.hideWebDialog();
            }

            @Override
            public void onVercodeRequested(KltJsCallbackBean jsCallbackBean) {
                // Inside the anonymous class, this is the listener itself, and that is what gets
                // passed with the callback.
                JsCallbackHelper.dispatch(this, jsCallbackBean);
            }
        });
        // 已弹出过，重置弹窗开关
        OpenHelper.setPointsSwitch(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On restore from saved state the fragment removes itself from the activity's manager;
        // commitAllowingStateLoss lets the removal commit even after state is saved, and any
        // failure is only logged.
        if (savedInstanceState != null && getActivity() != null) {
            // 状态恢复时移除自身
            try {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(this);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                LogTool.i("MeHomeFragment", e.getMessage());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The info and leisure pages are new for each view, while an existing points page is kept
        // so arguments set by handlePointsUri survive.
        binding = MeFragmentMainBinding.inflate(inflater);
        fragments.clear();
        meInfoFragment = MeInfoFragment.newInstance();
        leisureFragment = MeLeisureFragment.newInstance();
        if (integralFragment == null) {
            integralFragment = IntegralFragment.newInstance();
        }
        EventBusHelper.register(this);
        registerTimeReceiver();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // requireNonNull throws if no context is attached at this point.
        Objects.requireNonNull(getContext()).unregisterReceiver(timeReceiver);
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (webDialogController != null) {
            webDialogController.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        // Selects the page given under action_current_item_key, defaulting to 0, when the event
        // carries a bundle.
        if (TextUtils.equals("action_current_item", event.action)) {
            Bundle bundle = event.extra;
            if (bundle != null) {
                int position = event.extra.getInt("action_current_item_key", 0);
                binding.viewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the change to the page the pager shows, if that index exists in the list.
        int currentItem = binding.viewPager.getCurrentItem();
        if (fragments != null && fragments.size() > currentItem) {
            fragments.get(currentItem).onHiddenChanged(hidden);
        }
        // 根据是否显示积分兑换来判断是否为学校用户
        isSchoolUser = SchoolManager.getInstance().isPointsSwitchOn();
        // The popup is considered only when becoming visible.
        if (!hidden && isSchoolUser) {
            showPopupIfNeeded();
        }
        refreshPages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 根据是否显示积分兑换来判断是否为学校用户
        isSchoolUser = SchoolManager.getInstance().isPointsSwitchOn();
        if (isSchoolUser) {
            showPopupIfNeeded();
        }
        refreshPages();
        // Re-aligns the pager with currentPage, e.g. after a points link set it to 1 while the
        // pager still showed page 0.
        if (binding != null && binding.viewPager != null && currentPage != binding.viewPager.getCurrentItem()) {
            binding.viewPager.setCurrentItem(currentPage);
        }
    }

    @Override
    public boolean isPageScrollable() {
        return false;
    }

    /**
     * 首页Adapter
     */
    public class HomeFragmentAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the host's list reference, so the host's later changes to the list show up here.
         */
        public final List<Fragment> fragments;

        public HomeFragmentAdapter(@NonNull Fragment fragment, List<Fragment> fragments) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page reaches RESUMED; the
            // other page stops at STARTED.
            super(fragment.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments == null || fragments.isEmpty() ? null : fragments.get(position);
        }
    }
}
