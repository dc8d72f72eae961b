/*
 * Shows a paged vertical list of learning-map cards whose request parameters arrive as intent
 * extras. onCreate inflates the binding and builds the shared RequestManualUpdateBean. It then
 * lets initTitleBar copy the extras into that request and asks MivoVexViewModel for the first
 * page. Results come back through mivoVexLiveData to renderData, which appends each page to
 * contents and resubmits that list to the adapter, while stateLiveData drives the state view
 * through showState. Pull-to-refresh and load-more set pageNum and status on the view model before
 * each request, and renderData reads both to choose its refresh-layout calls.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.g.a.b.b1.w.AppContext;
import app.analytics.events.TrackingEvents;
import app.analytics.events.ColorResources;
import app.analytics.events.HomeStringIds;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.MivoVexBean;
import com.huawei.android.klt.home.data.bean.RequestManualUpdateBean;
import com.huawei.android.klt.home.databinding.ActivityMivoVexBinding;
import com.huawei.android.klt.home.databinding.HomeCommonTitleBarBinding;
import com.huawei.android.klt.home.index.adapter.home.HomeMivoVexAdapter;
import com.huawei.android.klt.home.index.viewmodel.MivoVexViewModel;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习地图
 */
public class MivoVexActivity extends BaseMvvmActivity {

    /**
     * Assigned in initView. renderData, the retry listener and both refresh callbacks read
     * pageNum, pageSize and status from it, so it must be set before any of them run.
     */
    public MivoVexViewModel viewModel;
    public HomeMivoVexAdapter adapter;
    /**
     * updateType, cardId, pageDetailsUuid, orderBy and mode are filled from intent extras in
     * initTitleBar and copied into request.
     */
    public String updateType;
    public String cardId;
    public String pageDetailsUuid;
    public String orderBy;
    public int mode;
    /**
     * One request object is reused for every load. It is created in onCreate before initViews
     * because initTitleBar writes into it.
     */
    public RequestManualUpdateBean request;
    public ActivityMivoVexBinding binding;
    public HomeCommonTitleBarBinding titleBarBinding;

    /**
     * Holds every item loaded so far across pages. Refresh empties it, and each rendered page is
     * appended.
     */
    public List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contents = new ArrayList<>();


