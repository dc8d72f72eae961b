/*
 * Lists all knowledge items for one home card, with pull-to-refresh and paging. onCreate builds
 * the layout and creates the shared request object. It then calls initRecyclerView, which first
 * runs initTitleBar to copy the intent extras into fields and into that request, and then wires
 * the list and callbacks. loadData then asks KnowledgeAllViewModel for the first page. The view
 * model's live data drives the state view, the refresh layout and the items list, which is
 * appended to on each response and resubmitted to the adapter. pageNum and status on the view
 * model are set here before every load and read back in the observers.
 */
package com.huawei.android.klt.home.index.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.platform.app.base.home.R;
import app.analytics.events.TrackingEvents;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.data.bean.RequestManualUpdateBean;
import com.huawei.android.klt.home.data.bean.SearchBean;
import com.huawei.android.klt.home.databinding.ActivityKnowledgeAllBinding;
import com.huawei.android.klt.home.databinding.HomeCommonTitleBarBinding;
import com.huawei.android.klt.home.index.adapter.KnowledgeAllAdapter;
import com.huawei.android.klt.home.index.viewmodel.KnowledgeAllViewModel;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeAllActivity extends BaseMvvmActivity {
    public HomeCommonTitleBarBinding titleBarBinding;
    public ActivityKnowledgeAllBinding knowledgeAllBinding;
    public KnowledgeAllAdapter adapter;

    /**
     * Collects rows across pages; it is cleared by refresh and pull-to-refresh and appended to in
     * the liveData observer.
     */
    public List<SearchBean.SearchDataBean> items = new ArrayList<>();
    public KnowledgeAllViewModel viewModel;
    /**
     * A single request object reused for every load; its fields are filled once in initTitleBar,
     * while paging lives on the view model.
     */
    public RequestManualUpdateBean updateRequest;
    public String updateType;
    public String pageDetailsUuid;

    public String orderBy;
    public String cardId;

    /**
     * @param updateType 更新方式
     * @param pageDetailsUuid 类型id
     * @param orderBy 排序方式
     */
    public static void start(Context context, String cardId, String name, String updateType, String pageDetailsUuid, String orderBy) {
        Intent intent = new Intent(context, KnowledgeAllActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("pageDetailsUuid",pageDetailsUuid);
        intent.putExtra("name", name);
        intent.putExtra("updateType", updateType);
        intent.putExtra("orderBy", orderBy);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // viewModel must be assigned before loadData in onCreate and before the list callbacks
        // fire, because all of them dereference it.
        viewModel = getViewModel(KnowledgeAllViewModel.class);
        viewModel.stateLiveData.observe(this, state -> {
            switch (state) {
                case EMPTY:
                    knowledgeAllBinding.stateView.showEmpty();
                    break;
                case ERROR:
                    knowledgeAllBinding.stateView.setState(SimpleStateView.State.SERVER_ERROR,
                        getString(R.string.home_service_error));
                    break;
                case NORMAL:
                    knowledgeAllBinding.stateView.hide();
                    break;
                case LOADING:
                    knowledgeAllBinding.stateView.showLoading();
                    break;
            }
        });

        // Status 0 comes from refresh and hides the state view; any other status makes the refresh
        // layout call instead. Either way hasMore is passed to setNoMoreData.
        viewModel.hasMoreLiveData.observe(this, hasMore -> {
            if (viewModel.status == 0) {
                knowledgeAllBinding.stateView.hide();
            } else {
                knowledgeAllBinding.refreshLayout.finishRefresh();
            }
            knowledgeAllBinding.refreshLayout.setNoMoreData(hasMore);
        });
        viewModel.loadMoreLiveData.observe(this, hasMore -> {
            knowledgeAllBinding.refreshLayout.finishLoadMore();
            knowledgeAllBinding.refreshLayout.setNoMoreData(hasMore);
        });

        // The updateType read in initTitleBar picks the source per response: "1" takes rows from
        // getContents, and any other value, including null, takes them from getData.
        viewModel.liveData.observe(this, bean -> {

            if ("1".equals(updateType)) {
                items.addAll(bean.data.getContents());
            } else {
                items.addAll(bean.data.getData());
            }
            // The empty check runs on the accumulated list, so an empty later page does not bring
            // up the empty state once rows exist.
            if (items.size() == 0) {
                knowledgeAllBinding.stateView.showEmpty();
            }
            // On the first page with ten or fewer accumulated rows, setNoMoreData is called with
            // true. For example, 7 rows on page 1 triggers it, while 11 rows does not.
            if (viewModel.pageNum == 1 && items.size() <= 10) {
                knowledgeAllBinding.refreshLayout.setNoMoreData(true);
            }
            adapter.submitList(items);
            // Posts each whole response under update_all_classes_title for other subscribers.
            EventBusHelper.post(new EventBusData("update_all_classes_title",bean));
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        knowledgeAllBinding = ActivityKnowledgeAllBinding.inflate(LayoutInflater.from(this));
        titleBarBinding = HomeCommonTitleBarBinding.bind(knowledgeAllBinding.titleBarContainer.getCenterCustomView());
        setContentView(knowledgeAllBinding.getRoot());

        // Must exist before initRecyclerView, because initTitleBar, called at its start, writes
        // the extras into this object.
        updateRequest = new RequestManualUpdateBean();
        EventTracker.getInstance().trackPageView(TrackingEvents.PAGE_PREMIUM_KNOWLEDGE_MORE.first,KnowledgeAllActivity.class.getSimpleName());
        initRecyclerView();
        onReady();
        // The first load runs last, so the request already carries the card, type, uuid and order
        // from the extras.
        loadData();
    }

    /**
     * Used by the retry button. Unlike pull-to-refresh it sets status 0, so the hasMore observer
     * hides the state view instead of calling the refresh layout.
     */
    public final void refresh() {
        viewModel.pageNum = 1;
        items.clear();
        viewModel.status = 0;
        viewModel.loadKnowledge(updateRequest);
    }

    public void loadData() {
        viewModel.loadKnowledge(updateRequest);
    }

    public void onReady() {

    }

    public final void initTitleBar() {
        if (knowledgeAllBinding.titleBarContainer.getChildCount() >= 2 &&
            knowledgeAllBinding.titleBarContainer.getChildAt(1) instanceof RelativeLayout) {
            knowledgeAllBinding.titleBarContainer.getChildAt(1).getLayoutParams().height =
                ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) knowledgeAllBinding.titleBarContainer.getCenterCustomView().getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // The extras are read here rather than in onCreate, so initTitleBar has to run before any
        // load or adapter creation that uses these fields.
        String title = getIntent().getStringExtra("name");
        updateType = getIntent().getStringExtra("updateType");
        cardId = getIntent().getStringExtra("cardId");
        pageDetailsUuid = getIntent().getStringExtra("pageDetailsUuid");
        orderBy = getIntent().getStringExtra("orderBy");
        updateRequest.cardId = cardId;
        updateRequest.updateType = updateType;
        updateRequest.pageDetailsUuid = pageDetailsUuid;
        updateRequest.orderBy = orderBy;
        titleBarBinding.titleText.setText(title);
        titleBarBinding.backButton.setOnClickListener(v -> finish());
    }

    public void initRecyclerView() {
        initTitleBar();
        //设置rv背景色
        knowledgeAllBinding.recyclerView.setBackgroundColor(-1);
        knowledgeAllBinding.recyclerView.setLayoutManager(
            new LinearLayoutManager(knowledgeAllBinding.recyclerView.getContext(), RecyclerView.VERTICAL, false));
        XVerticalDecoration decoration = new VerticalDecoration();
        decoration.setSpacing(dpToPx(16.0F));
        // Colour 0 is fully transparent, so the 16dp gaps show the list's own background.
        decoration.setColor(0);
        knowledgeAllBinding.recyclerView.addItemDecoration(decoration);
        // With clipping off, the 18dp side padding insets the rows while still letting content
        // draw into the padded area.
        knowledgeAllBinding.recyclerView.setClipToPadding(false);
        knowledgeAllBinding.recyclerView.setPaddingRelative(dpToPx(18.0F), 0, dpToPx(18.0F), 0);
        // cardId is already set here because initTitleBar ran at the start of this method.
        adapter = new KnowledgeAllAdapter(0, cardId);
        knowledgeAllBinding.recyclerView.setAdapter(adapter);
        knowledgeAllBinding.stateView.setRetryListener(() -> {
            refresh();
        });
        // Pull-to-refresh resets to page 1 and clears items like refresh does, but uses status 1
        // so the hasMore observer calls the refresh layout instead of hiding the state view.
        knowledgeAllBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            viewModel.pageNum = 1;
            items.clear();
            viewModel.status = 1;
            viewModel.loadKnowledge(updateRequest);
        });
        // pageNum is advanced before the call so the next page is requested with the same request
        // object; status 2 marks the load as load-more.
        knowledgeAllBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            viewModel.pageNum++;
            viewModel.status = 2;
            viewModel.loadKnowledge(updateRequest);
        });
        // A second page-view event is sent here, on top of the one sent in onCreate.
        EventTracker.getInstance().trackPageView(TrackingEvents.PREMIUM_KNOWLEDGE_MORE.first,KnowledgeAllActivity.class.getSimpleName());
    }

}
