/*
 * Shows a paged list of study groups with summary counts of teams, members and goals, and switches
 * between a list layout, an empty-with-statistics layout and a blank error state. Data arrives
 * through view-model LiveData observed in initView. On the first load, page one is read from a
 * local cache in the background while the network request runs, and loadedFromCache decides how
 * paging and the footer behave for that render. Tapping a card stores selectedBean so the next
 * onResume refreshes only that team, or drops it from the list and the cache. The create-team
 * button runs a network check, then login, then agreement, then a confirm dialog, and the new team
 * id comes back through TeamViewModel.
 */
package com.huawei.android.klt.interactive.fragement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.klt.android.lib.core.page.BackPressInterceptor;
import app.platform.shared.modules.base.host.FragmentHost;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.client.android.modules.base.util.CacheManager;
import app.center.utils.StringUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.team.push.StringIds;
import app.team.push.TeamPushTypes;
import app.team.push.FooterResources;
import app.route.school.BridgeHolder;
import app.host.module.main.common.account.UserSession;
import app.ui.toast.ToastUtils;
import app.ui.dialog.CommonDialog;
import com.huawei.android.klt.analytics.EventTracker;
import app.klt.route.ExamCourseNavigator;
import app.client.android.main.widget.floating.LottieManager;
import host.route.widget.permission.LoginChecker;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.interactive.adapter.InteractiveListAdapter;
import com.huawei.android.klt.interactive.beans.DataStaticsBean;
import com.huawei.android.klt.interactive.beans.IntearalInfoBean;
import com.huawei.android.klt.interactive.beans.TeamInfoBean;
import com.huawei.android.klt.interactive.databinding.InteractiveHomeFragmentLayoutBinding;
import com.huawei.android.klt.interactive.viewmodel.InteractiveViewModel;
import com.huawei.android.klt.widget.interactive.viewmodel.TeamViewModel;
import com.huawei.android.klt.widget.loading.KltLoadingFooter;
import com.huawei.android.klt.widget.loading.KltLoadingHeaderView;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习小组列表页
 */
public class InteractiveHomeFragment extends BaseMvvmFragment implements BackPressInterceptor {
    private static final String TAG = "InteractiveHomeFragment";

    /**
     * 页面布局绑定
     */
    public InteractiveHomeFragmentLayoutBinding binding;

    /**
     * 页面状态
     */
    public int pageState = -1;

    /**
     * 分页相关数据：当前页码与每页数据量
     */
    public int pageIndex = 1;
    /**
     * pageIndex starts at 1 and is moved back by one whenever a page request cannot be made or
     * returns nothing, so it always names the last page shown; pageSize is sent unchanged with
     * every request.
     */
    public int pageSize = 10;

    /**
     * 用于区分是否onResume是第一次触发
     */
    public boolean firstLoad = true;

    /**
     * 列表
     */
    public List<IntearalInfoBean> teamList = new ArrayList<>();

    /**
     * 列表适配
     */
    public InteractiveListAdapter adapter;

    /**
     * 创建小组用的ViewModel
     */
    public TeamViewModel teamViewModel;

    /**
     * 弹框
     */
    public CommonDialog dialog;

    /**
     * 学习小组列表数据
     */
    public InteractiveViewModel viewModel;

    /**
     * 被点击item的显示对象
     */
    public IntearalInfoBean selectedBean;

    /**
     * 是否跳转到登录
     */
    public boolean pendingLoginJump;

    /**
     * 当前列表数据是否来自于缓存
     */
    public boolean loadedFromCache = false;

    /**
     * RefreshLayout 的 loadMore Footer View
     */
    public static class InteractiveLoadingFooter extends KltLoadingFooter {

        public InteractiveLoadingFooter(Context context) {
            super(context);
        }

        /**
         * Shows the no-more-groups text with the spinner hidden when noMoreData is true, or the
         * loading hint with the spinner shown when it is false; if either view is missing nothing
         * changes, and true is returned in every case.
         */
        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            TextView textView = (TextView)findViewById(FooterResources.loading_text);
            ProgressBar progressBar = (ProgressBar)findViewById(FooterResources.progress_bar);
            if(textView != null && progressBar != null){
                if (noMoreData) {
                    textView.setText(StringIds.interactive_loading_no_more_study_groups_text);
                    progressBar.setVisibility(View.GONE);
                } else {
                    textView.setText(StringIds.host_xlistview_footer_hint_loading);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            return true;
        }
    }

