/*
 * Shows the learning-map list screen with three drop-down filters (type, status, pattern), paged
 * loading and a per-item remove action. Filter popups write an index, the matching update method
 * turns that index into a query parameter, and refreshMapList or requestMapList sends the
 * parameters to the view model. Results come back through LiveData observers registered in
 * initView, which switch between the list, the empty state, the no-map tip and a capped
 * recommendation list. The isRefreshing flag, set before each request, decides whether the next
 * result replaces the list or is appended to it. A global refresh event and every onResume also
 * trigger a refresh.
 */
package com.huawei.android.klt.center.studymap.ui;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.android.lib.center.R;
import app.ability.adapter.MenuItemAdapter;
import com.common.android.lib.center.map.anim.MaskFadeListener;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.host.module.main.common.account.UserSession;
import host.route.base.router.Router;
import com.huawei.android.klt.core.utils.BitmapUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.dialog.CommonDialog;
import app.widget.actiondialog.ActionMenuDialog;
import klt.host.screen.ScreenPopup;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.center.bean.JoinMapResultBean;
import com.huawei.android.klt.center.bean.MapListBean;
import com.huawei.android.klt.center.databinding.CenterStudyMapFragmentBinding;
import com.huawei.android.klt.center.studymap.adapter.MivoVexAdapter;
import com.huawei.android.klt.center.studymap.viewmodel.MapListViewModel;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习地图列表
 */
