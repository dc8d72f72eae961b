/*
 * Shows one ranking from a home-page ranking card as a full list, with an optional plate header
 * and, for RECOMMEND rankings, a sort filter popup. onCreate inflates the layout and calls
 * initRankingViews. That method sets up the plate, then setupTitleBar reads the ranking bean and
 * ranking type from the intent, and only then wires the list, filter and refresh handlers, all of
 * which depend on those two fields. DEFAULT rankings show the list passed in the intent and never
 * fetch. Other source types fetch pages of ten through the view model via checkAndLoadRanking and
 * loadRankingList, and onLoadResult handles outcomes that carry no data. Each request reads shared
 * state: pageIndex, selectedFilter, and the plate adapter's first card and selected category.
 */
package com.huawei.android.klt.home.index.ui.home.activity;

import app.home.index.anim.RankingDetailsHideListener;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.client.EmptyConsumer;
import com.huawei.android.klt.core.utils.IntentUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import app.analytics.events.TrackingEvents;
import app.analytics.events.HomeStringIds;
import app.home.index.popup.ConditionFilterPopup;
import com.huawei.android.klt.analytics.EventTracker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.RankingApiType;
import com.huawei.android.klt.home.data.bean.RankingBean;
import com.huawei.android.klt.home.data.bean.RankingSourceType;
import com.huawei.android.klt.home.databinding.ActivityRankingDetailsBinding;
import com.huawei.android.klt.home.databinding.HomeCommonTitleBarBinding;
import com.huawei.android.klt.home.index.adapter.HomeRankingAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomeConditionFilterDownAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomePlateAdapter;
import com.huawei.android.klt.home.index.viewmodel.HomeBaseViewModel;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** 榜单详情Activity */
public class RankingDetailsActivity extends BaseMvvmActivity {
    public ActivityRankingDetailsBinding binding;
    public HomeCommonTitleBarBinding titleBarBinding;
    public HomeRankingAdapter rankingAdapter;
    /**
     * Index read from the intent in setupTitleBar, defaulting to 0. It selects api1, api2 or api3,
     * the default title, the rankingName override and the morePageOrder entry; when choosing the
     * API, any value other than 0 or 1 falls through to api3.
     */
    public int rankingType;
    /**
     * Assigned in initView and used by loadRankingList, so initView must have run before any
     * fetch.
     */
    public HomeBaseViewModel viewModel;

    /**
     * One-based page number of the last request.
     */
    public int pageIndex = 1;

    // 条件筛选相关
    public ConditionFilterPopup filterPopup;

    /**
     * Stays null unless the ranking is RECOMMEND, when initRankingViews picks it. Its code is sent
     * as the first request argument, or null when it is unset.
     */
    public HomeConditionFilterDownAdapter.FilterItem selectedFilter;
    /**
     * The codes "0", "1" and "2" are matched both against the morePageOrder entry and in the
     * tracking switch in setupFilterView, so changing a code means changing both places.
     */
    public final List<HomeConditionFilterDownAdapter.FilterItem> filterItems =
            Arrays.asList(
                    new HomeConditionFilterDownAdapter.FilterItem(
                            "0",
                            DefaultNameUtils.getString(HomeStringIds.home_rank_order_newest)),
                    new HomeConditionFilterDownAdapter.FilterItem(
                            "1",
                            DefaultNameUtils.getString(HomeStringIds.home_rank_order_popular)),
                    new HomeConditionFilterDownAdapter.FilterItem(
                            "2",
                            DefaultNameUtils.getString(HomeStringIds.home_rank_order_download)));

    /**
     * Set from the "ranking_bean" extra in setupTitleBar and dereferenced afterwards without a
     * null check, so that extra must be present.
     */
    public HomePageBean.DataBean.PageDetailsBean rankingBean;

    /**
     * Resolves the view model that carries out the ranking requests.
     */
    @Override
    public void initView() {
        viewModel = getViewModel(HomeBaseViewModel.class);
    }

