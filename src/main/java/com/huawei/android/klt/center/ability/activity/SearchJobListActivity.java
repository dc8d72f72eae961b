/*
 * Search results screen for positions, with a recommendation block above a list that can be paged.
 * loadData and loadNextPage set the shared refreshing flag before they ask the view model. When
 * records arrive, that flag decides whether the list is cleared first or simply appended to. The
 * view model's state and hasMore outputs drive the state view and the refresh layout.
 */
package com.huawei.android.klt.center.ability.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.kit.android.base.center.Dimens;

import com.huawei.android.klt.center.ability.adapter.MoreJobListAdapter;
import com.huawei.android.klt.center.ability.viewmodel.SearchJobViewModel;
import com.huawei.android.klt.center.databinding.ActivityCenterSearchJobBinding;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.ArrayList;

/**
 * 搜索结果
 */
public class SearchJobListActivity extends BaseMvvmActivity {
    public ActivityCenterSearchJobBinding binding;

    // 列表 adapter
    public MoreJobListAdapter adapter;

    // viewModel
    public SearchJobViewModel searchViewModel;
    /**
     * True after a reload and false after a next-page request, so a page that arrives after a
     * reload replaces the list.
     */
    public boolean refreshing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCenterSearchJobBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initRecyclerView();
        setupRefreshListeners();
        // This runs after super.onCreate, which is expected to have set searchViewModel through
        // initView; otherwise loadData does nothing.
        loadData(true);
    }

    @Override
    public void initView() {
        // 初始化 viewModel
        searchViewModel = getViewModel(SearchJobViewModel.class);

        // 初始化 数据监听
        searchViewModel.state.observe(this, this::updateStateView);
        searchViewModel.hasMore.observe(this, this::onLoadFinished);
        searchViewModel.positionList.observe(this, positionList -> {
            // If any link up to recommendList is null, the update is dropped, and the job records
            // in the same response are skipped as well.
            if (positionList == null || positionList.data == null || positionList.data.recommendList == null) {
                return;
            }
            // 设置搜索职位
            if (positionList.data.recommendList.size() > 0) {
                binding.tvRecommendTitle.setVisibility(View.VISIBLE);
                binding.layoutRecommend.setVisibility(View.VISIBLE);
                binding.recommendView.bindRecommendJobs(this, positionList);

                String positionName = positionList.data.recommendList.get(0).positionName;
                if (!TextUtils.isEmpty(positionName)) {
                    binding.tvPositionName.setText(positionName);
                }
            }

            // 设置职位列表数据
            if (positionList.data.positionsResDto != null && positionList.data.positionsResDto.records != null) {
                // While refreshing is true, every result clears the list first; after loadNextPage
                // set it to false, results are appended.
                if (refreshing) {
                    // 刷新时，清空列表
                    adapter.clearData();
                }
                adapter.addData(positionList.data.positionsResDto.records);
            }
        });
    }

    public final void setupRefreshListeners() {
        // 启用加载更多和刷新功能
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        // The two callbacks registered here reload with isFirst false or load the next page; the
        // retry button on the state view reloads with isFirst true.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> loadData(false));
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> loadNextPage());
        binding.stateView.setRetryListener(() -> loadData(true));
    }

    public final void initRecyclerView() {
        adapter = new MoreJobListAdapter(this, new ArrayList<>());
        binding.rvJobList.setAdapter(adapter);

        int margin = getResources().getDimensionPixelSize(Dimens.center_ability_list_divider_height);
        XVerticalDecoration divider = new XVerticalDecoration();
        divider.setDividerHeight(margin);
        divider.setDividerColor(0);
        binding.rvJobList.addItemDecoration(divider);
        binding.rvJobList.canScrollVertically(0);
    }

    // 加载下一页
    public final void loadNextPage() {
        // The flag is cleared before the request so that the incoming page is appended.
        if (searchViewModel != null) {
            refreshing = false;
            searchViewModel.loadNextPage();
        }
    }

    // 更新状态视图
    public final void updateStateView(SimpleStateView.State state) {
        binding.refreshLayout.finishRefresh();
        // States other than these four leave the state view as it is.
        if (state == SimpleStateView.State.NORMAL) {
            binding.stateView.showContent();
        } else if (state == SimpleStateView.State.EMPTY) {
            binding.stateView.showEmpty();
        } else if (state == SimpleStateView.State.LOADING) {
            binding.stateView.showLoading();
        } else if (state == SimpleStateView.State.ERROR) {
            binding.stateView.showError();
        }
    }

    // 主动加载数据
    public final void loadData(boolean isFirst) {
        // The flag is set before the request so that the next result replaces the current list.
        if (searchViewModel != null) {
            refreshing = true;
            searchViewModel.refreshPositions(isFirst);
        }
    }

    /**
     * 上拉加载更多完成回调
     */
    public final void onLoadFinished(boolean hasMore) {
        // 完成刷新和加载
        binding.refreshLayout.resetNoMoreData();
        // 设置是否还有更多数据
        binding.refreshLayout.finishLoadMore(0, true, !hasMore);
    }
}
