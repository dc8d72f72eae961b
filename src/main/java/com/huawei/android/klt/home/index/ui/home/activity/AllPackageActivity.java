/*
 * Shows a paged, pull-to-refresh list of packages for one home-page card. The static start method
 * packs the card's ids, title, update mode and sort order into Intent extras. onCreate inflates
 * the layout, reads those extras back into fields, and then sets up the title bar, the list and
 * the first load. loadData chooses one of two view-model queries by the update mode, and both
 * share the page counter. Each query reports through two callbacks: a status pair that drives the
 * state view, and a list that goes to the adapter.
 */
package com.huawei.android.klt.home.index.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.databinding.ActivityAllPackageBinding;
import com.huawei.android.klt.home.databinding.HomeCommonTitleBarBinding;
import com.huawei.android.klt.home.index.adapter.home.HomeAllPackageAdapter;
import com.huawei.android.klt.home.index.viewmodel.HomeBaseViewModel;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

public class AllPackageActivity extends BaseMvvmActivity {
    public ActivityAllPackageBinding binding;
    public HomeCommonTitleBarBinding titleBarBinding;
    public HomeAllPackageAdapter adapter;
    public HomeBaseViewModel viewModel;

    public String cardId;
    public String pageId;
    public String cardName;
    public String updateType;
    public String orderBy;
    /**
     * Holds the page number being requested, starting at 1. loadPage and loadByCard change it
     * before each request, so it names the page just asked for, not the last one received.
     */
    public int page = 1;

