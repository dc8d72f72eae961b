/*
 * Shows the signed-in user's learning tasks as a horizontally paged, snapping card list with
 * pull-to-refresh, page-by-page loading and a statistics header for the card in view. Results from
 * StudyRoomModel's live data reach StudyRoomObserver, which fills learningTaskList and the
 * adapter. Scroll callbacks then choose selectedTask, redraw the progress header and sync the
 * calendar reminder state. The fields pageIndex, refreshing and scrollPosition are shared by the
 * refresh listener, the scroll listener and the observer, so every reload sets them before calling
 * loadStudyRoomData. Team buttons go through TeamViewModel: an existing team opens the task page
 * in a web dialog, and otherwise a dialog offers to create one through ExamTeamViewModel.
 */
package com.huawei.android.klt.home.index.ui.home.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.android.klt.analytics.EventTracker;
import app.shared.lib.core.tracking.click.ClickDebouncer;
import app.host.module.main.common.account.UserSession;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.route.school.BridgeHolder;
import app.core.util.DateUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import com.shared.android.kit.exam.ExamStringIds;
import app.analytics.events.HomeStringIds;
import app.analytics.events.TrackingEvents;
import app.home.index.fragment.callback.RefreshCallback;
import host.resource.HostStringRes;
import app.learning.client.modules.widget.progress.ProgressBarAnimation;
import app.client.android.main.widget.calendar.CalendarHelper;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.ConfigChangeListener;
import klt.host.permission.PermissionHelper;
import app.klt.route.ExamCourseNavigator;
import host.route.widget.permission.LoginChecker;
import app.ui.toast.ToastUtils;
import app.webview.client.JsCallbackHelper;
import app.webview.client.WebDialogController;
import app.webview.client.WebDialogListener;