    /**
     * The title bar binding must exist before initRankingViews, because setupTitleBar writes into
     * it. The page-show check has to come after initRankingViews, since rankingBean is only
     * assigned there, and the event is sent only for RECOMMEND rankings.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRankingDetailsBinding.inflate(LayoutInflater.from(this));
        titleBarBinding = HomeCommonTitleBarBinding.bind(binding.titleBar.getCenterCustomView());
        setContentView(binding.getRoot());
        // 初始化视图
        initRankingViews();
        if (rankingBean.getRankType() == RankingSourceType.RECOMMEND) {
            EventTracker.getInstance()
                    .trackPageShow(
                            TrackingEvents.PAGE_HOT_RANK_RECOMMENDED_RANK_MORE.first,
                            RankingDetailsActivity.class.getSimpleName());
        }
    }

    /**
     * Returns the morePageOrder entry at the rankingType index, or null when the list is missing
     * or the index is out of range. For example, with order ["1","0"] and rankingType 1 it returns
     * "0". A null result matches no filter code, so the first filter is chosen.
     */
    public final String getMorePageId() {
        if (rankingBean.morePageOrder != null
                && rankingType >= 0
                && rankingType < rankingBean.morePageOrder.size()) {
            return rankingBean.morePageOrder.get(rankingType);
        }
        return null;
    }

    /**
     * Renumbers the given list in place and returns the same list. Each item gets view type 1 for
     * DEFAULT rankings or 3 otherwise, and a 1-based rank from its position. Because load-more
     * passes the whole adapter list, appending 10 items to 10 gives ranks 1 to 20.
     */
    public final List<RankingBean.Data> assignRankNumbers(List<RankingBean.Data> rankingList) {
        for (int index = 0; index < rankingList.size(); index++) {
            RankingBean.Data item = rankingList.get(index);
            if (rankingBean.getRankType() == RankingSourceType.DEFAULT) {
                item.itemType = 1;
            } else {
                item.itemType = 3;
            }
            item.number = index + 1;
        }
        return rankingList;
    }

