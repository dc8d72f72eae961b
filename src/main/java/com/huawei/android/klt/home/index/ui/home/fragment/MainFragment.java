/*
 * Runs the home tab's main screen: a collapsing header with a search bar, school name and message
 * badge, a pull-down refresh layout whose second level opens a study room, and a view pager of
 * navigation pages loaded through MainViewModel. onActivityCreated wires popups, the status bar,
 * navigation loading, the event bus and a network receiver, then builds the views and click
 * handlers; later steps read fields that earlier steps fill. The app bar offset listener slides
 * and narrows the search bar between an expanded and a collapsed offset, both derived from status
 * bar height, fixed spacing and the visible network or bulletin bars. Shared flags such as
 * scrollEnabled, bannerShown and appBarDirty decide whether the header shows the white banner
 * style or the gray style. Deep links reaching handleOpenUri are split by module and resource type
 * and sent to small handlers that open routes.
 */
package com.huawei.android.klt.home.index.ui.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.route.school.BridgeHolder;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.klt.android.lib.core.page.BackPressInterceptor;
import app.platform.shared.modules.base.host.FragmentHost;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.learning.client.kit.core.image.transform.ImageTransform;
import app.http.client.BaseObserver;
import app.learning.client.kit.core.route.RouteCallback;
import host.route.base.router.Router;
import app.host.module.main.common.account.UserSession;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import app.client.android.modules.base.util.CacheManager;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.resource.util.ScreenUtils;
import app.center.utils.StringUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.learning.client.kit.home.R;
import app.analytics.events.TrackingEvents;
import home.util.BulletinHelper;
import home.util.GroupNavigator;
import home.util.HomeJumpUtil;
import home.util.HomeTipsHelper;
import home.util.SchoolChecker;
import app.learning.client.kit.home.index.helper.SchoolLogoLoader;
import app.home.index.fragment.MainDataConsumer;
import app.home.index.fragment.MainNavigationConsumer;
import app.home.index.fragment.callback.HomeViewCallback;
import app.home.index.fragment.callback.StateCallback;
import com.huawei.android.klt.analytics.EventTracker;
import app.learning.client.kit.widget.login.LoginCallback;
import host.route.widget.permission.LoginChecker;
import app.klt.route.ExamCourseNavigator;
import app.client.android.main.widget.floating.LottieManager;
import app.host.shared.base.ui.web.util.JsCallbacks;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.home.data.bean.HomeTabBean;
import com.huawei.android.klt.me.bean.MsgCountBean;
import com.huawei.android.klt.home.data.bean.SearchHistoryAndHot;
import com.huawei.android.klt.home.databinding.HomeHeadBinding;
import com.huawei.android.klt.home.databinding.HomeMainFragmentBinding;
import com.huawei.android.klt.home.index.ui.home.activity.FilterSearchResultActivity;
import com.huawei.android.klt.home.index.ui.home.activity.HomeSortActivity;
import com.huawei.android.klt.home.index.viewmodel.MainViewModel;
import com.huawei.android.klt.widget.alliance.AllianceManagerViewModel;
import com.huawei.android.klt.widget.broadcast.KltNetworkBroadcast;
import com.huawei.android.klt.widget.custom.AppBarStateChangeListener;
import com.huawei.android.klt.widget.qrcode.CaptureActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as a BackPressInterceptor so that a back press first closes an open study-room second level
 * (see onBackPressed).
 */
public class MainFragment extends BaseMvvmFragment implements BackPressInterceptor {
    /**
     * Queried by refreshAllianceState; its allianceStatus live data decides whether the
     * school-name drop-down arrow is tinted or transparent.
     */
    public AllianceManagerViewModel allianceViewModel;
    /**
     * Created in initAppBarListener. Until then isAppBarCollapsed reports false, while resetAppBar
     * and updateAppBarScroll use it without a null check.
     */
    public AppBarStateChangeListener appBarListener;
    public HomeMainFragmentBinding binding;
    public ImageView bulletinClose;
    public TextView bulletinText;
    /**
     * Layout params of the large search bar. The offset listener, the network listener and
     * updateBulletinMargins all rewrite its top margin, and the offset listener also rewrites its
     * width and start margin.
     */
    public ViewGroup.MarginLayoutParams titleParams;
    /**
     * Optional observer set through setFragmentHost; setSearchMode tells it true for the white
     * banner style and false for the gray style.
     */
    public StateCallback host;
    public HomeHeadBinding headBinding;
    public HomePagerAdapter pagerAdapter;
    public PopupWindow aiPopup;
    /**
     * Lower and upper bounds for the search bar width while the app bar collapses; both are set in
     * initLayoutParams and read by the offset listener.
     */
    public float titleMinWidth;
    public float titleMaxWidth;
    /**
     * Pixel height set by initStatusBar; every offset getter adds it, so it must be set before
     * initLayoutParams computes margins.
     */
    public int statusBarHeight;
    public KltNetworkBroadcast networkBroadcast;
    public MainViewModel mainViewModel;
    /**
     * Position last reported by onPageSelected; getCurrentPage uses it to pick the page that
     * handles pull-to-refresh.
     */
    public int currentPageIndex;
    /**
     * Child fragment shown inside the second level; it is refreshed when the opening animation
     * ends with the level open.
     */
    public HomeStudyRoomFragment studyRoomFragment;
    public ViewGroup.MarginLayoutParams viewPageParams;
    /**
     * Set when showBanner loads a banner image; together with scrollEnabled it keeps the white
     * header style and picks the status bar mode on resume.
     */
    public boolean bannerShown;
    /**
     * Starts true and is set again on every app bar state change, so the next offset callback
     * calls setSearchExpanded once for the new state and then clears it.
     */
    public boolean appBarDirty;
    /**
     * True only while the first pager page is selected; it gates app bar scrolling, banner display
     * and the white header style.
     */
    public boolean scrollEnabled;
    /**
     * False while a refresh or second-level gesture is in progress; passed to HomeTipsHelper and
     * to the view model to enable or block tips and refresh.
     */
    public boolean isRefreshIdle;
    /**
     * Set while the network listener reports no connection.
     */
    public boolean isOffline;
    /**
     * Makes notifyTabsReady send its route callback at most once per fragment instance.
     */
    public boolean navigationReported;
    /**
     * Index into hotSearchWords of the hot word last tapped in the rolling tips view;
     * openCategorySearch reads it.
     */
    public int hotSearchIndex;
    /**
     * A color resource id, not a color value; applyTextColor stores it so the alliance observer
     * tints the arrow with the current header text color.
     */
    public int iconColor;
    /**
     * Hot search words from the last loadSearchHot response, or one default title when the
     * response is empty or fails.
     */
    public List<String> hotSearchWords;
    /**
     * Banner image views filled by showBanner and shown or hidden by setSearchMode.
     */
    public List<ImageView> searchIcons;
    /**
     * True until the first onResume, which runs an extra checkTasks and clears it.
     */
    public boolean pendingRefresh;
    /**
     * Lets the first onResume skip mainViewModel.refresh, since initView already calls it.
     */
    public boolean isFirstResume;
    /**
     * Screen x (index 0) and y (index 1) of the header search anchor, refreshed on each global
     * layout; x is the end point of the search bar's start-margin interpolation.
     */
    public final int[] location;
    /**
     * Fixed pixel sizes converted from dp once at construction: the 30dp network bar and 36dp
     * bulletin feed getTopOffset, and the 4dp and 40dp spacings set the collapsed and expanded
     * search bar positions.
     */
    public final int networkBarHeight;
    public final int bulletinHeight;
    public final int tabHeight;
    public final int collapsedSpacing;
    public final int expandedSpacing;
    public final int toolbarHeight;

    /**
     * Defaults select the first page with scrolling on, refresh idle and white icons, and set
     * appBarDirty so the first offset callback syncs the header style.
     */
    public MainFragment() {
        this.isFirstResume = true;
        this.pendingRefresh = true;
        this.scrollEnabled = true;
        this.location = new int[2];
        this.networkBarHeight = DensityUtils.dp2px(30.0f);
        this.bulletinHeight = DensityUtils.dp2px(36.0f);
        this.tabHeight = DensityUtils.dp2px(36.0f);
        this.collapsedSpacing = DensityUtils.dp2px(4.0f);
        this.expandedSpacing = DensityUtils.dp2px(40.0f);
        this.toolbarHeight = DensityUtils.dp2px(44.0f);
        this.currentPageIndex = 0;
        this.hotSearchWords = new ArrayList();
        this.isRefreshIdle = true;
        this.iconColor = R.color.host_white;
        this.appBarDirty = true;
    }

