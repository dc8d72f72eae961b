/*
 * Hosts the user's task list screen. Three dropdowns (status, task type and sort) set statusType,
 * filterType and sortType, and every load passes those three values to MyTaskViewModel. Results
 * arrive through taskLiveData and go to MyTaskListAdapter. The isBottom flag, set true by loadData
 * and false by loadMore, decides whether a result replaces the list or is appended to it.
 * stateLiveData switches between the list and the loading, empty and not-found views, and
 * loadMoreLiveData ends the load-more gesture. Loading does nothing until initView has obtained
 * the view model.
 */
package com.huawei.android.klt.center.task.ui;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.analytics.EventTracker;
import klt.host.screen.ScreenPopup;
import app.resource.drawable.DrawableIds;
import app.resource.drawable.StringRes;
import app.shared.core.module.center.task.anim.DropdownAnimatorListener;

import com.huawei.android.klt.center.databinding.ActivityMyTaskBinding;
import com.huawei.android.klt.center.entry.viewmodel.MyTaskViewModel;
import com.huawei.android.klt.center.task.adapter.MyTaskListAdapter;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.ArrayList;
import java.util.List;

public class MyTaskActivity extends BaseMvvmActivity {

    /**
     * Status code sent to the view model: 0 is unfinished, 1 finished and 2 all. It starts at 0 to
     * match statusIndex 1.
     */
    public int statusType = 0;
    /**
     * Position in filterOptions; index 0 is the title entry, which means no type filter.
     */
    public int filterIndex;
    /**
     * Type code sent to the view model and set by selectFilter; 0 means no filter.
     */
    public int filterType = 0;
    public int sortIndex;
    /**
     * 1 sorts by join time and 2 by expiry. The value is also passed to the adapter as its mode,
     * where 2 hides the day header text.
     */
    public int sortType = 1;
    public final List<String> filterOptions = new ArrayList<>();
    public final List<String> statusOptions = new ArrayList<>();
    public final List<String> sortOptions = new ArrayList<>();
    /**
     * Starts at 1, the unfinished option, which is consistent with statusType 0.
     */
    public int statusIndex = 1;
    /**
     * Tells which dropdown is open: 0 filter, 1 status, 2 sort. Both popup callbacks read it to
     * choose the select method.
     */
    public int dropdownType;
    public ActivityMyTaskBinding binding;
    public MyTaskViewModel viewModel;
    public MyTaskListAdapter adapter;
    /**
     * True when the next taskLiveData result should replace the list, false when it should be
     * appended.
     */
    public boolean isBottom = false;

    /**
     * 供下拉动画监听访问页面绑定
     */
    public static ActivityMyTaskBinding getBinding(MyTaskActivity activity) {
        return activity.binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyTaskBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        if (window != null) {
            StatusBarUtils.applyImmersive(window);
            StatusBarUtils.applyStatusBarStyle(window);
        }
        // initOptions fills the lists that the dropdown listeners later show.
        initOptions();
        initListeners();
        initRecyclerView();
        adjustContentHeight();
        EventTracker.getInstance().trackPage("051238", MyTaskActivity.class.getSimpleName());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each restart reloads the first page with the current filters, replacing the list.
        loadData(true);
    }

    /**
     * The order of each list defines the indexes the select methods read. Filter 0 is the
     * no-filter title; status 0 is all, 1 unfinished and 2 finished; sort 0 is join time and 1
     * expiry.
     */
    public final void initOptions() {
        filterOptions.add(getString(StringRes.center_map_sift_title));
        filterOptions.add(getString(StringRes.center_degree_study));
        filterOptions.add(getString(StringRes.center_study_task));
        filterOptions.add(getString(StringRes.center_tab_course));
        filterOptions.add(getString(StringRes.center_tab_exam));
        filterOptions.add(getString(StringRes.center_tab_approve));
        filterOptions.add(getString(StringRes.center_tab_operation));

        statusOptions.add(getString(StringRes.center_task_search_all));
        statusOptions.add(getString(StringRes.center_tab_un_finish));
        statusOptions.add(getString(StringRes.center_tab_finish));

        sortOptions.add(getString(StringRes.center_study_task_join_time));
        sortOptions.add(getString(StringRes.center_study_task_expire));
    }

    public final void initListeners() {
        binding.ivBack.setOnClickListener(v -> finish());
        // Each tab records which dropdown is open, shows its options with the current index, and
        // turns its arrow up and its text blue. The dismiss listener in showDropdown turns them
        // back.
        binding.layoutStatus.setOnClickListener((v) ->
        {
            dropdownType = 1;
            showDropdown(statusOptions, statusIndex);
            binding.ivStatusArrow.setImageResource(DrawableIds.center_arrow_up_line_blue);
            binding.tvStatus.setTextColor(Color.parseColor("#0D94FF"));
        });
        binding.layoutFilter.setOnClickListener((v) ->
        {
            dropdownType = 0;
            showDropdown(filterOptions, filterIndex);
            binding.ivFilterArrow.setImageResource(DrawableIds.center_arrow_up_line_blue);
            binding.tvFilter.setTextColor(Color.parseColor("#0D94FF"));
        });
        binding.layoutSort.setOnClickListener((v) ->
        {
            dropdownType = 2;
            showDropdown(sortOptions, sortIndex);
            binding.ivSortArrow.setImageResource(DrawableIds.center_arrow_up_line_blue);
            binding.tvSort.setTextColor(Color.parseColor("#0D94FF"));
        });
        // Pull to refresh reloads with isRefresh false, unlike the initial and filter-change
        // loads, which pass true. Both replace the list because loadData sets isBottom.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> loadData(false));
        // Loading more appends the next page, since loadMore clears isBottom.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
    }