    /**
     * Shows a single-row plate list for the given card, or hides the plate area when the card is
     * null. The status map holds only this card's entry, keyed by cardId.
     */
    public final void setupPlateView(
            HomePageBean.DataBean.PageDetailsBean bean, HomePlateAdapter.PlateStatus status) {
        if (bean != null) {
            binding.plateRecyclerView.setVisibility(View.VISIBLE);
            binding.plateRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            HomePlateAdapter plateAdapter = new HomePlateAdapter();
            // When the plate fires its shadow listener, the ranking is reloaded from page 1, so
            // the new request reads the plate's current status.
            plateAdapter.setShadowListener(
                    () -> {
                        plateAdapter.notifyDataSetChanged();
                        binding.stateView.showLoading();
                        checkAndLoadRanking(true);
                    });
            HashMap<String, HomePlateAdapter.PlateStatus> newMap = new HashMap<>();
            newMap.put(bean.cardId, status);
            plateAdapter.replaceStatusMap(newMap);
            plateAdapter.submitList(Collections.singletonList(bean));
            binding.plateRecyclerView.setAdapter(plateAdapter);
        } else {
            binding.plateRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the sort popup only once, then binds the filter label and the click handler. It
     * dereferences selectedFilter, which initRankingViews sets before calling it.
     */
    public final void setupFilterView() {
        if (filterPopup == null) {
            filterPopup = new ConditionFilterPopup(this);
            // On dismissal, the popup's selection highlight is cleared and the dim mask fades from
            // 0.7 to 0 alpha over 100 ms.
            filterPopup.setOnDismissListener(
                    () -> {
                        filterPopup.clearSelection();
                        ObjectAnimator alphaAnimator =
                                ObjectAnimator.ofFloat(binding.maskView, "alpha", 0.7f, 0f);
                        alphaAnimator.setDuration(100);
                        alphaAnimator.setInterpolator(new DecelerateInterpolator());
                        alphaAnimator.addListener(new RankingDetailsHideListener(this));
                        alphaAnimator.start();
                    });
        }
        binding.filterView.setText(selectedFilter.getLabel());
        binding.filterView.setOnClickListener(
                view -> {
                    // The same view toggles the popup: a tap while it is closed opens it, and a
                    // tap while it is open dismisses it.
                    if (!filterPopup.isShowing()) {
                        // 展开弹窗
                        filterPopup.updateData(filterItems, selectedFilter);
                        filterPopup.setItemClickListener(
                                (item, bean) -> {
                                    // Choosing an option stores it, updates the label, logs a
                                    // click event for its code, and reloads from page 1 so the
                                    // request carries the new sort code.
                                    selectedFilter = bean;
                                    binding.filterView.setText(bean.getLabel());
                                    switch (bean.getCode()) {
                                        case "0":
                                            EventTracker.getInstance()
                                                    .trackClick(TrackingEvents.RECOMMENDED_RANK_LATEST_SORT.first, view); // 最新排序
                                            break;
                                        case "1":
                                            EventTracker.getInstance()
                                                    .trackClick(TrackingEvents.RECOMMENDED_RANK_POPULARITY_SORT.first, view); // 热度排序点击
                                            break;
                                        case "2":
                                            EventTracker.getInstance()
                                                    .trackClick(TrackingEvents.RECOMMENDED_RANK_DOWNLOAD_SORT.first, view); // 下载排序
                                            break;
                                    }
                                    binding.stateView.showLoading();
                                    checkAndLoadRanking(true);
                                });

                        filterPopup.selectView(view);
                        filterPopup.showAsDropDown(view);
                        binding.maskView.setVisibility(View.VISIBLE);
                        // While the popup drops down below the filter view, the mask fades in to
                        // 0.7 over 300 ms after a 100 ms delay.
                        ObjectAnimator alphaAnimator =
                                ObjectAnimator.ofFloat(binding.maskView, "alpha", 0f, 0.7f);
                        alphaAnimator.setDuration(300);
                        alphaAnimator.setInterpolator(new DecelerateInterpolator());
                        alphaAnimator.setStartDelay(100);
                        alphaAnimator.start();
                    } else {
                        filterPopup.dismiss();
                    }
                });
    }

    /**
     * Stretches the title bar's center view to full width with no side margins, reads the ranking
     * bean and type from the intent, and sets the title. Everything after this call relies on
     * those two fields.
     */
    public final void setupTitleBar() {
        // Child 1 is treated as the center container only when it exists and is a RelativeLayout;
        // its height then becomes wrap content.
        if (binding.titleBar.getChildCount() >= 2
                && binding.titleBar.getChildAt(1) instanceof RelativeLayout) {
            RelativeLayout container = (RelativeLayout) binding.titleBar.getChildAt(1);
            container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // 修改标题栏中间视图的 LayoutParams
        View centerView = binding.titleBar.getCenterCustomView();
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) centerView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.setMarginStart(0);
        params.setMarginEnd(0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // 接收榜单数据
        rankingBean =
                (HomePageBean.DataBean.PageDetailsBean)
                        getIntent().getSerializableExtra("ranking_bean");
        // 获取传递的排名类型
        rankingType = getIntent().getIntExtra("ranking_type", 0);
        // Default titles come from string resources chosen by rankingType, and any other value
        // leaves the title empty.
        String title = "";
        // 设置标题
        switch (rankingType) {
            case 0:
                title = getResources().getString(HomeStringIds.home_ranking_latest_course);
                break;
            case 1:
                title = getResources().getString(HomeStringIds.home_ranking_hot_course);
                break;
            case 2:
                title = getResources().getString(HomeStringIds.home_ranking_hot_knowledge);
                break;
        }
        // Non-DEFAULT rankings take their title from the card's own rankingName fields instead. A
        // null or empty name ends up as an empty title.
        if (rankingBean.getRankType() != RankingSourceType.DEFAULT) {
            switch (rankingType) {
                case 0:
                    title = rankingBean.rankingName1;
                    break;
                case 1:
                    title = rankingBean.rankingName2;
                    break;
                case 2:
                    title = rankingBean.rankingName3;
                    break;
            }
        }

        titleBarBinding.titleView.setText(!TextUtils.isEmpty(title) ? title : "");
        titleBarBinding.backButton.setOnClickListener(v -> finish());
    }

    /**
     * Sets up the list and decides whether to show the list supplied in the intent or fetch from
     * the server. setupTitleBar must run before the code that follows it, since it assigns
     * rankingBean and rankingType.
     */
    public final void initRankingViews() {
        // 获取传递的榜单数据
        List<RankingBean.Data> rankingList =
                (List<RankingBean.Data>) getIntent().getSerializableExtra("ranking_list_data");
        // A missing list extra becomes an empty list, so a DEFAULT ranking shows the empty state
        // instead of failing on size().
        if (rankingList == null) {
            rankingList = new ArrayList<>();
        }
        // 接收数据
        HomePageBean.DataBean.PageDetailsBean pageDetails =
                (HomePageBean.DataBean.PageDetailsBean)
                        IntentUtils.getExtra(getIntent(), "ranking_plate_item");
        HomePlateAdapter.PlateStatus plateStatus =
                (HomePlateAdapter.PlateStatus)
                        IntentUtils.getExtra(getIntent(), "ranking_plate_status");
        setupPlateView(pageDetails, plateStatus);
        setupTitleBar();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        XVerticalDecoration decoration = new VerticalDecoration();
        decoration.setTopSpace(dpToPx(20.0f));
        decoration.setItemSpace(dpToPx(12.0f));
        decoration.setLeftSpace(dpToPx(16.0f));
        decoration.setRightSpace(dpToPx(16.0f));
        decoration.setBottomSpace(0);
        binding.recyclerView.addItemDecoration(decoration);

        // 创建排名Adapter
        rankingAdapter = new HomeRankingAdapter();
        // Non-DEFAULT rankings override the adapter type with 2 and tag it with the API chosen by
        // rankingType, using the same 0, 1, else mapping as the request methods.
        rankingAdapter.setRankingType(rankingType);
        RankingSourceType rankType = rankingBean.getRankType();
        if (rankType != RankingSourceType.DEFAULT) {
            rankingAdapter.setRankingType(2);
            String api;
            switch (rankingType) {
                case 0:
                    api = rankingBean.api1;
                    break;
                case 1:
                    api = rankingBean.api2;
                    break;
                default:
                    api = rankingBean.api3;
                    break;
            }
            rankingAdapter.setSourceTag(api);
        }
        rankingAdapter.setOnItemClickListener(
                (adapter, view, position) -> {
                    RankingBean.Data item = (RankingBean.Data) adapter.getData().get(position);
                    // Passes true for rankingType 0 or 1 and false otherwise, together with the
                    // source type, the clicked item and the plate card taken from the intent.
                    com.huawei.android.klt.home.index.adapter.home.HomeRankingAdapter.openRankingItem(
                            this,
                            rankingType == 0 || rankingType == 1,
                            rankType,
                            item,
                            pageDetails);
                });
        binding.recyclerView.setAdapter(rankingAdapter);

        if (rankingBean.getRankType() == RankingSourceType.RECOMMEND) {
            binding.filterView.setVisibility(View.VISIBLE);
            String morePageId = getMorePageId();
            // Preselects the option whose code equals the morePageOrder entry; if none matches,
            // the first option is used.
            for (HomeConditionFilterDownAdapter.FilterItem filterItem : filterItems) {
                if (TextUtils.equals(morePageId, filterItem.getCode())) {
                    selectedFilter = filterItem;
                    break;
                }
            }
            if (selectedFilter == null) {
                selectedFilter = filterItems.get(0);
            }
            setupFilterView();
        } else {
            binding.filterView.setVisibility(View.GONE);
        }
        // DEFAULT rankings never send a request: pull-to-refresh is off, and load-more ends at
        // once with no more data.
        if (rankType == RankingSourceType.DEFAULT) {
            rankingAdapter.setList(assignRankNumbers(rankingList));
            binding.refreshLayout.setEnableRefresh(false);
            binding.refreshLayout.setOnLoadMoreListener(
                    refreshLayout -> {
                        binding.refreshLayout.finishLoadMore();
                        binding.refreshLayout.setNoMoreData(true);
                    });

            if (rankingList.size() > 0) {
                binding.stateView.hide();
            } else {
                binding.stateView.showEmpty();
            }
        } else {
            // Other rankings fetch page 1 straight away. Pull-to-refresh and retry restart from
            // page 1, and load-more asks for the next page.
            binding.stateView.showLoading();
            checkAndLoadRanking(true);
            binding.refreshLayout.setOnRefreshListener(refreshLayout -> checkAndLoadRanking(true));
            binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> checkAndLoadRanking(false));
            // 设置重试按钮
            binding.stateView.setRetryListener(
                    () -> {
                        binding.stateView.showLoading();
                        checkAndLoadRanking(true);
                    });
        }
    }

    /**
     * Picks the API by rankingType and asks RankingApiType whether that API may be shown. If not,
     * it stops both loading indicators, closes paging and shows an empty hint, without sending a
     * request or touching pageIndex.
     */
    public final void checkAndLoadRanking(boolean isRefresh) {
        // 根据rankingType获取对应的API
        String api;
        switch (rankingType) {
            case 0:
                api = rankingBean.api1; // 最新课程
                break;
            case 1:
                api = rankingBean.api2; // 热门课程
                break;
            default:
                api = rankingBean.api3; // 热门知识
                break;
        }

        // 检查是否需要为该接口显示榜单
        boolean shouldShow = RankingApiType.canShowByApi(RankingApiType.findType(api));

        if (!shouldShow) {
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            binding.refreshLayout.setNoMoreData(true);
            binding.stateView.showEmptyWithMessage(getResources().getString(HomeStringIds.home_card_empty_hint));
        } else {
            loadRankingList(isRefresh);
        }
    }

    /**
     * pageIndex is changed before the request is sent. Refresh resets it to 1; loading more
     * increments it, and a failed load-more steps it back so that page is requested again.
     */
    public final void loadRankingList(boolean isRefresh) {
        // 计算页码：刷新时重置为1，加载更多时+1
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // 根据rankingType获取对应的API
        String api;
        switch (rankingType) {
            case 0:
                api = rankingBean.api1;
                break;
            case 1:
                api = rankingBean.api2;
                break;
            default:
                api = rankingBean.api3;
                break;
        }
        String plateId = null;
        String categoryId = null;
        // Plate context is the first card's moduleId and the selected category of the first plate
        // status. Both stay null when no plate adapter was set, which happens when the plate extra
        // is missing.
        if (binding.plateRecyclerView.getAdapter() != null) {
            HomePlateAdapter adapter = (HomePlateAdapter) binding.plateRecyclerView.getAdapter();
            List<HomePageBean.DataBean.PageDetailsBean> currentList = adapter.getItems();
            if (!currentList.isEmpty()) {
                plateId = currentList.get(0).moduleId;
            }
            HomePlateAdapter.PlateStatus plateStatus = adapter.getFirstPlateStatus();
            if (plateStatus != null && plateStatus.selectCategory != null) {
                categoryId = plateStatus.selectCategory.id;
            }
        }
        // 加载榜单数据
        viewModel.loadCustomRankingMore(
                selectedFilter != null ? selectedFilter.getCode() : null,
                api,
                plateId, // 板块的 moduleId
                categoryId, // 板块当前选中的分类
                pageIndex, // 使用动态页码
                10, // 每页数量
                bindUntilEvent(ActivityEvent.DESTROY),
                new EmptyConsumer<Pair<Boolean, String>>() {
                    @Override
                    public void accept(Pair<Boolean, String> result) {
                        // This callback stops both indicators before onLoadResult chooses between
                        // the error, empty and end-of-list handling.
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                        onLoadResult(result, isRefresh);
                    }
                },
                new EmptyConsumer<List<RankingBean.Data>>() {
                    @Override
                    public void accept(List<RankingBean.Data> rankingDataList) throws Exception {
                        // Arriving data hides the state view. A refresh replaces the list; a
                        // load-more appends to the adapter's own data list and renumbers all of
                        // it.
                        binding.stateView.hide();
                        if (isRefresh) {
                            binding.refreshLayout.finishRefresh();
                            BaseQuickAdapter adapter = rankingAdapter;
                            adapter.setList(assignRankNumbers(rankingDataList));
                        } else {
                            binding.refreshLayout.finishLoadMore();
                            List<RankingBean.Data> currentList = rankingAdapter.getData();
                            currentList.addAll(rankingDataList);
                            BaseQuickAdapter adapter = rankingAdapter;
                            adapter.setList(assignRankNumbers(currentList));
                        }
                    }
                });
    }

    /**
     * When first is true, a refresh shows the error view with the message, and a load-more lowers
     * pageIndex, for example from 3 to 2, so the next load-more asks for page 3 again. When first
     * is false, a refresh shows the empty state with the message, and a load-more marks the list
     * as having no more data.
     */
    public final void onLoadResult(Pair<Boolean, String> result, boolean isRefresh) {
        if (result.first) {
            if (isRefresh) {
                binding.stateView.showError(result.second);
            } else {
                pageIndex--;
            }
        } else {
            if (isRefresh) {
                binding.stateView.showEmptyWithMessage(result.second);
            } else {
                binding.refreshLayout.finishLoadMore();
                binding.refreshLayout.setNoMoreData(true);
            }
        }
    }
}