    /**
     * Registers header click handlers after the search ones; most handlers first check
     * isClickBlocked so nothing opens during a fast double tap, after the activity is destroyed,
     * or while the second level is open.
     */
    public final void initHeadClicks() {
        initSearchClicks();
        // The school picker opens only when a school is selected and the home feature is
        // supported; otherwise the tap does nothing.
        this.headBinding.lChangeSchool.setOnClickListener(view -> {
            if (isClickBlocked()) {
                return;
            }
            if (SchoolChecker.isSchoolSelected() && AppConfig.isSupportHome()) {
                EventTracker.getInstance().trackClick(TrackingEvents.SWITCH_ACADEMY_CLICK.first, view);
                BridgeHolder.getNavigator().openSchoolPicker(getContext());
            }
        });
        // A logged-out user is sent to login instead; on success the unread badge is hidden at
        // once rather than waiting for the next loadMsgCount.
        this.headBinding.lScan.setOnClickListener(view -> {
            if (isClickBlocked()) {
                return;
            }
            if (!UserSession.getInstance().isLogin()) {
                BridgeHolder.getNavigator().openLogin(getContext(), null);
                return;
            }
            EventTracker.getInstance().trackClick(TrackingEvents.HOME_TOP_MESSAGE_BUTTON_CLICK.first, view);
            HomeJumpUtil.openMessageList(getContext());
            this.headBinding.ivMsgCount.setVisibility(View.GONE);
        });
        // Records the dismissal before hiding the bulletin, then recomputes margins because
        // getTopOffset drops by bulletinHeight once the bulletin is gone.
        this.bulletinClose.setOnClickListener(view -> {
            if (isClickBlocked()) {
                return;
            }
            BulletinHelper.markBulletinDismissed();
            this.binding.bulletinTop.getRoot().setVisibility(View.GONE);
            updateBulletinMargins();
        });
        this.binding.ivSearchScan.setOnClickListener(view -> {
            if (isClickBlocked()) {
                return;
            }
            EventTracker.getInstance().trackClick(TrackingEvents.SCAN_CODE.first, view);
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivity(intent);

        });
        // Closes the second level, stops the tip animation and hides the bottom bar, then reopens
        // the level with animation; this handler does not check isClickBlocked.
        this.binding.layoutTaskAnim.getRoot().setOnClickListener(view -> {
            this.binding.twoHeader.finishTwoLevel();
            HomeTipsHelper.stopViewAnimation(this.binding.layoutTaskAnim.getRoot());
            setBottomBarVisibility(View.GONE);
            LottieManager.getInstance().setTaskFlag(true);
            this.binding.twoHeader.openTwoLevel(true);
            EventTracker.getInstance().trackClick(TrackingEvents.HOME_CLICK_INTO_STUDY_ROOM.first, this.binding.twoHeader);
        });
    }

    /**
     * Login changes only need the alliance state re-queried.
     */
    public void refreshLoginState() {
        refreshAllianceState();
    }

