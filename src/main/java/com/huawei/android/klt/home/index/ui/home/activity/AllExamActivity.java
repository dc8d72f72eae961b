/*
 * Shows a two-column grid of exams for one home-page card, loaded ten at a time. start packs the
 * card's identifiers and two filter beans into Intent extras. onCreate inflates the views,
 * readIntentExtras copies those extras into fields, and initRecyclerView wires the grid, the
 * refresh layout callbacks and the state view before the first load. loadData picks either the
 * manual-card request or the ordered search request by updateType. Both requests share pageIndex:
 * it resets to 1 on refresh and advances on load-more, and the new items then replace or extend
 * the adapter's list.
 */
package com.huawei.android.klt.home.index.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.analytics.events.ColorResources;
import app.analytics.events.TrackingEvents;

import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.TemplateCategoryBean;
import com.huawei.android.klt.home.databinding.ActivityAllExamBinding;
import com.huawei.android.klt.home.databinding.HomeCommonTitleBarBinding;
import com.huawei.android.klt.home.index.adapter.home.HomeExamAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomePlateAdapter;
import com.huawei.android.klt.home.index.viewmodel.HomeBaseViewModel;
import com.huawei.android.klt.widget.adapter.GridItemDecoration;
import com.trello.rxlifecycle3.android.ActivityEvent;

/**
 * 全部考试
 */
public class AllExamActivity extends BaseMvvmActivity {
    /**
     * Root binding for the screen. titleBarBinding is bound to this binding's title bar center
     * view, so onCreate sets both before any init method runs.
     */
    public ActivityAllExamBinding allExamBinding;
    public HomeCommonTitleBarBinding titleBarBinding;

    public HomeBaseViewModel viewModel;
    /**
     * One-based page counter shared by both loaders. It resets to 1 on refresh and is incremented
     * before each load-more request, e.g. a refresh followed by two load-mores requests pages 1, 2
     * and 3.
     */
    public int pageIndex = 1;
    public String pageId;
    public String cardId;
    public String cardName;
    /**
     * Compared against the literal manual-update value in loadData. Any other value, including
     * null, selects the ordered search request.
     */
    public String updateType;
    public String orderBy;
    public boolean visibleSwitch;
    /**
     * Optional. When it is null, no module id is sent. plateStatus likewise supplies a category id
     * only when both it and its selectCategory are non-null.
     */
    public HomePageBean.DataBean.PageDetailsBean plateItem;
    public HomePlateAdapter.PlateStatus plateStatus;

    public HomeExamAdapter examAdapter;

    /**
     * @param pageId         页面 id
     * @param cardId         卡片 id
     * @param cardName       卡片名称
     * @param updateType     卡片更新方式
     * @param orderBy        考试排序
     */
    public static void start(
        Context context, String pageId, String cardId, String cardName, String updateType, String orderBy,
        boolean visibleSwitch, HomePageBean.DataBean.PageDetailsBean pageDetailsBean,
        HomePlateAdapter.PlateStatus plateStatus) {
        // Each argument travels as an extra under a key that readIntentExtras reads back, so the
        // key strings must match on both sides. The two beans are read back with
        // getSerializableExtra.
        Intent target = new Intent(context, AllExamActivity.class);
        target.putExtra("pageId", pageId);
        target.putExtra("cardId", cardId);
        target.putExtra("cardName", cardName);
        target.putExtra("updateType", updateType);
        target.putExtra("orderBy", orderBy);
        target.putExtra("visibleSwitch", visibleSwitch);
        target.putExtra("plateItem", pageDetailsBean);
        target.putExtra("plateStatus", plateStatus);
        context.startActivity(target);
    }

