/*
 * Lists exam voucher cards in a two-column grid, driven by LiveData on ExamVouchersViewModel.
 * onCreate creates the request bean, sets up the list and, inside that, copies the Intent extras
 * into the bean, then requests the first data with category "ended". Responses flow from
 * mivoVexLiveData through showContents into appendContents, which accumulates every page in
 * contentsList, while stateLiveData drives renderState. Paging state (pageNum, pageSize, status)
 * lives on the view model and is set by the refresh and load-more listeners before each request.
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

import com.huawei.android.klt.analytics.EventTracker;
import app.analytics.events.HomeStringIds;
import app.analytics.events.TrackingEvents;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.MivoVexBean;
import com.huawei.android.klt.home.data.bean.RequestManualUpdateBean;
import com.huawei.android.klt.home.databinding.ActivityExamVouchersAllBinding;
import com.huawei.android.klt.home.databinding.HomeCommonTitleBarBinding;
import com.huawei.android.klt.home.index.adapter.home.HomeExamVouchersAdapter;
import com.huawei.android.klt.home.index.ui.home.widget.GridSpacingItemDecoration;
import com.huawei.android.klt.home.index.viewmodel.ExamVouchersViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.ArrayList;
import java.util.List;

public class ExamVouchersAllActivity extends BaseMvvmActivity {

    public ActivityExamVouchersAllBinding binding;
    public HomeCommonTitleBarBinding titleBarBinding;
    public ExamVouchersViewModel viewModel;
    public HomeExamVouchersAdapter adapter;
    /**
     * Holds every page loaded so far; it is cleared only on pull-to-refresh, and the same instance
     * is submitted to the adapter each time.
     */
    public List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contentsList = new ArrayList<>();

    public String cardId;

    public String pageDetailsUuid;

    public String updateType;

    public String orderBy;

    /**
     * Created in onCreate before initRecyclerView, because initIntentData writes the card context
     * into it; the same bean is passed to every request.
     */
    public RequestManualUpdateBean requestBean;

    /**
     * The "name" extra becomes the page title; the other extras end up in requestBean.
     */
    public static void start(Context context, String cardId, String name, String updateType, String pageDetailsUuid,
        String orderBy) {
        Intent intent = new Intent(context, ExamVouchersAllActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("pageDetailsUuid", pageDetailsUuid);
        intent.putExtra("name", name);
        intent.putExtra("updateType", updateType);
        intent.putExtra("orderBy", orderBy);
        context.startActivity(intent);
    }

    /**
     * ERROR is shown as a server error with the home service error text. States not listed leave
     * the view unchanged.
     */
    public void renderState(SimpleStateView.State state) {
        switch (state) {
            case EMPTY:
                binding.stateView.showEmpty();
                break;
            case LOADING:
                binding.stateView.showLoading();
                break;
            case NORMAL:
                binding.stateView.hide();
                break;
            case ERROR:
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                binding.stateView.setState(com.huawei.android.klt.widget.loading.SimpleStateView.State.SERVER_ERROR,
                    getString(HomeStringIds.home_service_error));
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        viewModel = getViewModel(ExamVouchersViewModel.class);

        // When data is null, it is replaced with an empty DataBean and the empty view is shown,
        // instead of passing null into showContents.
        viewModel.mivoVexLiveData.observe(this, mivoVexBean -> {
            if (mivoVexBean.data != null) {
                showContents(mivoVexBean);
            } else {
                // 内容为空，展示空视图
                mivoVexBean.data = new MivoVexBean.DataBean();
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                renderState(SimpleStateView.State.EMPTY);
            }
        });
        viewModel.stateLiveData.observe(this, this::renderState);
    }

    public final void showContents(MivoVexBean mivoVexBean) {
        // For example, with pageNum 2, pageSize 10 and total 15, 20 >= 15 marks everything as
        // loaded. A null item list counts as empty.
        boolean isLoadAll = viewModel.pageNum * viewModel.pageSize >= mivoVexBean.data.total;
        boolean isEmpty;
        if (mivoVexBean.data.getData() != null) {
            isEmpty = mivoVexBean.data.getData().isEmpty();
        } else {
            isEmpty = true;
        }
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();

        // Only an empty first page shows the empty view; every other response goes to
        // appendContents.
        if (viewModel.pageNum == 1 && isEmpty) {
            renderState(SimpleStateView.State.EMPTY);
        } else {
            appendContents(mivoVexBean, isLoadAll);
        }
    }

    public void loadInitialData() {
        // The first request uses category "ended" together with the bean that initIntentData has
        // already filled.
        getViewModel(ExamVouchersViewModel.class).category = "ended";
        getViewModel(ExamVouchersViewModel.class).refreshData(false, requestBean);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExamVouchersAllBinding.inflate(LayoutInflater.from(this));
        titleBarBinding = HomeCommonTitleBarBinding.bind(binding.titleBar.getCenterCustomView());
        setContentView(binding.getRoot());
        EventTracker.getInstance().onEvent(TrackingEvents.PAGE_EXAM_VOUCHER_MORE.first,
            ExamVouchersAllActivity.class.getSimpleName());
        // Must exist before initRecyclerView, which fills it through initIntentData.
        requestBean = new RequestManualUpdateBean();
        initRecyclerView();
        // Runs between list setup and the first load; its body is empty here.
        onAfterSetup();
        loadInitialData();
    }

    /**
     * Besides styling the title bar, it copies the extras into the fields and requestBean, so it
     * must run after requestBean is created.
     */
    public final void initIntentData() {
        if (binding.titleBar.getChildCount() >= 2 && binding.titleBar.getChildAt(1) instanceof RelativeLayout) {
            ((RelativeLayout) binding.titleBar.getChildAt(1)).getLayoutParams().height =
                ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // 设置title-bar样式
        RelativeLayout.LayoutParams centerLayoutParams =
            (RelativeLayout.LayoutParams) binding.titleBar.getCenterCustomView().getLayoutParams();
        centerLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        centerLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        centerLayoutParams.setMarginEnd(0);
        centerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        centerLayoutParams.setMarginStart(0);
        String name = getIntent().getStringExtra("name");
        updateType = getIntent().getStringExtra("updateType");
        pageDetailsUuid = getIntent().getStringExtra("pageDetailsUuid");
        cardId = getIntent().getStringExtra("cardId");
        orderBy = getIntent().getStringExtra("orderBy");
        requestBean.updateType = updateType;
        requestBean.cardId = cardId;
        requestBean.orderBy = orderBy;
        requestBean.pageDetailsUuid = pageDetailsUuid;
        titleBarBinding.titleText.setText(name);

        titleBarBinding.backButton.setOnClickListener((v) -> {
            finish();
        });
    }

    public void initRecyclerView() {
        // 设置布局管理器
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        // Called here so that the extras are in requestBean before the retry and refresh listeners
        // can send it.
        initIntentData();
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, 2, dpToPx(16.0F)));
        // Disabling clipToPadding lets items scroll through the 10dp side padding instead of being
        // cut off at it.
        binding.recyclerView.setClipToPadding(false);
        binding.recyclerView.setPaddingRelative(dpToPx(10.0F), 0, dpToPx(10.0F), 0);
        // 初始化 adapter
        adapter = new HomeExamVouchersAdapter(0, "0");
        adapter.setPriceMode(false);
        binding.recyclerView.setAdapter(adapter);
        // Fully transparent, so the page background shows behind the state view.
        binding.stateView.setContainerColor("#00000000");
        // Retry re-requests with the current pageNum and status rather than resetting paging.
        binding.stateView.setRetryListener(() -> viewModel.refreshData(false, requestBean));

        // 刷新
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh restarts at page 1, drops the accumulated items and marks status 1, so
            // appendContents takes the refresh branch.
            viewModel.pageNum = 1;
            contentsList.clear();
            viewModel.status = 1;
            viewModel.refreshData(true, requestBean);
        });
        // 加载
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // A load-more advances to the next page and marks status 2, so appendContents takes
            // the load-more branch.
            viewModel.pageNum++;
            viewModel.status = 2;
            viewModel.refreshData(true, requestBean);
        });
        EventTracker.getInstance().onEvent(TrackingEvents.EXAM_VOUCHER_CARD_CLICK_MORE.first,
            ExamVouchersAllActivity.class.getSimpleName());
    }

    //新增成员内容
    public final void appendContents(MivoVexBean dataList, boolean isLoadAll) {
        // Statuses 0 and 1 hide the state view and pass isLoadAll to setNoMoreData and its negation
        // to setEnableLoadMore, and they reveal the bottom view once everything is loaded. Status 2
        // shows the bottom view when everything is loaded and hides it otherwise. Any other status
        // skips these UI updates but still appends.
        switch (viewModel.status) {
            case 0:
            case 1:
                binding.stateView.hide();
                binding.refreshLayout.setNoMoreData(isLoadAll);
                binding.refreshLayout.setEnableLoadMore(!isLoadAll);

                if (isLoadAll) {
                    binding.bottomView.setVisibility(View.VISIBLE);
                } else {
                    binding.bottomView.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (isLoadAll) {
                    binding.refreshLayout.setNoMoreData(true);
                    binding.refreshLayout.setEnableLoadMore(false);
                    binding.bottomView.setVisibility(View.VISIBLE);
                } else {
                    binding.bottomView.setVisibility(View.GONE);
                }
                break;
        }
        // Items are appended to the running list, so each page adds to the earlier ones; the full
        // list is then resubmitted.
        if (dataList.data.getData() != null) {
            contentsList.addAll(dataList.data.getData());
        }
        //加载数据
        adapter.submitList(contentsList);
    }

    public void onAfterSetup() {
    }
}