public class StudyMapFragment extends BaseMvvmFragment {
    /**
     * Obtained in initView only if still null, so the same instance is reused if initView runs
     * again.
     */
    public MapListViewModel viewModel;
    /**
     * Created once in initAdapter and kept across view recreation; it is rebound to each new
     * RecyclerView.
     */
    public MivoVexAdapter adapter;
    /**
     * True means the next showRecords call replaces the list and re-enables load more; false means
     * it appends the page.
     */
    public boolean isRefreshing = false;
    /**
     * Page number passed to the view model; set to 0 after a successful join and to 1 when falling
     * back to the unfiltered search list.
     */
    public int pageIndex = 0;
    public CenterStudyMapFragmentBinding binding;
    /**
     * Option order matters: the update methods map a position back to a parameter by comparing the
     * text at that position with these same strings, and position 0 is the "no filter" entry.
     */
    public final List<String> studyTypeOptions = new ArrayList<>(); // 学习类型
    public final List<String> statusOptions = new ArrayList<>(); // 状态
    public final List<String> patternOptions = new ArrayList<>(); // 学习模式
    /**
     * Positions in the option lists above; each starts at 0, the "no filter" entry.
     */
    public int studyTypeIndex; //类型
    public int statusIndex; //状态
    public int patternIndex; // 学习模式
    /**
     * 0 = type, 1 = status, 2 = pattern; tells the shared popup callbacks which update method to
     * call.
     */
    public int selectedTab; // 选中哪一个tab
    /**
     * 2 means no type filter; 0 and 1 select the two specific types (see updateStudyTypeFilter).
     */
    public int studyTypeParam = 2; // 学习类型的query参数值
    /**
     * Null and "" both count as "no status filter", because showMapList tests it with
     * TextUtils.isEmpty.
     */
    public String statusParam; // 状态的query参数值
    public String patternParam; // 学习模式参数值
    /**
     * Only the first state change may show the full-screen loading view; later LOADING states fall
     * through and just hide it.
     */
    public boolean isFirstLoad = true;
    public ActionMenuDialog actionDialog;
    /**
     * Set by the adapter's "more" callback; read later by the confirm dialog and by the join and
     * remove result handlers.
     */
    public MapListBean.DataBean.RecordsBean selectedRecord; // 选中的那一个学习地图
    public CommonDialog confirmDialog; // 确认从我的学习地图中移除的弹框

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned root.
        binding = CenterStudyMapFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Option lists are filled before listeners are set, so they already hold entries when a
        // filter popup first opens.
        initFilterOptions();
        initFilterListeners();
        initAdapter();
    }

    @Override
    public void initView() {

        if (viewModel == null) {
            viewModel = getViewModel(MapListViewModel.class);
        }
        // 处理从服务器请求到的地图
        viewModel.mapListData.observe(this, data -> {
            showMapList(data);
        });
        // 处理推荐列表 最近访问
        viewModel.recommendData.observe(this, data -> {
            showRecentRecords(data);
        });
        viewModel.hasMore.observe(this, hasMore -> {
            handleRefreshState(hasMore);
        });
        // 移除结果
        viewModel.joinSuccess.observe(this, isSuc -> {
            handleDeleteResult(isSuc);
        });
        // 加入结果
        viewModel.joinResult.observe(this, data -> {
            handleJoinResult(data);
        });
        viewModel.stateData.observe(this, state -> {
            handleStateChange(state);
        });
        // 反馈结果
        viewModel.resultCode.observe(this, data -> {
            showFeedbackResult(data);
        });
    }

    /**
     * 显示推荐 最近访问
     *
     * @param data 数据
     */
    public final void showRecentRecords(MapListBean data) {
        // Null or empty data leaves the screen as it is; the recommendation is shown only when
        // there is at least one record.
        if (data != null && data.data != null && data.data.records != null && data.data.records.size() != 0) {
            binding.tvRecommend.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.loadingView.hide();
            List<MapListBean.DataBean.RecordsBean> records = new ArrayList<>();
            // Caps the recommendation at four items, e.g. 10 records gives the first 4, 3 records
            // gives all 3.
            if (data.data.records.size() > 4) {
                records.addAll(data.data.records.subList(0, 4));
            } else {
                records.addAll(data.data.records);
            }
            adapter.submitList(records);
            // The recommendation is a fixed list, so paging is turned off; showRecords turns it
            // back on when a refresh returns records.
            binding.refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * 反馈结果
     *
     * @param code 反馈结果码
     */
    public final void showFeedbackResult(Integer code) {

        // 200 shows the success text, 0 the "sent" text, and any other code the failure text.
        if (code == 200) {
            ToastUtils.makeToast(getActivity(), getString(R.string.center_feedback_success)).show();
        } else if (code == 0) {
            ToastUtils.makeToast(getActivity(), getString(R.string.center_feedback_send)).show();
        } else {
            ToastUtils.makeToast(getActivity(), getString(R.string.center_feedback_failure)).show();
        }
    }

    public final void handleStateChange(SimpleStateView.State state) {
        // Always stops the footer spinner first, whatever the new state is.
        binding.refreshLayout.finishLoadMore();
        // The loading view is shown only for a LOADING state on the very first call; isFirstLoad
        // is cleared even when that first state is something else.
        if (isFirstLoad) {
            isFirstLoad = false;
            if (state == SimpleStateView.State.LOADING) {
                binding.loadingView.showLoading();
                binding.refreshLayout.setVisibility(View.GONE);
                binding.tvNoMap.setVisibility(View.GONE);
                return;
            }
        }
        // An error hides the list, the no-map tip and the recommendation title, so only the
        // failure view remains.
        if (state == SimpleStateView.State.ERROR) {
            binding.loadingView.showLoadFailed();
            binding.refreshLayout.setVisibility(View.GONE);
            binding.tvNoMap.setVisibility(View.GONE);
            binding.tvRecommend.setVisibility(View.GONE);
        } else if (state == SimpleStateView.State.EMPTY) {
            binding.loadingView.hide();
            showNoMapView();
        } else {
            binding.loadingView.hide();
        }
    }

    public final void handleRefreshState(boolean hasMore) {
        // Resets first so an earlier "no more data" state does not stick; e.g. hasMore false marks
        // the footer as finished and lets it follow the content.
        binding.refreshLayout.resetNoMoreData();
        binding.refreshLayout.setNoMoreData(!hasMore);
        binding.refreshLayout.setEnableFooterFollowWhenNoMoreData(!hasMore);
    }

    /**
     * 学习地图移除结果
     *
     * @param isSuc isSuc
     */
    public final void handleDeleteResult(Boolean isSuc) {
        // On failure only a toast is shown and the list is not refreshed.
        if (!isSuc) {
            ToastUtils.makeImageToast(getActivity(), getString(R.string.center_delete_study_failed),
                    BitmapUtils.toBitmap(ViewUtils.getTintedDrawable(R.drawable.common_clear_line, R.color.host_white))).show();
            return;
        }
        ToastUtils.makeImageToast(getActivity(), getString(R.string.center_delete_study_success),
                BitmapUtils.toBitmap(ViewUtils.getTintedDrawable(R.drawable.common_checkbox_selected_line48, R.color.host_white))).show();
        // Marks the local record as not joined before the refresh, so the adapter item reflects
        // the change even before new data arrives.
        MapListBean.DataBean.RecordsBean item = selectedRecord;
        if (item != null) {
            item.isJoined = false;
        }
        refreshMapList();
    }

    /**
     * 学习地图加入成功后的提示
     *
     * @param data data
     */
    public final void handleJoinResult(JoinMapResultBean data) {
        // Success only when the payload string equals "200"; a resultCode of 403001 gets its own
        // message and anything else gets the generic failure text.
        if (data != null && data.data != null && data.data.equals("200")) {
            ToastUtils.makeImageToast(getActivity(), getString(R.string.center_add_study_success),
                    BitmapUtils.toBitmap(ViewUtils.getTintedDrawable(R.drawable.common_checkbox_selected_line48, R.color.host_white))).show();
            MapListBean.DataBean.RecordsBean item = selectedRecord;
            if (item != null) {
                item.isJoined = true;
            }
            // Restarts paging from the first page before refreshing.
            pageIndex = 0;
            refreshMapList();
        } else if (data != null && data.resultCode == 403001) {
            ToastUtils.makeImageToast(getActivity(), getString(R.string.center_add_study_failed_403001),
                    BitmapUtils.toBitmap(ViewUtils.getTintedDrawable(R.drawable.common_clear_line, R.color.host_white))).show();
        } else {
            ToastUtils.makeImageToast(getActivity(), getString(R.string.center_add_study_failed),
                    BitmapUtils.toBitmap(ViewUtils.getTintedDrawable(R.drawable.common_clear_line, R.color.host_white))).show();
        }
    }

    /**
     * 初始化筛选选项
     */
    public final void initFilterOptions() {
        // Cleared first so that a recreated view does not add each option twice.
        studyTypeOptions.clear();
        statusOptions.clear();
        patternOptions.clear();
        studyTypeOptions.add(getString(R.string.center_map_screening_all));
        studyTypeOptions.add(getString(R.string.center_study_map_point_to));
        studyTypeOptions.add(getString(R.string.center_study_map_main_study));

        statusOptions.add(getString(R.string.center_map_screening_status));
        statusOptions.add(getString(R.string.center_tab_processing));
        statusOptions.add(getString(R.string.center_tab_passed));
        statusOptions.add(getString(R.string.center_study_map_expire));

        patternOptions.add(getString(R.string.center_map_screening_pattern));
        patternOptions.add(getString(R.string.center_map_type1));
        patternOptions.add(getString(R.string.center_map_type2));
    }

    /**
     * 初始化筛选监听
     */
    public final void initFilterListeners() {
        // 默认情况下Footer不可用
        binding.refreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is off; the footer is the only gesture, and it appends the next page
        // because isRefreshing is set to false.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefreshing = false;
            requestMapList();
        });

        binding.llSearch.setOnClickListener(v -> {
            // Rapid repeat taps are ignored, and so are taps while the user is not logged in,
            // without any message.
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (!UserSession.getInstance().isLoggedIn()) {
                return;
            }
            try {
                Router.getInstance().open(getActivity(), "ui://klt.home/filterSearchResultActivity?selectedTab=7&toResultPage=true");
            } catch (Exception e) {
                // A routing failure is only logged; the screen stays as it is.
                LogTool.error(StudyMapFragment.class.getSimpleName(), e.getMessage());
            }
        });

        // 学习类型
        binding.llType.setOnClickListener(v -> {
            // selectedTab is set before the popup opens so its dismiss and select callbacks update
            // the type filter; the arrow flips up and the label takes the highlight color while
            // the popup is open.
            selectedTab = 0;
            showFilterPopup(studyTypeOptions, studyTypeIndex);
            binding.ivTypeArrow.setImageResource(R.drawable.center_arrow_up_line_blue);
            binding.tvType.setTextColor(Color.parseColor("#0D94FF"));
        });

        binding.llStatus.setOnClickListener(v -> {
            selectedTab = 1;
            showFilterPopup(statusOptions, statusIndex);
            binding.ivStatusArrow.setImageResource(R.drawable.center_arrow_up_line_blue);
            binding.tvStatus.setTextColor(Color.parseColor("#0D94FF"));
        });
        binding.llPattern.setOnClickListener(v -> {
            selectedTab = 2;
            showFilterPopup(patternOptions, patternIndex);
            binding.ivPatternArrow.setImageResource(R.drawable.center_arrow_up_line_blue);
            binding.tvPattern.setTextColor(Color.parseColor("#0D94FF"));
        });
    }

    /**
     * 初始化适配器
     */
    public final void initAdapter() {
        // The "more" listener stores the tapped record before opening the action dialog, which
        // later uses it.
        if (this.adapter == null) {
            this.adapter = new MivoVexAdapter();
            adapter.setMoreListener(data -> {
                this.selectedRecord = data;
                showActionDialog();
            });
        }
        // Runs on every view creation, because a new binding means a new RecyclerView.
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * 请求学习地图数据
     */
    public final void requestMapList() {
        // Sends the current page and filter parameters; with no view model nothing happens.
        if (viewModel != null) {
            viewModel.loadMoreSearch(pageIndex, studyTypeParam, statusParam, patternParam);
        }
    }

    /**
     * 展示地图数据
     *
     * @param data data
     */
    public final void showMapList(MapListBean data) {
        if (data == null || data.data == null || data.data.records == null || data.data.records.isEmpty()) {
            // No filter active (status and pattern empty, type 2) means no maps exist at all: show
            // the no-map tip and request page 1 of the search list instead. With any filter
            // active, the empty state is shown.
            if (TextUtils.isEmpty(statusParam) && studyTypeParam == 2 && TextUtils.isEmpty(patternParam)) {
                showNoMapView();
                pageIndex = 1;
                viewModel.loadSearchList(pageIndex, studyTypeParam, statusParam, patternParam);
            } else {
                binding.refreshLayout.setVisibility(View.GONE);
                binding.loadingView.showEmpty();
            }
        } else {
            showRecords(data);
        }
    }

    /**
     * 没有发布地图的时候的显示view
     */
    public final void showNoMapView() {
        // Hides the list and the filter bar, because without maps there is nothing to filter.
        binding.refreshLayout.setVisibility(View.GONE);
        binding.llFilter.setVisibility(View.GONE);
        binding.tvNoMap.setVisibility(View.VISIBLE);
        // setText replaces any earlier content, so calling this again appends the clickable tip
        // only once.
        binding.tvNoMap.setText(getString(R.string.center_study_map_no_tip));
        SpannableString tipClick = new SpannableString(getString(R.string.center_feedback_to_manager));
        tipClick.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Taps within 2000 ms of the last one, or while logged out, are ignored.
                if (ClickUtils.isClickedWithin(2000L)) {
                    return;
                }
                if (!UserSession.getInstance().isLoggedIn()) {
                    return;
                }
                if (viewModel != null) {
                    viewModel.pushNotice(getString(R.string.center_no_map_notify));
                }
                // Records a click-tracking event for this tip.
                EventTracker.getInstance().trackClick("0512050104", widget);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // Draws the link in the main color without an underline.
                textPaint.setColor(getResources().getColor(R.color.host_main_color));
                textPaint.setUnderlineText(false);
            }
        }, 0, tipClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.tvNoMap.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvNoMap.append(tipClick);
    }

    /**
     * 展示记录
     *
     * @param data data
     */
    public final void showRecords(MapListBean data) {
        // Any result with records clears the loading, empty, no-map and recommendation views and
        // restores the filter bar.
        binding.loadingView.hide();
        binding.refreshLayout.setVisibility(View.VISIBLE);
        binding.tvNoMap.setVisibility(View.GONE);
        binding.tvRecommend.setVisibility(View.GONE);
        binding.llFilter.setVisibility(View.VISIBLE);
        // 刷新结果
        if (!isRefreshing) {
            adapter.addItems(data.data.records);
        } else {
            adapter.submitList(data.data.records);
            binding.refreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * 更新学习类型
     *
     * @param pos pos
     */
    public final void updateStudyTypeFilter(int pos) {
        // Maps the picked text back to a parameter, e.g. position 2 is the third type option,
        // giving studyTypeParam 1. Choosing "all" shows an alternate label with the black arrow
        // and dark text so the tab looks unselected, and sets 2.
        this.studyTypeIndex = pos;
        String type = studyTypeOptions.get(studyTypeIndex);
        binding.tvType.setText(type);
        binding.tvType.setTextColor(Color.parseColor("#0D94FF"));
        binding.ivTypeArrow.setImageResource(R.drawable.center_arrow_down_line_blue);
        if (type.equals(getString(R.string.center_map_screening_all))) {
            binding.tvType.setText(getString(R.string.center_map_screening_all2));
            binding.ivTypeArrow.setImageResource(R.drawable.center_arrow_down_line_black);
            binding.tvType.setTextColor(Color.parseColor("#333333"));
            studyTypeParam = 2;
        } else if (type.equals(getString(R.string.center_study_map_point_to))) {
            studyTypeParam = 0;
        } else if (type.equals(getString(R.string.center_study_map_main_study))) {
            studyTypeParam = 1;
        } else {
            studyTypeParam = 2;
        }
    }

    /**
     * 更新学习模式
     *
     * @param pos pos
     */
    public final void updatePatternFilter(int pos) {
        // Position 0 clears the pattern parameter and resets the tab's look; positions 1 and 2
        // give "1" and "2".
        this.patternIndex = pos;
        String pattern = patternOptions.get(patternIndex);
        binding.tvPattern.setText(pattern);
        binding.tvPattern.setTextColor(Color.parseColor("#0D94FF"));
        binding.ivPatternArrow.setImageResource(R.drawable.center_arrow_down_line_blue);
        if (pattern.equals(getString(R.string.center_map_screening_pattern))) {
            binding.tvPattern.setText(getString(R.string.center_map_screening_pattern2));
            binding.ivPatternArrow.setImageResource(R.drawable.center_arrow_down_line_black);
            binding.tvPattern.setTextColor(Color.parseColor("#333333"));
            patternParam = "";
        } else if (pattern.equals(getString(R.string.center_map_type1))) {
            patternParam = "1";
        } else if (pattern.equals(getString(R.string.center_map_type2))) {
            patternParam = "2";
        } else {
            patternParam = "";
        }
    }

    /**
     * 更新学习状态
     *
     * @param pos pos
     */
    public final void updateStatusFilter(int pos) {
        // Position 1 gives "0", position 2 gives "1,2" (two values in one parameter), position 3
        // gives "3"; position 0 clears the parameter and resets the tab's look.
        this.statusIndex = pos;
        String status = statusOptions.get(statusIndex);
        binding.tvStatus.setText(status);
        binding.tvStatus.setTextColor(Color.parseColor("#0D94FF"));
        binding.ivStatusArrow.setImageResource(R.drawable.center_arrow_down_line_blue);
        if (status.equals(getString(R.string.center_map_screening_status))) {
            binding.tvStatus.setText(getString(R.string.center_map_screening_status2));
            binding.ivStatusArrow.setImageResource(R.drawable.center_arrow_down_line_black);
            binding.tvStatus.setTextColor(Color.parseColor("#333333"));
            statusParam = "";
        } else if (status.equals(getString(R.string.center_tab_processing))) {
            statusParam = "0";
        } else if (status.equals(getString(R.string.center_tab_passed))) {
            statusParam = "1,2";
        } else if (status.equals(getString(R.string.center_study_map_expire))) {
            statusParam = "3";
        } else {
            statusParam = "";
        }
    }

    /**
     * 更新学习地图列表
     */
    public void refreshMapList() {
        // Always requests from the first page with the current filters and marks the result as a
        // replacement; with no view model nothing happens.
        if (viewModel != null) {
            isRefreshing = true;
            viewModel.refreshSearch(true, 0, studyTypeParam, statusParam, patternParam);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events are received across view
        // recreation, for the whole fragment lifetime.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData busData) {
        // Events with no action are ignored; only the map-progress action triggers a refresh.
        if (busData == null || busData.action == null)
            return;
        if (TextUtils.equals("action_refresh_map_progress", busData.action)) {
            // 刷新学习地图列表
            refreshMapList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads the list with the current filters.
        refreshMapList();
    }

    /**
     * 显示操作弹框
     */
    public final void showActionDialog() {
        // Built once and reused; the listeners read the field at click time.
        if (actionDialog == null) {
            actionDialog = new ActionMenuDialog(getActivity());
            String[] actions = getResources().getStringArray(R.array.center_study_map_cancel_dialog);
            actionDialog.setAdapter(new MenuItemAdapter(getActivity(), Arrays.asList(actions)));
            actionDialog.setCancelText(getString(R.string.host_btn_cancel));
            actionDialog.setCancelListener(v -> {
                if (actionDialog == null) {
                    return;
                }
                actionDialog.dismiss();
            });
            // Any menu item dismisses the menu, logs a click and opens the remove confirmation;
            // the position is not checked.
            actionDialog.setItemClickListener((parent, view, position, id) -> {
                if (actionDialog != null) {
                    actionDialog.dismiss();
                }
                EventTracker.getInstance().trackClick("051207", view);
                showConfirmDialog();
            });
        }

        actionDialog.show();
    }

    public final void showFilterPopup(List<String> data, int pos) {
        // The mask fades in after 100 ms, over 300 ms, to 0.4 alpha, and the popup spans the
        // screen width below the filter bar.
        final ScreenPopup screenPopup = new ScreenPopup(getContext(), data, pos);

        if (!screenPopup.isShowing()) {
            binding.viewMask.setVisibility(View.VISIBLE);
            final ObjectAnimator animator = ObjectAnimator.ofFloat(binding.viewMask, "alpha", 0f, 0.4f);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setStartDelay(100);
            animator.start();
            screenPopup.setWidth(DensityUtils.getScreenWidth(getActivity()));
            screenPopup.setSearchFillColor(Color.parseColor("#FFFFFF"));
            screenPopup.showAsDropDown(binding.llFilter);
        } else {
            screenPopup.dismiss();
        }

        // On dismiss the mask fades out over 100 ms and the active tab's current index is applied
        // again, which turns the arrow back down and restores the label's color or "all" look.
        screenPopup.setOnDismissListener(() -> {
            final ObjectAnimator animator = ObjectAnimator.ofFloat(binding.viewMask, "alpha", 0.4f, 0f);
            animator.setDuration(100);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new MaskFadeListener(this));
            animator.start();
            if (selectedTab == 0) {
                updateStudyTypeFilter(studyTypeIndex);
            } else if (selectedTab == 1) {
                updateStatusFilter(statusIndex);
            } else if (selectedTab == 2) {
                updatePatternFilter(patternIndex);
            }
        });

        // A selection updates the filter for the active tab and then reloads from the first page.
        screenPopup.setOnItemSelectedListener(pos1 -> {
            if (selectedTab == 0) {
                updateStudyTypeFilter(pos1);
            } else if (selectedTab == 1) {
                updateStatusFilter(pos1);
            } else if (selectedTab == 2) {
                updatePatternFilter(pos1);
            }
            // 数据刷新
            refreshMapList();
        });
    }

    /**
     * 确认是否从我的学习地图中删除的弹框
     */
    public final void showConfirmDialog() {
        // Built once; the positive button reads selectedRecord when tapped, so it acts on the
        // record picked most recently.
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog(getActivity());
            confirmDialog.setTitle(getString(R.string.center_tip));
            confirmDialog.setMessage(getString(R.string.center_tip_tip));
            confirmDialog.setNegativeButton(getString(R.string.center_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            confirmDialog.setPositiveButton(getString(R.string.center_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (viewModel != null) {
                        // The outcome comes back through the observers registered in initView.
                        viewModel.queryJoinStatus(selectedRecord.id);
                    }
                }
            });
        }
        confirmDialog.show();
    }
}