    /**
     * readIntentExtras must use the same keys. Note that topName is stored under "cardName" and
     * updateMode under "updateType".
     */
    public static void start(Context context, String pageId, String cardId, String topName, String updateMode, String orderBy) {
        Intent intent = new Intent(context, AllPackageActivity.class);
        intent.putExtra("pageId", pageId);
        intent.putExtra("cardId", cardId);
        intent.putExtra("cardName", topName);
        intent.putExtra("updateType", updateMode);
        intent.putExtra("orderBy", orderBy);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // loadData uses viewModel with no null check, so it must be set before initRecyclerView
        // starts the first load.
        viewModel = getViewModel(HomeBaseViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAllPackageBinding.inflate(LayoutInflater.from(this));
        // Binds the title bar's centre custom view to the shared title layout, so initTitleBar can
        // reach its text and back button.
        titleBarBinding = HomeCommonTitleBarBinding.bind(binding.titleBar.getCenterCustomView());
        setContentView(binding.getRoot());

        // Extras are read before initRecyclerView because the title and the first loadData call
        // depend on cardName, updateType and the ids.
        readIntentExtras();
        initRecyclerView();
    }

    /**
     * Makes the centre custom view fill the bar's width at its own height, with no side margins
     * and centred vertically. It then sets the title and makes the back button close the activity.
     */
    public final void initTitleBar() {
        // If the bar's second child is a RelativeLayout, its height is relaxed to wrap content.
        // The guard skips this when the bar has fewer than two children or a different child type.
        if (binding.titleBar.getChildCount() >= 2 && binding.titleBar.getChildAt(1) instanceof RelativeLayout) {
            ((RelativeLayout) binding.titleBar.getChildAt(1)).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.titleBar.getCenterCustomView().getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.setMarginStart(0);
        params.setMarginEnd(0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        // A null or empty card name shows as an empty title.
        titleBarBinding.titleText.setText(TextUtils.isEmpty(cardName) ? "" : cardName);
        titleBarBinding.backButton.setOnClickListener(v -> finish());
    }

    /**
     * The adapter, decoration and listeners are all set up before the first loadData call at the
     * end, because its callbacks write to the adapter and the refresh layout.
     */
    public final void initRecyclerView() {
        initTitleBar();
        adapter = new HomeAllPackageAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Each item gets 20dp of top space and 16dp at the start and end.
        XVerticalDecoration decoration = new VerticalDecoration();
        decoration.setTopSpace(dpToPx(20.0F));
        decoration.setStartSpace(dpToPx(16.0F));
        decoration.setEndSpace(dpToPx(16.0F));
        decoration.setFirstItemSpace(0);
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.setAdapter(adapter);

        // Pull-down reloads from page 1; pulling up at the end requests the next page.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));

        // Retry from the error view shows loading again and repeats a first-page load.
        binding.stateView.setRetryListener(() -> {
            binding.stateView.showLoading();
            loadData(true);
        });

        binding.stateView.showLoading();
        loadData(true);
    }

    /**
     * Any updateType other than the literal below, including null, goes to the paged package
     * query, which uses orderBy.
     */
    public final void loadData(boolean refresh) {
        // Manually updated cards are loaded by page and card id
        if (TextUtils.equals(updateType, "\u624b\u52a8\u66f4\u65b0")) {
            loadByCard(pageId, cardId, refresh);
        } else {
            loadPage(refresh);
        }
    }

    /**
     * For example, after a refresh page is 1, and two load-mores then request pages 2 and 3. A
     * later refresh goes back to 1.
     */
    public final void loadPage(boolean refresh) {
        if (refresh) {
            this.page = 1;
        } else {
            this.page++;
        }
        viewModel.loadPackageMore(page, bindUntilEvent(ActivityEvent.DESTROY),
                pair -> {
                    // Both indicators are stopped whatever the outcome, since the status pair does
                    // not say which one was running.
                    binding.refreshLayout.finishLoadMore();
                    binding.refreshLayout.finishRefresh();
                    // A true first element means the request failed, and the second element is
                    // the message for the state view; a failed load-more steps the page back.
                    if (pair.first) {
                        if (refresh) {
                            binding.stateView.showError(pair.second);
                        } else {
                            page--;
                        }
                    } else {
                        if (refresh) {
                            binding.stateView.showError(pair.second);
                        } else {
                            // A failed load-more hands the adapter an empty list and sets the
                            // no-more-data flag.
                            adapter.addItems(new ArrayList<>());
                            binding.refreshLayout.setNoMoreData(true);
                            binding.refreshLayout.finishLoadMore();
                            binding.refreshLayout.setEnableLoadMore(true);
                        }
                    }
                }, list -> {
                    // A refresh passes the list to submitList, and a load-more passes it to
                    // setData.
                    binding.stateView.hide();
                    if (refresh) {
                        binding.refreshLayout.finishRefresh();
                        adapter.submitList(list);
                    } else {
                        binding.refreshLayout.finishLoadMore();
                        adapter.addItems(list);
                    }
                    // Pages are treated as holding 10 items, so a shorter page marks the end. For
                    // example, 7 items set no-more-data to true, and 10 items set it to false.
                    boolean isNoMoreData = list.size() < 10;
                    binding.refreshLayout.setNoMoreData(isNoMoreData);
                    binding.refreshLayout.setEnableLoadMore(true);
                }, orderBy);
    }

    /**
     * Pages the same way as loadPage, but asks for the card's contents by page id and card id,
     * with two nulls and a page size of 10. Status goes through showResult, and the list callback
     * leaves the no-more-data flag unchanged.
     */
    public final void loadByCard(String pageId, String cardId, boolean refresh) {
        if (refresh) {
            this.page = 1;
        } else {
            this.page++;
        }
        viewModel.loadManualUpdateMoreContents(pageId, cardId, null, null, page, 10, bindUntilEvent(ActivityEvent.DESTROY),
                pair -> {
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    if (pair.first && !refresh) {
                        page--;
                    }
                    showResult(pair, refresh);
                }, list -> {
                    binding.stateView.hide();
                    if (refresh) {
                        binding.refreshLayout.finishRefresh();
                        adapter.submitList(list);
                    } else {
                        binding.refreshLayout.finishLoadMore();
                        adapter.addItems(list);
                    }
                });
    }

    /**
     * On success, only a refresh updates the state view. A failed refresh shows the error message.
     * A failed load-more empties the adapter, stops the footer and sets no-more-data.
     */
    public final void showResult(Pair<Boolean, String> pair, boolean refresh) {
        if (pair.first) {
            if (refresh) {
                binding.stateView.showError(pair.second);
            }
        } else {
            if (refresh) {
                binding.stateView.showError(pair.second);
            } else {
                adapter.addItems(new ArrayList<>());
                binding.refreshLayout.finishLoadMore();
                binding.refreshLayout.setNoMoreData(true);
                binding.refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * A missing extra leaves its field null. cardName and updateType are read by initTitleBar and
     * loadData.
     */
    public final void readIntentExtras() {
        pageId = getIntent().getStringExtra("pageId");
        cardId = getIntent().getStringExtra("cardId");
        cardName = getIntent().getStringExtra("cardName");
        updateType = getIntent().getStringExtra("updateType");
        orderBy = getIntent().getStringExtra("orderBy");
    }
}