    /**
     * Static entry point that forwards all three flags unchanged to reloadData.
     */
    public static void startReload(InteractiveHomeFragment fragment, boolean showLoading, boolean firstLoad,
                                   boolean fromNet) {
        fragment.reloadData(showLoading, firstLoad, fromNet);
    }

    /**
     * Gets both view models and observes three streams: single-team refreshes go to
     * onTeamRefreshed, list pages go to onTeamListLoaded, and create-team results either show a
     * failure toast for an empty id or show a success toast and open the new team's detail page.
     */
    @Override
    public void initView() {
        viewModel = getViewModel(InteractiveViewModel.class);
        teamViewModel = getViewModel(TeamViewModel.class);
        // 刷新单个item
        viewModel.teamDetailLiveData.observe(this, this::onTeamRefreshed);
        // 列表数据
        viewModel.teamListLiveData.observe(this, (team) -> {
            // A page from the view model is network data, so the cache flag set by loadFromCache
            // is cleared before rendering; this re-enables load-more paging on later renders.
            loadedFromCache = false;
            onTeamListLoaded(team);
        });
        // 创建小组
        teamViewModel.createTeamLiveData.observe(this, teamId -> {
            if(TextUtils.isEmpty(teamId)){
                ToastUtils.makeToast(getContext(), getResources().getString(StringIds.interactive_detail_my_team_create_team_fail)).show();
                return;
            }
            ToastUtils.makeToast(getContext(), getResources().getString(StringIds.interactive_detail_my_team_create_team_success)).show();
            // 创建成功就跳转小组详情
            ExamCourseNavigator.openTeamDetail(getContext(),teamId);
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent container; binding stays null until this runs, which is why
        // onResume and setupViews check it.
        binding = InteractiveHomeFragmentLayoutBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupViews must run first because it creates the adapter that bindListeners attaches its
        // item listener to.
        setupViews();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing to refresh until the view has been created.
        if (binding == null) {
            return;
        }
        binding.networkView.updateVisibility();
        // 首次进来
        if (firstLoad) {
            // First resume shows the loading state and lets requestPage read the page-one cache
            // before the network answers.
            reloadData(true, true, false);
        } else if(viewModel != null && selectedBean != null){
            // Returning from a tapped team refreshes only that team; onTeamRefreshed or
            // removeCachedTeam later clear selectedBean so the next resume falls back to a silent
            // full reload.
            viewModel.loadTeamAndGoalDetail(selectedBean);
        } else {
            // Any other resume reloads page one without the loading view and without the cache.
            reloadData(false, false, false);
        }
        // Cleared after the branch above, so only the very first resume takes the cache path.
        firstLoad = false;
        if (!AppContext.isLargeScreen(getActivity())) {
            // 调整状态栏样式
            StatusBarUtils.setStatusBarStyle(getActivity().getWindow());
        }

        EventTracker.getInstance().onPageStart(TeamPushTypes.interactionTab.first,
            "InteractiveHomeFragment", null);
        // Set by onCreateTeamClick before sending the user to login; after returning, a logged-in
        // user who still needs an agreement check is offered the agreement page when not yet
        // agreed, and the create dialog is not reopened here.
        if (pendingLoginJump) {
            // 如果已经登录，跳；如果没有登录，停留当前页面
            if (UserSession.getInstance().isLoggedIn() && BridgeHolder.getNavigator().needsAgreementCheck()) {
                LoginChecker.checkAgreed(isAgree -> {
                    if (!isAgree) {
                        ExamCourseNavigator.openAgreement(getContext(), true);
                    }
                });
            }
            // Cleared whether or not the user logged in, so the check runs only once per login
            // attempt.
            pendingLoginJump = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.getInstance().onPageEnd(TeamPushTypes.interactionTab.first,
            "InteractiveHomeFragment", null, null);
    }

    @Override
    public void onDestroy() {
        // Undoes the receiver registration made in setupViews.
        if (binding != null) {
            binding.networkView.unregisterNetworkReceiver();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible again reloads page one silently, with no loading view and no cache
        // read.
        if (!hidden) {
            reloadData(false, false,false);
        }
    }

    @Override
    public void handleOpenUri(String uriStr) {
        // Reads module, page and extra query parameters; only the formteam module is handled, and
        // teamId, goalId and teamMsgType are read from extra through StringUtils.getValue.
        LogTool.info(TAG, "setPageData -> " + uriStr);

        Uri uri = Uri.parse(uriStr);
        if (uri == null) {
            return;
        }

        String module = uri.getQueryParameter("module");
        String page = uri.getQueryParameter("page");
        String extra = uri.getQueryParameter("extra");

        // The studyTarget page opens the goal page; any other page opens the team home and logs
        // the push-click event.
        if ("formteam".equalsIgnoreCase(module)) {
            String teamId = StringUtils.getValue(extra, "teamId");
            String goalId = StringUtils.getValue(extra, "goalId");
            if ("studyTarget".equalsIgnoreCase(page)) {
                // 进学习目标页
                ExamCourseNavigator.openStudyTarget(getContext(), goalId, teamId);
            } else {
                ExamCourseNavigator.openTeamHome(getActivity(), teamId, goalId);

                EventTracker.getInstance().onClick(TeamPushTypes.teamLearningPush.first, TAG);
            }
            // Each of the three recognised message types logs its own push click event; any other
            // value logs nothing.
            String teamMsgType = StringUtils.getValue(extra, "teamMsgType");
            if ("15".equals(teamMsgType)) {
                EventTracker.getInstance().onClick(TeamPushTypes.teamLearningPushMemberLearn.first, TAG);
            } else if ("14".equals(teamMsgType)) {
                EventTracker.getInstance().onClick(TeamPushTypes.teamLearningPushProgress.first, TAG);
            } else if ("17".equals(teamMsgType)) {
                EventTracker.getInstance().onClick(TeamPushTypes.teamLearningPushGoalEnd.first, TAG);
            }
        }
    }

    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        // Both create-team views share the same guarded handler; pull-to-refresh passes fromNet
        // true, unlike every other reload path.
        binding.createTeamButton.setOnClickListener(v -> onCreateTeamClick());
        binding.createTeamText.setOnClickListener(v -> onCreateTeamClick());
        // 下拉刷新
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> reloadData(false,false, true));
        // loadmore
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> loadNextPage());
        // 加载失败时点击刷新
        binding.stateView.setRetryListener(new SimpleStateView.RetryListener() {
            @Override
            public void onRetry() {
                // Retry shows the loading state but skips the cache.
                reloadData(true,false, false);
            }
        });
        // 断网监听
        binding.networkView.setOnNetworkListener(
            havenetwork -> {
                // Only loss of network is handled here; regaining it does not reload by itself.
                if (!havenetwork) {
                    showState(SimpleStateView.State.ERROR);
                }
            });
        // Fast repeated taps and null items are ignored, and any exception thrown while opening
        // the team is logged instead of propagating.
        adapter.setOnItemClickListener(new InteractiveListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IntearalInfoBean bean) {
            try{
                if(ClickUtils.isFastClick() || bean == null){
                    return;
                }
                InteractiveHomeFragment.this.onItemClick(bean);
            } catch(Exception e){
                LogTool.error(TAG, e);
            }
            }
        });
    }

