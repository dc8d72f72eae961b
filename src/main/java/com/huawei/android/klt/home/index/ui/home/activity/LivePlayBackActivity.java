/*
 * Lists ended live sessions in a two-column grid and opens the live player for replay when an item
 * is tapped. onCreate reads the plate item and plate status from the intent, sets up the grid,
 * title bar and refresh callbacks, wires item clicks, and then requests the first page. Every
 * request goes through loadData, which turns those two extras into a module id and a category id
 * for BoutiqueLiveViewModel. Responses arrive via boutiqueLiveData at renderData, which appends
 * them to contents. The pageNum and status set on the view model before each request decide which
 * refresh-layout calls follow.
 */
package com.huawei.android.klt.home.index.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import host.route.base.router.Router;
import app.platform.shared.module.common.util.IntentUtil;
import app.analytics.events.TrackingEvents;
import com.huawei.android.klt.analytics.EventTracker;
import app.analytics.events.HomeStringIds;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.data.bean.BoutiqueLiveBean;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.HomePageBean.DataBean.PageDetailsBean;
import com.huawei.android.klt.home.databinding.ActivityLivePlaybackBinding;
import com.huawei.android.klt.home.databinding.HomeCommonTitleBarBinding;
import com.huawei.android.klt.home.index.adapter.home.HomeLiveBackAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomePlateAdapter.PlateStatus;
import com.huawei.android.klt.home.index.ui.home.widget.GridSpacingItemDecoration;
import com.huawei.android.klt.home.index.viewmodel.BoutiqueLiveViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播回放列表
 */
public class LivePlayBackActivity extends BaseMvvmActivity {

    /**
     * Assigned in initView; renderData and the refresh and retry callbacks read its pageNum,
     * pageSize and status.
     */
    public BoutiqueLiveViewModel viewModel;
    public HomeLiveBackAdapter adapter;
    public PlateStatus plateStatus;
    /**
     * pageDetails and plateStatus come from the intent in onCreate and may be null; loadData
     * handles both cases.
     */
    public HomePageBean.DataBean.PageDetailsBean pageDetails;
    public ActivityLivePlaybackBinding binding;
    public HomeCommonTitleBarBinding titleBarBinding;

    /**
     * Accumulates every page shown and is cleared only on pull-to-refresh.
     */
    public List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contents = new ArrayList<>();

    /**
     * Both objects travel as extras under the keys that onCreate reads back with
     * IntentUtil.getSerializableExtra.
     */
    public static void start(Context context, HomePageBean.DataBean.PageDetailsBean plateItem, PlateStatus plateStatus) {
        Intent intent = new Intent(context, LivePlayBackActivity.class);
        intent.putExtra("plateItem", plateItem);
        intent.putExtra("plateStatus", plateStatus);

        context.startActivity(intent);
    }

    public final void loadData(BoutiqueLiveViewModel viewModel, boolean showCache) {

        // Each id falls back to null when its source is missing; for example, a plateStatus with
        // no selectCategory sends a null category id.
        String moduleId = pageDetails != null ? pageDetails.moduleId : null;
        String categoryId = plateStatus != null && plateStatus.selectCategory != null
            ? plateStatus.selectCategory.id : null;
        viewModel.loadData(showCache, moduleId, categoryId);
    }

    public void showState(SimpleStateView.State state) {
        switch (state) {
            case EMPTY:
                binding.stateView.showEmpty();
                break;
            case ERROR:
                binding.stateView.setState(SimpleStateView.State.SERVER_ERROR, getString(HomeStringIds.home_service_error));
                break;
            case NORMAL:
                binding.stateView.hide();
                break;
            case LOADING:
                binding.stateView.showLoading();
                break;
        }
    }