    /**
     * Packs the arguments under the keys that initTitleBar reads back; mode travels as an int
     * extra.
     */
    public static void start(Context context, String cardId, String title, String updateType, String pageDetailsUuid, String orderBy, int mode) {
        Intent intent = new Intent(context, MivoVexActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("pageDetailsUuid", pageDetailsUuid);
        intent.putExtra("name", title);
        intent.putExtra("updateType", updateType);
        intent.putExtra("orderBy", orderBy);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

        viewModel = getViewModel(MivoVexViewModel.class);

        // A response with null data gets an empty DataBean attached and shows the empty state
        // instead of being rendered.
        viewModel.mivoVexLiveData.observe(this, data -> {
            if (data.data != null) {
                renderData(data);
            } else {
                data.data = new MivoVexBean.DataBean();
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
        binding = ActivityMivoVexBinding.inflate(LayoutInflater.from(this));
        View root = binding.getRoot();
        titleBarBinding = HomeCommonTitleBarBinding.bind(binding.titleBar.getCenterCustomView());
        setContentView(root);
        // Each launch records two page events: this one, and the more-list event sent at the end
        // of initViews.
        EventTracker.getInstance()
            .trackPage(TrackingEvents.PAGE_LEARNING_MAP_MORE.first, MivoVexActivity.class.getSimpleName());
        // Must exist before initViews, since initTitleBar assigns its fields; loadFirstPage then
        // sends it.
        request = new RequestManualUpdateBean();
        initViews();
        initLayoutExtras();
        loadFirstPage();

    }

    public final void renderData(MivoVexBean mivoVexBean) {
        // True once the pages requested cover the server total. For example, pageNum 2 with
        // pageSize 10 against total 15 gives 20 >= 15, while pageNum 1 gives 10 < 15.
        boolean allLoaded = viewModel.pageNum * viewModel.pageSize >= mivoVexBean.data.total;
        // A missing list counts as empty.
        boolean empty = mivoVexBean.data.getData() == null ? true : mivoVexBean.data.getData().isEmpty();
        // Both finishRefresh() and finishLoadMore() are called on every response, whichever gesture
        // started it.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        // The empty state is shown only for the first page; an empty later page goes through the
        // append path.
        if (viewModel.pageNum == 1 && empty) {
            showState(SimpleStateView.State.EMPTY);
        } else {
            // Status 1 (refresh) falls through to 0 (first load), so both hide the state view and
            // pass allLoaded to setNoMoreData. Status 2 (load more) only passes allLoaded. Any
            // other status skips the switch but still appends.
            switch (viewModel.status) {
                case 1:
                    //首次加载和刷新
                case 0:
                    binding.stateView.hide();//隐藏加载状态
                    //第一页，如果不足一页,显示没有更多数据
                    binding.refreshLayout.setNoMoreData(allLoaded);
                    break;
                case 2:
                    //加载更多
                    binding.refreshLayout.setNoMoreData(allLoaded);
                    break;
            }
            // contents is the same list instance every time, so the adapter receives all
            // accumulated items rather than just this page.
            if (!empty) {
                contents.addAll(mivoVexBean.data.getData());
            }
            adapter.submitList(contents);
        }
    }

    public void loadFirstPage() {
        // The filter is set on the instance returned by getViewModel rather than through the
        // viewModel field. The first request passes false as its first argument, whereas refresh
        // and load-more pass true.
        getViewModel(MivoVexViewModel.class).filter = "ended";
        getViewModel(MivoVexViewModel.class).loadData(false, request);
    }

    public final void initTitleBar() {
        // If the title bar's second child is a RelativeLayout, it is made to wrap its content. The
        // center custom view is then stretched across the bar with no side margins and centered
        // vertically; this needs its layout params to be RelativeLayout.LayoutParams, or the cast
        // fails.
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

        // A missing mode extra falls back to 0, and missing strings go into request as null.
        String name = getIntent().getStringExtra("name");
        updateType = getIntent().getStringExtra("updateType");
        cardId = getIntent().getStringExtra("cardId");
        pageDetailsUuid = getIntent().getStringExtra("pageDetailsUuid");
        orderBy = getIntent().getStringExtra("orderBy");
        mode = getIntent().getIntExtra("mode", 0);
        request.cardId = cardId;
        request.updateType = updateType;
        request.pageDetailsUuid = pageDetailsUuid;
        request.orderBy = orderBy;
        request.mode = mode;
        titleBarBinding.titleText.setText(name);
        titleBarBinding.backButton.setOnClickListener(v -> finish());
    }

    public void initViews() {
        initTitleBar();
        // Cards are separated by a 16 dp divider drawn with the host_transparent color resource.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        XVerticalDecoration xVerticalDecoration = new VerticalDecoration();
        xVerticalDecoration.setDividerHeight(dpToPx(16.0F));
        xVerticalDecoration.setDividerColor(AppContext.getContext().getResources().getColor(ColorResources.host_transparent));
        binding.recyclerView.addItemDecoration(xVerticalDecoration);
        adapter = new HomeMivoVexAdapter(0, "0", false);
        binding.recyclerView.setAdapter(adapter);

        // Retry resends request with the current pageNum and status, so after a failed load-more
        // it asks for that same page again.
        binding.stateView.setRetryListener(() -> {
            viewModel.loadData(false, request);
        });

        // Refresh resets to page 1, clears the accumulated list and marks status 1, so renderData
        // takes the first-load branch.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            viewModel.pageNum = 1;
            this.contents.clear();
            viewModel.status = 1;
            viewModel.loadData(true, request);
        });

        // Load-more advances pageNum before the request and marks status 2.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            viewModel.pageNum += 1;
            viewModel.status = 2;
            viewModel.loadData(true, request);
        });

        EventTracker.getInstance()
            .trackPage(TrackingEvents.LEARNING_MAP_MORE.first, MivoVexActivity.class.getSimpleName());
    }

    /**
     * Maps view-model states onto the state view. ERROR shows the server-error state with the home
     * service-error string, and states not listed leave the view unchanged.
     */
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

    /**
     * Does nothing here. It runs in onCreate after initViews and before loadFirstPage, so a
     * subclass override can adjust the layout before the first request.
     */
    public void initLayoutExtras() {

    }
}