    /**
     * Listens for connectivity broadcasts; the receiver is unregistered in onDestroy.
     */
    public final void initNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.networkBroadcast = new KltNetworkBroadcast();
        getActivity().registerReceiver(this.networkBroadcast, intentFilter);
        // next is true when connected: the offline bar is hidden on connect and shown on
        // disconnect.
        this.networkBroadcast.setListener((next) -> {
            if (next) {
                this.binding.liveRoomTop.getRoot().setVisibility(View.GONE);
                if (this.isOffline) {
                    this.isOffline = false;
                }
            } else {
                this.isOffline = true;
                this.binding.liveRoomTop.getRoot().setVisibility(View.VISIBLE);
            }
            // The offline bar adds networkBarHeight to getTopOffset, so the search bar and pager
            // margins are recomputed after each change.
            titleParams.topMargin = (int) getSearchTopMargin();
            binding.rlTopSearch.setLayoutParams(titleParams);
            viewPageParams.topMargin = getTabTopMargin();
            binding.viewPageLayoutCoordinator.setLayoutParams(viewPageParams);
        });
    }

    /**
     * Does nothing if called before initView has created the view model.
     */
    public void refreshMainData() {
        MainViewModel viewModel = this.mainViewModel;
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    /**
     * Builds the AI hint popup once; showTipsOrNext shows it later, so this must run before
     * checkLogin(true).
     */
    public final void initAiPopup() {
        View aiLayout = LayoutInflater.from(getContext()).inflate(R.layout.popup_home_ai, null);
        // Tapping the hint opens the exam home and stores 0 under the per-user key so the hint is
        // not shown again.
        aiLayout.setOnClickListener(view -> {
            if (this.aiPopup != null) {
                this.aiPopup.dismiss();
            }
            ExamCourseNavigator.openExamHome(getContext());
            PreferenceUtils.putInt("preferences_klt", getAiPopupKey(), 0);
        });
        // Width and height -2 are WRAP_CONTENT; the last argument makes the popup focusable.
        this.aiPopup = new PopupWindow(aiLayout, -2, -2, true);
        // A background drawable is set together with outside-touchable so a touch outside the
        // popup closes it.
        this.aiPopup.setBackgroundDrawable(new ColorDrawable());
        this.aiPopup.setOutsideTouchable(true);
        // Every dismissal, including the timed one in showTipsOrNext, stores 0 for this user.
        this.aiPopup.setOnDismissListener(() -> PreferenceUtils.putInt("preferences_klt", getAiPopupKey(), 0));
    }

    /**
     * Receives the old state from onStateChanged. isRefreshIdle stays false unless that state is
     * TwoLevelFinish, PullDownCanceled or RefreshFinish.
     */
    public final void onRefreshStateChanged(RefreshState state) {
        this.isRefreshIdle = false;
        switch (state) {
            // Leaving TwoLevelFinish restores the normal home: content and frame hidden, the
            // two-level flag cleared, the message button clickable again and the tab layout told
            // the level is closed.
            case TwoLevelFinish:
                this.isRefreshIdle = true;
                this.binding.contentLayout.setVisibility(View.GONE);
                this.binding.towTotalBgIcon.animate().alpha(0.0f).setDuration(1000L);
                this.binding.towLevelFrame.animate().alpha(0.0f).setDuration(500L);
                this.binding.towLevelFrame.setVisibility(View.GONE);
                this.binding.refreshLayout.setOpenTwoLevel(false);
                this.headBinding.lScan.setClickable(true);
                this.binding.viewPageBg.setBackgroundColor(getResources().getColor(R.color.host_transparent));
                this.binding.tabLayout.setIsOpenLeve(this.binding.refreshLayout.isOpenTwoLevel());
                break;
            // TwoLevel hides the same views but leaves the open flag and isRefreshIdle untouched.
            case TwoLevel:
                this.binding.contentLayout.setVisibility(View.GONE);
                this.binding.towTotalBgIcon.animate().alpha(0.0f).setDuration(1000L);
                this.binding.towLevelFrame.animate().alpha(0.0f).setDuration(500L);
                this.binding.towLevelFrame.setVisibility(View.GONE);
                break;
            case PullDownCanceled:
                // When scrolling is off (not the first page), a canceled pull restores the white
                // header background that onStateChanged made transparent.
                if (!this.scrollEnabled) {
                    this.binding.constraintLayout.setBackgroundColor(getResources().getColor(R.color.host_white));
                }
                this.isRefreshIdle = true;
                break;
            case RefreshFinish:
                this.isRefreshIdle = true;
                break;
            default:
                break;
        }
    }

    /**
     * Sets up pull-to-refresh with a second level: load-more is off, refresh and nested scrolling
     * are on.
     */
    public final void initTwoLevel() {
        this.binding.refreshLayout.setEnableLoadMore(false);
        this.binding.refreshLayout.setEnableRefresh(true);
        this.binding.refreshLayout.setEnableNestedScroll(true);
        this.binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // The classic header reports icon, title and arrow rotation, which are mirrored onto the
        // custom arrow and text views.
        this.binding.twoHeader.getHomeTwoLevelClassicsHeader().setOnOpenTwoListener(new HomeViewCallback() {
            @Override
            public void setIcon(Drawable icon, int color) {
                binding.arrowView.setImageDrawable(icon);
            }

            @Override
            public void setTitle(String title) {
                binding.refreshText.setText(title);
            }

            @Override
            public void onProgressChanged(int rotation, int duration) {
                binding.arrowView.animate().rotation(rotation).setDuration(duration);
            }

            // expanded true hides the host's bottom bar and sets the task flag; false shows the
            // bar and clears the flag.
            @Override
            public void onToggle(boolean expanded) {
                setBottomBarVisibility(expanded ? View.GONE : View.VISIBLE);
                LottieManager.getInstance().setTaskFlag(expanded);
            }
        });
        // Registers the multi listener that drives header movement and state handling before the
        // two-level listener below.
        initRefreshListener();
        // Runs when the pull opens the second level: fades the frame, shows the full background
        // and hides the title view.
        this.binding.twoHeader.setOnTwoLevelListener(refreshLayout -> {
            this.binding.towLevelFrame.animate().alpha(0.0f).setDuration(500L);
            this.binding.towTotalBgIcon.animate().alpha(1.0f).setDuration(1000L);
            this.binding.layoutTitleView.setVisibility(View.GONE);
            // The open-flag check keeps the entry steps and the tracking event to one pass per
            // opening; it is skipped if the activity is destroyed.
            if (!AppContext.isActivityDestroyed(getActivity()) && !this.binding.refreshLayout.isOpenTwoLevel()) {
                this.binding.viewPageBg.setBackgroundColor(getResources().getColor(R.color.host_white));
                this.binding.refreshLayout.setOpenTwoLevel(true);
                this.headBinding.lScan.setClickable(false);
                this.binding.tabLayout.setIsOpenLeve(this.binding.refreshLayout.isOpenTwoLevel());
                this.binding.twoOpenAnimView.setAnimation("home_open_two_room.json");
                this.binding.twoOpenAnimView.playAnimation();
                EventTracker.getInstance().trackClick(TrackingEvents.PULL_INTO_STUDY_ROOM.first, this.binding.twoHeader);
            }
            // Always returns true to the two-level header.
            return true;
        });
        this.binding.twoOpenAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                RefreshState state = binding.refreshLayout.getState();
                // Content is shown only if the layout is still in TwoLevelReleased or TwoLevel
                // when the opening animation ends and the level is open; the study room then
                // reloads.
                if (state == RefreshState.TwoLevelReleased || state == RefreshState.TwoLevel) {
                    binding.contentLayout.setVisibility(binding.refreshLayout.isOpenTwoLevel() ? View.VISIBLE : View.GONE);
                    if (studyRoomFragment != null && binding.refreshLayout.isOpenTwoLevel()) {
                        studyRoomFragment.refreshData();
                    }
                }
            }
        });
        // The refresh is delegated to the current pager page; the spinner stops when the
        // post_home_tab_finish_refresh_list event arrives in onEventMainThread.
        this.binding.refreshLayout.setOnRefreshListener((refreshLayout) -> {
            EventTracker.getInstance().trackClick(TrackingEvents.PULL_TO_REFRESH.first, this.binding.refreshLayout);
            HomePageFragment currentFragment = getCurrentPage();
            if (currentFragment != null) {
                currentFragment.refreshPage();
            }
        });
    }

    /**
     * Reads the cached navigation list on a background task, then queries fresh navigation; the
     * cached list travels with MainDataConsumer, and the subscription is bound to the DESTROY
     * event.
     */
    public final void loadNavigation() {
        BackgroundTaskRunner.getInstance().run(() -> (List) CacheManager.getInstance().get("home_navigation_cache"), cached -> {
            binding.loadingView.setPageType("home");
            mainViewModel.queryNavigation(new MainDataConsumer(this, cached), new MainNavigationConsumer(this), bindUntilEvent(FragmentEvent.DESTROY));
        });
    }

    /**
     * Creates the view models, observes bulletin, tasks and alliance status, and starts the first
     * data refresh.
     */
    @Override
    public void initView() {
        this.mainViewModel = getViewModel(MainViewModel.class);
        // shouldShowBulletin decides visibility; margins are recomputed in both branches because
        // getTopOffset depends on the bulletin.
        this.mainViewModel.bulletin.observe(this, bulletin -> {
            if (BulletinHelper.shouldShowBulletin(bulletin)) {
                // Text and margins are updated only on the hidden-to-visible change, so a repeat
                // emission while shown does not rewrite the text.
                if (this.binding.bulletinTop.getRoot().getVisibility() == View.GONE) {
                    this.binding.bulletinTop.getRoot().setVisibility(View.VISIBLE);
                    this.bulletinText.setText(bulletin.content);
                    updateBulletinMargins();
                }
            } else {
                this.binding.bulletinTop.getRoot().setVisibility(View.GONE);
                updateBulletinMargins();
            }
        });
        // Null emissions are ignored.
        this.mainViewModel.tasks.observe(this, task -> {
            if (task == null) {
                return;
            }
            this.binding.layoutTaskAnim.taskCountText.setText(getString(R.string.home_task_count_tips, task.total));
            // For example records 0 and total 3 fills the count text and shows the task count
            // after 1.5 s; records 2 only updates the text.
            if (task.records == 0 && task.total > 0) {
                new Handler().postDelayed(this::showTaskCount, 1500L);
            }
        });
        this.mainViewModel.refresh();
        this.allianceViewModel = getViewModel(AllianceManagerViewModel.class);
        // pair true tints the arrow with the current iconColor; false makes it transparent, which
        // hides it.
        this.allianceViewModel.allianceStatus.observe(this, pair -> {
            int color = pair ? iconColor : R.color.host_transparent;
            Drawable arrow = ViewUtils.getTintedDrawable(R.drawable.common_arrow_drop_down, color);
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            this.headBinding.tvSchoolName.setCompoundDrawables(null, null, arrow, null);
        });
        refreshAllianceState();
    }

    /**
     * The expanded and collapsed offsets differ only by the 40dp and 4dp spacings, so the height
     * is 36dp / 0.5 = 72dp, whatever the status bar or top bars.
     */
    public final int getAppBarHeight() {
        return (int) ((getExpandedOffset() - getCollapsedOffset()) / 0.5F);
    }

    /**
     * At density 1 on a 360dp screen the search bar width runs from 320px down to 110px; the app
     * bar is fixed at 72dp and the pager's top margin comes from getTabTopMargin.
     */
    public final void initLayoutParams() {
        this.titleParams = (ViewGroup.MarginLayoutParams) this.binding.rlTopSearch.getLayoutParams();
        this.titleMaxWidth = DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(40.0f);
        this.titleMinWidth = DensityUtils.dp2px(110.0f);
        ViewGroup.LayoutParams appBarParams = this.binding.appBar.getLayoutParams();
        appBarParams.height = (int) getAppBarHeight();
        this.binding.appBar.setLayoutParams(appBarParams);
        this.viewPageParams = (ViewGroup.MarginLayoutParams) this.binding.viewPageLayoutCoordinator.getLayoutParams();
        this.viewPageParams.topMargin = getTabTopMargin();
        this.binding.viewPageLayoutCoordinator.setLayoutParams(this.viewPageParams);
    }

    /**
     * Posts home_toggle_tab on the event bus; this fragment's own handler answers it by making the
     * header background transparent.
     */
    public void postTabToggle(boolean enabled) {
        EventBusHelper.post(new EventBusData("home_toggle_tab", enabled));
    }

    /**
     * Adds the study room into the content container without saving state first; its action
     * listener closes the second level.
     */
    public final void initStudyRoom() {
        if (!AppContext.isActivityDestroyed(getActivity())) {
            this.studyRoomFragment = new HomeStudyRoomFragment();
            this.studyRoomFragment.setActionListener(() -> this.binding.twoHeader.finishTwoLevel());
            getChildFragmentManager().beginTransaction().add(R.id.content, this.studyRoomFragment).commitAllowingStateLoss();
        }
    }

    /**
     * isActive true gives the light search background with gray hint text; false gives the banner
     * background with white hint text.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void setSearchBarStyle(boolean isActive) {
        if (isActive) {
            this.binding.rlTopSearch.setBackground(getResources().getDrawable(R.drawable.home_shape_top_title_search_bg));
            this.binding.tvSearchTips.setTextColor(getResources().getColor(R.color.host_gray_99));
            return;
        }
        this.binding.rlTopSearch.setBackground(getResources().getDrawable(R.drawable.home_shape_top_search_bg));
        this.binding.tvSearchTips.setTextColor(getResources().getColor(R.color.host_white));
    }

    /**
     * Stores the status bar height and pads the title view below the status bar; skipped if the
     * activity is destroyed.
     */
    public final void initStatusBar() {
        if (AppContext.isActivityDestroyed(getActivity())) {
            return;
        }
        this.statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        DensityUtils.getScreenWidth(getActivity());
        StatusBarUtils.setStatusBarPadding(getActivity(), this.binding.layoutTitleView);
    }

    /**
     * Registers the search-related click handlers; the large search bar and the tips view are
     * ignored while the second level is open.
     */
    public final void initSearchClicks() {
        this.binding.v_search.setOnClickListener(view -> {
            if (isClickBlocked()) {
                return;
            }
            EventTracker.getInstance().trackClick(TrackingEvents.CATEGORY_BUTTON_CLICK.first, view);
            Intent intent = new Intent(getContext(), HomeSortActivity.class);
            startActivity(intent);
        });
        // Opens the search with the hot word at the last tapped index.
        this.binding.rlTopSearch.setOnClickListener(view -> {
            if (binding.refreshLayout.isOpenTwoLevel()) {
                return;
            }
            openCategorySearch(view);
        });
        // The tapped position becomes hotSearchIndex before the search opens.
        this.binding.tvSearchTips.setItemOnClickListener((content, position) -> {
            if (binding.refreshLayout.isOpenTwoLevel()) {
                return;
            }
            hotSearchIndex = position;
            openCategorySearch(binding.tvSearchTips);
        });
        // The compact header search opens the result page with no preset word.
        this.headBinding.rlTitleSearch.setOnClickListener(view -> {
            if (isClickBlocked()) {
                return;
            }
            EventTracker.getInstance().trackClick(TrackingEvents.SEARCH_BUTTON_CLICK.first, view);
            startActivity(new Intent(getContext(), FilterSearchResultActivity.class));
        });
        // The tracking id here is a literal.
        this.headBinding.ivAi.setOnClickListener(view -> {
            if (isClickBlocked()) {
                return;
            }
            ExamCourseNavigator.openExamHome(getContext());
            EventTracker.getInstance().trackClick("010471", view);
        });
    }

    /**
     * Order matters: the icon list must exist before setSearchMode runs, the two-level listeners
     * before layout work, and appBarListener is created last.
     */
    public final void initViews() {
        initSearchIcons();
        initTwoLevel();
        initLayoutParams();
        loadSearchHot();
        initStudyRoom();
        initLayoutListener();
        initAppBarListener();
    }

    /**
     * Only an activity that is a FragmentHost can hide or show the bottom bar; otherwise the call
     * does nothing.
     */
    public final void setBottomBarVisibility(final int visibility) {
        if (getActivity() instanceof FragmentHost) {
            ((FragmentHost) getActivity()).setBottomBarVisibility(visibility);
        }
    }

    /**
     * Only header moving and state changes are handled; the other callbacks are empty.
     */
    public final void initRefreshListener() {
        this.binding.refreshLayout.setOnMultiListener(new com.scwang.smart.refresh.layout.listener.OnMultiListener() {
            @Override
            public void onHeaderReleased(com.scwang.smart.refresh.layout.api.RefreshHeader refreshLayout, int bottomHeight, int extendHeight) {
            }

            @Override
            public void onFooterFinish(com.scwang.smart.refresh.layout.api.RefreshFooter footerLayout, boolean isSuccess) {
            }

            @Override
            public void onHeaderStartAnimator(com.scwang.smart.refresh.layout.api.RefreshHeader headerLayout, int bottomHeight, int extendHeight) {
            }

            @Override
            public void onFooterReleased(com.scwang.smart.refresh.layout.api.RefreshFooter footerLayout, int bottomHeight, int extendHeight) {
            }

            @Override
            public void onFooterStartAnimator(com.scwang.smart.refresh.layout.api.RefreshFooter footerLayout, int bottomHeight, int extendHeight) {
            }

            // Forwards the pull offset and progress to updateHeaderOffset.
            @Override
            public void onHeaderMoving(com.scwang.smart.refresh.layout.api.RefreshHeader headerLayout, boolean isDragging, float percent, int offset, int bottomHeight, int extendHeight) {
                updateHeaderOffset(offset, percent);
            }

            @Override
            public void onHeaderFinish(com.scwang.smart.refresh.layout.api.RefreshHeader headerLayout, boolean isSuccess) {
            }

            @Override
            public void onFooterMoving(com.scwang.smart.refresh.layout.api.RefreshFooter footerLayout, boolean isDragging, float percent, int offset, int bottomHeight, int extendHeight) {
            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
            }


            // Every state change stops the task tip animation and clears the header background
            // before handling the old state.
            @Override
            public void onStateChanged(@NonNull @NotNull RefreshLayout layout, @NonNull @NotNull RefreshState oldState,
                    @NonNull @NotNull RefreshState newState) {
                HomeTipsHelper.stopViewAnimation(binding.layoutTaskAnim.getRoot());
                binding.constraintLayout.setBackgroundColor(getResources().getColor(R.color.host_transparent));
                onRefreshStateChanged(oldState);
                // Tips are enabled only once onRefreshStateChanged has marked the layout idle.
                HomeTipsHelper.setTipsEnabled(isRefreshIdle);
            }
        });
    }

    public void setFragmentHost(StateCallback host) {
        this.host = host;
    }

    /**
     * Reports whether the unread-count badge in the header is visible.
     */
    public boolean isBannerVisible() {
        return this.headBinding.ivMsgCount.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns without change unless a school is selected and the home feature is supported.
     */
    public final void updateSchoolArrow(int color) {
        if (!SchoolChecker.isSchoolSelected() || !AppConfig.isSupportHome()) {
            return;
        }
        int tintColor = !SchoolChecker.isSchoolSelected() ? R.color.host_transparent : color;
        Drawable arrow = ViewUtils.getTintedDrawable(R.drawable.common_arrow_drop_down, tintColor);
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        this.headBinding.tvSchoolName.setCompoundDrawables(null, null, arrow, null);
    }

    /**
     * False until initAppBarListener has created the listener.
     */
    public final boolean isAppBarCollapsed() {
        return this.appBarListener != null && this.appBarListener.getState() == AppBarStateChangeListener.State.COLLAPSED;
    }

    /**
     * useBlackStyle false selects the gray style: banner hidden, gray text and icons, white
     * header, dark tab text, host told false. True selects the white banner style.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void setSearchMode(boolean useBlackStyle) {
        setStatusBarMode(useBlackStyle);
        if (!useBlackStyle) {
            for (ImageView icon : this.searchIcons) {
                icon.setVisibility(View.GONE);
            }
            applyTextColor(R.color.host_gray_33);
            setSearchBarStyle(true);
            this.binding.topBgLayout.topBgContent.setVisibility(View.GONE);
            ViewUtils.setIconTint(this.binding.ivSearchScan, R.drawable.home_search_scan, R.color.host_gray_99);
            ViewUtils.setIconTint(this.binding.ivSearchLine, R.drawable.home_search_line, R.color.host_gray_99);
            ViewUtils.setIconTint(this.binding.ivHomeSearch, R.drawable.home_search, R.color.host_gray_99);
            this.binding.constraintLayout.setBackgroundColor(getResources().getColor(R.color.host_white));
            this.binding.tabLayout.setTabTextWhite(false);
            // The host is notified last in both branches.
            StateCallback activeHost = this.host;
            if (activeHost != null) {
                activeHost.onStateChanged(false);
                return;
            }
            return;
        }
        for (ImageView icon : this.searchIcons) {
            icon.setVisibility(View.VISIBLE);
        }
        setSearchBarStyle(false);
        this.binding.topBgLayout.topBgContent.setVisibility(View.VISIBLE);
        this.binding.constraintLayout.setBackgroundColor(getResources().getColor(R.color.host_transparent));
        this.binding.rlTopSearch.setBackground(getResources().getDrawable(R.drawable.home_shape_top_search_bg));
        ViewUtils.setIconTint(this.binding.ivSearchScan, R.drawable.home_search_scan, R.color.host_white);
        ViewUtils.setIconTint(this.binding.ivSearchLine, R.drawable.home_search_line, R.color.host_white);
        ViewUtils.setIconTint(this.binding.ivHomeSearch, R.drawable.home_search, R.color.host_white);
        this.binding.tabLayout.setTabTextWhite(true);
        // setSearchExpanded(false) calls back into setSearchMode(false) when scrolling is off or
        // no banner was shown; for example on the first page without a banner the white style is
        // reverted to gray. The false branch never calls setSearchExpanded, so this ends there.
        setSearchExpanded(false);
        StateCallback activeHost = this.host;
        if (activeHost != null) {
            activeHost.onStateChanged(true);
        }
    }

    /**
     * Shared guard for header clicks: a fast click, a destroyed activity or an open second level
     * blocks the action.
     */
    public final boolean isClickBlocked() {
        return ClickUtils.isFastClick() || AppContext.isActivityDestroyed(getActivity()) || this.binding.refreshLayout.isOpenTwoLevel();
    }

    /**
     * dark true asks for the light status bar variant and false for the dark one; skipped when the
     * activity is destroyed.
     */
    public final void setStatusBarMode(boolean dark) {
        if (AppContext.isActivityDestroyed(getActivity())) {
            return;
        }
        if (dark) {
            StatusBarUtils.setLightStatusBar(getActivity().getWindow());
        } else {
            StatusBarUtils.setDarkStatusBar(getActivity().getWindow());
        }
    }

    /**
     * Same margin update as the network listener, used after bulletin changes.
     */
    public final void updateBulletinMargins() {
        this.titleParams.topMargin = (int) getSearchTopMargin();
        this.binding.rlTopSearch.setLayoutParams(this.titleParams);
        this.viewPageParams.topMargin = getTabTopMargin();
        this.binding.viewPageLayoutCoordinator.setLayoutParams(this.viewPageParams);
    }

    /**
     * Stores the color id in iconColor, then tints the sort text, school name, message icon,
     * school arrow and sort icons with it.
     */
    public final void applyTextColor(int color) {
        this.iconColor = color;
        this.binding.tvSort.setTextColor(getResources().getColor(color));
        this.headBinding.tvSchoolName.setTextColor(getResources().getColor(color));
        ViewUtils.setIconTint(this.headBinding.lScan, R.drawable.home_msg, color);
        updateSchoolArrow(color);
        ViewUtils.setIconTint(this.binding.iv_search, R.drawable.common_home_sort, color);
        ViewUtils.setIconTint(this.binding.ivSortLine, R.drawable.common_home_sort_line, color);
    }

    /**
     * Only the top banner icon is registered; the fragment then starts in the gray style.
     */
    public final void initSearchIcons() {
        this.searchIcons = new ArrayList<>();
        this.searchIcons.add(this.binding.topBgLayout.topBgIcon);
        setSearchMode(false);
    }

    /**
     * The preference defaults to 1, meaning not yet dismissed for this user; a logged-in user sees
     * the AI hint 200 ms later, and otherwise the flow goes straight to showAiPopupIfNeeded.
     */
    public final void showTipsOrNext() {
        if (PreferenceUtils.getInt("preferences_klt", getAiPopupKey(), 1) == 1 && UserSession.getInstance().isLogin()) {
            this.headBinding.root.postDelayed(() -> {
                // The content is measured with unspecified specs so its width is known before
                // showing.
                this.aiPopup.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // An x offset of minus the popup width plus half the icon width puts the popup's
                // right edge under the icon's centre; for a 200px popup and a 40px icon it is
                // -180px, with 3dp of vertical gap.
                this.aiPopup.showAsDropDown(this.headBinding.ivAi, -this.aiPopup.getContentView().getMeasuredWidth() + this.headBinding.ivAi.getMeasuredWidth() / 2, DensityUtils.dp2px(getContext(), 3.0f));
                // After 3 s the hint closes, the flag is stored as 0 and the flow moves on to the
                // task tip.
                this.headBinding.root.postDelayed(() -> {
                    this.aiPopup.dismiss();
                    PreferenceUtils.putInt("preferences_klt", this.getAiPopupKey(), 0);
                    this.showAiPopupIfNeeded();
                }, 3000L);
            }, 200L);
        } else {
            showAiPopupIfNeeded();
        }
    }

    /**
     * Swaps the loading view for the result and slides the task tip in.
     */
    public final void showTaskCount() {
        this.binding.layoutTaskAnim.taskLoading.setVisibility(View.GONE);
        this.binding.layoutTaskAnim.taskResult.setVisibility(View.VISIBLE);
        HomeTipsHelper.animateTipsIn(getActivity(), this.binding.layoutTaskAnim.getRoot(), true, this.mainViewModel);
    }

    /**
     * Uses a separate rapid-click check and needs at least one hot word, which loadSearchHot
     * supplies after any response.
     */
    public final void openCategorySearch(View view) {
        if (ClickUtils.isRapidClick() || AppContext.isActivityDestroyed(getActivity()) || this.hotSearchWords.size() == 0) {
            return;
        }
        EventTracker.getInstance().trackClick(TrackingEvents.SEARCH_BUTTON_CLICK.first, view);
        // When the app bar is collapsed the search opens with an empty word; otherwise with the
        // word at hotSearchIndex.
        FilterSearchResultActivity.startWithSearch(getActivity(), isAppBarCollapsed() ? "" : this.hotSearchWords.get(this.hotSearchIndex));
    }

    /**
     * A null path is skipped, so unmatched combinations in handleTabAction send nothing.
     */
    public final void trackPage(String path) {
        if (path != null) {
            EventTracker.getInstance().trackPage(path, "MainFragment");
        }
    }

    /**
     * Applies scrollEnabled to the app bar. The listener is removed first and added back only when
     * scrolling is on, so it is never registered twice.
     */
    public final void updateAppBarScroll() {
        if (isAppBarCollapsed()) {
            ViewGroup.LayoutParams params = this.binding.appBar.getLayoutParams();
            this.binding.appBar.removeOnOffsetChangedListener(this.appBarListener);
            if (this.scrollEnabled) {
                params.height = (int) getAppBarHeight();
                this.binding.appBar.addOnOffsetChangedListener(this.appBarListener);
                // Keeps the bar collapsed without animation after restoring its height.
                this.binding.appBar.setExpanded(false, false);
            } else {
                // Height 0 hides the collapsed app bar on pages that do not scroll it.
                params.height = 0;
            }
            this.binding.appBar.setLayoutParams(params);
            return;
        }
        this.binding.appBar.removeOnOffsetChangedListener(this.appBarListener);
        AppBarLayout.LayoutParams scrollParams = (AppBarLayout.LayoutParams) this.binding.layoutScrollView.getLayoutParams();
        if (this.scrollEnabled) {
            // A nonzero flag set lets the header content scroll with the app bar; flags 0 pins it.
            scrollParams.setScrollFlags(19);
            this.binding.appBar.addOnOffsetChangedListener(this.appBarListener);
        } else {
            scrollParams.setScrollFlags(0);
        }
        this.binding.layoutScrollView.setLayoutParams(scrollParams);
    }

    /**
     * Rebuilds the pager for a new navigation list; null and empty lists count as zero pages.
     */
    public final void setNavigationPages(List<HomeTabBean.NavigationPage> pages) {
        int pageCount = pages == null || pages.isEmpty() ? 0 : pages.size();
        // The pager is moved to the first item before the adapter is set or refreshed.
        this.binding.view_pager.setCurrentItem(0);
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new HomePagerAdapter(this, pages);
        } else {
            this.pagerAdapter.setPages(pages);
        }
        this.binding.view_pager.setAdapter(this.pagerAdapter);
        // With five pages the limit is four, so all pages stay alive once created.
        this.binding.view_pager.setOffscreenPageLimit(pageCount - 1);
        // Old listeners are cleared so repeated calls do not stack page-change handlers.
        this.binding.view_pager.clearOnPageChangeListeners();
        this.binding.view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int pixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // On each selection the index is stored, a learning tip may be posted, and scrolling
            // is enabled only for position 0.
            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
                handleLearningTip(pages, position);
                scrollEnabled = position == 0;
                updateAppBarScroll();
                // While collapsed the header style is left alone; it is re-synced when the bar's
                // state changes.
                if (isAppBarCollapsed()) {
                    return;
                }
                setSearchMode(scrollEnabled);
            }
        });
        // Tabs are rebuilt from the pager and then given the page beans.
        this.binding.tabLayout.removeAllTabs();
        this.binding.tabLayout.setupWithViewPager(this.binding.view_pager);
        this.binding.tabLayout.setTabs(pages);
        // The first successful setup reports tabs ready to the host.
        notifyTabsReady();
    }

    /**
     * expanded true swaps the large search bar for the compact header search with gray text; false
     * swaps back.
     */
    public final void setSearchExpanded(boolean expanded) {
        if (expanded) {
            // The fades run only on an actual visibility change, so repeated calls do not restart
            // them.
            if (this.headBinding.rlTitleSearch.getVisibility() != View.VISIBLE) {
                this.headBinding.rlTitleSearch.setVisibility(View.VISIBLE);
                this.headBinding.rlTitleSearch.animate().alpha(1.0f).setDuration(100L);
                this.binding.topBgLayout.getRoot().animate().alpha(0.0f).setDuration(240L);
                this.binding.topBgLayout.getRoot().setVisibility(View.GONE);
                this.binding.rlTopSearch.animate().alpha(0.0f).setDuration(100L);
            }
            applyTextColor(R.color.host_gray_33);
            this.binding.tabLayout.setTabTextWhite(false);
        } else {
            if (this.headBinding.rlTitleSearch.getVisibility() == View.VISIBLE) {
                this.binding.topBgLayout.getRoot().setVisibility(View.VISIBLE);
                this.binding.topBgLayout.getRoot().animate().alpha(1.0f).setDuration(240L);
                this.binding.rlTopSearch.animate().alpha(1.0f).setDuration(100L);
                this.headBinding.rlTitleSearch.animate().alpha(0.0f).setDuration(50L);
                this.headBinding.rlTitleSearch.setVisibility(View.GONE);
            }
            // Without scrolling or a banner the gray style is applied and the method returns;
            // setSearchMode(false) already sets the status bar mode.
            if (!this.scrollEnabled || !this.bannerShown) {
                setSearchMode(false);
                return;
            } else {
                this.binding.tabLayout.setTabTextWhite(true);
                applyTextColor(R.color.host_white);
            }
        }
        // The status bar follows the header: collapsed uses the dark variant, expanded the light
        // one.
        setStatusBarMode(!expanded);
    }

    /**
     * Alliance state is queried only for a logged-in user on a supported, non-debug build;
     * otherwise the school state is cleared.
     */
    public final void refreshAllianceState() {
        if (UserSession.getInstance().isLogin() && AppConfig.isSupportHome() && !AppConfig.isDebugMode()) {
            this.allianceViewModel.queryAllianceSwitch();
        } else {
            SchoolChecker.setSchoolState(false);
        }
    }

    /**
     * Maps a push action type and tab type to a tracking id: for example "3" with "course" gives
     * the course comment event, while "1" with "course" gives none. actionType must not be null,
     * since a switch on a null String throws.
     */
    public final void handleTabAction(String actionType, String tabType) {
        String eventId = null;
        switch (actionType) {
            case "1":
                if ("learningCircle".equalsIgnoreCase(tabType)) {
                    eventId = TrackingEvents.PUSH_LEARNING_CIRCLE_NEW_POST.first;
                }
                break;
            case "2":
                if ("learningCircle".equalsIgnoreCase(tabType)) {
                    eventId = TrackingEvents.PUSH_LEARNING_CIRCLE_LIKE.first;
                }
                break;
            case "3":
                if ("learningCircle".equalsIgnoreCase(tabType)) {
                    eventId = TrackingEvents.PUSH_LEARNING_CIRCLE_COMMENT.first;
                } else if ("course".equalsIgnoreCase(tabType)) {
                    eventId = TrackingEvents.PUSH_COURSE_COMMENT.first;
                }
                break;
            case "4":
                if ("learningCircle".equalsIgnoreCase(tabType)) {
                    eventId = TrackingEvents.PUSH_LEARNING_CIRCLE_COMMENT_REPLY.first;
                } else if ("course".equalsIgnoreCase(tabType)) {
                    eventId = TrackingEvents.PUSH_COURSE_COMMENT_REPLY.first;
                }
                break;
            case "6":
                if ("learningCircle".equalsIgnoreCase(tabType)) {
                    eventId = TrackingEvents.PUSH_LEARNING_CIRCLE_COMMENT_LIKE.first;
                } else if ("course".equalsIgnoreCase(tabType)) {
                    eventId = TrackingEvents.PUSH_COURSE_COMMENT_LIKE.first;
                }
                break;
        }
        trackPage(eventId);
    }

    /**
     * A banner is applied only with image data, scrolling enabled, a live activity and an expanded
     * app bar.
     */
    public final void showBanner(EventBusData event) {
        if (event.data == null || !this.scrollEnabled || AppContext.isActivityDestroyed(getActivity()) || isAppBarCollapsed()) {
            return;
        }
        this.bannerShown = true;
        // Each registered icon loads the image with a placeholder, no cross fade and fit-center.
        for (ImageView icon : this.searchIcons) {
            ImageRequest request = ImageLoader.getInstance().load((String) event.data);
            request.placeholder(app.learning.client.kit.widget.R.drawable.common_placeholder);
            request.noCrossFade();
            request.fitCenter(getContext());
            request.transform(new ImageTransform[]{new ImageTransform()});
            request.into(icon);
        }
        // Switches to the white banner style; bannerShown is already set, so
        // setSearchExpanded(false) keeps the white text.
        setSearchMode(true);
    }

    /**
     * Follows the pull-down: the title and tabs fade out as the second-level frame fades in.
     */
    public final void updateHeaderOffset(int offset, float percent) {
        this.binding.refreshLayout.setOffset(offset);
        this.binding.towLevelFrame.setVisibility(View.VISIBLE);
        // percent can pass 1 on an over-pull, so it is capped to keep alpha between 0 and 1.
        percent = (Math.min(percent, 1.0f));
        this.binding.layoutTitleView.setVisibility(View.VISIBLE);
        this.binding.layoutTitleView.setAlpha(1.0f - percent);
        this.binding.rlSearchTabLayout.setAlpha(1.0f - percent);
        this.binding.towLevelFrame.setAlpha(percent);
        // When collapsed the search bar height is left out of the frame's position, since only the
        // compact header search is shown.
        if (isAppBarCollapsed()) {
            this.binding.towLevelFrame.setTranslationY(Math.min(offset - this.binding.towLevelFrame.getHeight() + this.binding.layoutTitleView.getHeight() + this.binding.constraintLayout.getHeight(), this.binding.refreshLayout.getLayout().getHeight() - this.binding.towLevelFrame.getHeight() - this.binding.constraintLayout.getHeight()));
            return;
        }
        // The frame follows the pull offset but is capped near the bottom. For example frame 600,
        // title 80, search 40, header 50, layout 1000 and offset 300 give min(-130, 310) = -130px.
        this.binding.towLevelFrame.setTranslationY(Math.min(offset - this.binding.towLevelFrame.getHeight() + this.binding.layoutTitleView.getHeight() + this.binding.rlTopSearch.getHeight() + this.binding.constraintLayout.getHeight(), this.binding.refreshLayout.getLayout().getHeight() - this.binding.towLevelFrame.getHeight() - this.binding.rlTopSearch.getHeight() - this.binding.constraintLayout.getHeight()));
    }

    /**
     * Reads the target page id from the event's extra bundle; an empty id, no adapter or no pages
     * does nothing.
     */
    public final void selectTabPage(EventBusData eventBusData) {
        String pageId = eventBusData.extra.getString("selectTabPageId");
        if (!TextUtils.isEmpty(pageId) && this.binding.view_pager.getAdapter() != null) {
            List<HomeTabBean.NavigationPage> pages = ((HomePagerAdapter) this.binding.view_pager.getAdapter()).getPages();
            if (pages != null) {
                if (pages.isEmpty()) {
                    return;
                }
                // An id that is not found gives -1 and nothing changes; otherwise the tab is
                // selected and its fragment gets the id so it can select a child.
                int index = findPagePosition(pages, pageId);
                if (index >= 0) {
                    this.binding.view_pager.setCurrentItem(index);
                    HomePageFragment pageFragment = getPageFragment(index);
                    if (pageFragment != null) {
                        pageFragment.selectPageId(pageId);
                    }
                }
            }
        }
    }

    /**
     * Keeps the search bar's position, width and start margin in step with the app bar's scroll
     * offset.
     */
    public final void initAppBarListener() {
        this.binding.appBar.addOnOffsetChangedListener(this.appBarListener = new AppBarStateChangeListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBar, int offset) {
                super.onOffsetChanged(appBar, offset);
                // offset is zero or negative while collapsing; its absolute value is used.
                float offsetValue = Math.abs(offset);
                float totalRange = appBar.getTotalScrollRange();
                float half = (100.0f - 50.0f) / 100.0f;
                // half is 0.5, so the pager's clip top shrinks by half the scrolled distance.
                binding.viewPageLayoutCoordinator.setClipTop(totalRange + (-half) * offsetValue);
                float progress = half * offsetValue;
                // topY moves from the expanded offset toward the collapsed one and is clamped
                // there, which it reaches after 72dp of scroll.
                float topY = getExpandedOffset() - progress;
                // Width shrinks by 6.3px per pixel of progress: from 320px, 20px of progress gives
                // 194px, and at 36px it would be 93.2px, so the 110px minimum applies.
                float width = Math.max(titleMaxWidth - (progress * 6.3f), titleMinWidth);
                float anchor = getCollapsedOffset();
                if (topY < anchor) {
                    topY = anchor;
                }
                // Runs setSearchExpanded once per state change, on the first offset callback after
                // it.
                if (appBarDirty) {
                    appBarDirty = false;
                    setSearchExpanded(isAppBarCollapsed());
                }
                int startX = location[0];
                // The start margin is interpolated from 20dp when expanded to the anchor x in
                // location[0] when collapsed; halfway between the two offsets it is the midpoint.
                int marginStart = (int) (DensityUtils.dp2px(20.0f) + (((startX - DensityUtils.dp2px(20.0f)) * (getExpandedOffset() - topY)) / (getExpandedOffset() - getCollapsedOffset())));
                if (width < titleMinWidth) {
                    width = titleMinWidth;
                }
                titleParams.topMargin = (int) topY;
                titleParams.width = (int) width;
                titleParams.setMarginStart(marginStart);
                binding.rlTopSearch.setLayoutParams(titleParams);
                // The thresholds sit 3dp either side of the expanded offset minus half the status
                // bar height.
                int statusOffset = statusBarHeight / 2;
                int spacing = DensityUtils.dp2px(3.0f);
                float hideThreshold = getExpandedOffset() - statusOffset - spacing;
                float showThreshold = getExpandedOffset() - statusOffset + spacing;
                // While the compact search is not visible it is INVISIBLE above the band and GONE
                // below it; initLayoutListener measures the anchor differently in the GONE case.
                if (headBinding.rlTitleSearch.getVisibility() != View.VISIBLE) {
                    if (titleParams.topMargin < hideThreshold) {
                        headBinding.rlTitleSearch.setVisibility(View.INVISIBLE);
                    } else if (titleParams.topMargin > showThreshold) {
                        headBinding.rlTitleSearch.setVisibility(View.GONE);
                    }
                }
            }

            // Marks the style dirty and moves every non-first page's content by half the app bar
            // height when collapsed, or back to 0.
            @Override
            public void onStateChanged(AppBarLayout appBar, State state) {
                appBarDirty = true;
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    if (fragment instanceof HomePageFragment) {
                        HomePageFragment homePageFragment = (HomePageFragment) fragment;
                        HomeTabBean.NavigationPage page = homePageFragment.getPage();
                        // Pages with no bean and the first page, marked by isHomeOne in the
                        // adapter, are skipped.
                        if (page == null || page.isHomeOne) {
                            continue;
                        }
                        // With a 72dp app bar the offset is 72 - 36 = 36dp.
                        if (state == AppBarStateChangeListener.State.COLLAPSED) {
                            homePageFragment.setScrollOffset((int) (getAppBarHeight() - (getAppBarHeight() * 0.5f)));
                        } else {
                            homePageFragment.setScrollOffset(0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Matches a top-level page id or one of its direct children's ids and returns the top-level
     * index; for pages [A, B with child C], C gives 1, and no match gives -1.
     */
    public final int findPagePosition(List<HomeTabBean.NavigationPage> pages, String targetPageId) {
        for (int i = 0; i < pages.size(); i++) {
            HomeTabBean.NavigationPage page = pages.get(i);
            if (TextUtils.equals(page.pageId, targetPageId)) {
                return i;
            }
            for (HomeTabBean.NavigationPage child : page.getChildren()) {
                if (TextUtils.equals(child.pageId, targetPageId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Recomputes the anchor x on every layout pass so the collapsed search bar position tracks the
     * header.
     */
    public final void initLayoutListener() {
        this.headBinding.viewSearchAnchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public final int[] locationArray = new int[2];

            @Override
            public void onGlobalLayout() {
                ViewUtils.getLocationOnScreen(headBinding.viewSearchAnchor, locationArray);
                // Direction 1 is right-to-left; x is then measured from the right screen edge.
                if (headBinding.viewSearchAnchor.getLayoutDirection() == 1) {
                    locationArray[0] = ScreenUtils.getScreenWidth(headBinding.viewSearchAnchor.getContext()) - locationArray[0];
                }
                // When the compact search is gone its 110dp width and 14dp gap are subtracted from
                // the anchor x.
                if (headBinding.rlTitleSearch.getVisibility() == View.GONE) {
                    location[0] = locationArray[0] - DensityUtils.dp2px(110.0f) - DensityUtils.dp2px(14.0f);
                } else {
                    location[0] = locationArray[0];
                }
                location[1] = locationArray[1];
            }
        });
    }

    /**
     * Fully expands the app bar: child offsets reset, height and scroll flags restored, the bar
     * expanded with animation.
     */
    public final void resetAppBar() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                ((HomePageFragment) fragment).setScrollOffset(0);
            }
        }
        ViewGroup.LayoutParams appBarParams = this.binding.appBar.getLayoutParams();
        appBarParams.height = (int) getAppBarHeight();
        this.binding.appBar.setLayoutParams(appBarParams);
        AppBarLayout.LayoutParams contentParams = (AppBarLayout.LayoutParams) this.binding.layoutScrollView.getLayoutParams();
        if (this.scrollEnabled) {
            contentParams.setScrollFlags(19);
        } else {
            contentParams.setScrollFlags(0);
        }
        this.binding.layoutScrollView.setLayoutParams(contentParams);
        this.binding.appBar.setExpanded(true);
        // Calling the listener with offset 0 puts the search bar at its expanded position at once
        // rather than waiting for the animation's callbacks.
        this.appBarListener.onOffsetChanged(this.binding.appBar, 0);
    }

    /**
     * Only a detail page with resource type certificate opens the certificate; anything else is
     * ignored.
     */
    public final void handleCertificate(String action, String extra) {
        if ("detail".equalsIgnoreCase(action)) {
            String resourceType = StringUtils.getParam(extra, "resourceType");
            if ("certificate".equalsIgnoreCase(resourceType)) {
                ExamCourseNavigator.openCertificate(getContext(), StringUtils.getParam(extra, "comprehensiveId"));
            }
        }
    }

    /**
     * Sum of visible top bars: offline bar only is 30dp, bulletin only 36dp, both 66dp, neither 0.
     */
    public final int getTopOffset() {
        int offset = 0;
        if (this.binding.liveRoomTop.getRoot().getVisibility() != View.GONE) {
            offset = 0 + this.networkBarHeight;
        }
        if (this.binding.bulletinTop.getRoot().getVisibility() != View.GONE) {
            offset += this.bulletinHeight;
        }
        return offset;
    }

    /**
     * Same filter as handleCertificate, for questionnaires.
     */
    public final void handleQuestionnaire(String action, String extra) {
        if ("detail".equalsIgnoreCase(action)) {
            String resourceType = StringUtils.getParam(extra, "resourceType");
            if ("questionnaire".equalsIgnoreCase(resourceType)) {
                ExamCourseNavigator.openQuestionnaire(getContext(), StringUtils.getParam(extra, "questionnaireId"));
            }
        }
    }

    /**
     * Popup, status bar height and header text must be ready before navigation, login and views
     * load; bulletin views are looked up before initHeadClicks sets their listener.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAiPopup();
        initStatusBar();
        loadSchoolLogo();
        loadSchoolName();
        this.binding.loadingView.setContainerColor("#00000000");
        // The loading view's retry repeats the full navigation load.
        this.binding.loadingView.setRetryListener(this::loadNavigation);
        ViewUtils.setIconTint(this.headBinding.ivTitleSearch, R.drawable.home_search_scan, R.color.host_secondary_font_color);
        applyTextColor(this.iconColor);
        loadNavigation();
        // true lets a logged-in user see the AI hint.
        checkLogin(true);
        EventTracker.getInstance().trackStart(TrackingEvents.PAGE_MOBILE_ACADEMY_HOME.first, MainFragment.class.getSimpleName());
        EventBusHelper.register(this);
        initNetworkReceiver();
        this.bulletinText = this.binding.bulletinTop.getRoot().findViewById(R.id.tvBulletin);
        this.bulletinClose = this.binding.bulletinTop.getRoot().findViewById(R.id.imgBulletinClose);
        initViews();
        initHeadClicks();
    }

    /**
     * The header binding is bound onto the title bar inside the main layout.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = HomeMainFragmentBinding.inflate(inflater);
        this.headBinding = HomeHeadBinding.bind(this.binding.titleBar.getRoot());
        return this.binding.getRoot();
    }

    /**
     * Unregisters from the event bus first; the network receiver is unregistered from the
     * activity, and requireNonNull throws if the fragment is already detached.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
        if (this.networkBroadcast != null) {
            Objects.requireNonNull(getActivity()).unregisterReceiver(this.networkBroadcast);
        }
    }

    /**
     * Event bus handler run on the main thread; unknown actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData data) {
        switch (data.action) {
            case "tab_click":
                // Re-tapping the home tab while collapsed expands the header.
                if ("klt.home".equals(data.data) && isAppBarCollapsed()) {
                    resetAppBar();
                    return;
                }
                return;
            case "post_banner_select":
                showBanner(data);
                return;
            // Ends the pull-to-refresh started in initTwoLevel once a page reports it has
            // finished.
            case "post_home_tab_finish_refresh_list":
                this.binding.refreshLayout.finishRefresh();
                return;
            case "home_select_tab":
                selectTabPage(data);
                return;
            case "login_success":
                refreshAllianceState();
                return;
            // Falls through to default after setting the background.
            case "home_toggle_tab":
                this.binding.constraintLayout.setBackgroundColor(getResources().getColor(R.color.host_transparent));
            default:
                return;
        }
    }

    /**
     * Reloads the badge and tasks when the fragment becomes visible, then resets the status bar
     * for the white style if a banner is showing on the first page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadMsgCount();
            this.mainViewModel.checkTasks();
        }
        setStatusBarMode(this.scrollEnabled && this.bannerShown);
    }

    /**
     * Refreshes login, badge, school logo and name on each resume; the offline bar is hidden if
     * connected.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkLogin(false);
        loadMsgCount();
        loadSchoolLogo();
        loadSchoolName();
        if (NetworkUtils.isConnected()) {
            this.binding.liveRoomTop.getRoot().setVisibility(View.GONE);
        }

        this.mainViewModel.checkTasks();
        // The first resume skips refresh because initView already ran it.
        if (!this.isFirstResume) {
            this.mainViewModel.refresh();
        }
        this.isFirstResume = false;
        // Only on the first resume does checkTasks run a second time.
        if (this.pendingRefresh) {
            this.mainViewModel.checkTasks();
            this.pendingRefresh = false;
        }
        setStatusBarMode(this.scrollEnabled && this.bannerShown);
    }

    /**
     * Key is per user, so each account sees the AI hint once.
     */
    public final String getAiPopupKey() {
        return "home_ai_show_pop" + UserSession.getInstance().getUserId();
    }

    /**
     * classId falls back to resourcesId; the class detail opens even if both are empty.
     */
    public final void handleClass(String action, String extra) {
        if ("detail".equalsIgnoreCase(action)) {
            String classId = StringUtils.getParam(extra, "classId");
            if (TextUtils.isEmpty(classId)) {
                classId = StringUtils.getParam(extra, "resourcesId");
            }
            ExamCourseNavigator.openClassDetail(getContext(), classId);
        }
    }

    /**
     * Picks the page for the index last reported by onPageSelected.
     */
    public final HomePageFragment getCurrentPage() {
        return getPageFragment(this.currentPageIndex);
    }

    /**
     * chapterDetails opens a web page built from the base URL and the encoded jumpingParams;
     * centerInteraction opens the message list, and routing errors are only logged.
     */
    public final void handleChapter(String action, String extra) {
        if ("chapterDetails".equalsIgnoreCase(action)) {
            String jumpingParams = StringUtils.getParam(extra, "jumpingParams");
            if (!TextUtils.isEmpty(jumpingParams)) {
                String url = AppConfig.getBaseUrl() + StringUtils.encode(jumpingParams);
                JsCallbacks.openWebPage(getActivity(), url, "");
                return;
            }
            LogTool.i("MainFragment", "jumpingParams is empty");
            return;
        }
        if ("centerInteraction".equalsIgnoreCase(action)) {
            try {
                Router.getInstance().open(getContext(), "ui://klt.me/MsgListActivity?msgType=1");
            } catch (Exception e) {
                LogTool.i("MainFragment", e.getMessage());
            }
        }
    }

    /**
     * Indexes only the HomePageFragment children, in the order the child fragment manager lists
     * them, so the study room fragment is not counted; returns null when there are none or the
     * index is too large.
     */
    public final HomePageFragment getPageFragment(int index) {
        List<Fragment> allFragments = getChildFragmentManager().getFragments();
        if (allFragments == null || allFragments.isEmpty()) {
            return null;
        }
        List<HomePageFragment> pageFragments = new ArrayList<>();
        for (Fragment fragment : allFragments) {
            if (fragment instanceof HomePageFragment) {
                pageFragments.add((HomePageFragment) fragment);
            }
        }
        if (pageFragments.isEmpty() || index >= pageFragments.size()) {
            return null;
        }
        return pageFragments.get(index);
    }

    /**
     * Called with the module, the page and the extra string: the module is the tab type for
     * tracking, the page chooses detail or centerInteraction, and actionType, tenantId and
     * resourceId are read from the extra.
     */
    public final void handleLearningCircle(String action, String extra, String actionType) {
        handleTabAction(StringUtils.getParam(actionType, "actionType"), action);
        if ("detail".equalsIgnoreCase(extra)) {
            String tenantId = StringUtils.getParam(actionType, "tenantId");
            String resourceId = StringUtils.getParam(actionType, "resourceId");
            GroupNavigator.openStatsPage(getContext(), tenantId, resourceId, "", "", "");
        } else if ("centerInteraction".equalsIgnoreCase(extra)) {
            try {
                Router.getInstance().open(getContext(), "ui://klt.me/MsgListActivity?msgType=1");
            } catch (Exception e) {
                LogTool.i("MainFragment", e.getMessage());
            }
        }
    }

    /**
     * Clears the old words first; the subscription is bound to the DESTROY event.
     */
    public void loadSearchHot() {
        this.hotSearchWords.clear();
        this.mainViewModel.loadSearchHot(bindUntilEvent(FragmentEvent.DESTROY), new BaseObserver<SearchHistoryAndHot>() {
            @Override
            public void onNext(@NonNull SearchHistoryAndHot data) {
                super.onNext(data);
                // Hot words are used only for result code 200000 with a non-empty hot list;
                // anything else, or an error, leaves a single default title.
                if (data.resultCode == 200000 && data.data != null && !data.data.hotSearch.isEmpty()) {
                    hotSearchWords.addAll(data.data.hotSearch);
                    binding.tvSearchTips.setDatas(data.data.hotSearch);
                    return;
                }
                hotSearchWords.add(getString(R.string.home_search_title_bar));
                binding.tvSearchTips.setDatas(hotSearchWords);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                super.onError(throwable);
                hotSearchWords.add(getString(R.string.home_search_title_bar));
                binding.tvSearchTips.setDatas(hotSearchWords);
                LogTool.i("MainFragment", throwable.getMessage());
            }
        });
    }

    /**
     * Opens the live room only with a resource id; scope and replay 0 are always added and the
     * tenant only when present. Routing errors are only logged.
     */
    public final void handleLive(String action, String extra) {
        if ("detail".equalsIgnoreCase(action)) {
            String tenantId = StringUtils.getParam(extra, "tenantId");
            String resourceId = StringUtils.getParam(extra, "resourceId");
            String scope = StringUtils.getParam(extra, "scope");
            if (!TextUtils.isEmpty(resourceId)) {
                try {
                    String route = "ui://klt.live/LiveMainActivity?liveId=" + resourceId + "&scope=" + scope + "&rePlay=0";
                    if (!TextUtils.isEmpty(tenantId)) {
                        route = route + "&tenantId=" + tenantId;
                    }
                    Router.getInstance().open(getContext(), route);
                } catch (Exception e) {
                    LogTool.i("MainFragment", e.getMessage());
                }
            }
        }
    }

    /**
     * Dispatch order matters: module course wins, then a course resource type from extra whatever
     * the module, then school, live, class, learning circle, certificate and questionnaire.
     */
    @Override
    public void handleOpenUri(String deepLinkUrl) {
        Uri uri = Uri.parse(deepLinkUrl);
        if (uri == null) {
            return;
        }
        String module = uri.getQueryParameter("module");
        String action = uri.getQueryParameter("page");
        String extra = uri.getQueryParameter("extra");
        // The resource type is read from the extra query parameter.
        String resourcesType = StringUtils.getParam(extra, "resourcesType");
        if ("course".equalsIgnoreCase(module)) {
            handleChapter(action, extra);
            return;
        }
        if ("course".equalsIgnoreCase(resourcesType)) {
            handleCourse(extra);
            return;
        }
        if ("school".equalsIgnoreCase(module)) {
            handleSchool(extra, resourcesType);
            return;
        }
        if ("live".equalsIgnoreCase(module)) {
            handleLive(action, extra);
            return;
        }
        if ("class".equalsIgnoreCase(module)) {
            handleClass(action, extra);
            return;
        }
        if ("learningCircle".equalsIgnoreCase(module)) {
            handleLearningCircle(module, action, extra);
        } else if ("certificate".equalsIgnoreCase(module)) {
            handleCertificate(action, extra);
        } else if ("questionnaire".equalsIgnoreCase(module)) {
            handleQuestionnaire(action, extra);
        }
    }

    /**
     * Expanded adds 40dp and collapsed 4dp; at density 1 with a 24px status bar and the bulletin
     * shown, expanded is 24 + 40 + 36 = 100px.
     */
    public final float getSearchTopMargin() {
        int margin = statusBarHeight;
        if (!isAppBarCollapsed()) {
            margin += expandedSpacing;
        } else {
            margin += collapsedSpacing;
        }
        return margin + getTopOffset();
    }

    /**
     * The first argument is the literal "1"; any exception while reading parameters or opening is
     * logged at error level.
     */
    public final void handleCourse(String extra) {
        try {
            String courseId = StringUtils.getParam(extra, "resourcesId");
            String status = StringUtils.getParam(extra, "status");
            String sessionsId = StringUtils.getParam(extra, "sessionsId");
            String courseResourceId = StringUtils.getParam(extra, "courseResourceId");
            String resourceType = StringUtils.getParam(extra, "applicationType");
            GroupNavigator.openCourseSession(getContext(), "1", courseId, "", courseResourceId, resourceType, status, sessionsId);
        } catch (Exception e) {
            LogTool.error("MainFragment", e.getMessage());
        }
    }

    /**
     * Returns true, consuming the back press, only when the second level was open and is now
     * closing.
     */
    @Override
    public boolean onBackPressed() {
        if (this.binding.refreshLayout.isOpenTwoLevel()) {
            this.binding.twoHeader.finishTwoLevel();
            return true;
        }
        return false;
    }

    // 计算展开状态下AppBar的偏移位置
    public final float getExpandedOffset() {
        // With a 24px status bar at density 1 and both top bars visible this is 24 + 40 + 66 =
        // 130px.
        return statusBarHeight + expandedSpacing + getTopOffset();
    }

    // 处理学校邀请跳转
    public final void handleSchool(String extra, String resourcesType) {
        // Only invitation resources open the school route; other types do nothing.
        try {
            if ("invitation".equalsIgnoreCase(resourcesType)) {
                String id = StringUtils.getParam(extra, "resourcesId");
                Router.getInstance().open(getContext(), "ui://klt.school/open?openPage=invitation&id=" + id);
            }
        } catch (Exception e) {
            LogTool.i("MainFragment", e.getMessage());
        }
    }

    // 计算折叠状态下的AppBar锚点位置
    public final float getCollapsedOffset() {
        int statusHeight = this.statusBarHeight;
        // Same example as the expanded offset gives 24 + 66 + 4 = 94px, 36px less.
        return statusHeight + getTopOffset() + this.collapsedSpacing;
    }

    /**
     * Out-of-range indexes and empty lists are ignored; pages whose isView is 4 post a tip refresh
     * and a tracking event.
     */
    public final void handleLearningTip(List<HomeTabBean.NavigationPage> pages, int index) {
        if (pages == null || pages.size() <= 0 || index >= pages.size()) {
            return;
        }
        if (pages.get(index).isView == 4) {
            EventBusHelper.post(new EventBusData("learn_tips_refresh"));
            EventTracker.getInstance().trackPage(TrackingEvents.APP_LEARNING_CIRCLE_ENTRY_CLICK.first, "APP学习圈入口点击");
        }
    }

    // 计算标签栏的顶部边距
    public final int getTabTopMargin() {
        // This reduces to status bar + top offset + 48dp; at density 1 with a 24px status bar and
        // no top bars that is 72px.
        int tabTop = this.statusBarHeight + this.expandedSpacing;
        int tabTotalHeight = this.tabHeight + this.toolbarHeight - (int) getAppBarHeight();
        return tabTop + getTopOffset() + tabTotalHeight;
    }

    /**
     * The result is ignored once the fragment is detached.
     */
    public final void loadMsgCount() {
        this.mainViewModel.loadMsgCount(bindUntilEvent(FragmentEvent.DESTROY), new BaseObserver<MsgCountBean>() {
            @Override
            public void onNext(@NonNull MsgCountBean bean) {
                super.onNext(bean);
                if (isNotAttached()) {
                    return;
                }
                // Null or a count of 0 or less hides the badge; 7 shows "7" and 150 shows "99+".
                if (bean == null || bean.data <= 0) {
                    headBinding.ivMsgCount.setVisibility(View.GONE);
                    return;
                }
                headBinding.ivMsgCount.setVisibility(View.VISIBLE);
                headBinding.ivMsgCount.setText(bean.data > 99 ? "99+" : bean.data + "");
            }
        });
    }

    /**
     * The fallback image depends on whether the current school is the main one; the logo is 32dp
     * square.
     */
    public final void loadSchoolLogo() {
        SchoolLogoLoader.loadLogo(this.headBinding.ivLogo, SchoolManager.getInstance().getSchoolLogo(), BridgeHolder.getNavigator().isMainSchool() ? R.drawable.home_school_main_default : R.drawable.home_school_child_default, DensityUtils.dp2px(getContext(), 32.0f), DensityUtils.dp2px(getContext(), 32.0f));
    }

    /**
     * The flag is set even when the activity is not a FragmentHost, so the callback is never tried
     * again.
     */
    public final void notifyTabsReady() {
        if (!this.navigationReported && (getActivity() instanceof FragmentHost)) {
            RouteCallback callback = new RouteCallback();
            callback.showTabs = true;
            ((FragmentHost) getActivity()).addRouteCallback(callback);
        }
        this.navigationReported = true;
    }

    public final void loadSchoolName() {
        this.headBinding.tvSchoolName.setText(SchoolManager.getInstance().getSchoolNameCn());
    }

    /**
     * A logged-in user sees the AI entry, and with showTips the hint flow starts; otherwise the
     * entry is hidden.
     */
    public final void checkLogin(boolean showTips) {
        LoginChecker.checkLogin(true, new LoginCallback() {
            @Override
            public void onResult(boolean login) {
                if (login) {
                    headBinding.ivAi.setVisibility(View.VISIBLE);
                    if (showTips) {
                        showTipsOrNext();
                    }
                    return;
                }
                headBinding.ivAi.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the task room tip the first time only; after that it passes isRefreshIdle to the view
     * model.
     */
    public final void showAiPopupIfNeeded() {
        if (!HomeTipsHelper.isTaskRoomTipShown()) {
            HomeTipsHelper.animateTipsIn(getActivity(), this.binding.layoutTaskAnim.getRoot(), false, this.mainViewModel);
            HomeTipsHelper.setTaskRoomTipShown(true);
            return;
        }
        this.mainViewModel.setRefreshEnabled(this.isRefreshIdle);
    }

    /**
     * Pager adapter over the navigation pages, using the fragment's child fragment manager.
     */
    public static class HomePagerAdapter extends FragmentStatePagerAdapter {
        public List<HomeTabBean.NavigationPage> pages;

        public HomePagerAdapter(@NonNull Fragment fragment, List<HomeTabBean.NavigationPage> pages) {
            super(fragment.getChildFragmentManager());
            this.pages = pages;
        }

        public List<HomeTabBean.NavigationPage> getPages() {
            return this.pages;
        }

        public void setPages(List<HomeTabBean.NavigationPage> pages) {
            this.pages = pages;
            // Notifies the pager so it rebuilds pages for the new list.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.pages == null ? 0 : this.pages.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // Marks position 0 as the first page on the bean itself; the app bar state listener
            // reads this flag to leave that page's offset alone.
            this.pages.get(position).isHomeOne = position == 0;
            return HomePageFragment.newInstance(this.pages.get(position), position);
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            // Tab titles come from GroupNavigator for each page bean.
            return GroupNavigator.getTabTitle(pages.get(position));
        }
    }
}