    /**
     * 根据统计数据刷新统计文本及页面样式
     */
    public final void updateStatistics(TeamInfoBean bean) {
        // Does nothing without statistics; otherwise teamList, not the bean, picks the layout and
        // text template, so after the last team is removed the empty-with-statistics layout and
        // its template are used.
        if (bean.dataStaticsDto != null) {
            if (teamList != null && teamList.size() != 0) {
                showListContent();
                DataStaticsBean statics = bean.dataStaticsDto;
                setStatisticsText(StringIds.interactive_list_data_statics_text, statics.teamCount,
                    statics.memberCount, statics.goalCount);
            } else {
                showStatisticsEmpty();
                DataStaticsBean statics = bean.dataStaticsDto;
                setStatisticsText(StringIds.interactive_none_list_data_statics_text, statics.teamCount,
                    statics.memberCount, statics.goalCount);
            }
        }
    }

    /**
     * Registers the network receiver and pushes the title bar down by the status bar height so it
     * sits below the status bar.
     */
    @SuppressLint("WrongConstant")
    public final void setupViews() {
        if (binding == null) {
            return;
        }
        binding.networkView.registerNetworkReceiver();
        // 调整标题栏/入口
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) binding.titleLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        binding.titleLayout.setLayoutParams(layoutParams);
        LottieManager lottieManager = LottieManager.getInstance();
        lottieManager.bind(binding.recyclerView);
        setupLoadingHeaderFooter();
        binding.stateView.setContainerColor("#00000000");
        // 设置字体
        Typeface dinBold = Typeface.createFromAsset(getContext().getAssets(), "font/DINCondensedBold.ttf");
        if (dinBold != null) {
            binding.titleText.setTypeface(dinBold);
        }
        // 设置RecyclerView的adapter
        adapter = new InteractiveListAdapter(teamList, v -> onItemClick(v));
        // The adapter starts with the same list object as teamList; when onTeamListLoaded replaces
        // teamList, setItems passes the new list to the adapter.
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * 配置头部下拉刷新/底部加载更多 Header/Footer View
     */
    public final void setupLoadingHeaderFooter() {
        // Enables both refresh and load-more, uses the interactive wait text in the header and the
        // custom footer above, and adds 66dp to the footer's bottom padding so the last card is
        // not hidden by the bottom of the screen.
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);