    @Override
    public void initView() {

        viewModel = getViewModel(BoutiqueLiveViewModel.class);

        // A response with null data gets an empty DataBean attached and shows the empty state
        // instead of being rendered.
        viewModel.boutiqueLiveData.observe(this, data -> {
            if (data.data != null) {
                renderData(data);
            } else {
                data.data = new BoutiqueLiveBean.DataBean();
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                showState(SimpleStateView.State.EMPTY);
            }

        });

        viewModel.stateLiveData.observe(this, this::showState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLivePlaybackBinding.inflate(LayoutInflater.from(this));
        View root = binding.getRoot();
        titleBarBinding = HomeCommonTitleBarBinding.bind(binding.titleBar.getCenterCustomView());
        setContentView(root);

        // Read before initViews and loadFirstPage, because loadData takes the module and category
        // ids from them.
        pageDetails = (PageDetailsBean) IntentUtil.getSerializableExtra(getIntent(), "plateItem");
        plateStatus = (PlateStatus) IntentUtil.getSerializableExtra(getIntent(), "plateStatus");
        initViews();
        initAdapterClick();
        loadFirstPage();

    }

    public final void renderData(BoutiqueLiveBean vo) {
        // Completion is measured against endedCount. With pageSize 10 and endedCount 25, pages 1
        // and 2 give 10 and 20 (not done), and page 3 gives 30 >= 25.
        boolean allLoaded = viewModel.pageNum * viewModel.pageSize >= vo.data.endedCount;

        // Emptiness depends on endedCount alone, on any page, not on the size of the returned
        // list.
        boolean isEmpty = vo.data.endedCount <= 0;
        if (isEmpty) {
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            showState(SimpleStateView.State.EMPTY);
        } else {
            // First load (0) and refresh (1) pass allLoaded to setNoMoreData and its negation to
            // setEnableLoadMore, and reveal noMoreView once everything is loaded, hiding it
            // otherwise.
            switch (viewModel.status) {
                case 0:
                case 1:
                    //首次加载和刷新
                    binding.stateView.hide();//加载成功
                    binding.refreshLayout.finishRefresh();//刷新成功
                    binding.refreshLayout.setNoMoreData(allLoaded);//是否全部加载完毕
                    binding.refreshLayout.setEnableLoadMore(!allLoaded);//是否启用上拉加载功能
                    binding.noMoreView.setVisibility(allLoaded ? View.VISIBLE : View.GONE);
                    break;
                // Load-more (2) calls finishLoadMore(). It then either sends true to setNoMoreData
                // and false to setEnableLoadMore and shows noMoreView, or hides noMoreView when
                // pages remain.
                case 2:
                    //加载更多
                    binding.refreshLayout.finishLoadMore();//结束加载更多
                    if (allLoaded) {
                        binding.refreshLayout.setNoMoreData(true);//是否全部加载完毕
                        binding.refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
                        binding.noMoreView.setVisibility(View.VISIBLE);
                    } else {
                        binding.noMoreView.setVisibility(View.GONE);
                    }
                    break;
            }
            // The shared contents list is resubmitted, so the adapter gets every page accumulated
            // since the last refresh.
            contents.addAll(vo.data.getData());
            adapter.submitList(contents);
        }
    }

    public void loadFirstPage() {
        // The first page is requested with the ended filter and false for showCache; refresh and
        // load-more pass true.
        getViewModel(BoutiqueLiveViewModel.class).filter = "ended";
        loadData(getViewModel(BoutiqueLiveViewModel.class), false);
    }

    public void initAdapterClick() {
        adapter.setListener((v, position, data, extra) -> {
            EventTracker.getInstance().trackClick(TrackingEvents.LIVE_REPLAY_MORE_CARD_CLICK.first, v);

            // A missing extras map or id key yields an empty id. Cover likewise falls back to an
            // empty string, and a null cover is encoded as empty.
            String id = extra == null || !extra.containsKey("id") ? ""
                : extra.containsKey("id") ? (String) extra.get("id") : "";
            String cover = extra != null && extra.containsKey("cover") ? (String) extra.get("cover") : "";

            // The route carries the id unencoded, rePlay=1 and the URL-encoded cover; for example,
            // id 42 with cover "a b" gives ...?id=42&rePlay=1&cover=a+b.
            String url = "ui://klt.live/LiveMainActivity" + "?id=" + id + "&rePlay=1" + "&cover="
                + URLEncoder.encode(cover == null ? "" : cover);
            // Any exception from the router is caught and only its message is logged, so a failed
            // open leaves the list on screen.
            try {
                Router.getInstance().open(this, url);
            } catch (Exception e) {
                LogTool.error(LivePlayBackActivity.class.getSimpleName(), e.getMessage());
            }
        });
    }

    public final void initTitleBar() {
        // Applies the same title-bar layout adjustments as the other list screens, then sets the
        // fixed play-back title.
        if (binding.titleBar.getChildCount() >= 2 && binding.titleBar.getChildAt(1) instanceof RelativeLayout) {
            RelativeLayout childView = (RelativeLayout) binding.titleBar.getChildAt(1);
            childView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        RelativeLayout.LayoutParams titleBarLayoutParams = (RelativeLayout.LayoutParams) binding.titleBar.getCenterCustomView().getLayoutParams();
        titleBarLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        titleBarLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleBarLayoutParams.setMarginStart(0);
        titleBarLayoutParams.setMarginEnd(0);
        titleBarLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBarBinding.titleText.setText(getString(HomeStringIds.home_page_title_play_back));
        titleBarBinding.backButton.setOnClickListener(v -> finish());
    }

    public void initViews() {
        initTitleBar();
        // Two columns with a 16 dp spacing decoration. Setting clipToPadding to false lets items
        // scroll through the 10 dp side padding instead of being cut off at it.
        binding.recyclerView.setLayoutManager(new
            GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, 2, dpToPx(16.0F)));
        binding.recyclerView.setClipToPadding(false);
        binding.recyclerView.setPaddingRelative(dpToPx(10.0F), 0, dpToPx(10.0F), 0);
        adapter = new HomeLiveBackAdapter();
        binding.recyclerView.setAdapter(adapter);

        // Retry repeats the current pageNum and status, with showCache false.
        binding.stateView.setRetryListener(() -> loadData(viewModel, false));

        // Refresh resets to page 1, clears the accumulated list and marks status 1 so renderData
        // takes the first-load branch.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            viewModel.pageNum = 1;
            this.contents.clear();
            viewModel.status = 1;
            loadData(viewModel, true);
        });

        // Load-more advances pageNum before the request and marks status 2.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            viewModel.pageNum += 1;
            viewModel.status = 2;
            loadData(viewModel, true);
        });

        // Records the more-list page event, the only page event this activity sends.
        EventTracker.getInstance()
            .trackPage(TrackingEvents.PAGE_LIVE_REPLAY_MORE.first, LivePlayBackActivity.class.getSimpleName());
    }

}
