/*
 * Shows a paged, pull-to-refresh list of topic items for one home-page card. start packs the card
 * ids, title, update mode, sort order, category, visibility switch, source, card type and the
 * plate item and status into Intent extras. onCreate reads these back, sets up the title bar and
 * the list, and starts the first load. loadData chooses between a card query and a topic query,
 * and both share a page counter that a refresh resets to 1 and a load-more advances. Both also
 * derive a module id and a selected-category id from the plate extras, and report a status pair
 * for the state view and a list for the adapter.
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

import app.analytics.events.TrackingEvents;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.platform.shared.module.common.util.IntentUtil;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.databinding.ActivityAllTopicLearningBinding;
import com.huawei.android.klt.home.databinding.HomeCommonTitleBarBinding;
import com.huawei.android.klt.home.index.adapter.home.HomePlateAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomeTopicAdapter;
import com.huawei.android.klt.home.index.viewmodel.HomeBaseViewModel;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

public class AllTopicLearningActivity extends BaseMvvmActivity {
    public ActivityAllTopicLearningBinding binding;
    public HomeTopicAdapter adapter;
    public HomeBaseViewModel viewModel;
    public HomeCommonTitleBarBinding titleBarBinding;

    public String cardId;
    public String pageId;
    public String cardName;
    public String updateType;
    public String orderBy;
    public String category;
    /**
     * Is read from the extras with false as the default, and is passed unchanged to the topic
     * query.
     */
    public boolean visibleSwitch = false;
    public int page = 1;
    public String source;
    public String cardType;
    /**
     * May be null. The loaders read moduleId from it only after a null check.
     */
    public HomePageBean.DataBean.PageDetailsBean plateItem;
    /**
     * May be null, as may its selectCategory. The loaders check both before reading
     * selectCategory.id.
     */
    public HomePlateAdapter.PlateStatus plateStatus;

    /**
     * readIntentExtras must use the same keys. topName is stored as "cardName" and updateMode as
     * "updateType", and the plate objects are stored under "plateItem" and "plateStatus".
     */
    public static void start(Context context, String pageId, String cardId, String topName, String updateMode,
                             String orderBy, String category, boolean visibleSwitch, String source, String cardType,
                             HomePageBean.DataBean.PageDetailsBean plateItem, HomePlateAdapter.PlateStatus plateStatus) {
        Intent intent = new Intent(context, AllTopicLearningActivity.class);
        intent.putExtra("pageId", pageId);
        intent.putExtra("cardId", cardId);
        intent.putExtra("cardName", topName);
        intent.putExtra("updateType", updateMode);
        intent.putExtra("orderBy", orderBy);
        intent.putExtra("category", category);
        intent.putExtra("visibleSwitch", visibleSwitch);
        intent.putExtra("source", source);
        intent.putExtra("cardType", cardType);
        intent.putExtra("plateItem", plateItem);
        intent.putExtra("plateStatus", plateStatus);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        viewModel = getViewModel(HomeBaseViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAllTopicLearningBinding.inflate(LayoutInflater.from(this));
        // Binds the title bar's centre custom view so initTitleBar can set its text and back
        // button.
        titleBarBinding = HomeCommonTitleBarBinding.bind(binding.titleBar.getCenterCustomView());
        setContentView(binding.getRoot());

        // Extras must be read first, because initRecyclerView uses cardType, and the first load
        // uses the ids, category and plate data.
        readIntentExtras();
        initRecyclerView();
    }

    public final void readIntentExtras() {
        pageId = getIntent().getStringExtra("pageId");
        cardId = getIntent().getStringExtra("cardId");
        cardName = getIntent().getStringExtra("cardName");
        updateType = getIntent().getStringExtra("updateType");
        orderBy = getIntent().getStringExtra("orderBy");
        category = getIntent().getStringExtra("category");
        // If the extra is missing, visibleSwitch stays false.
        visibleSwitch = getIntent().getBooleanExtra("visibleSwitch", false);
        source = getIntent().getStringExtra("source");
        cardType = getIntent().getStringExtra("cardType");
        // IntentUtil.getExtra's result is cast here, so a stored value of another type fails at
        // the cast, while a null simply leaves the field null.
        plateItem = (HomePageBean.DataBean.PageDetailsBean) IntentUtil.getExtra(getIntent(), "plateItem");
        plateStatus = (HomePlateAdapter.PlateStatus) IntentUtil.getExtra(getIntent(), "plateStatus");
        // A missing or empty category falls back to the fixed list "1,2,4,5", so loadPage is never
        // given a null or empty category.
        if (TextUtils.isEmpty(this.category)) {
            category = "1,2,4,5";
        }
    }

    /**
     * Handles status for loadByCard. On success, only a refresh updates the state view. A failed
     * refresh shows the error message. A failed load-more empties the adapter, stops the footer
     * and sets no-more-data.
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
            }
        }
    }

    /**
     * For example, a refresh asks for page 1, and the following load-mores ask for 2, 3 and so on.
     * The category argument is passed on, not the field.
     */
    public final void loadPage(boolean refresh, String category) {
        if (refresh) {
            this.page = 1;
        } else {
            this.page++;
        }
        // The plate extras are reduced to two ids, each null when its source object, or the
        // selected category, is absent.
        String modeId = plateItem != null ? plateItem.moduleId : null;
        String categoryId = plateStatus != null && plateStatus.selectCategory != null ? plateStatus.selectCategory.id : null;
        // The page and category come first, then the DESTROY event and the two callbacks. The
        // switch, sort order, source, card type and the two plate ids follow last.
        viewModel.loadTopicData(page, category, bindUntilEvent(ActivityEvent.DESTROY),
                pair -> {
                    // Both indicators are stopped on every outcome, since the pair does not say
                    // whether a refresh or a load-more was running.
                    binding.refreshLayout.finishLoadMore();
                    binding.refreshLayout.finishRefresh();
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
                            // A failed load-more gives the adapter an empty list and marks the end
                            // of data.
                            adapter.addItems(new ArrayList<>());
                            binding.refreshLayout.setNoMoreData(true);
                            binding.refreshLayout.finishLoadMore();
                        }
                    }
                }, list -> {
                    // Pages are treated as holding 10 items. For example, 4 items set no-more-data
                    // to true, and 10 items leave paging open.
                    binding.refreshLayout.setNoMoreData(list.size() < 10);
                    binding.stateView.hide();
                    // A refresh hands the list to submitList, and a load-more hands it to setData.
                    if (refresh) {
                        binding.refreshLayout.finishRefresh();
                        adapter.submitList(list);
                    } else {
                        binding.refreshLayout.finishLoadMore();
                        adapter.addItems(list);
                    }
                }, visibleSwitch, orderBy, source, cardType, modeId, categoryId);
    }

    /**
     * An updateType equal to the literal goes to loadByCard. Anything else, including null, goes
     * to loadPage with the category read from the extras.
     */
    public final void loadData(boolean refresh) {
        // Manually updated cards are loaded by page and card id
        if (TextUtils.equals(this.updateType, "\u624b\u52a8\u66f4\u65b0")) {
            loadByCard(pageId, cardId, refresh);
        } else {
            loadPage(refresh, category);
        }
    }

    /**
     * Makes the centre view fill the bar's width at its own height, with no side margins and
     * centred vertically. It then sets the title, empty if cardName is null or empty, and makes
     * the back button finish the activity.
     */
    public final void initTitleBar() {
        if (binding.titleBar.getChildCount() >= 2 && binding.titleBar.getChildAt(1) instanceof RelativeLayout) {
            ((RelativeLayout) binding.titleBar.getChildAt(1)).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.titleBar.getCenterCustomView().getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.setMarginStart(0);
        params.setMarginEnd(0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        titleBarBinding.titleText.setText(TextUtils.isEmpty(cardName) ? "" : cardName);
        titleBarBinding.backButton.setOnClickListener(v -> finish());
    }

    public final void initRecyclerView() {
        // A page view is tracked only for the "studyResource" card type, once per initRecyclerView
        // call.
        if (TextUtils.equals(cardType, "studyResource")) {
            EventTracker.getInstance().trackPage(TrackingEvents.PAGE_LEARNING_RESOURCES_MORE.first, AllTopicLearningActivity.class.getSimpleName());
        }

        initTitleBar();
        adapter = new HomeTopicAdapter(false, cardType);
        // Clicks that ClickUtils reports as too fast are dropped. Other clicks are tracked only
        // when their extras contain a "clickType" key.
        adapter.setListener((view, position, itemId, extras) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (extras != null && extras.containsKey("clickType")) {
                EventTracker.getInstance().trackClick(TrackingEvents.LEARNING_RESOURCES_MORE_CARD_CLICK.first, view);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        XVerticalDecoration decoration = new VerticalDecoration();
        decoration.setShowFirst(false);
        // Items get 20dp above, 16dp below and 16dp at the start and end.
        decoration.setTopSpace(dpToPx(20.0F));
        decoration.setStartSpace(dpToPx(16.0F));
        decoration.setBottomSpace(dpToPx(16.0F));
        decoration.setEndSpace(dpToPx(16.0F));
        decoration.setFirstItemSpace(0);
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.setAdapter(adapter);

        // The first page is requested here, before the loading view is shown and before the
        // refresh and retry listeners are attached.
        loadData(true);
        binding.stateView.showLoading();

        // Pull-down reloads page 1; pulling up at the end fetches the next page.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));

        // Retry from the error view shows loading again and restarts from page 1.
        binding.stateView.setRetryListener(() -> {
            binding.stateView.showLoading();
            loadData(true);
        });
    }

    /**
     * Pages like loadPage, with a page size of 10, but also passes the plate's module id and
     * selected-category id. Status goes through showResult after both indicators stop, and the
     * list callback does not change the no-more-data flag.
     */
    public final void loadByCard(String pageId, String cardId, boolean refresh) {
        if (refresh) {
            this.page = 1;
        } else {
            this.page++;
        }
        String modeId = plateItem != null ? plateItem.moduleId : null;
        String categoryId = plateStatus != null && plateStatus.selectCategory != null ? plateStatus.selectCategory.id : null;
        viewModel.loadManualUpdateMoreContents(pageId, cardId, modeId, categoryId, page, 10, bindUntilEvent(ActivityEvent.DESTROY),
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
}
