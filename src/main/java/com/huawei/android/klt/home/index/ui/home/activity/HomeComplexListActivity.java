/*
 * Shows a paged vertical list of composite home-page contents for one card, opened through start
 * with the card and query extras. onCreate inflates the layout and wires the list and refresh
 * callbacks. It then calls initData, which reads the extras and asks ComplexViewModel for the
 * first page. Results arrive through complexLiveData into renderContents, which appends them to
 * the shared contents list and resubmits it, while stateLiveData and showState switch the state
 * view. The retry, refresh and load-more callbacks set the view model's pageNum and status before
 * each load, and renderContents reads them back to decide how the list and footer react.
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
import com.platform.app.base.home.R;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.data.bean.ComplexBean;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.databinding.ActivityComplexListBinding;
import com.huawei.android.klt.home.databinding.HomeCommonTitleBarBinding;
import com.huawei.android.klt.home.index.adapter.home.HomeComplexAdapter;
import com.huawei.android.klt.home.index.viewmodel.ComplexViewModel;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 复合的更多页
 */
public class HomeComplexListActivity extends BaseMvvmActivity {
    public ActivityComplexListBinding complexListBinding;
    public String title;
    public String cardId;
    public String pageDetailsUuid;
    public String updateType;
    public String orderBy;
    public HomeCommonTitleBarBinding titleBarBinding;
    public HomeComplexAdapter adapter;
    /**
     * Holds every page received since the last pull-to-refresh; it is cleared only in the refresh
     * callback, and the same list instance is handed to the adapter on every response.
     */
    public List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contents = new ArrayList<>();
    public ComplexViewModel viewModel;