import com.huawei.android.klt.compre.dialog.KltOpenWebViewDialogFragment;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.core.utility.LanguageUtils;
import com.huawei.android.klt.exam.viewmodel.ExamTeamViewModel;
import com.huawei.android.klt.home.data.bean.StudyRoomBean;
import com.huawei.android.klt.home.databinding.HomeStudyRoomFragmentBinding;
import com.huawei.android.klt.home.index.adapter.StudyRoomListAdapter;
import com.huawei.android.klt.home.index.viewmodel.StudyRoomModel;
import com.huawei.android.klt.widget.agenda.LiveEventCacheManager;
import com.huawei.android.klt.widget.interactive.viewmodel.TeamViewModel;
import com.huawei.android.klt.widget.loading.KltLoadingHeaderView;
import com.huawei.android.klt.widget.premissions.EasyPermissions;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeStudyRoomFragment extends BaseMvvmFragment {
    /**
     * View binding inflated in onCreateView; every view helper in this class dereferences it, so
     * none of them may run before that.
     */
    public HomeStudyRoomFragmentBinding binding;
    public StudyRoomListAdapter adapter;
    public LiveEventCacheManager eventCacheManager;
    public CalendarHelper calendarHelper;
    /**
     * 1-based page number sent to the model. requestNextPage increments it and a refresh resets it
     * to 1. The scroll listener compares positions against pageIndex * 20 - 1, which is 19 on page
     * 1 and 39 on page 2.
     */
    public int pageIndex = 1;
    public WebDialogController webDialogController;
    /**
     * Last thereTeam flag from the team query; it decides between opening the web dialog and
     * offering to create a team.
     */
    public boolean hasTeam = false;
    public CommonDialog teamDialog;
    public StudyRoomModel studyRoomModel;
    public RefreshCallback actionListener;
    public TeamViewModel teamViewModel;
    /**
     * Task whose team button was last tapped; openWebViewDialog and the create-team confirm button
     * both read it.
     */
    public StudyRoomBean.DataBean.LearningTaskData currentTask;
    /**
     * Task on the card currently snapped into view; calendar toggling, the calendar notice title
     * and the statistics header all work on it.
     */
    public StudyRoomBean.DataBean.LearningTaskData selectedTask;
    /**
     * Adapter position of the snapped card, updated on every scroll state change and reset to 0 by
     * a refresh.
     */
    public int scrollPosition;
    /**
     * True when the next result should replace the list instead of being appended; the observer
     * clears it once a refreshed first page is shown, and requestNextPage sets it false.
     */
    public boolean refreshing = true;
    /**
     * Tasks gathered from every page loaded so far; the same list instance is handed to the
     * adapter after each result.
     */
    public List<StudyRoomBean.DataBean.LearningTaskData> learningTaskList;
    /**
     * Total task count reported with the latest result; used for the "n/total" label, the position
     * bar maximum and the no-more footer.
     */
    public int totalCount;
    public StudyRoomBean.DataBean studyRoomData;

    public void setActionListener(RefreshCallback actionListener) {
        this.actionListener = actionListener;
    }


    /**
     * 将顶部占位高度设为状态栏高度
     */
    public final void adjustListHeight() {
        // Skipped while detached, because the status bar height lookup needs a context.
        if (getContext() != null) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = binding.statusBarSpace.getLayoutParams();
            layoutParams.height = statusBarHeight;
            binding.statusBarSpace.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initView() {
        // The observers below use the fragment as lifecycle owner and touch binding, so they must
        // not fire before onCreateView has inflated it.
        studyRoomModel = getViewModel(StudyRoomModel.class);
        teamViewModel = getViewModel(TeamViewModel.class);
        studyRoomModel.studyRoomLiveData.observe(this, new StudyRoomObserver());
        // Result of requestJoinTeam. If a team exists, the task page opens in a web dialog;
        // otherwise the user is asked to create one. A null response or null data is ignored.
        teamViewModel.teamLiveData.observe(this, r -> {
            if (r != null && r.data != null) {
                hasTeam = r.data.thereTeam;
                if (hasTeam) {
                    openWebViewDialog();
                } else {
                    showTeamDialog();
                }
            }
        });
        ExamTeamViewModel mExamTeamViewModel = getViewModel(ExamTeamViewModel.class);
        // Create-team result. On success a toast is shown and the new team opens by its id. On
        // failure the server's details text is preferred, with a generic failure message as
        // fallback.
        mExamTeamViewModel.createTeamLiveData.observe(this, r -> {
            if (r != null && r.data != null && r.data.teamId != null) {
                ToastUtils.makeToast(getContext(), getResources().getString(ExamStringIds.exam_detail_my_team_create_team_success)).show();
                ExamCourseNavigator.openExamTeam(getContext(), r.data.teamId);
            } else {
                if (r != null && !TextUtils.isEmpty(r.details)) {
                    ToastUtils.makeToast(getContext(), r.details).show();
                } else {
                    ToastUtils.makeToast(getContext(), getResources().getString(HomeStringIds.exam_detail_my_team_create_team_fail)).show();
                }
            }
        });
        // Maps the model's load state to the outer views. ERROR hides the whole refresh layout,
        // which leaves the stateView retry as the way back. NORMAL and EMPTY also end the
        // pull-to-refresh animation.
        studyRoomModel.stateLiveData.observe(this, state -> {
            switch (state) {
                case NORMAL:
                    // 正常
                    binding.stateView.hide();
                    binding.refreshLayout.setVisibility(View.VISIBLE);
                    binding.refreshLayout.finishRefresh();
                    break;
                case ERROR:
                    // show error view
                    binding.tvPosition.setVisibility(View.GONE);
                    binding.stateView.showNotFound();
                    binding.refreshLayout.setVisibility(View.GONE);
                    binding.layoutPlaceholder.setVisibility(View.GONE);
                    break;
                case EMPTY:
                    // show empty view
                    binding.stateView.showEmpty();
                    binding.refreshLayout.finishRefresh();
                    binding.layoutPlaceholder.setVisibility(View.GONE);
                    break;
            }
        });

    }

    /**
     * Empty layout, used both when no task exists and for logged-out users. The list is made
     * INVISIBLE rather than GONE, so it keeps its layout space. When isEmpty is true, the go-study
     * button is hidden and the no-data texts are shown; when false, the button is shown with the
     * complete-all texts.
     */
    public final void renderEmptyState(boolean isEmpty) {
        binding.layoutPlaceholder.setVisibility(View.GONE);
        binding.layoutEmpty.setVisibility(View.VISIBLE);
        binding.ivEmpty.setVisibility(View.VISIBLE);
        binding.layoutTaskHeader.setVisibility(View.GONE);
        binding.layoutStatistics.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.INVISIBLE);
        binding.tvPosition.setVisibility(View.GONE);
        binding.progressPosition.setVisibility(View.GONE);
        if (isEmpty) {
            binding.tvGoStudy.setVisibility(View.GONE);
            binding.tvEmptyTitle.setText(getString(HomeStringIds.home_study_room_no_data));
            binding.tvEmptyTips.setText(getString(HomeStringIds.home_study_room_no_data_tips));
        } else {
            binding.tvGoStudy.setVisibility(View.VISIBLE);
            binding.tvEmptyTitle.setText(getString(HomeStringIds.home_study_room_complete_all));
            binding.tvEmptyTips.setText(getString(HomeStringIds.home_study_room_complete_all_tips));
        }
    }

    /**
     * Inverse of renderEmptyState: reveals the header, statistics, list and position indicator,
     * and hides the placeholder and the empty layout.
     */
    public final void showContent() {
        binding.layoutPlaceholder.setVisibility(View.GONE);
        binding.tvGoStudy.setVisibility(View.VISIBLE);
        binding.layoutEmpty.setVisibility(View.GONE);
        binding.ivEmpty.setVisibility(View.GONE);
        binding.layoutTaskHeader.setVisibility(View.VISIBLE);
        binding.layoutStatistics.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.tvPosition.setVisibility(View.VISIBLE);
        binding.progressPosition.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the content and empty views and shows the placeholder. refreshData calls it right
     * after starting a load, so the placeholder stays until the observer calls showContent or
     * renderEmptyState.
     */
    public final void showErrorState() {
        binding.layoutEmpty.setVisibility(View.GONE);
        binding.ivEmpty.setVisibility(View.GONE);
        binding.layoutTaskHeader.setVisibility(View.GONE);
        binding.layoutStatistics.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.INVISIBLE);
        binding.tvPosition.setVisibility(View.GONE);
        binding.progressPosition.setVisibility(View.GONE);
        binding.layoutPlaceholder.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the current task's page in a web dialog that has no title bar and cannot be closed by
     * touching outside it. The controller is created once and then reused. Nothing is shown if
     * currentTask is null.
     */
    public final void openWebViewDialog() {
        if (webDialogController == null) {
            webDialogController = new WebDialogController(false);
        }
        KltOpenWebViewDialogFragment webViewDialogFragment = new KltOpenWebViewDialogFragment();
        webViewDialogFragment.setCancelOutside(false);
        webViewDialogFragment.setShowTitleBar(false);
        webViewDialogFragment.setDialogType(1);
        String url = "";
        if (currentTask == null) {
            return;
        }
        // For type 3 the URL is built from the resource id and type name only; other types also
        // pass the application id and application type.
        if (currentTask.type == 3) {
            url = DefaultNameUtils.buildPageUrl(getTaskResourceId(currentTask), getResourceTypeName(currentTask.type));
        } else {
            url = DefaultNameUtils.buildPageUrlWithId(getTaskResourceId(currentTask), getResourceTypeName(currentTask.type), currentTask.applicationId, String.valueOf(currentTask.applicationType));
        }
        // On a configuration change, the dialog window is re-centred and stretched to fill the
        // screen in both directions.
        webDialogController.showWebDialog(getActivity(), webViewDialogFragment, url, new ConfigChangeListener() {
            @Override
            public void onBeforeConfigChange(Configuration configuration, Window window, WindowManager.LayoutParams layoutParams) {
                if (window != null && layoutParams != null && configuration != null) {
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(layoutParams);
                }
            }

            @Override
            public void onAfterConfigChange(Configuration configuration, Window window, WindowManager.LayoutParams layoutParams) {

            }
        });

        // The listener is replaced on every call. A dismiss request from the page hides the
        // dialog, and verification-code requests are forwarded to JsCallbackHelper.
        webDialogController.setListener(new WebDialogListener() {
            @Override
            public void dismiss() {
                webDialogController.hideWebDialog();
            }

            @Override
            public void onToRaiders() {

            }

            @Override
            public void onVercodeRequested(KltJsCallbackBean kltJsCallbackBean) {
                JsCallbackHelper.dispatch(this, kltJsCallbackBean);
            }
        });
    }

    /**
     * Single entry point for loading. It sends the current refreshing flag and pageIndex, so
     * callers must set both first.
     */
    public final void loadStudyRoomData() {
        studyRoomModel.loadStudyRoom(refreshing, pageIndex);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned root becomes the fragment's view.
        binding = HomeStudyRoomFragmentBinding.inflate(inflater);
        // requireNonNull throws if the fragment is not attached to an activity.
        Window window = Objects.requireNonNull(getActivity()).getWindow();
        if (window != null) {
            StatusBarUtils.makeStatusBarTransparent(window);
            StatusBarUtils.setLightStatusBar(window);
        }
        // Must run before bindListeners (called from onViewCreated), which registers callbacks on
        // the adapter created here.
        initRecyclerView();
        calendarHelper = new CalendarHelper();
        if (getContext() != null) {
            eventCacheManager = new LiveEventCacheManager(getContext(), calendarHelper);
        }
        adjustListHeight();
        return binding.getRoot();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initRecyclerView() {
        // Created here so the observer and scroll listener always work on a non-null list.
        learningTaskList = new ArrayList<>();
        KltLoadingHeaderView header = new KltLoadingHeaderView(getContext());
        header.setBackground(null); // 去掉默认背景
        TextView textView = header.getHintTextView();
        if (textView != null) {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setText(HomeStringIds.home_refresh_top_tips);
        }
        binding.refreshLayout.setRefreshHeader(header);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // A horizontal layout combined with PagerSnapHelper pages the list one card at a time; the
        // snapped card defines scrollPosition.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.stateView.disableTouch();
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(binding.recyclerView);
        adapter = new StudyRoomListAdapter();
        binding.recyclerView.setAdapter(adapter);
        // Change animations are turned off, so the single-item calendar updates from
        // updateCalendarState redraw without a cross-fade.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) binding.recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
            binding.recyclerView.setAnimation(null);
        }
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                // The snapped view is looked up on every state change; if no child is snapped,
                // nothing is updated.
                View snapView = snapHelper.findSnapView(layoutManager);
                if (snapView == null) {
                    return;
                }
                scrollPosition = layoutManager.getPosition(snapView);
                // A card becomes selectedTask, and drives the header and calendar state, only once
                // scrolling stops. The bounds check keeps the position inside the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (learningTaskList != null && scrollPosition >= 0 && scrollPosition < learningTaskList.size()) { // 防crash
                        selectedTask = learningTaskList.get(scrollPosition);
                        bindTaskProgress(selectedTask);
                        checkCalendarAppoint(scrollPosition);
                    }
                }

                // Footer choice, e.g. on page 1 with 20 items loaded: position 19 equals both
                // pageIndex * 20 - 1 and the last list index, so the check-more hint shows.
                // Otherwise, the last position of totalCount shows the no-more hint, and any other
                // position hides the footer.
                if (scrollPosition == pageIndex * 20 - 1 && learningTaskList != null && scrollPosition == learningTaskList.size() - 1) {
                    showCheckMoreLayout();
                } else if (scrollPosition == totalCount - 1) {
                    showNoMoreLayout();
                } else {
                    binding.layoutMore.setVisibility(View.GONE);
                    binding.tvMoreEnd.setVisibility(View.GONE);
                    binding.loadingMore.setVisibility(View.GONE);
                }

            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                // Dragging on past the page boundary (dx over 5 pixels) loads the next page and
                // shows the loading footer. pageIndex rises at once, e.g. from 1 to 2, so later
                // frames compare against 39 and the request is not repeated.
                if (scrollPosition == pageIndex * 20 - 1) {
                    if (dx > 5) {
                        requestNextPage();
                        showBottomBarViews();
                    }
                }
            }
        });
    }

    /**
     * Loading footer: spinner visible, both hint texts hidden.
     */
    public final void showBottomBarViews() {
        binding.layoutMore.setVisibility(View.VISIBLE);
        binding.loadingMore.setVisibility(View.VISIBLE);
        binding.tvMoreEnd.setVisibility(View.GONE);
        binding.tvMoreBottom.setVisibility(View.GONE);
    }

    /**
     * Check-more footer in blue. updateLayoutDirection then leaves only one of the two hint texts
     * visible, and the end hint is pulled past the right edge by a -40dp margin.
     */
    public final void showCheckMoreLayout() {
        binding.layoutMore.setVisibility(View.VISIBLE);
        binding.tvMoreEnd.setVisibility(View.VISIBLE);
        binding.tvMoreBottom.setVisibility(View.VISIBLE);
        binding.loadingMore.setVisibility(View.GONE);
        updateLayoutDirection();
        binding.tvMoreEnd.setText(getString(HomeStringIds.home_study_room_check_more));
        binding.tvMoreBottom.setText(getString(HomeStringIds.home_study_room_check_more));
        binding.tvMoreBottom.setTextColor(Color.parseColor("#3D8CE5"));
        binding.tvMoreEnd.setTextColor(Color.parseColor("#3D8CE5"));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvMoreEnd.getLayoutParams();
        layoutParams.rightMargin = DensityUtils.dpToPx(-40f);
        binding.tvMoreEnd.setLayoutParams(layoutParams);
    }

    /**
     * Overseas language settings use the end-side hint and all others the bottom hint; exactly one
     * of the two is visible afterwards.
     */
    public final void updateLayoutDirection() {
        if (LanguageUtils.isOverseas()) {
            binding.tvMoreEnd.setVisibility(View.VISIBLE);
            binding.tvMoreBottom.setVisibility(View.GONE);
        } else {
            binding.tvMoreEnd.setVisibility(View.GONE);
            binding.tvMoreBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same layout as showCheckMoreLayout, but with the no-more text, grey colour and a -8dp right
     * margin.
     */
    public final void showNoMoreLayout() {
        binding.layoutMore.setVisibility(View.VISIBLE);
        binding.tvMoreEnd.setVisibility(View.VISIBLE);
        binding.tvMoreBottom.setVisibility(View.VISIBLE);
        binding.loadingMore.setVisibility(View.GONE);
        updateLayoutDirection();
        binding.tvMoreEnd.setText(getString(HomeStringIds.home_study_room_no_more));
        binding.tvMoreBottom.setText(getString(HomeStringIds.home_study_room_no_more));
        binding.tvMoreBottom.setTextColor(Color.parseColor("#999999"));
        binding.tvMoreEnd.setTextColor(Color.parseColor("#999999"));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvMoreEnd.getLayoutParams();
        layoutParams.rightMargin = DensityUtils.dpToPx(-8f);
        binding.tvMoreEnd.setLayoutParams(layoutParams);
    }

    /**
     * Moves to the next page in append mode, so the observer adds the new items after those
     * already in learningTaskList.
     */
    public final void requestNextPage() {
        pageIndex++;
        refreshing = false;
        loadStudyRoomData();
    }

    public final void bindListeners() {
        // Go-study button is debounced and tracked; logged-out users are sent to login instead of
        // the exam home page.
        binding.tvGoStudy.setOnClickListener(v -> {
            if (ClickDebouncer.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackEvent(TrackingEvents.STUDY_ROOM_START_EXAM.first, HomeStudyRoomFragment.class);
            if (!UserSession.getInstance().isLogin()) {
                BridgeHolder.getNavigator().navigateToLogin(getContext(), null);
            } else {
                ExamCourseNavigator.openExamHome(getContext());
            }
        });
        // Pull-to-refresh restarts from page 1 in replace mode and hides the footer while loading.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshing = true;
            pageIndex = 1;
            scrollPosition = 0;
            loadStudyRoomData();
            binding.layoutMore.setVisibility(View.GONE);
            binding.tvMoreEnd.setVisibility(View.GONE);
        });
        // Retry reloads with whatever pageIndex and refreshing currently hold.
        binding.stateView.setRetryListener(this::loadStudyRoomData);
        // A card's team button records that task as currentTask, which the later dialogs read,
        // before the join flow starts.
        adapter.setTeamListener(learningTaskData -> {
            if (learningTaskData != null) {
                currentTask = learningTaskData;
                joinTeam(learningTaskData);
            }
        });
        binding.ivAction.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onRefresh();
                EventTracker.getInstance().trackEvent(TrackingEvents.STUDY_ROOM_BOTTOM_BACK_CLICK.first, HomeStudyRoomFragment.class);
            }
        });
        // The calendar button needs both read and write calendar permission. Without them a
        // permission request starts, and the toggle resumes in onRequestPermissionsResult.
        adapter.setCalendarListener(position -> {
            if (getContext() == null) return;
            if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
                calendarHelper.requestPermission(HomeStudyRoomFragment.this);
            } else {
                toggleAppoint(position);
            }
        });
    }

    /**
     * Acts on selectedTask. position only names the list slot and adapter item that receive the
     * new state. The appoint flag is changed by the helper methods and then written back. A
     * position outside learningTaskList makes set throw.
     */
    public final void toggleAppoint(int position) {

        if (selectedTask == null) return;
        if (selectedTask.appoint) {
            EventTracker.getInstance().trackEvent(TrackingEvents.STUDY_ROOM_REMOVE_FROM_CALENDAR.first, HomeStudyRoomFragment.class);
            cancelCalendarEvent();
        } else {
            EventTracker.getInstance().trackEvent(TrackingEvents.STUDY_ROOM_ADD_TO_CALENDAR.first, HomeStudyRoomFragment.class);
            addToCalendar();
        }
        learningTaskList.set(position, selectedTask);
        adapter.updateCalendarState(selectedTask.appoint, position);
    }


    /**
     * Removes the stored event by the task's relation id and notice title, then marks the task as
     * not appointed. Skipped when the cache manager or the selection is missing.
     */
    public final void cancelCalendarEvent() {
        if (eventCacheManager == null || selectedTask == null) return;
        ToastUtils.makeToast(getContext(), getString(HomeStringIds.home_study_room_add_calendar_tips2)).show();
        String repeatTitle = getCalendarNoticeText();
        eventCacheManager.handleEvent(selectedTask.relationId, repeatTitle);
        selectedTask.appoint = false;
    }

    /**
     * Reformats the task's endTime with DateUtils using the two patterns shown, sets a 1440-minute
     * reminder and adds the calendar event. appoint becomes true only if the cache manager exists
     * to store the returned URI.
     */
    public final void addToCalendar() {
        String repeatTitle = getCalendarNoticeText();
        String appoint = DateUtils.formatDate(DateUtils.parseDate(selectedTask.endTime), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss.SSS+00:00");
        calendarHelper.setReminderMinutes(1440);
        Uri uri = calendarHelper.addEvent(getActivity(), repeatTitle, "", appoint, true);
        if (eventCacheManager != null) {
            eventCacheManager.addEventUri(selectedTask.relationId, repeatTitle, uri);
            ToastUtils.makeToast(getContext(), getString(HomeStringIds.home_study_room_add_calendar_tips)).show();
            selectedTask.appoint = true;
        }
    }


    /**
     * Checks run in order: debounce, network, login, then team quota. The join request is sent
     * only when the quota callback reports ok, and its result arrives through teamLiveData.
     */
    public final void joinTeam(StudyRoomBean.DataBean.LearningTaskData learningTaskData) {
        if (ClickDebouncer.isFastClick()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.makeCenterToast(AppContext.getAppContext(), getString(HostStringRes.host_network_weak_error_toast)).show();
            return;
        }

        if (!UserSession.getInstance().isLogin()) {
            BridgeHolder.getNavigator().navigateToLogin(getContext(), null);
            return;
        }

        LoginChecker.checkTeamQuota(ok -> {
            if (!ok) {
                ToastUtils.makeToast(getContext(), getString(HostStringRes.exam_detail_my_team_number_tips)).show();
            } else {
                teamViewModel.requestJoinTeam(learningTaskData.applicationId, learningTaskData.applicationType, getTaskResourceId(learningTaskData), getResourceTypeName(learningTaskData.type));
            }
        });
    }


    /**
     * The dialog is built once and reused. The confirm button reads currentTask at click time, so
     * it creates the team for the most recently tapped task.
     */
    public final void showTeamDialog() {
        if (teamDialog == null) {
            teamDialog = new CommonDialog(getContext());
            teamDialog.setTitle(getString(ExamStringIds.exam_detail_team));
            teamDialog.setMessage(getString(ExamStringIds.exam_detail_my_team_dialog_content));
            teamDialog.setNegativeButton(getString(ExamStringIds.exam_dialog_cancel_button), (dialog, which) -> dialog.dismiss());
            teamDialog.setPositiveButton(getString(ExamStringIds.exam_confirm_button), (dialog, which) -> {
                teamDialog.dismiss();
                ExamTeamViewModel teamViewModel = getViewModel(ExamTeamViewModel.class);
                teamViewModel.createTeam(currentTask.applicationId, currentTask.applicationType, getTaskResourceId(currentTask), getResourceTypeName(currentTask.type));
            });
        }
        teamDialog.show();
    }

    /**
     * Maps task type 3 to "exam" and 4 to "course"; any other value gives an empty string.
     */
    public final String getResourceTypeName(int applicationType) {
        if (applicationType == 3) {
            return "exam";
        } else if (applicationType == 4) {
            return "course";
        }
        return "";
    }

    /**
     * Exams are identified by relationId and courses by courseResourceId; other types give an
     * empty id.
     */
    public final String getTaskResourceId(StudyRoomBean.DataBean.LearningTaskData learningTask) {
        if (learningTask.type == 3) {
            return learningTask.relationId;
        } else if (learningTask.type == 4) {
            return learningTask.courseResourceId;
        }
        return "";
    }

    /**
     * Title built from selectedTask's name. It also serves as the lookup key in
     * checkCalendarAppoint and cancelCalendarEvent. While detached, an empty title is returned.
     */
    public final String getCalendarNoticeText() {
        String title = "";
        if (getContext() == null) {
            return title;
        }
        title = selectedTask.taskName;
        return String.format(getContext().getString(HomeStringIds.study_room_calendar_notice), title);
    }


    @Override
    public void onDestroy() {
        // Pairs with the register call in onViewCreated.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission popup is dismissed whatever the outcome; empty result arrays return
        // early.
        PermissionHelper.dismissPopup();
        if (permissions.length <= 0 || grantResults.length <= 0) {
            return;
        }

        // Only the first permission's result is checked, and only request code 65218 resumes the
        // toggle, using scrollPosition as the slot.
        if (TextUtils.equals(permissions[0], Manifest.permission.READ_CALENDAR) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 65218) {
                toggleAppoint(scrollPosition);
            }
        }
    }

    /**
     * Public reload hook: starts again at page 1 in replace mode and shows the placeholder until
     * the result arrives.
     */
    public void refreshData() {
        refreshing = true;
        pageIndex = 1;
        scrollPosition = 0;
        loadStudyRoomData();
        showErrorState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventTracker.getInstance().trackPage(TrackingEvents.PAGE_STUDY_ROOM.first, HomeStudyRoomFragment.class.getSimpleName());
        if (getContext() != null && getContext().getAssets() != null) {
            // Condensed bold font loaded from the assets for the statistics numbers and the
            // position label.
            Typeface typefacefont = Typeface.createFromAsset(getContext().getAssets(), "font/DINCondensedBold.ttf");
            if (typefacefont != null) {
                binding.tvCompleteRate.setTypeface(typefacefont);
                binding.tvLearnNum.setTypeface(typefacefont);
                binding.tvCompleteNum.setTypeface(typefacefont);
                binding.tvPosition.setTypeface(typefacefont);
            }
        }
        EventBusHelper.register(this);
        // The refresh layout's own load-more is off; paging is driven by the horizontal scroll
        // listener.
        binding.refreshLayout.setEnableLoadMore(false);
        // Logged-out users see the empty layout with the go-study button, which sends them to
        // login.
        if (!UserSession.getInstance().isLogin()) {
            renderEmptyState(false);
        }
        bindListeners();
    }

    /**
     * Fills the statistics header for one task and animates the completion bar. completeRate is a
     * string: "75.5" is shown as "75.5%" and the bar animates to 75; text that parseFloat cannot
     * read throws. The label adds before concatenating, so scrollPosition 0 with totalCount 30
     * gives "1/30".
     */
    public final void bindTaskProgress(StudyRoomBean.DataBean.LearningTaskData learningTaskData) {
        if (learningTaskData == null) return;
        binding.tvPosition.setVisibility(View.VISIBLE);
        binding.tvLearnNum.setText(String.valueOf(learningTaskData.learnNum));
        binding.tvCompleteNum.setText(String.valueOf(learningTaskData.completeNum));
        binding.tvCompleteRate.setText(learningTaskData.completeRate + '%');
        ProgressBarAnimation anim = new ProgressBarAnimation(binding.viewCompleteProgress, (int) (Float.parseFloat(learningTaskData.completeRate)));
        anim.setDuration(100);
        binding.viewCompleteProgress.startAnimation(anim);
        binding.tvPosition.setText(scrollPosition + 1 + "/" + totalCount);
        binding.progressPosition.setMax(totalCount);
        binding.progressPosition.setProgress(scrollPosition + 1);
    }

    /**
     * Asks the calendar whether an event with the task's notice title exists, and copies the
     * answer into the adapter and selectedTask. Without permission the task is shown as not added.
     * selectedTask must already be set for this position.
     */
    public final void checkCalendarAppoint(int position) {
        if (getContext() == null) return;
        boolean isAdded = false;
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
            isAdded = calendarHelper.isEventAdded(getContext(), getCalendarNoticeText());
            adapter.updateCalendarState(isAdded, position);
            selectedTask.appoint = isAdded;
        } else {
            adapter.updateCalendarState(false, position);
            selectedTask.appoint = false;
        }
    }

    /**
     * Handles each load result. A zero total switches to the empty layout; otherwise the result is
     * merged into learningTaskList and the adapter.
     */
    public class StudyRoomObserver implements Observer<StudyRoomBean> {
        @Override
        public void onChanged(StudyRoomBean r) {
            // A null result or missing data leaves the current screen unchanged.
            if (r == null || r.data == null) {
                return;
            }
            studyRoomData = r.data;
            totalCount = studyRoomData.total;
            // With no tasks at all (tasks 0), the no-data texts are shown; otherwise the
            // complete-all texts with the go-study button.
            if (totalCount == 0) {
                renderEmptyState(studyRoomData.tasks == 0);
            } else {
                showContent();
                List<StudyRoomBean.DataBean.LearningTaskData> learningTaskDataList = r.data.learningTaskDataList;
                // A refresh clears the list before adding; a next-page result is appended after
                // the items already held.
                if (refreshing) {
                    learningTaskList.clear();
                }
                if (learningTaskDataList != null) {
                    learningTaskList.addAll(learningTaskDataList);
                }
                adapter.setList(learningTaskList);
                // After a refresh the list scrolls back to the start, and the first item of this
                // result becomes selectedTask. refreshing is then cleared so that later results
                // append.
                if (learningTaskList != null && learningTaskList.size() > 0 && refreshing) {
                    binding.recyclerView.scrollToPosition(0);
                    if (learningTaskDataList != null && learningTaskDataList.size() > 0) {
                        selectedTask = learningTaskDataList.get(0);
                        bindTaskProgress(learningTaskDataList.get(0));
                        checkCalendarAppoint(0);
                    }
                    refreshing = false;
                }
                // The footer is hidden after every non-empty result, which also removes the
                // spinner shown by showBottomBarViews.
                binding.layoutMore.setVisibility(View.GONE);
                binding.tvMoreEnd.setVisibility(View.GONE);
                binding.loadingMore.setVisibility(View.GONE);
            }
        }
    }

}