    @Override
    public void initView() {
        // loadData calls into this view model, so it must be assigned before initRecyclerView
        // issues the first load.
        this.viewModel = getViewModel(HomeBaseViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        allExamBinding = ActivityAllExamBinding.inflate(LayoutInflater.from(this));
        titleBarBinding = HomeCommonTitleBarBinding.bind(allExamBinding.titleBar.getCenterCustomView());
        setContentView(allExamBinding.getRoot());

        // 接收传递过来的页面数据
        readIntentExtras();
        // Runs after the extras are read because the title needs cardName and the first load needs
        // updateType, pageId, cardId, orderBy and the filter beans.
        initRecyclerView();
    }

    /**
     * 始化标题区
     */
    public final void initTitleBar() {
        // 调整标题栏高度
        if (allExamBinding.titleBar.getChildCount() >= 2 && allExamBinding.titleBar.getChildAt(1) instanceof RelativeLayout) {
            // The second child of the title bar is resized only when it exists and is a
            // RelativeLayout; any other layout is left untouched.
            ViewGroup.LayoutParams params = allExamBinding.titleBar.getChildAt(1).getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Stretches the center custom view across the bar with no side margins and centers it
        // vertically. The cast requires its parent to use RelativeLayout params.
        RelativeLayout.LayoutParams titleParams =
            (RelativeLayout.LayoutParams) allExamBinding.titleBar.getCenterCustomView().getLayoutParams();
        titleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        titleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleParams.setMarginStart(0);
        titleParams.setMarginEnd(0);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // A null or empty card name yields an empty title.
        titleBarBinding.titleView.setText(TextUtils.isEmpty(cardName) ? "" : cardName);
        titleBarBinding.backView.setOnClickListener(v -> finish());
    }

    public final void initRecyclerView() {
        initTitleBar();
        // 获取考试列表二级页面列表
        examAdapter = new HomeExamAdapter(false);
        // Two columns with 16dp gaps in both directions. The transparent divider color leaves only
        // the spacing visible.
        allExamBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        GridItemDecoration.Builder decorationBuilder = new GridItemDecoration.Builder(this);
        decorationBuilder.setColorResource(ColorResources.host_transparent);
        decorationBuilder.setHorizontalSpace(dpToPx(16f));
        decorationBuilder.setVerticalSpace(dpToPx(16f));
        allExamBinding.recyclerView.addItemDecoration(new GridItemDecoration(decorationBuilder));
        allExamBinding.recyclerView.setAdapter(examAdapter);

        // The first load runs as a refresh. The two refresh-layout callbacks map to
        // loadData(true), which restarts at page 1, and loadData(false), which fetches the next
        // page. Retry shows the loading state again and repeats a refresh.
        loadData(true);
        allExamBinding.stateView.showLoading();
        allExamBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(true);
        });
        allExamBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData(false);
        });
        allExamBinding.stateView.setRetryListener(() -> {
            allExamBinding.stateView.showLoading();
            loadData(true);
        });

        EventTracker.getInstance().trackPageEvent(TrackingEvents.PAGE_POPULAR_EXAMS.first, AllExamActivity.class.getSimpleName());
    }

    public final void loadData(boolean isRefresh) {
        // TextUtils.equals treats a null updateType as unequal, so a null value goes to the
        // ordered search.
        if (TextUtils.equals(this.updateType, "手动更新")) {
            // 手动更新，刷新策略调用手动更新卡片接口
            loadCardExams(pageId, cardId, isRefresh);
        } else {
            // 自动更新
            loadOrderedExams(orderBy, isRefresh);
        }
    }

    /**
     * Requests a page of 10 through the search endpoint with the given order, module and category.
     * The same 10 is the threshold for the short-page check in the success callback.
     */
    public final void loadOrderedExams(String orderBy, boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            ++pageIndex;
        }

        String moduleId = plateItem != null ? plateItem.moduleId : null;
        String categoryId = null;
        if (plateStatus != null) {
            TemplateCategoryBean.Category selectCategory = plateStatus.selectCategory;
            if (selectCategory != null) {
                categoryId = selectCategory.id;
            }
        }
        // Binding the request to DESTROY through the lifecycle transformer stops its callbacks
        // once the activity is destroyed.
        viewModel.loadExamSearchResource(pageIndex, 10, orderBy, moduleId, categoryId, bindUntilEvent(ActivityEvent.DESTROY),
            resultMsgPair -> {
                allExamBinding.refreshLayout.finishRefresh();
                allExamBinding.refreshLayout.finishLoadMore();
                // In the failure callback, a true first flag is handled as an error and a false one
                // as an empty result. The state view changes only on refresh, so a failed load-more
                // keeps the current list, and an empty load-more passes true to setNoMoreData.
                if (resultMsgPair.first) {
                    if (isRefresh) {
                        allExamBinding.stateView.showError(resultMsgPair.second);
                    } else {
                        --pageIndex;
                    }
                } else {
                    if (isRefresh) {
                        allExamBinding.stateView.showEmpty(resultMsgPair.second);
                    } else {
                        allExamBinding.refreshLayout.setNoMoreData(true);
                    }
                }
            }, contentsBeans -> {
                // A page shorter than 10 items passes true to setNoMoreData. For example, 7 items
                // pass true, while exactly 10 pass false and allow another load-more.
                allExamBinding.refreshLayout.setNoMoreData(contentsBeans.size() < 10);
                allExamBinding.stateView.hide();
                allExamBinding.refreshLayout.finishRefresh();
                allExamBinding.refreshLayout.finishLoadMore();
                // Load-more appends to the existing items; refresh replaces the whole list.
                if (!isRefresh) {
                    examAdapter.addItems(contentsBeans);
                } else {
                    examAdapter.submitList(contentsBeans);
                }
            }, this.visibleSwitch);
    }

    /**
     * Same paging and filter logic as loadOrderedExams, but it requests the card's manually
     * maintained contents by page id and card id. It sends no ordering and no visibleSwitch.
     */
    public final void loadCardExams(String pageId, String cardId, boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            ++pageIndex;
        }

        String moduleId = plateItem != null ? plateItem.moduleId : null;
        String categoryId = null;
        if (plateStatus != null) {
            TemplateCategoryBean.Category selectCategory = plateStatus.selectCategory;
            if (selectCategory != null) {
                categoryId = selectCategory.id;
            }
        }
        viewModel.loadManualUpdateMoreContents(pageId, cardId, moduleId, categoryId, pageIndex, 10, bindUntilEvent(ActivityEvent.DESTROY),
            resultMsgPair -> {
                allExamBinding.refreshLayout.finishLoadMore();
                allExamBinding.refreshLayout.finishRefresh();
                if (resultMsgPair.first) {
                    if (isRefresh) {
                        allExamBinding.stateView.showError(resultMsgPair.second);
                    } else {
                        --pageIndex;
                    }
                } else {
                    if (!isRefresh) {
                        allExamBinding.refreshLayout.setNoMoreData(true);
                    } else {
                        allExamBinding.stateView.showEmpty(resultMsgPair.second);
                    }
                }
            }, contentsBeans -> {
                allExamBinding.stateView.hide();
                // Same 10-item threshold as the search path: a short page passes true to
                // setNoMoreData.
                allExamBinding.refreshLayout.setNoMoreData(contentsBeans.size() < 10);
                allExamBinding.refreshLayout.finishRefresh();
                allExamBinding.refreshLayout.finishLoadMore();
                if (isRefresh) {
                    examAdapter.submitList(contentsBeans);
                } else {
                    examAdapter.addItems(contentsBeans);
                }
            });
    }

    /**
     * Missing string extras become null and a missing visibleSwitch becomes false. The bean casts
     * assume the extras were written by start.
     */
    public final void readIntentExtras() {
        this.pageId = getIntent().getStringExtra("pageId");
        this.cardId = getIntent().getStringExtra("cardId");
        this.cardName = getIntent().getStringExtra("cardName");
        this.updateType = getIntent().getStringExtra("updateType");
        this.orderBy = getIntent().getStringExtra("orderBy");
        this.visibleSwitch = getIntent().getBooleanExtra("visibleSwitch", false);
        this.plateItem = (HomePageBean.DataBean.PageDetailsBean) getIntent().getSerializableExtra("plateItem");
        this.plateStatus = (HomePlateAdapter.PlateStatus) getIntent().getSerializableExtra("plateStatus");
    }
}