    public final void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyTaskListAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        binding.ivGoodStudy.setImageResource(DrawableIds.center_task_good_study);
    }

    /**
     * 设置状态栏占位高度
     */
    public final void adjustContentHeight() {
        // The spacer view takes the status bar height, so content laid out below it is not drawn
        // under the status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = binding.statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        binding.statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * 选中状态筛选
     *
     * @param index index
     */
    public final void selectStatus(int index) {
        // The chosen label is matched back against the string resources, ignoring case, to find
        // the status code. Index 2, for example, is finished and gives statusType 1. A label
        // matching neither unfinished nor finished counts as all and is drawn in grey with a black
        // arrow.
        statusIndex = index;
        String select = statusOptions.get(index);
        binding.tvStatus.setText(select);
        binding.tvStatus.setTextColor(Color.parseColor("#0D94FF"));
        binding.ivStatusArrow.setImageResource(DrawableIds.center_arrow_down_line_blue);
        if (select.equalsIgnoreCase(getString(StringRes.center_tab_un_finish))) {
            statusType = 0;
            EventTracker.getInstance().trackClick("05123804", binding.tvStatus);
        } else if (select.equalsIgnoreCase(getString(StringRes.center_tab_finish))) {
            statusType = 1;
            EventTracker.getInstance().trackClick("05123805", binding.tvStatus);
        } else {
            binding.tvStatus.setTextColor(Color.parseColor("#333333"));
            binding.ivStatusArrow.setImageResource(DrawableIds.center_arrow_down_line_black);
            statusType = 2;
            EventTracker.getInstance().trackClick("05123802", binding.tvStatus);
        }
    }

    /**
     * 选中时间排序
     *
     * @param index index
     */
    public final void selectSort(int index) {
        // Index 0 (join time) sets sortType 1 and index 1 (expiry) sets 2. A label matching
        // neither leaves sortType unchanged.
        sortIndex = index;
        String select = sortOptions.get(index);
        binding.tvSort.setText(select);
        binding.tvSort.setTextColor(Color.parseColor("#0D94FF"));
        binding.ivSortArrow.setImageResource(DrawableIds.center_arrow_down_line_blue);
        if (select.equalsIgnoreCase(getString(StringRes.center_study_task_join_time))) {
            sortType = 1;
            EventTracker.getInstance().trackClick("05123814", binding.tvSort);
        } else if (select.equalsIgnoreCase(getString(StringRes.center_study_task_expire))) {
            sortType = 2;
            EventTracker.getInstance().trackClick("05123815", binding.tvSort);
        }
    }

    /**
     * 选中任务类型
     *
     * @param index index
     */
    public final void selectFilter(int index) {
        // The label is matched against each type string: degree study gives 2, study task 1, exam
        // 3, course 4, approval 5 and operation 7. Index 3 (course), for example, gives filterType
        // 4. Anything else, including the title at index 0, resets to 0 with grey styling. The
        // check order differs from the list order, which has no effect because matching is by
        // text.
        filterIndex = index;
        String select = filterOptions.get(index);
        binding.tvFilter.setText(select);
        binding.tvFilter.setTextColor(Color.parseColor("#0D94FF"));
        binding.ivFilterArrow.setImageResource(DrawableIds.center_arrow_down_line_blue);
        if (select.equalsIgnoreCase(getString(StringRes.center_degree_study))) {
            filterType = 2;
            EventTracker.getInstance().trackClick("05123806", binding.tvFilter);
        } else if (select.equalsIgnoreCase(getString(StringRes.center_study_task))) {
            filterType = 1;
            EventTracker.getInstance().trackClick("05123807", binding.tvFilter);
        } else if (select.equalsIgnoreCase(getString(StringRes.center_tab_exam))) {
            filterType = 3;
            EventTracker.getInstance().trackClick("05123809", binding.tvFilter);
        } else if (select.equalsIgnoreCase(getString(StringRes.center_tab_course))) {
            filterType = 4;
            EventTracker.getInstance().trackClick("05123808", binding.tvFilter);
        } else if (select.equalsIgnoreCase(getString(StringRes.center_tab_approve))) {
            filterType = 5;
            EventTracker.getInstance().trackClick("0512380901", binding.tvFilter);
        } else if (select.equalsIgnoreCase(getString(StringRes.center_tab_operation))) {
            filterType = 7;
            EventTracker.getInstance().trackClick("0512380902", binding.tvFilter);
        } else {
            EventTracker.getInstance().trackClick("05123803", binding.tvFilter);
            binding.tvFilter.setTextColor(Color.parseColor("#333333"));
            binding.ivFilterArrow.setImageResource(DrawableIds.center_arrow_down_line_black);
            filterType = 0;
        }
    }

    public final void showDropdown(List<String> data, int position) {
        // A new popup is built on each tap with the options and the current selection index.
        ScreenPopup menu = new ScreenPopup(this, data, position);
        if (!menu.isShowing()) {
            menu.showAsDropDown(binding.layoutTabs);
            binding.maskView.setVisibility(View.VISIBLE);
            // The mask fades from alpha 0 to 0.4 over 300 ms, starting 100 ms later.
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(binding.maskView, "alpha", 0f, 0.4f);
            alphaAnim.setDuration(300);
            alphaAnim.setInterpolator(new DecelerateInterpolator());
            alphaAnim.setStartDelay(100);
            alphaAnim.start();
        } else {
            menu.dismiss();
        }
        // On any dismiss, the mask fades out in 100 ms and the open tab's current selection is
        // applied again, which restores the down arrow and the colours and logs that option's
        // click event once more.
        menu.setOnDismissListener(() -> {
            ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(binding.maskView, "alpha", 0.4f, 0f);
            alphaAnim2.setDuration(100);
            alphaAnim2.setInterpolator(new DecelerateInterpolator());
            alphaAnim2.addListener(new DropdownAnimatorListener(this));
            alphaAnim2.start();
            if (dropdownType == 0) {
                selectFilter(filterIndex);
            } else if (dropdownType == 1) {
                selectStatus(statusIndex);
            } else {
                selectSort(sortIndex);
            }
        });
        // Picking an item applies it and reloads the first page, which replaces the list.
        menu.setOnItemSelectedListener(position1 -> {
            if (dropdownType == 0) {
                selectFilter(position1);
            } else if (dropdownType == 1) {
                selectStatus(position1);
            } else {
                selectSort(position1);
            }
            isBottom = true;
            loadData(true);
        });
    }

    /**
     * Fetches the next page with the current filters. Because isBottom is false, the result is
     * appended through replaceRecords.
     */
    public final void loadMore() {
        if (viewModel != null) {
            isBottom = false;
            viewModel.loadMoreTasks(statusType, filterType, sortType);
        }
    }

    @Override
    public void initView() {
        // The view model is fetched only once, and loadData does nothing before this point.
        if (viewModel == null) {
            viewModel = getViewModel(MyTaskViewModel.class);
        }
        loadData(true);

        // Every non-null result shows the list and ends any refresh. sortType is pushed to the
        // adapter first, so header text visibility matches the current sort.
        viewModel.taskLiveData.observe(this, data -> {
            if (data == null) {
                return;
            }
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.refreshLayout.finishRefresh();
            adapter.setMode(sortType);
            // When isBottom is true, the list is cleared, replaced with this result and scrolled
            // to the top. When it is false, this page is appended to the stored records and
            // everything is regrouped.
            if (isBottom) {
                adapter.clearItems();
                adapter.updateRecords(data.records);
                binding.recyclerView.scrollToPosition(0);
            } else {
                adapter.replaceRecords(data.records);
            }
        });

        // NORMAL shows the list. LOADING, ERROR and EMPTY hide it behind the loading, not-found or
        // empty view, and ERROR and EMPTY also end a refresh. The state view's container is set
        // transparent on every state.
        viewModel.stateLiveData.observe(this, (pageState) -> {
            binding.stateView.setVisibility(View.VISIBLE);
            if (pageState == SimpleStateView.State.NORMAL) {
                binding.refreshLayout.setVisibility(View.VISIBLE);
                binding.stateView.hide();
            } else if (pageState == SimpleStateView.State.LOADING) {
                binding.stateView.showLoading();
                binding.refreshLayout.setVisibility(View.GONE);
            } else if (pageState == SimpleStateView.State.ERROR) {
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.setVisibility(View.GONE);
                binding.stateView.showNotFound();
            } else if (pageState == SimpleStateView.State.EMPTY) {
                binding.refreshLayout.setVisibility(View.GONE);
                binding.refreshLayout.finishRefresh();
                binding.stateView.showEmpty();
            }
            binding.stateView.setContainerColor("#00000000");
        });

        // The no-more-data state is reset before each finish. The emitted flag is negated before
        // it becomes finishLoadMore's third argument, which is called with 0 delay and success
        // true.
        viewModel.loadMoreLiveData.observe(this, noMoreData -> {
            binding.refreshLayout.resetNoMoreData();
            binding.refreshLayout.finishLoadMore(0, true, !noMoreData);
        });
    }

    /**
     * isRefresh is handed to the view model unchanged, and the result always replaces the list
     * because isBottom is set true.
     */
    public final void loadData(boolean isRefresh) {
        if (viewModel != null) {
            isBottom = true;
            viewModel.loadTasks(isRefresh, statusType, filterType, sortType);
        }
    }
}
