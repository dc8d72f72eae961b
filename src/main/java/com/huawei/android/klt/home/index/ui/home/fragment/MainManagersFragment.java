/*
 * Shows a manager dashboard of department and learning-task statistics for one group over a chosen
 * time span ("week", "month" or "accumulate"). In initView the group list is loaded; its observer
 * takes the first group as groupId and calls loadManagerPage. The page observer then either fills
 * the views through bindPageData, handles the no-permission code, or shows the load-failed view.
 * The fields groupId and timeType are shared state that every reload path reads: pull-to-refresh,
 * retry, the department dialog, the time popup, the click-throughs to stats pages and the event
 * bus handler.
 */
package com.huawei.android.klt.home.index.ui.home.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.host.module.main.common.account.UserSession;
import app.http.common.AppConfig;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.platform.android.common.home.HomeStrings;
import app.analytics.events.TrackingEvents;
import app.home.index.popup.AccumulatedPopup;
import app.platform.android.common.home.index.ui.page.dialog.DeptTaskTipsDialog;
import app.platform.android.common.home.index.ui.page.dialog.LearnTaskTipsDialog;
import app.home.groupdialog.ManagerTipsDialog;
import app.home.groupdialog.SelectGroupDialog;
import home.util.HomeJumpUtil;
import home.util.SchoolChecker;
import home.util.TaskStatsSpanFactory;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.home.data.bean.HomeManagerPageBean;
import com.huawei.android.klt.home.databinding.HomeMainManagersFragmentBinding;
import com.huawei.android.klt.home.index.ui.home.activity.ManagerNoPermissionActivity;
import com.huawei.android.klt.home.index.viewmodel.HomeBaseViewModel;
import com.huawei.android.klt.home.index.viewmodel.MainViewModel;
import com.huawei.android.klt.home.index.widget.DancingNumberView;
import com.huawei.android.klt.widget.alliance.AllianceManagerViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainManagersFragment extends BaseMvvmFragment {
    /**
     * Empty until a group list arrives or a department is picked; the retry listener and
     * resetToWeekData read an empty value as "group list not loaded yet".
     */
    public String groupId = "";
    /**
     * Holds "week", "month" or "accumulate", set by the time popup and resetToWeekData;
     * getTimeTypeText and updateTimeTypeText only recognise these three values.
     */
    public String timeType = "week";
    public HomeBaseViewModel homeBaseViewModel;
    public MainViewModel mainViewModel;
    public AllianceManagerViewModel allianceManagerViewModel;
    /**
     * Stays null until onActivityCreated loads the font asset.
     */
    public Typeface typeface = null;

    public HomeMainManagersFragmentBinding binding;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        binding = HomeMainManagersFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initView() {
        mainViewModel = getViewModel(MainViewModel.class);
        homeBaseViewModel = getViewModel(HomeBaseViewModel.class);

        // Only the first group is used; a null or empty list returns early, so no page load starts
        // and groupId keeps its old value.
        homeBaseViewModel.groupListLiveData.observe(this, groupListData -> {
            if (groupListData == null || groupListData.getGroupList().isEmpty()) {
                return;
            }
            groupId = groupListData.getGroupList().get(0).id;
            homeBaseViewModel.loadManagerPage(groupId, timeType);
            binding.tvGroupName.setText(groupListData.getGroupList().get(0).name);
        });

        // The refresh indicator is stopped on every response, whether the page loaded or failed.
        homeBaseViewModel.managerPageLiveData.observe(this, bean -> {
            binding.refreshLayout.finishRefresh();
            if (bean != null && bean.data != null) {
                binding.loadingView.hide();
                bindPageData(bean.data);
                return;
            }

            // A response without data but with this code counts as lacking manager rights: the
            // school-type preference is set to false, the no-permission screen opens, and
            // "tab_data_changed" is posted with true.
            if (bean != null && bean.code.equals("500012")) {
                PreferenceUtils.putBoolean("preferences_klt", "main_school_type", false);
                startActivity(new Intent(getActivity(), ManagerNoPermissionActivity.class));
                EventBusHelper.post(new EventBusData("tab_data_changed", true));
                return;
            }

            // Any other outcome (null bean or another code) ends in the failure view, whose retry
            // listener is set in bindClickListeners.
            binding.loadingView.showLoadFailed();
        });

        // Starts the load chain: the group list result triggers the page load through the observer
        // above.
        homeBaseViewModel.loadGroupList(getActivity(), SchoolManager.getInstance().getSchoolId());

        // loadAllianceData calls this view model, so it must be fetched before that call.
        allianceManagerViewModel = getViewModel(AllianceManagerViewModel.class);
        loadAllianceData();
    }

    /**
     * The label is always updated, but a reload happens only when autoRefresh is true;
     * resetToWeekData passes false because its group list reload already leads to a page load.
     */
    public final void refreshData(boolean autoRefresh) {
        updateTimeTypeText();
        if (autoRefresh) {
            homeBaseViewModel.loadManagerPage(groupId, timeType);
        }
    }

    public final void loadAllianceData() {
        // 加载校联信息
        if (!(UserSession.getInstance().isLoggedIn() && AppConfig.isAllianceSupported() && !AppConfig.isAllianceRestricted())) {
            SchoolChecker.setAllianceEnabled(false);
            return;
        }
        allianceManagerViewModel.queryAllianceSwitch();
    }

    public final void showSchoolTipDialog() {
        if (UserSession.getInstance().isLoggedIn() && SchoolChecker.shouldShowManagerTips()) {
            new ManagerTipsDialog(getActivity()).show();
        }
    }

    /**
     * Starts from the week text, so an unknown timeType falls back to the week wording;
     * bindPageData uses the result as the lead-in of the summary sentence.
     */
    public final String getTimeTypeText() {
        String timeTypeText = getString(HomeStrings.home_task_week_have);
        switch (timeType) {
            case "week":
                timeTypeText = getString(HomeStrings.home_task_week_have);
                break;
            case "month":
                timeTypeText = getString(HomeStrings.home_task_month_have);
                break;
            case "accumulate":
                timeTypeText = getString(HomeStrings.home_task_all_have);
                break;
        }
        return timeTypeText;
    }

    /**
     * Stats pages open with the current timeType and groupId, a kind ("dept" or "learn") and a
     * status filter: "" for the card itself, "1" for assigned or total, "2" for finished, "3" for
     * unfinished.
     */
    public final void bindClickListeners() {
        binding.llDepartment.setOnClickListener(view -> {
            EventTracker.getInstance().onClickEvent(TrackingEvents.MANAGER_HOME_SWITCH_DEPARTMENT.first, view);
            showDeptSelector();
        });

        // 部门数据
        binding.rootDepartmental.getRoot().setOnClickListener(view -> {
            EventTracker.getInstance().onClickEvent(TrackingEvents.MANAGER_HOME_DEPARTMENT_TASKS_CLICK.first, view);
            HomeJumpUtil.openStatsPage(getActivity(), timeType, groupId, "dept", "");
        });

        binding.rootDepartmental.unfinishedLayout.setOnClickListener(view -> {
            HomeJumpUtil.openStatsPage(getActivity(), timeType, groupId, "dept", "3");
        });

        binding.rootDepartmental.finishedLayout.setOnClickListener(view -> {
            HomeJumpUtil.openStatsPage(getActivity(), timeType, groupId, "dept", "2");
        });

        binding.rootDepartmental.assignedLayout.setOnClickListener(view -> {
            HomeJumpUtil.openStatsPage(getActivity(), timeType, groupId, "dept", "1");
        });

        binding.rootDepartmental.tipsIcon.setOnClickListener(view -> {
            // The fast-click guard keeps rapid taps from stacking several tips dialogs.
            if (ClickUtils.isFastClick()) return;
            new DeptTaskTipsDialog(view.getContext()).show();
        });

        // 学习数据
        bindLearnClickListeners();

        // 累计时间
        binding.llAccumulated.setOnClickListener(view -> showTimeTypeSelector());

        // 刷新布局
        binding.refreshLayout.setEnableAutoLoadMore(false);
        // Only pull-to-refresh is enabled; it reloads the page for the current group and time
        // span.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            homeBaseViewModel.loadManagerPage(groupId, timeType);
        });
        binding.loadingView.setRetryListener(() -> {
            // An empty groupId means the group list never arrived, so retry starts over from the
            // group list; otherwise only the page is reloaded.
            if (TextUtils.isEmpty(groupId)) {
                homeBaseViewModel.loadGroupList(getActivity(), SchoolManager.getInstance().getSchoolId());
            } else {
                homeBaseViewModel.loadManagerPage(groupId, timeType);
            }
        });
    }

    public final void bindLearnClickListeners() {
        binding.rootTask.getRoot().setOnClickListener(view -> {
            EventTracker.getInstance().onClickEvent(TrackingEvents.MANAGER_HOME_LEARNING_TASKS_CLICK.first, view);
            HomeJumpUtil.openStatsPage(getActivity(), timeType, groupId, "learn", "");
        });

        binding.rootTask.unfinishedLayout.setOnClickListener(view -> {
            HomeJumpUtil.openStatsPage(getActivity(), timeType, groupId, "learn", "3");
        });

        binding.rootTask.finishedLayout.setOnClickListener(view -> {
            HomeJumpUtil.openStatsPage(getActivity(), timeType, groupId, "learn", "2");
        });

        binding.rootTask.totalLayout.setOnClickListener(view -> {
            HomeJumpUtil.openStatsPage(getActivity(), timeType, groupId, "learn", "1");
        });

        binding.rootTask.tipsIcon.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) return;
            new LearnTaskTipsDialog(view.getContext()).show();
        });
    }

    /**
     * The top margin is set to the status bar height so the content starts below the status bar.
     */
    public final void adjustTopMargin() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.refreshLayout.getLayoutParams();
        layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        binding.refreshLayout.setLayoutParams(layoutParams);
    }

    /**
     * typeface must already be loaded, because it is applied here to every count and rate view.
     */
    public final void applyTypeface() {
        binding.rootDepartmental.finishedRateText.setTypeface(typeface);
        binding.rootDepartmental.assignRateText.setTypeface(typeface);
        binding.rootDepartmental.unfinishedCountText.setTypeface(typeface);
        binding.rootDepartmental.finishedCountText.setTypeface(typeface);
        binding.rootDepartmental.assignedCountText.setTypeface(typeface);

        binding.rootTask.unfinishedCountText.setTypeface(typeface);
        binding.rootTask.finishedCountText.setTypeface(typeface);
        binding.rootTask.totalCountText.setTypeface(typeface);

        // The time-span label is set here for the current timeType, which is "week" on first
        // display.
        updateTimeTypeText();
    }

    public void refreshAlliance() {
        loadAllianceData();
    }

    /**
     * Each value passes through SchoolChecker.safeString or formatRate before display; the summary
     * joins the time-span text with the member, assigned and finished counts and the finished
     * rate.
     */
    public final void bindPageData(HomeManagerPageBean.DataDTO data) {
        binding.tvTaskSummarize.setText(TaskStatsSpanFactory.buildTaskStats(getActivity(), getTimeTypeText(),
            SchoolChecker.safeString(data.memberCount), SchoolChecker.safeString(data.assignTaskCount), SchoolChecker.safeString(data.finishedTaskCount),
            SchoolChecker.safeString(data.finishedTaskRate)));
        binding.tvUserName.setText(UserSession.getInstance().getUserName());
        binding.tvSchoolCreateDate.setText(getString(HomeStrings.home_school_create_date, SchoolChecker.safeString(data.createDays)));

        // The check is posted so that it runs after layout, when getWidth returns the real width.
        // Measuring with UNSPECIFIED gives the row's natural width. If that fits, weight 0 keeps
        // the name at its own size; otherwise weight 1 limits the name to the width left over.
        binding.linearUserTip.post(() -> {
            // 内容放不下时，用户名只占剩余宽度
            binding.linearUserTip.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.tvUserName.getLayoutParams();
            if (binding.linearUserTip.getWidth() >= binding.linearUserTip.getMeasuredWidth()) {
                layoutParams.weight = 0F;
            } else {
                layoutParams.weight = 1F;
            }
            binding.tvUserName.setLayoutParams(layoutParams);
        });

        binding.tvUpdateDate.setText(getString(HomeStrings.home_manager_data_update_date, SchoolChecker.safeString(data.deadline)));

        binding.rootDepartmental.totalText.setText(getString(HomeStrings.home_managers_department_total, SchoolChecker.safeString(data.totalDeptCount)));

        setDancingNumber(binding.rootDepartmental.unfinishedCountText, SchoolChecker.safeString(data.unfinishedDeptCount));
        setDancingNumber(binding.rootDepartmental.finishedCountText, SchoolChecker.safeString(data.finishedDeptCount));
        setDancingNumber(binding.rootDepartmental.assignedCountText, SchoolChecker.safeString(data.assignDeptCount));

        binding.rootDepartmental.assignRateText.setText(SchoolChecker.formatRate(data.assignDeptRate));
        binding.rootDepartmental.finishedRateText.setText(SchoolChecker.formatRate(data.finishedDeptRate));

        // Progress bars take the whole-number part of the rate, so "87.5" gives 87; unparsable
        // text gives 0.
        binding.rootDepartmental.assignProgress.setProgress((int) TaskStatsSpanFactory.parseFloatOrZero(data.assignDeptRate));
        binding.rootDepartmental.finishedProgress.setProgress((int) TaskStatsSpanFactory.parseFloatOrZero(data.finishedDeptRate));

        setDancingNumber(binding.rootTask.unfinishedCountText, SchoolChecker.safeString(data.unfinishedTaskCount));
        setDancingNumber(binding.rootTask.finishedCountText, SchoolChecker.safeString(data.resourceFinishedTaskCount));
        setDancingNumber(binding.rootTask.totalCountText, SchoolChecker.safeString(data.resourceTotalTaskCount));

        binding.rootTask.learningRateText.setText(getString(HomeStrings.home_managers_learning_rate, SchoolChecker.formatRate(data.learningTaskRate)));
        binding.rootTask.completedRateText.setText(getString(HomeStrings.home_managers_completed_rate, SchoolChecker.formatRate(data.resourceFinishedRate)));
    }

    /**
     * Returns early while no group is loaded. Otherwise it resets the span to week and updates
     * only the label. The group list is then reloaded, and its observer selects the first group
     * again and loads that group's page.
     */
    public void resetToWeekData() {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        timeType = "week";
        refreshData(false);
        homeBaseViewModel.loadGroupList(getActivity(), SchoolManager.getInstance().getSchoolId());
    }

    /**
     * Each call sets the new text and restarts the number animation with a duration of 800.
     */
    public final void setDancingNumber(DancingNumberView dancingNumberView, String number) {
        dancingNumberView.setText(number);
        dancingNumberView.setDuration(800);
        dancingNumberView.startDancing();
    }

    /**
     * The popup opens on the current span; a choice is stored and the page is reloaded for the
     * same group.
     */
    public final void showTimeTypeSelector() {
        AccumulatedPopup timeTypePopup = new AccumulatedPopup(getContext(), timeType);
        timeTypePopup.setListener(timeType -> {
            this.timeType = timeType;
            refreshData(true);
        });
        timeTypePopup.show(binding.llAccumulated);
    }

    /**
     * A null selection is ignored; otherwise the group id and name change and the page reloads
     * with the current span.
     */
    public final void showDeptSelector() {
        SelectGroupDialog selectDeptDialog = new SelectGroupDialog(getActivity());
        selectDeptDialog.setSelectListener(groupBean -> {
            if (groupBean != null) {
                groupId = groupBean.id;
                binding.tvGroupName.setText(groupBean.name);
                homeBaseViewModel.loadManagerPage(groupId, timeType);
            }
        });
        selectDeptDialog.show();
    }

    /**
     * A timeType outside the three known values leaves the label unchanged.
     */
    public final void updateTimeTypeText() {
        switch (timeType) {
            case "week":
                binding.tvAccumulatedShow.setText(getString(HomeStrings.home_managers_data_week));
                break;
            case "month":
                binding.tvAccumulatedShow.setText(getString(HomeStrings.home_managers_data_month));
                break;
            case "accumulate":
                binding.tvAccumulatedShow.setText(getString(HomeStrings.home_managers_data_all));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventTracker.getInstance().onPageEvent(TrackingEvents.PAGE_MANAGER_HOME.first, MainManagersFragment.class.getSimpleName());

        // The font is loaded before applyTypeface, which reads this field.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DINCondensedBold.ttf");
        applyTypeface();
        adjustTopMargin();
        // Paired with the unregister call in onDestroy.
        EventBusHelper.register(this);
        bindClickListeners();
        // The loading view stays until the first page response hides it or switches it to the
        // failure state.
        binding.loadingView.showLoading();
        showSchoolTipDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        // On "login_success" the alliance check reruns and the tip may show; on
        // "me_switch_manager" the tip may show and the data returns to the week span.
        if ("login_success".equals(eventBusData.action)) {
            loadAllianceData();
            showSchoolTipDialog();
        } else if ("me_switch_manager".equals(eventBusData.action)) {
            showSchoolTipDialog();
            resetToWeekData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The main view model state is refreshed each time this fragment becomes visible again,
        // and also in onResume.
        if (!hidden) {
            mainViewModel.refreshState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mainViewModel.refreshState();
    }
}