    /**
     * @param updateType 更新方式
     * @param pageDetailsUuid 类型id
     * @param orderBy 排序方式
     */
    public static void start(Context context, String cardId, String name, String updateType, String pageDetailsUuid, String orderBy, int lines) {
        Intent intent = new Intent(context, HomeComplexListActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("pageDetailsUuid",pageDetailsUuid);
        intent.putExtra("name", name);
        intent.putExtra("updateType", updateType);
        intent.putExtra("orderBy", orderBy);
        intent.putExtra("displayLines", lines);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // viewModel is assigned here and dereferenced by initData and the list callbacks, so this
        // must have run before initData is reached from onCreate.
        viewModel = getViewModel(ComplexViewModel.class);
        viewModel.complexLiveData.observe(this, value -> {
            // A response whose data is null shows the empty state instead of rendering, which lets
            // renderContents dereference value.data without a check.
            if (value.data != null) {
                renderContents(value);
            } else {
                complexListBinding.refreshLayout.finishRefresh();
                complexListBinding.refreshLayout.finishLoadMore();
                showState(SimpleStateView.State.EMPTY);
            }
        });

        viewModel.stateLiveData.observe(this, state -> {
            showState(state);
        });
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        complexListBinding = ActivityComplexListBinding.inflate(LayoutInflater.from(this));
        titleBarBinding = HomeCommonTitleBarBinding.bind(complexListBinding.titleBarContainer.getCenterCustomView());
        setContentView(complexListBinding.getRoot());
        initRecyclerView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().trackPageView("010462","HomeComplexListActivity");
    }

    /**
     * Updates the refresh layout, the no-more footer and the list from one page of results,
     * choosing the branch by pageNum and the status set by the callback that started the load.
     */
    public final void renderContents(ComplexBean value) {
        // Compares the rows requested so far with the server total: with pageSize 10, pageNum 2
        // and totalSize 15, 20 >= 15 gives true, while pageNum 1 of the same total gives false.
        boolean hasMore = viewModel.pageNum * viewModel.pageSize >= value.data.totalSize;
        List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> pageContents = value.data.contents;
        boolean isEmpty = pageContents == null || pageContents.isEmpty();
        // Both refresh layout calls run on every response, before the empty check and whatever the
        // status is.
        complexListBinding.refreshLayout.finishRefresh();
        complexListBinding.refreshLayout.finishLoadMore();
        // Only an empty first page shows the empty state; an empty later page falls through and
        // keeps the rows already loaded.
        if (viewModel.pageNum == 1 && isEmpty) {
            showState(SimpleStateView.State.EMPTY);
        } else {
            // Status 0 and 1 take the same path, and 1 is what retry and pull-to-refresh set; 2
            // comes from load-more. Any other value skips the footer updates but still appends the
            // rows.
            switch (viewModel.status) {
                case 0:
                case 1:
                    complexListBinding.stateView.hide();
                    complexListBinding.refreshLayout.setNoMoreData(hasMore);
                    complexListBinding.refreshLayout.setEnableLoadMore(!hasMore);
                    complexListBinding.noMoreView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
                    break;
                case 2:
                    // For load-more with hasMore false, the refresh layout calls are skipped and
                    // only the footer is hidden.
                    if (hasMore) {
                        complexListBinding.refreshLayout.setNoMoreData(true);
                        complexListBinding.refreshLayout.setEnableLoadMore(false);
                        complexListBinding.noMoreView.setVisibility(View.VISIBLE);
                    } else {
                        complexListBinding.noMoreView.setVisibility(View.GONE);
                    }
                    break;
            }
            // A page whose contents list is null appends nothing and leaves the adapter's current
            // list in place.
            if (value.data != null && value.data.contents != null) {
                contents.addAll(value.data.contents);
                adapter.submitList(contents);
            }
        }
    }


    /**
     * Reads the extras written by start; without an intent the fields stay null and the load still
     * runs with them.
     */
    public final void initData() {
        if (getIntent() != null) {
            updateType = getIntent().getStringExtra("updateType");
            title = getIntent().getStringExtra("name");
            cardId = getIntent().getStringExtra("cardId");
            pageDetailsUuid = getIntent().getStringExtra("pageDetailsUuid");
            orderBy = getIntent().getStringExtra("orderBy");
            getIntent().getIntExtra("displayLines",0);
        }
        // The title bar is set up only after the extras are read, so title already holds the name
        // extra.
        initTitleBar();
        viewModel.loadComplex(updateType,pageDetailsUuid,cardId,orderBy);
    }

    /**
     * Lets the bar's second child size to its content and stretches the custom centre view across
     * the bar; the cast requires that centre view to sit in a RelativeLayout.
     */
    public final void initTitleBar() {
        if (complexListBinding.titleBarContainer.getChildCount() >= 2 && complexListBinding.titleBarContainer.getChildAt(1) instanceof RelativeLayout) {
            complexListBinding.titleBarContainer.getChildAt(1).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) complexListBinding.titleBarContainer.getCenterCustomView().getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBarBinding.titleText.setText(title);
        titleBarBinding.backButton.setOnClickListener(v -> finish());
    }

    /**
     * Runs from onCreate before initData, so the adapter and all listeners exist before any page
     * arrives.
     */
    public final void initRecyclerView() {
        complexListBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        XVerticalDecoration decoration = new VerticalDecoration();
        decoration.setSpacing(dpToPx(16.0F));
        decoration.setColor(AppContext.getContext().getResources().getColor(R.color.host_transparent));
        complexListBinding.recyclerView.addItemDecoration(decoration);
        adapter = new HomeComplexAdapter(true);
        complexListBinding.recyclerView.setAdapter(adapter);
        // Retry keeps pageNum and contents as they are and reloads the same page with status 1.
        complexListBinding.stateView.setRetryListener(() -> {
            viewModel.status = 1;
            viewModel.loadComplex(updateType,pageDetailsUuid,cardId,orderBy);
        });
        // Pull-to-refresh goes back to page 1 and empties contents before loading, so
        // renderContents rebuilds the list from scratch.
        complexListBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            viewModel.pageNum = 1;
            contents.clear();
            viewModel.status = 1;
            viewModel.loadComplex(updateType,pageDetailsUuid,cardId,orderBy);
        });
        // pageNum is advanced before the call so the view model fetches the next page, and status
        // 2 routes the response to the load-more branch of renderContents.
        complexListBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            viewModel.pageNum++;
            viewModel.status = 2;
            viewModel.loadComplex(updateType,pageDetailsUuid,cardId,orderBy);
        });
    }

    /**
     * Maps view model states onto the state view; ERROR shows the server-error variant with a
     * message string, and any state not listed leaves the view unchanged.
     */
    public void showState(SimpleStateView.State state) {
        switch (state) {
            case EMPTY:
                complexListBinding.stateView.showEmpty();
                break;
            case ERROR:
                complexListBinding.stateView.setState(SimpleStateView.State.SERVER_ERROR, getString(R.string.home_service_error));
                break;
            case NORMAL:
                complexListBinding.stateView.hide();
                break;
            case LOADING:
                complexListBinding.stateView.showLoading();
                break;
        }
    }
}