        // 设置Header样式
        KltLoadingHeaderView headerView = new KltLoadingHeaderView(getContext());
        headerView.setBackground(null);
        TextView loadingTextView = headerView.getHintTextView();
        if (loadingTextView != null) {
            loadingTextView.setText(StringIds.interactive_loading_please_wait_text);
        }
        binding.refreshLayout.setRefreshHeader(headerView);

        // 设置Footer样式
        InteractiveLoadingFooter footerView = new InteractiveLoadingFooter(getContext());
        // 底部增加留白
        footerView.setPadding(
            footerView.getLeft(),
            footerView.getTop(),
            footerView.getRight(),
            footerView.getBottom() + DensityUtils.dp2px(66f));
        binding.refreshLayout.setRefreshFooter(footerView);
    }

    /**
     * 手动切换状态
     */
    public void showState(SimpleStateView.State state) {
        // The refresh spinner is stopped whatever the requested state.
        binding.refreshLayout.finishRefresh();
    
        // A cache render always shows the normal view and turns off load-more, because the cached
        // page is not part of the network paging.
        if(loadedFromCache){
            binding.stateView.showNormal();

            binding.refreshLayout.closeHeaderOrFooter();

            setLoadMoreEnabled(false);
        } else {
            // Existing rows win over any requested state, so an error during paging keeps the list
            // on screen; only with no rows do EMPTY and ERROR hide the whole page.
            if(teamList.size() > 0){
                // 列表有数据时隐藏缺省页
                binding.stateView.showNormal();
                binding.refreshLayout.closeHeaderOrFooter();
            } else if(SimpleStateView.State.EMPTY.equals(state) || SimpleStateView.State.ERROR.equals(state)) {
                // 空数据或出错时显示缺省页
                binding.stateView.showEmpty();
                showEmptyState();
            } else if(SimpleStateView.State.NORMAL.equals(state)) {
                binding.stateView.showNormal();
            } else if (state == SimpleStateView.State.LOADING) {
                binding.stateView.showLoading();
            }
        }
    }

    /**
     * 隐藏页面内容，只保留缺省页
     */
    public final void showEmptyState() {
        // pageState is -1 before any layout, 0 for empty-with-statistics, 1 for list content and 2
        // for this blank state; each show method returns early when its state is already set, so
        // repeated calls do not restart animations.
        if (pageState == 2) {
            return;
        }
        binding.titleLayout.setVisibility(View.GONE);
        binding.emptyGroup.setVisibility(View.GONE);
        binding.contentGroup.setVisibility(View.GONE);
        binding.emptyAnimation.cancelAnimation();
        binding.emptyAnimation.setVisibility(View.GONE);
        binding.topAnimation.cancelAnimation();
        binding.topAnimation.setVisibility(View.GONE);
        pageState = 2;
    }

    /**
     * 加载第一页
     *
     * @param firstLoad 是否第一次加载（进入页面）
     */
    public final void reloadData(boolean showLoading, boolean firstLoad, boolean fromNet) {
        // Registers this fragment with the host activity as its back-press interceptor on every
        // reload, then gives up when initView has not yet created the view model.
        if (getActivity() != null && getActivity() instanceof FragmentHost) {
            ((FragmentHost) getActivity()).setBackPressInterceptor(this);
        }
        if (viewModel == null) {
            return;
        }
        // Any reload restarts paging from the first page.
        pageIndex = 1;
        requestPage(showLoading, firstLoad, fromNet);
    }
    /**
     * 加载第X页
     *
     * @param showLoading 是否显示loading
     * @param firstLoad   是否是第一次获取数据
     * @param fromNet     是否来自网络数据
     */
    public void requestPage(boolean showLoading,
                            boolean firstLoad, boolean fromNet) {
        // Shared by reload and load-more: optionally shows loading, reads the cache on a first
        // page-one load, then asks the view model for pageIndex unless offline.
        if (showLoading) {
            showState(SimpleStateView.State.LOADING);
        }
        // 首次进来优先展示缓存数据
        if(firstLoad && pageIndex == 1){
            // 从缓存中拿取
            loadFromCache();
        }

        // 网络判断
        if (!NetworkUtils.isConnected()) {
            // Undoes the increment made by loadNextPage, so a later load-more asks for the same
            // page again.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            // On first load the error is left to the cache callback, which shows it only when no
            // cached teams exist.
            if (!firstLoad) {
                // 如果网络不可达
                showState(SimpleStateView.State.ERROR);
            }
            return;
        }
        // The result arrives through teamListLiveData and reaches onTeamListLoaded.
        viewModel.loadTeamList(pageIndex, pageSize, fromNet);
    }
    /**
     * 刷新某一个小组的数据
     *
     * @param bean 某一个小组的数据
     */
    public final void onTeamRefreshed(TeamInfoBean bean) {
        // 被刷新的小组数据为空
        if (bean == null) {
            // A null result drops the remembered team, so the next resume does a full reload
            // instead.
            selectedBean = null;
            return;
        }

        // 没有点击过某个小组
        if ((selectedBean == null) || (adapter == null)) {
            // Only refreshes started by a tapped card, and only after the adapter exists, are
            // applied.
            return;
        }

        IntearalInfoBean refresh = bean.refreshData;
        // 被刷新的小组数据为空
        if (refresh == null) {
            return;
        }

        // 获取某一个小组bean在列表中的index,获取不到则不做刷新处理
        int index = adapter.indexOfItem(refresh);
        // A team no longer found in the adapter is ignored, leaving selectedBean set.
        if (index == -1) {
            return;
        }

        // 获得某一个小组bean
        IntearalInfoBean newBean = null;
        // Only the first entry of myTeamDtoList is used as the refreshed team. A null or empty
        // list means the team no longer exists and is removed.
        if (null != bean.myTeamDtoList && !bean.myTeamDtoList.isEmpty()) {
            newBean = bean.myTeamDtoList.get(0);
        }

        // 某一个小组bean为空，从列表和缓存移除；若不为空，则重新放入列表相应index，
        // 并若更新的是当前点击的小组，置空
        if (newBean == null) {
            // An empty result removes the row from the list, the adapter and the cached first
            // page; removeCachedTeam clears selectedBean once its background work finishes.
            teamList.remove(index);
            adapter.setItems(teamList);
            removeCachedTeam();
        } else {
            teamList.set(index, newBean);
            adapter.updateItem(index, newBean);
            // Clears the remembered team only when the refreshed id matches it; a different id
            // leaves it set for the next resume.
            if (newBean.id.equals(selectedBean.id)) {
                selectedBean = null;
            }
        }

        // 将最新的数据写入统计文本
        updateStatistics(bean);

        showState(SimpleStateView.State.NORMAL);
    }

    /**
     * 加载学习小组列表数据
     */
    public final void onTeamListLoaded(TeamInfoBean team) {
        // A missing page or view undoes the load-more increment and asks for the empty state,
        // which only blanks the page when no rows are already shown.
        if (team == null || binding == null) {
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            // 显示断网或者空视图
            showState(SimpleStateView.State.EMPTY);
            return;
        }

        // 没有任何数据
        if ((team.pageNum == 1) && (team.myTeamDtoList == null || team.myTeamDtoList.size() == 0)) {
            // An empty first page clears every row and shows the empty-with-statistics layout even
            // when statistics are absent.
            teamList.clear();
            adapter.setItems(teamList);
            showStatisticsEmpty();

            if (team.dataStaticsDto != null) {
                // 将最新的数据写入统计文本
                setStatisticsText(StringIds.interactive_none_list_data_statics_text, team.dataStaticsDto.teamCount,team.dataStaticsDto.memberCount,team.dataStaticsDto.goalCount);
            }
            // 主动反馈已经加载完成
            showState(SimpleStateView.State.NORMAL);
            return;
        }
        // 将数据显示在屏幕上
        showListContent();

        // 第一页数据清空数据
        if (team.pageNum == 1) {
            // A first page replaces teamList with a fresh list, so later rows are appended to page
            // one only.
            teamList.clear();
            teamList = new ArrayList<>();
        }
        if (team.dataStaticsDto != null) {
            // 将最新的数据写入统计文本
            setStatisticsText(StringIds.interactive_list_data_statics_text, team.dataStaticsDto.teamCount,team.dataStaticsDto.memberCount,team.dataStaticsDto.goalCount);
        }

        // 设置如果收到空列表，关闭加载更多
        setLoadMoreEnabled(team.myTeamDtoList != null && team.myTeamDtoList.size() > 0);
        // 将最新数据写入列表
        if (team.myTeamDtoList != null) {
            // For example, page two with ten teams appended after ten existing rows gives twenty
            // rows, and load-more stays enabled because the page was not empty.
            teamList.addAll(team.myTeamDtoList);
            adapter.setItems(teamList);
        }

        // 首页来自于缓存
        if(loadedFromCache){
            // A cached page counts as page one, so the next load-more asks for page two; network
            // pages take their own page number.
            pageIndex = 1;
        } else {
            pageIndex = team.pageNum;
        }
        // 主动反馈已经加载完成
        showState(SimpleStateView.State.NORMAL);
    }

    /**
     * 结束刷新/加载更多，并设置是否还有更多数据
     *
     * @param open 是否还有更多数据
     */
    public final void setLoadMoreEnabled(boolean open) {
        // Clears any earlier no-more flag, ends the load-more at once as successful, and marks no
        // more data when open is false; the footer follows the list end only in that no-more case.
        binding.refreshLayout.resetNoMoreData();
        binding.refreshLayout.finishLoadMore(0, true, !open);
        binding.refreshLayout.setEnableFooterFollowWhenNoMoreData(!open);
    }

    /**
     * 点击跳转
     *
     * @param bean 当前点击目标的小组对象
     */
    public void onItemClick(IntearalInfoBean bean) {
        // Null beans are ignored; otherwise the bean is remembered before opening detail so
        // onResume can refresh it on return.
        if (bean == null) {
            return;
        }
        // 保留点击过的小组，便于返回的时候更新相应小组的数据
        selectedBean = bean;
        ExamCourseNavigator.openTeamDetail(getContext(), bean.id);
        EventTracker.getInstance().onClick(TeamPushTypes.interactionTabTapCard.first, TAG);
    }

    /**
     * 文本高亮显示
     *
     * @param textId     识别资源文件
     * @param teamCnt    团队总数
     * @param menberCnt  成员总数
     * @param objectiveCnt 学习目标数
     */
    public final void setStatisticsText(int textId, int teamCnt,
                                        int menberCnt, int objectiveCnt) {
        // Finds each placeholder's start in the unformatted template and its end from the digit
        // count of the value, so spans are computed before formatting and shifted afterwards.
        String text = getString(textId);
        // 起始位置
        int startTeamCount = text.indexOf("%1$d");
        // 直接从数据长度取结束位置
        int endTeamCount = startTeamCount + String.valueOf(teamCnt).length();
        // 起始位置
        int startMemberCount = text.indexOf("%2$d");
        // 直接从数据长度取结束位置
        int endMemberCount = startMemberCount + String.valueOf(menberCnt).length();
        // 起始位置
        int startTargetCount = text.indexOf("%3$d");
        // 直接从数据长度取结束位置
        int endTargetCount = startTargetCount + String.valueOf(objectiveCnt).length();
        // 设置高亮样式
        SpannableString spannable = new SpannableString(getString(textId,
            teamCnt,
            menberCnt,
            objectiveCnt));
        // Team span needs no shift; each later span moves by the difference between a value's
        // digit count and the four-character placeholder. Example: template "A %1$d B %2$d C %3$d"
        // with 12, 345, 6 formats to "A 12 B 345 C 6"; member start 9 shifts by -2 to 7, span 7 to
        // 10; goal start 16 shifts by -2 and -1 to 13, span 13 to 14. The placeholders must appear
        // in 1, 2, 3 order for these shifts to hold.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FAC20A")),
            startTeamCount,
            endTeamCount,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置粗体
        spannable.setSpan(new StyleSpan(Typeface.BOLD),
            startTeamCount,
            endTeamCount,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置高亮样式
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FAC20A")),
            startMemberCount + (endTeamCount - startTeamCount - "%1$d".length()),
            endMemberCount + (endTeamCount - startTeamCount - "%1$d".length()),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置粗体
        spannable.setSpan(new StyleSpan(Typeface.BOLD),
            startMemberCount + (endTeamCount - startTeamCount - "%1$d".length()),
            endMemberCount + (endTeamCount - startTeamCount - "%1$d".length()),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置高亮样式
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FAC20A")),
            startTargetCount + (endTeamCount - startTeamCount - "%1$d".length())
                + (endMemberCount - startMemberCount - "%2$d".length()),
            endTargetCount + (endTeamCount - startTeamCount - "%1$d".length())
                + (endMemberCount - startMemberCount - "%2$d".length()),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置粗体
        spannable.setSpan(new StyleSpan(Typeface.BOLD),
            startTargetCount + (endTeamCount - startTeamCount - "%1$d".length())
                + (endMemberCount - startMemberCount - "%2$d".length()),
            endTargetCount + (endTeamCount - startTeamCount - "%1$d".length())
                + (endMemberCount - startMemberCount - "%2$d".length()),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same styled text goes to the page header and, when present, to the adapter.
        binding.statisticsText.setText(spannable);

        if (adapter != null) {
            adapter.setStatisticsText(spannable);
        }
    }

    /**
     * 空数据显示
     */
    public final void showStatisticsEmpty() {
        // Shows the title and the empty group with its animation, hides the list and the create
        // button, and stops the top animation.
        if (pageState == 0) {
            return;
        }

        // 标题显示，空布局显示，列表隐藏
        binding.titleLayout.setVisibility(View.VISIBLE);
        binding.emptyGroup.setVisibility(View.VISIBLE);
        binding.contentGroup.setVisibility(View.GONE);

        // 动画
        binding.createTeamButton.setVisibility(View.GONE);
        binding.topAnimation.cancelAnimation();
        binding.emptyAnimation.setVisibility(View.VISIBLE);
        binding.topAnimation.setVisibility(View.GONE);
        binding.emptyAnimation.setAnimation("interactive_animation_star_earth.json");
        binding.emptyAnimation.playAnimation();
        // Marks the empty-with-statistics layout as shown so repeated calls return early.
        pageState = 0;
    }

    /**
     * 有数据展示主列表
     */
    public final void showListContent() {
        // Reverse of showStatisticsEmpty: shows the list, the create button and the top animation,
        // and stops the empty one.
        if (pageState == 1) {
            return;
        }
        // 标题显示，空布局隐藏，列表显示
        binding.titleLayout.setVisibility(View.VISIBLE);
        binding.emptyGroup.setVisibility(View.GONE);
        binding.contentGroup.setVisibility(View.VISIBLE);
        // 动画
        binding.createTeamButton.setVisibility(View.VISIBLE);
        binding.emptyAnimation.cancelAnimation();
        binding.emptyAnimation.setVisibility(View.GONE);
        binding.topAnimation.setVisibility(View.VISIBLE);
        binding.topAnimation.setAnimation("interactive_star_earth_top.json");
        binding.topAnimation.playAnimation();
        pageState = 1;
    }

    /**
     * 去掉被删除的小组缓存
     */
    public void removeCachedTeam() {
        // Without a remembered team there is nothing to remove.
        if (selectedBean == null) {
            return;
        }

        BackgroundTaskRunner.getInstance().execute(
            () -> {
                TeamInfoBean teamInfo = (TeamInfoBean) CacheManager.getInstance().get("interavtiver_team_list_cache_page_1");
                if (teamInfo != null) {
                    // Finds the team by list equality in the cached first page and removes it if
                    // present.
                    int index = teamInfo.myTeamDtoList.indexOf(selectedBean);
                    if (index != -1) {
                        teamInfo.myTeamDtoList.remove(index);
                    }
                }

                return teamInfo;
            },
            (result) -> {
            if (result != null) {
                CacheManager.getInstance().put("interavtiver_team_list_cache_page_1", result);
            }
                // Cleared even when no cache exists, ending the per-team refresh cycle started by
                // onItemClick.
                selectedBean = null;
            }
        );
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // Skipped until initView has set the view model.
        if (viewModel == null) {
            return;
        }
        // Incremented before the request; requestPage and onTeamListLoaded move it back when the
        // page cannot be loaded.
        pageIndex += 1;
        requestPage(false, false,false);
    }

    /**
     * 从缓存中加载第一页数据
     */
    public final void loadFromCache() {
        // Reads the cached first page in the background, then renders it with loadedFromCache set
        // so paging restarts at page one.
        BackgroundTaskRunner.getInstance().execute(
            () -> CacheManager.getInstance().get("interavtiver_team_list_cache_page_1"),
            (result) -> {
                TeamInfoBean teamInfo = (TeamInfoBean)result;
                // 断网并且无缓存数据
                if (!NetworkUtils.isConnected()) {
                    // Offline with no cached teams shows the error state; offline with cached
                    // teams still renders them.
                    if(teamInfo == null || teamInfo.myTeamDtoList == null || teamInfo.myTeamDtoList.size() == 0){
                        // 断网无缓存
                        showState(SimpleStateView.State.ERROR);
                        return;
                    }
                }

                if(teamInfo != null){
                    // Set before rendering so showState disables load-more for the cached page; a
                    // later network page clears it again.
                    loadedFromCache = true;
                    onTeamListLoaded(teamInfo);

                    // 有网或者有缓存数据
                    showState(SimpleStateView.State.NORMAL);
                }
            }
        );
    }

    /**
     *点击创建小组
     */
    public final void onCreateTeamClick() {
        // Checks run in order: fast tap, network, analytics, login, agreement, and only then the
        // dialog.
        if(ClickUtils.isFastClick()) {
            return;
        }
        if(!NetworkUtils.isConnected()){
            ToastUtils.makeToast(getContext(), getContext().getString(StringIds.host_network_weak_error_toast)).show();
            return;
        }

        EventTracker.getInstance().onClick(TeamPushTypes.interactionTabCreateTeam.first, TAG);
        if (!UserSession.getInstance().isLoggedIn()) {
            // 未登录时先跳转登录，返回页面后再处理
            pendingLoginJump = true;
            // Login returns to this interactive page; onResume then handles pendingLoginJump.
            BridgeHolder.getNavigator().login(getActivity(),"ui://klt.interactive/mainInteractive");
            return;
        } else if (BridgeHolder.getNavigator().needsAgreementCheck()) {
            // The dialog opens only after the agreement callback confirms agreement; otherwise the
            // agreement page is shown.
            LoginChecker.checkAgreed(isAgree -> {
                if (!isAgree) {
                    ExamCourseNavigator.openAgreement(getContext(), true);
                    return;
                } else {
                    showCreateTeamDialog();
                }
            });
            return;
        }
            // Logged-in users with no agreement check pending go straight to the dialog.
            showCreateTeamDialog();
    }

    /**
     * 创建小组
     */
    public final void showCreateTeamDialog() {
        // Built once and reused on later clicks; both buttons dismiss it.
        if (dialog ==null) {
            dialog = new CommonDialog(getContext());
            dialog.setTitleText(getString(StringIds.interactive_home_team_learning));
            dialog.setMessageText(getString(StringIds.interactive_create_home_team));
            dialog.setNegativeButton((getString(StringIds.interactive_cancel)),(dialogInterface,i) -> {
                if (dialog == null) {
                    return;
                }
                dialog.dismiss();
            });
            // Confirm asks TeamViewModel to create a team with an empty string and zero; success
            // or failure comes back through createTeamLiveData observed in initView.
            dialog.setPositiveButton(getString(StringIds.interactive_confirm),(dialogInterface,i) -> {
                if (dialog == null) {
                    return;
                }
                dialog.dismiss();
                if(teamViewModel != null){
                    // 创建小组
                    teamViewModel.createTeam("",0);
                }
            });
        }
        // Shows the existing dialog whether it was just built or reused.
        dialog.show();
    }
}
