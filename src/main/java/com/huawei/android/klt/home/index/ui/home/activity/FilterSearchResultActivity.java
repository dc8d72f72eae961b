/*
 * Shows search results for a keyword and category, with a sort dropdown, a membership-benefit
 * dropdown and a web-based condition filter that all feed one request builder. onCreate binds the
 * views and runs the init methods in a fixed order. Each user action updates shared fields
 * (keyword, nodes, selectedTab, sortType, selectedBenefit, page) and then calls loadSearchResults
 * or requestSearch, whose SearchResultCallback replaces or appends the returned page. While the
 * search box is edited or focused, the history fragment takes the place of the result area. A
 * benefit passed in the intent is held back through pendingSwitch until the tenant's member
 * license and package list arrive via onResume and initView's observers.
 */
package com.huawei.android.klt.home.index.ui.home.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.http.common.AppConfig;
import app.http.client.BaseObserver;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.module.main.base.util.KeyboardUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;
import app.resources.LayoutIds;
import app.analytics.events.TrackingEvents;
import app.learning.client.modules.home.ViewIds;
import app.home.index.anim.FilterResultHideListener;
import app.home.index.popup.ConditionFilterPopup;
import com.huawei.android.klt.analytics.EventTracker;
import app.shared.lib.core.tracking.click.ClickDebouncer;
import host.route.widget.permission.LoginChecker;
import app.klt.route.ExamCourseNavigator;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.login.bean.SchoolBean;
import com.huawei.android.klt.core.login.bean.SchoolOpenDetailsBean;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.data.bean.SearchAndCategoryBean;
import com.huawei.android.klt.home.data.bean.SearchAndCategoryParamBean;
import com.huawei.android.klt.home.data.bean.VipPackagesBean;
import com.huawei.android.klt.home.databinding.HomeFilterPopViewBinding;
import com.huawei.android.klt.home.databinding.HomeFilterSearchResultActivityBinding;
import com.huawei.android.klt.home.databinding.HomeHeadSearchBinding;
import com.huawei.android.klt.home.index.adapter.home.HomeConditionFilterDownAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomeFilterSearchAdapter;
import com.huawei.android.klt.home.index.ui.home.fragment.HomeSearchHistoryFragment;
import com.huawei.android.klt.home.index.ui.home.widget.ShapePagerIndicator;
import com.huawei.android.klt.home.index.ui.home.widget.ShapePagerTitleView;
import com.huawei.android.klt.home.index.viewmodel.MainViewModel;
import com.huawei.android.klt.home.index.viewmodel.SearchViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.popup.FilterWebViewPop;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;
import com.trello.rxlifecycle3.android.ActivityEvent;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class FilterSearchResultActivity extends BaseMvvmActivity {

    /**
     * The three fixed benefit options. Their codes "0", "1" and "2" are what requestSearch sends
     * as member, and any other code is treated as a package id. The labels are resolved once, when
     * the class is initialised.
     */
    public static final HomeConditionFilterDownAdapter.FilterItem VIP_ALL_OPTION = new HomeConditionFilterDownAdapter.FilterItem("0",
            DefaultNameUtils.getString(HomeStringIds.home_search_vip_membership_benefits_all));
    public static final HomeConditionFilterDownAdapter.FilterItem VIP_OPTION = new HomeConditionFilterDownAdapter.FilterItem("1",
            DefaultNameUtils.getString(HomeStringIds.home_search_vip_title_vip));
    public static final HomeConditionFilterDownAdapter.FilterItem NON_VIP_OPTION = new HomeConditionFilterDownAdapter.FilterItem("2",
            DefaultNameUtils.getString(HomeStringIds.home_search_vip_title_non_vip));

    public HomeSearchHistoryFragment historyFragment;
    public FragmentManager fragmentManager;
    /**
     * Sort dropdown built in initSortPopup around popViewBinding's root view; toggleSortPopup and
     * dismissSortPopup open and close it.
     */
    public PopupWindow sortPopup;

    /**
     * Benefit dropdown; toggleBenefitPopup rebuilds its item list from the fixed options plus
     * packages each time it opens.
     */
    public ConditionFilterPopup downFilterPop;
    public CommonNavigator navigator;
    public HomeFilterSearchAdapter adapter;
    public MainViewModel mainViewModel;
    public SearchViewModel searchViewModel;
    public HomeFilterSearchResultActivityBinding binding;
    public HomeHeadSearchBinding headBinding;
    public HomeFilterPopViewBinding popViewBinding;
    /**
     * Condition filter popup; its callback replaces nodes and starts a fresh search from page 1.
     */
    public FilterWebViewPop webFilterPop;

    /**
     * Current benefit filter, read by requestSearch on every request; resetSortState returns it to
     * VIP_ALL_OPTION.
     */
    public HomeConditionFilterDownAdapter.FilterItem selectedBenefit = VIP_ALL_OPTION;

    /**
     * Tab list from buildCategories. List index and categoryId differ, because id 4 is listed
     * before id 3.
     */
    public List<CategoryItem> categories;
    /**
     * Filter nodes from the intent or the web filter. Null and empty both mean no node filter, and
     * the count drives the filter button label in updateSortArrow.
     */
    public List<SearchAndCategoryParamBean.Node> nodes;
    public int selectedTab = 0; // category id of the selected tab
    /**
     * Text used by every search. The text watcher keeps it in step with the search box, and after
     * initIntentData it is never null.
     */
    public String keyword;
    /**
     * Hint from startWithSearch. An IME search on an empty box searches this text once, and the
     * field is then set to "".
     */
    public String searchStr;
    public int sortType = 0; // 0-最新 1-最热 2-智能
    /**
     * Packages from vipPackagesLiveData, listed after the fixed options in the benefit dropdown
     * and searched by findBenefitOption.
     */
    public List<VipPackagesBean.PackageBean> packages;
    /**
     * When true, the result area is shown at start even without nodes; see shouldShowResults.
     */
    public boolean toResultPage;
    /**
     * Benefit code or package id from the intent, applied once pendingSwitch is resolved.
     */
    public String initSwitchBenefit = null;
    /**
     * True while the first search waits for the member license or package list. The vip packages
     * observer, applyMemberLicense or the license request's onError clears it, whichever handles
     * it.
     */
    public boolean pendingSwitch = false;
    /**
     * Set when the tenant's member license is "1"; only then is the benefit button visible.
     */
    public boolean showMivoVex = false;
    /**
     * Set once a package response arrives, so applyMemberLicense does not request packages again
     * on later resumes.
     */
    public boolean hasPackages;
    /**
     * Mirrors intelligentSortLiveData. Together with a non-empty keyword, it makes smart sort the
     * default in resetSortState.
     */
    public boolean hasIntelligentSort = false;

    /**
     * Number of the last page added to the list. requestSearch resets it to 1 on refresh, and
     * appendSearchResult raises it only when a page brings items.
     */
    public int page = 1;
    /**
     * A returned page shorter than this means there is no next page.
     */
    public int pageSize = 10;

    /**
     * provide FilterSearchResultActivity
     *
     * @param context     context
     * @param selectedTab the selected tab
     * @param paramsList  selected filter nodes
     */
    public static void startWithNodes(Context context, int selectedTab, List<SearchAndCategoryParamBean.Node> paramsList) {
        // initIntentData reads the extras back under the same keys. The node list is stored as a
        // Serializable extra and omitted when null, which leaves nodes unset.
        Intent intent = new Intent(context, FilterSearchResultActivity.class);
        intent.putExtra("selectedTab", selectedTab);
        if (paramsList != null) {
            intent.putExtra("paramsList", (Serializable) paramsList);
        }
        context.startActivity(intent);
    }

    /**
     * A true toResultPage makes shouldShowResults true, so results load at once even without
     * nodes.
     */
    public static void startToResultPage(Context context, int selectedTab, boolean toResultPage) {
        Intent intent = new Intent(context, FilterSearchResultActivity.class);
        intent.putExtra("selectedTab", selectedTab);
        intent.putExtra("toResultPage", toResultPage);
        context.startActivity(intent);
    }

    /**
     * provide FilterSearchResultActivity
     *
     * @param context   context
     * @param searchStr the search hint
     */
    public static void startWithSearch(Context context, String searchStr) {
        // Only the hint is passed, not the keyword, so the search box starts empty.
        Intent intent = new Intent(context, FilterSearchResultActivity.class);
        intent.putExtra("searchStr", searchStr);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking: Page View
        EventTracker.getInstance().trackPage(TrackingEvents.PAGE_SEARCH.first, FilterSearchResultActivity.class.getSimpleName());
        // The title bar's custom view and the separately inflated sort dropdown view are bound
        // here, so initIntentData, which runs next, can set the search hint through headBinding.
        binding = HomeFilterSearchResultActivityBinding.inflate(LayoutInflater.from(this));
        this.headBinding = HomeHeadSearchBinding.bind(binding.titleBar.getCenterCustomView());
        this.popViewBinding = HomeFilterPopViewBinding.bind(View.inflate(this, LayoutIds.home_filter_pop_view, null));
        setContentView(binding.getRoot());
        // The init calls run in this order because later ones read fields set earlier. For
        // example, initNavigator and initResultList use the selectedTab that initIntentData reads
        // from the intent.
        initIntentData();
        initHistoryFragment();
        initSearchBar();
        initSortPopup();
        initBenefitPopup();
        initFilterWebPop();
        initTabWidth();
        initResultList();
        initNavigator();
    }

    @SuppressWarnings("unchecked")
    public final void initIntentData() {
        // Int and boolean extras are read first; a string extra under the same key overrides them
        // below.
        selectedTab = getIntent().getIntExtra("selectedTab", 0);
        toResultPage = getIntent().getBooleanExtra("toResultPage", false);
        searchStr = getIntent().getStringExtra("searchStr");
        initSwitchBenefit = getIntent().getStringExtra("initSwitchBenefit");
        try {
            // callers may also pass these values as strings
            if (getIntent().getStringExtra("selectedTab") != null) {
                this.selectedTab = Integer.valueOf(getIntent().getStringExtra("selectedTab"));
            }
            if (getIntent().getStringExtra("toResultPage") != null) {
                this.toResultPage = Boolean.valueOf(getIntent().getStringExtra("toResultPage"));
            }
            this.nodes = (List<SearchAndCategoryParamBean.Node>) getIntent().getSerializableExtra("paramsList");
        } catch (Exception e) {
            LogTool.error(e.getMessage());
        }

        // A missing keyword becomes "", so the later setText and isEmpty checks always see a
        // non-null value.
        this.keyword = getIntent().getStringExtra("keyword");
        if (TextUtils.isEmpty(this.keyword)) {
            this.keyword = "";
        }

        if (!TextUtils.isEmpty(searchStr)) {
            headBinding.etSearch.setHint(searchStr);
            headBinding.etSearch.requestFocus();
        }
        // Draws the filter button for the intent's nodes: the title for one node, the count for
        // several.
        updateSortArrow(ARROW_NORMAL);
        // Results start visible when nodes were passed or toResultPage is set; otherwise the
        // history container is shown.
        boolean hasResult = shouldShowResults();
        updateBenefitFilterVisibility();
        binding.resultLayout.setVisibility(hasResult ? View.VISIBLE : View.GONE);
        binding.historyContainer.setVisibility(hasResult ? View.GONE : View.VISIBLE);
        // Without an initial benefit, the first search runs now. With one, it waits so the benefit
        // is applied before any request; see initView and applyMemberLicense.
        if (TextUtils.isEmpty(initSwitchBenefit)) {
            if (hasResult) {
                showResultsPage();
            }
        } else {
            // wait for packages data ready, then resolve the benefit option by id and render.
            pendingSwitch = true;
        }
    }

    /**
     * Recursively converts the web filter's JSON array into nodes. optString turns a missing id or
     * title into "", and children keep their default when the key is absent or not an array.
     * Example: [{"id":"a","title":"A","children":[{"id":"b","title":"B"}]}] yields one node A with
     * one child B.
     */
    public final List<SearchAndCategoryParamBean.Node> parseNodes(JSONArray nodeArray) {
        List<SearchAndCategoryParamBean.Node> nodes = new ArrayList<>();
        for (int i = 0; i < nodeArray.length(); i++) {
            JSONObject obj = nodeArray.optJSONObject(i);
            SearchAndCategoryParamBean.Node node = new SearchAndCategoryParamBean.Node();
            node.id = obj.optString("id");
            node.title = obj.optString("title");
            JSONArray children = obj.optJSONArray("children");
            if (children != null) node.children = parseNodes(children);
            nodes.add(node);
        }
        return nodes;
    }

    public final void renderSearchResult(@NonNull SearchAndCategoryBean result, boolean hasNextPage) {
        // A null data, null list or empty list shows the empty state, hides the refresh layout and
        // clears the adapter instead of rendering.
        if (result.data == null || result.data.list == null || result.data.list.isEmpty()) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.stateView.setState(SimpleStateView.State.EMPTY, getString(HomeStringIds.home_card_empty_hint));
            adapter.submitList(null);
            return;
        }
        binding.refreshLayout.setVisibility(View.VISIBLE);
        adapter.submitList(result.data.list);
        // SearchResultCallback makes the same refresh-layout calls right after this method
        // returns, based on the same hasNextPage.
        if (hasNextPage) {
            binding.refreshLayout.setNoMoreData(false);
            binding.refreshLayout.setEnableLoadMore(true);
            binding.refreshLayout.setEnableAutoLoadMore(true);
            return;
        }
        binding.refreshLayout.setNoMoreData(true);
    }

    /**
     * 执行搜索请求
     *
     * @param isRefresh true=重新加载第一页，false=加载下一页
     */
    public final void loadSearchResults(List<SearchAndCategoryParamBean.Node> nodes, String keyword, int category, int sort,
                                        boolean isRefresh) {
        // This path shows the loading state page. The refresh-layout listeners call requestSearch
        // directly with keepSwipeState true instead.
        requestSearch(nodes, keyword, category, sort, isRefresh, false);
    }

    /**
     * 执行搜索请求
     *
     * @param isRefresh      true=重新加载第一页，false=加载下一页
     * @param keepSwipeState true=下拉刷新/上拉加载触发，不显示加载状态页
     */
    public final void requestSearch(List<SearchAndCategoryParamBean.Node> nodes, String keyword, int category, int sort,
                                    boolean isRefresh, boolean keepSwipeState) {
        // The keyboard and history are hidden and the result area is shown before any check, so
        // even the offline path ends on the result layout with an error state.
        headBinding.etSearch.clearFocus();
        KeyboardUtils.hideSoftInput(headBinding.etSearch);
        binding.resultLayout.setVisibility(View.VISIBLE);
        updateBenefitFilterVisibility();
        binding.historyContainer.setVisibility(View.GONE);
        binding.stateView.hide();
        // Offline, no request is made and page keeps its value.
        if (!NetworkUtils.isNetworkAvailable()) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.stateView.setState(SimpleStateView.State.SERVER_ERROR, getString(HomeStringIds.home_net_error));
            return;
        }
        // Example: after the first page, page is 1. A load-more sends currPage 2; if that page
        // brings items, appendSearchResult sets page to 2, and the next load-more asks for 3.
        if (isRefresh) page = 1;

        // 下拉刷新或加载更多时不显示加载状态页，依赖刷新控件自带的动画
        if (!keepSwipeState) {
            binding.stateView.showLoading();
        }

        SearchAndCategoryParamBean param = new SearchAndCategoryParamBean();
        param.keyword = keyword;
        param.category = Collections.singletonList(category);
        param.currPage = isRefresh ? page : page + 1; // 加载更多时传入下一页页码
        param.pageSize = pageSize;
        param.type = "mobile";
        param.sort = sort;
        // Fixed benefit codes go to member. A package option's code is its package id and goes to
        // packageId instead, so exactly one of the two is set.
        String code = selectedBenefit.getCode();
        if (Arrays.asList(new String[]{"0", "2", "1"}).contains(code)) {
            param.member = selectedBenefit.getCode();
        } else {
            param.packageId = code;
        }
        // An empty list is not sent, so the request then carries no nodes.
        if (nodes != null && !nodes.isEmpty()) param.nodes = nodes;
        param.tenantId = SchoolManager.getInstance().getSchoolId();
        // The subscription is bound to the activity's DESTROY event. The callback keeps isRefresh
        // so it can choose between replacing and appending.
        mainViewModel.search(param, bindUntilEvent(ActivityEvent.DESTROY), new SearchResultCallback(isRefresh));
    }

    /**
     * Maps ARROW_NORMAL, ARROW_ACTIVE_UP and ARROW_ACTIVE_DOWN to drawables; any other value falls
     * through to the unselected up arrow.
     */
    public final void setArrowIcon(ImageView imageView, int buttonState) {

        if (buttonState == ARROW_NORMAL) {
            imageView.setImageResource(DrawableIds.home_search_nosel_arrow_down);
        } else if (buttonState == ARROW_ACTIVE_UP) {
            imageView.setImageResource(DrawableIds.home_search_sel_arrow_up);
        } else if (buttonState == ARROW_ACTIVE_DOWN) {
            imageView.setImageResource(DrawableIds.home_search_sel_arrow_down);
        } else {
            imageView.setImageResource(DrawableIds.home_search_nosel_arrow_up);
        }

    }

    /**
     * 更新筛选按钮的箭头与文字：0 为收起，其他值为展开
     */
    public final void updateSortArrow(int buttonState) {

        // Despite its name, this drives the condition filter button, not the sort button. The
        // arrow uses the selected drawables whenever at least one node is chosen, and points up
        // for any state other than ARROW_NORMAL.
        int nodesSize = nodes == null ? 0 : nodes.size();

        if (nodesSize > 0) {
            if (buttonState == ARROW_NORMAL) {
                binding.ivFilterArrow.setImageResource(DrawableIds.home_search_sel_arrow_down);
            } else {
                binding.ivFilterArrow.setImageResource(DrawableIds.home_search_sel_arrow_up);
            }
        } else {
            if (buttonState == ARROW_NORMAL) {
                binding.ivFilterArrow.setImageResource(DrawableIds.home_search_nosel_arrow_down);
            } else {
                binding.ivFilterArrow.setImageResource(DrawableIds.home_search_nosel_arrow_up);
            }
        }

        // Example: no nodes shows the default filter label; one node shows that node's title in
        // the selected colour; three nodes hide the label and show the count view with "3".
        if (nodesSize == 0) {
            binding.tvFilter.setVisibility(View.VISIBLE);
            binding.llSelectNumber.setVisibility(View.GONE);
            binding.tvFilter.setTextColor(Color.parseColor("#FF333333"));
            binding.tvFilter.setText(getString(HomeStringIds.home_search_filter_sort_by_type));
        } else if (nodesSize == 1) {
            binding.tvFilter.setVisibility(View.VISIBLE);
            binding.llSelectNumber.setVisibility(View.GONE);
            binding.tvFilter.setTextColor(Color.parseColor("#FF0D94FF"));
            binding.tvFilter.setText(nodes.get(0).title);
        } else {
            binding.tvFilter.setVisibility(View.GONE);
            binding.llSelectNumber.setVisibility(View.VISIBLE);
            binding.tvSelectNumber.setText(getString(HomeStringIds.search_select_number, nodesSize + ""));
        }
    }

    /**
     * 追加下一页搜索结果到列表（加载更多时调用）
     */
    public final void appendSearchResult(@NonNull SearchAndCategoryBean result) {
        // Only a non-empty page advances page, so after an empty load-more the next attempt asks
        // for the same page number again.
        if (result.data.list.isEmpty()) {
            adapter.addItems(new ArrayList<>());
        } else {
            adapter.addItems(result.data.list);
            page++;
        }
        binding.refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Arrow states shared by setArrowIcon and updateSortArrow.
     */
    private static final int ARROW_NORMAL = 0;
    private static final int ARROW_ACTIVE_UP = 1;
    private static final int ARROW_ACTIVE_DOWN = 2;

    /**
     * 切换排序弹窗：未显示则展开箭头+背景+下拉，已显示则收起
     */
    public final void toggleSortPopup(View anchor) {
        // Opening highlights the sort label and fades the shade from 0 to 0.7 alpha over 300 ms,
        // after a 100 ms delay. Closing goes through the dismiss listener set in initSortPopup,
        // which resets the label colour and the arrow.
        if (!sortPopup.isShowing()) {
            setArrowIcon(binding.ivSortArrow, ARROW_ACTIVE_UP);
            binding.tvSort.setTextColor(Color.parseColor("#FF0D94FF"));
            sortPopup.showAsDropDown(anchor);
            binding.viewShade.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.viewShade,
                    "alpha", 0f, 0.7f);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setStartDelay(100);
            animator.start();


        } else {
            sortPopup.dismiss();
        }
    }

    /**
     * 清空选中的分类节点并重置筛选箭头
     */
    public final void clearNodes() {
        // Clears in place, so the list that came from the intent or parseNodes is emptied rather
        // than replaced.
        if (nodes != null)
            nodes.clear();
        updateSortArrow(ARROW_NORMAL);
    }

    /**
     * 切换会员权益筛选弹窗：未显示则展开箭头+背景+下拉，已显示则收起
     */
    public final void toggleBenefitPopup(View anchor) {
        // The option list is rebuilt on every open, so packages that arrived after an earlier open
        // also appear. The order is all, non-member, member, then packages in response order.
        if (!downFilterPop.isShowing()) {
            setArrowIcon(binding.ivBenefitArrow, ARROW_ACTIVE_UP);
            List<HomeConditionFilterDownAdapter.FilterItem> items = new ArrayList<>();
            items.add(VIP_ALL_OPTION);
            items.add(NON_VIP_OPTION);
            items.add(VIP_OPTION);
            if (packages != null) {
                for (VipPackagesBean.PackageBean pkg : packages) {
                    items.add(new HomeConditionFilterDownAdapter.FilterItem(pkg.id, pkg.name));
                }
            }
            // The current selection is passed with the items, and the click listener is set again
            // on each open so choices reach onBenefitSelected.
            downFilterPop.updateData(items, selectedBenefit);
            downFilterPop.setItemClickListener(this::onBenefitSelected);
            downFilterPop.showAsDropDown(anchor);
            binding.viewShade.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.viewShade,
                    "alpha", 0f, 0.7f);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setStartDelay(100);
            animator.start();
        } else {
            downFilterPop.dismiss();
        }

    }

    /**
     * 重置排序弹窗的选中状态和会员权益筛选
     */
    public final void resetSortState() {
        // Used before a new keyword search. It restores the default sort and the all-benefits
        // filter; clearing nodes is left to clearNodes.
        binding.tvSort.setTextColor(Color.parseColor("#FF333333"));
        if (hasIntelligentSort && !TextUtils.isEmpty(keyword)) {
            binding.tvSort.setText(getString(HomeStringIds.home_search_result_sort_by_intelligent));
        } else {
            binding.tvSort.setText(getString(HomeStringIds.home_search_filter_sort_by_last));
        }

        // Example: keyword "java" with smart sort enabled gives sortType 2 and ticks the smart
        // entry. An empty keyword, or smart sort turned off, gives 0 and ticks the latest entry.
        // The hot entry is always unticked.
        sortType = (!TextUtils.isEmpty(keyword) && hasIntelligentSort) ? 2 : 0;
        if (!TextUtils.isEmpty(keyword) && hasIntelligentSort) {
            popViewBinding.tvIntelligent.setTextColor(Color.parseColor("#FF0D94FF"));
            popViewBinding.tvLast.setTextColor(Color.parseColor("#FF333333"));
            popViewBinding.ivIntelligentCheck.setVisibility(View.VISIBLE);
            popViewBinding.ivLastCheck.setVisibility(View.INVISIBLE);
        } else {
            popViewBinding.tvLast.setTextColor(Color.parseColor("#FF0D94FF"));
            popViewBinding.tvIntelligent.setTextColor(Color.parseColor("#FF333333"));
            popViewBinding.ivLastCheck.setVisibility(View.VISIBLE);
            popViewBinding.ivIntelligentCheck.setVisibility(View.INVISIBLE);
        }

        popViewBinding.tvHot.setTextColor(Color.parseColor("#FF333333"));
        popViewBinding.ivHotCheck.setVisibility(View.INVISIBLE);

        setArrowIcon(binding.ivSortArrow, ARROW_NORMAL);

        // The benefit filter also returns to all, so the next request sends member "0".
        selectedBenefit = VIP_ALL_OPTION;
        setFilterText(binding.tvBenefit, getString(HomeStringIds.home_search_vip_membership_benefits), Color.parseColor("#FF333333"));
        setArrowIcon(binding.ivBenefitArrow, ARROW_NORMAL);
    }

    /**
     * The sort options call this after starting their search, so the popup closes and its dismiss
     * listener resets the sort arrow.
     */
    public final void dismissSortPopup() {
        if (sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
    }

    /**
     * One tab of the category navigator. categoryId is sent as category and is what trackCategory
     * switches on; title is the tab text.
     */
    public static final class CategoryItem {
        public int categoryId;
        public String title;

        public CategoryItem(int id, String title) {
            this.categoryId = id;

            this.title = title;
        }
    }

    public final void setFilterText(TextView tv, String text, int color) {
        tv.setText(text);
        tv.setTextColor(color);
    }

    /**
     * Does nothing until initFilterWebPop has created the popup. Opening passes the selected node
     * ids so the filter can mark them. The arrow flips up before showing and back down on close,
     * on selection or on dismissal through the callback.
     */
    public final void toggleFilterPopup() {
        if (webFilterPop != null) {
            boolean isShowing = webFilterPop.isShowing();
            if (!isShowing) {
                updateSortArrow(ARROW_ACTIVE_UP);
                // 抽取已选节点 ID，以逗号分隔
                StringBuffer stringBuffer = new StringBuffer("");
                // Ids are joined with commas and empty ids are skipped. For example, ids "a", ""
                // and "c" give "a,c", and no nodes give "".
                if (nodes != null && !nodes.isEmpty()) {
                    for (int i = 0; i < nodes.size(); i++) {
                        if (!TextUtils.isEmpty(nodes.get(i).id)) {
                            if (stringBuffer.length() > 0) {
                                stringBuffer.append(",");
                            }
                            stringBuffer.append(nodes.get(i).id);
                        }
                    }

                }
                webFilterPop.setSelectedIds(stringBuffer.toString());
                webFilterPop.showPop(getSupportFragmentManager());
            } else {
                updateSortArrow(ARROW_NORMAL);
                webFilterPop.dismiss();
            }
        }
    }

    /**
     * 显示搜索历史区域：输入非空时显示联想词，否则显示历史记录
     *
     * @param type 当前输入内容
     */
    public final void showSearchHistory(String type) {
        // The result area and the history are exclusive. This hides results, and the next search
        // shows them again.
        binding.resultLayout.setVisibility(View.GONE);
        binding.historyContainer.setVisibility(View.VISIBLE);
        // Non-empty text loads suggestions for that text; empty text shows the saved history.
        if (!TextUtils.isEmpty(type)) {
            historyFragment.showSuggestions();
            historyFragment.loadSuggestions(type);
        } else {
            historyFragment.showHistory();
            historyFragment.loadHistory();
        }
    }

    /**
     * Also reapplies the benefit button visibility, which depends on showMivoVex.
     */
    public final void showResultLayout() {
        binding.resultLayout.setVisibility(View.VISIBLE);
        updateBenefitFilterVisibility();
        binding.historyContainer.setVisibility(View.GONE);
    }

    /**
     * A click opens or closes the popup. The callback's onSelected replaces nodes with the parsed
     * selection and reloads from page 1, while onDismiss only resets the arrow.
     */
    public final void initFilterWebPop() {
        // 筛选：通过 WebView 组件
        binding.llFilter.setOnClickListener(v -> {

            EventTracker.getInstance().trackClick(TrackingEvents.FILTER_BUTTON_CLICK.first, v);
            toggleFilterPopup();
        });
        // 初始化筛选 WebView 组件
        webFilterPop = new FilterWebViewPop();
        // 筛选 WebView 组件的弹窗回调
        webFilterPop.setCallback(new FilterWebViewPop.Callback() {
            @Override
            public void onSelected(JSONArray selectedNodes) {
                // Parse nodes to param node list
                FilterSearchResultActivity.this.nodes = parseNodes(selectedNodes);
                loadSearchResults(nodes, keyword, selectedTab, sortType, true);
                updateSortArrow(ARROW_NORMAL);
            }

            @Override
            public void onDismiss() {
                // 筛选 WebView 组件关闭，重置筛选按钮
                updateSortArrow(ARROW_NORMAL);
            }
        });
    }

    /**
     * 按页面宽度限制三个筛选按钮文字的最大宽度
     */
    public final void initTabWidth() {
        // Posted so the root has been laid out and reports its real width.
        binding.getRoot().post(() -> {
            // Subtracts four 15 dp spans and three 21 dp spans, then splits the rest evenly.
            // Example: if dp2px(15) is 45 and dp2px(21) is 63, a 1080-pixel root leaves
            // 1080-180-189=711, so each label may be 237 pixels wide.
            int width = binding.getRoot().getWidth() - DensityUtils.dp2px(15) * 4 - DensityUtils.dp2px(21) * 3;
            int itemMaxWidth = width / 3;
            binding.tvSort.setMaxWidth(itemMaxWidth);
            binding.tvBenefit.setMaxWidth(itemMaxWidth);
            binding.tvFilter.setMaxWidth(itemMaxWidth);
        });
    }

    /**
     * Picking a history entry or suggestion acts as a new search: nodes, sort, benefit and tab are
     * reset, and page 1 is loaded.
     */
    public final void initHistoryFragment() {
        // 初始化历史搜索组件 Fragment 并监听所选搜索词
        historyFragment = new HomeSearchHistoryFragment();
        historyFragment.setOnKeywordSelectedListener(keyword -> {
            this.keyword = keyword;
            clearNodes();
            // setText fires the text watcher, which switches to history. The loadSearchResults
            // call at the end switches back to results, so it must stay last.
            headBinding.etSearch.setText(TextUtils.isEmpty(this.keyword) ? "" : this.keyword);
            resetSortState();
            selectedTab = 0;
            // The tab resets to index 0, which holds the category with id 0.
            navigator.onPageSelected(0);
            navigator.notifyDataSetChanged();
            adapter.setPosition(selectedTab);
            // Tracked after selectedTab is reset, so the event always reports the tab with id 0.
            trackCategory(headBinding.etSearch);
            loadSearchResults(nodes, this.keyword, selectedTab, sortType, true);
        });

        // The fragment is added to the history container once and stays there. showSearchHistory
        // only toggles the container's visibility and the fragment's mode.
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .add(ViewIds.history_container, historyFragment)
                .show(historyFragment)
                .commit();


    }

    /**
     * Both refresh-layout listeners call requestSearch with keepSwipeState true and the current
     * fields, so a swipe reuses the active keyword, nodes, tab and sort. The retry button goes
     * through loadSearchResults instead and shows the loading state.
     */
    public final void initResultList() {
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        // 下拉触发刷新 - 重新加载第一页
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> requestSearch(nodes, keyword, selectedTab, sortType, true, true));
        // 上拉加载下一页
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> requestSearch(nodes, keyword, selectedTab, sortType, false, true));
        binding.stateView.setContainerColor("#00000000");
        binding.stateView.setRetryListener(() -> loadSearchResults(nodes, keyword, selectedTab, sortType, true));
        adapter = new HomeFilterSearchAdapter();
        adapter.setPosition(selectedTab);
        LinearLayoutManager layoutManager = new LinearLayoutManager(binding.rvResult.getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvResult.setLayoutManager(layoutManager);
        XVerticalDecoration dividerItemDecoration = new XVerticalDecoration();
        // Items get 16 dp transparent gaps and 18 dp side padding. With clipToPadding off, items
        // are still drawn while they scroll through the padding.
        dividerItemDecoration.setDividerHeight(dpToPx(16));
        dividerItemDecoration.setDividerColor(Color.TRANSPARENT);
        binding.rvResult.addItemDecoration(dividerItemDecoration);
        binding.rvResult.setClipToPadding(false);
        binding.rvResult.setPaddingRelative(dpToPx(18), 0, dpToPx(18), 0);
        binding.rvResult.setAdapter(adapter);


    }

    /**
     * Wires the search box: typing and focus show history or suggestions, the IME search key runs
     * a new search, and the clear button empties the box.
     */
    public final void initSearchBar() {

        // Debounced, so a fast second tap is dropped; the tap opens the AI chat through
        // ExamCourseNavigator.
        headBinding.ivXiaozhi.setOnClickListener(v -> {
            if (ClickDebouncer.isFastClick()) {
                return;
            }
            EventTracker.getInstance().trackClick(TrackingEvents.SEARCH_AI_ROBOT_ENTRY.first, v);
            ExamCourseNavigator.openAiChat(this);
        });
        // Set before the text watcher is added, so filling in the intent keyword does not switch
        // the page to history.
        headBinding.etSearch.setText(TextUtils.isEmpty(keyword) ? "" : keyword);
        headBinding.tvCancel.setOnClickListener(v -> finish());
        headBinding.ivClean.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        // Emptying the box fires the watcher, which hides the clear button and shows the history.
        headBinding.ivClean.setOnClickListener(v -> {
            headBinding.etSearch.setHint(HomeStringIds.home_search_key);
            headBinding.etSearch.setText("");
        });
        headBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including a programmatic setText, updates keyword and replaces the
                // result area with history or suggestions.
                keyword = s == null ? "" : s.toString();
                headBinding.ivClean.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
                showSearchHistory(keyword);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        headBinding.etSearch.setOnFocusChangeListener((v, isFocused) -> {
            if (isFocused) {
                showSearchHistory(keyword);
            }
        });
        // Returns true for every action, so the editor's default handling never runs.
        headBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A keyboard search clears nodes, resets sort and benefit, and loads page 1 for
                // the current tab, which is kept.
                clearNodes();
                // 输入为空时使用提示词搜索
                if (!TextUtils.isEmpty(searchStr) && TextUtils.isEmpty(keyword)) {
                    // Example: opened with startWithSearch("python") and the box left empty,
                    // pressing search fills the box with "python" and searches it. searchStr is
                    // then blanked, so a later empty search sends an empty keyword.
                    headBinding.etSearch.setText(searchStr);
                    keyword = searchStr;
                }
                searchStr = "";// 清空searchStr确保后续不再使用。
                // Called after setText, whose watcher had switched the page to history.
                showResultLayout();
                resetSortState();
                loadSearchResults(nodes, keyword, selectedTab, sortType, true);
            }
            return true;
        });
        // In school mode, a keyword passed in the intent is searched immediately.
        if (AppConfig.isSchoolMode() && !TextUtils.isEmpty(keyword)) {
            loadSearchResults(nodes, keyword, selectedTab, sortType, true);
        }
    }

    /**
     * 排序下拉框
     */
    public final void initSortPopup() {

        // The popup is focusable and outside-touchable with a transparent background, so a tap
        // outside closes it and runs the dismiss listener.
        binding.llSort.setOnClickListener(v -> toggleSortPopup(binding.llSort));
        sortPopup = new PopupWindow(popViewBinding.getRoot()); // 初始化排序下拉框 View
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);
        sortPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sortPopup.setBackgroundDrawable(new ColorDrawable(0));
        // Every close, whether from an option or an outside tap, fades the shade from 0.7 to 0 in
        // 100 ms and resets the sort arrow and label colour. The label text keeps the chosen sort.
        sortPopup.setOnDismissListener(() -> {
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.viewShade, "alpha", 0.7f, 0f);
            animator.setDuration(100);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new FilterResultHideListener(this));
            animator.start();
            setArrowIcon(binding.ivSortArrow, ARROW_NORMAL);
            binding.tvSort.setTextColor(Color.parseColor("#FF333333"));
        });
        // 智能排序
        popViewBinding.llIntelligent.setOnClickListener(v -> {
            // Smart sort needs non-blank text in the box. Otherwise a toast is shown, the popup
            // stays open and sortType is unchanged.
            EventTracker.getInstance().trackClick(TrackingEvents.SEARCH_SMART_SORT.first, v);
            if (TextUtils.isEmpty(headBinding.etSearch.getText().toString().trim())) {
                ToastUtils.showMultiLineToast(FilterSearchResultActivity.this, getString(HomeStringIds.home_search_please_input_content)).show();
                return;
            }
            sortType = 2;
            popViewBinding.tvIntelligent.setTextColor(Color.parseColor("#FF0D94FF"));
            popViewBinding.tvLast.setTextColor(Color.parseColor("#FF333333"));
            popViewBinding.tvHot.setTextColor(Color.parseColor("#FF333333"));
            popViewBinding.ivIntelligentCheck.setVisibility(View.VISIBLE);
            popViewBinding.ivLastCheck.setVisibility(View.INVISIBLE);
            popViewBinding.ivHotCheck.setVisibility(View.INVISIBLE);
            binding.tvSort.setText(getString(HomeStringIds.home_search_result_sort_by_intelligent));
            loadSearchResults(nodes, keyword, selectedTab, sortType, true);
            dismissSortPopup();
        });
        // Each option ticks only its own entry, updates the sort label, reloads page 1 and closes
        // the popup.
        popViewBinding.llLast.setOnClickListener(v -> {
            EventTracker.getInstance().trackClick(TrackingEvents.SEARCH_LATEST_SORT_CLICK.first, v);
            sortType = 0;
            popViewBinding.tvLast.setTextColor(Color.parseColor("#FF0D94FF"));
            popViewBinding.tvHot.setTextColor(Color.parseColor("#FF333333"));
            popViewBinding.tvIntelligent.setTextColor(Color.parseColor("#FF333333"));
            popViewBinding.ivLastCheck.setVisibility(View.VISIBLE);
            popViewBinding.ivHotCheck.setVisibility(View.INVISIBLE);
            popViewBinding.ivIntelligentCheck.setVisibility(View.INVISIBLE);
            binding.tvSort.setText(getString(HomeStringIds.home_search_filter_sort_by_last));
            loadSearchResults(nodes, keyword, selectedTab, sortType, true);
            dismissSortPopup();
        });
        popViewBinding.llHot.setOnClickListener(v -> {
            EventTracker.getInstance().trackClick(TrackingEvents.SEARCH_POPULARITY_SORT_CLICK.first, v);
            sortType = 1;
            popViewBinding.tvHot.setTextColor(Color.parseColor("#FF0D94FF"));
            popViewBinding.tvLast.setTextColor(Color.parseColor("#FF333333"));
            popViewBinding.tvIntelligent.setTextColor(Color.parseColor("#FF333333"));
            popViewBinding.ivHotCheck.setVisibility(View.VISIBLE);
            popViewBinding.ivLastCheck.setVisibility(View.INVISIBLE);
            popViewBinding.ivIntelligentCheck.setVisibility(View.INVISIBLE);
            binding.tvSort.setText(getString(HomeStringIds.home_search_filter_sort_by_hot));
            loadSearchResults(nodes, keyword, selectedTab, sortType, true);
            dismissSortPopup();
        });
    }

    /**
     * Builds the tab bar from categories and selects the tab whose categoryId equals selectedTab.
     */
    public final void initNavigator() {
        categories = buildCategories();
        navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(0.35f);
        navigator.setBackgroundColor(Color.TRANSPARENT);
        // Navigator Adapter 设置
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count; zero when categories is null.
                return categories == null ? 0 : categories.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new ShapePagerIndicator(context);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title view overrides onDeselected to draw regular text at size 16 and
                // onSelected to draw bold text at size 20, each after the superclass call.
                ShapePagerTitleView titleView = new ShapePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        this.getPaint().setFakeBoldText(false);
                        this.setTextSize(16f);

                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        this.getPaint().setFakeBoldText(true);
                        this.setTextSize(20f);

                    }
                };
                // A null entry or an empty title gives an empty tab label.
                titleView.setText((categories == null || categories.get(index) == null
                        || TextUtils.isEmpty(categories.get(index).title)) ? "" :
                        categories.get(index).title);
                titleView.setNormalColor(Color.parseColor("#FF666666"));
                titleView.setSelectedColor(Color.parseColor("#0D94FF"));
                titleView.setPadding(dpToPx(14F), dpToPx(7F), dpToPx(7F), dpToPx(7F));
                // The captured value is the list index; onCategorySelected converts it to a
                // category id.
                titleView.setOnClickListener(v -> onCategorySelected(index, v));
                return titleView;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        binding.magicIndicator.setNavigator(navigator);
        // 获取当前选中项
        int selectedIndex = 0;
        // Maps the category id to its list position. Example: selectedTab 3 is at index 4 because
        // id 4 is listed before it. An id not in the list, such as 6, leaves index 0.
        for (int i = 0; i < categories.size(); i++) {
            if (selectedTab == categories.get(i).categoryId) {
                selectedIndex = i;
                break;
            }
        }
        navigator.onPageSelected(selectedIndex);
        navigator.notifyDataSetChanged();


    }

    /**
     * Only click and dismiss handling is set here; toggleBenefitPopup fills in the items.
     */
    public final void initBenefitPopup() {
        // 会员权益筛选下拉框
        binding.llBenefit.setOnClickListener(v -> {
            EventTracker.getInstance().trackClick(TrackingEvents.MEMBER_BENEFITS_BUTTON_CLICK.first, v);
            toggleBenefitPopup(binding.llBenefit);
        });
        downFilterPop = new ConditionFilterPopup(this);
        downFilterPop.setOnDismissListener(() -> {
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.viewShade, "alpha", 0.7f, 0f);
            animator.setDuration(100);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new FilterResultHideListener(this));
            animator.start();

            // After closing, the arrow stays in the active-down state while any benefit other than
            // all is chosen.
            if (!"0".equals(this.selectedBenefit.getCode())) {
                setArrowIcon(binding.ivBenefitArrow, ARROW_ACTIVE_DOWN);
            } else {
                setArrowIcon(binding.ivBenefitArrow, ARROW_NORMAL);
            }
        });

    }

    /**
     * True when at least one node is selected or the intent asked for the result page.
     */
    public final boolean shouldShowResults() {
        return (nodes != null && !nodes.isEmpty()) || toResultPage;
    }

    /**
     * The benefit button shows only when showMivoVex was set by a member license of "1".
     */
    public final void updateBenefitFilterVisibility() {
        if (this.showMivoVex) {
            binding.llBenefit.setVisibility(View.VISIBLE);
        } else {
            binding.llBenefit.setVisibility(View.GONE);
        }
    }

    /**
     * 点击分类 Tab
     */
    public final void onCategorySelected(int index, View v) {
        // Stores the category id, not the index, because requests and tracking use ids.
        this.selectedTab = categories.get(index).categoryId;
        navigator.onPageSelected(index);
        navigator.notifyDataSetChanged();
        adapter.setPosition(selectedTab);
        loadSearchResults(nodes, keyword, selectedTab, sortType, true);

        // Tracking reads the new selectedTab.
        trackCategory(v);
    }

    /**
     * 选择会员权益筛选项
     */
    public final void onBenefitSelected(View anchor, HomeConditionFilterDownAdapter.FilterItem option) {
        // A null anchor marks a programmatic choice, made for the pending intent benefit, so no
        // click is tracked.
        this.selectedBenefit = option;
        switch (option.getCode()) {
            case "1":
                if (anchor != null) {
                    EventTracker.getInstance().trackClick(TrackingEvents.MEMBER_BENEFITS_MEMBER_BUTTON_CLICK.first, anchor);
                }
                setFilterText(binding.tvBenefit, VIP_OPTION.getLabel(), Color.parseColor("#FF0D94FF"));
                break;
            case "2":
                if (anchor != null) {
                    EventTracker.getInstance().trackClick(TrackingEvents.MEMBER_BENEFITS_NON_MEMBER_BUTTON_CLICK.first, anchor);
                }
                setFilterText(binding.tvBenefit, NON_VIP_OPTION.getLabel(), Color.parseColor("#FF0D94FF"));
                break;
            case "0":
                if (anchor != null) {
                    EventTracker.getInstance().trackClick(TrackingEvents.MEMBER_BENEFITS_ALL_BUTTON_CLICK.first, anchor);
                }
                setFilterText(binding.tvBenefit, getString(HomeStringIds.home_search_vip_membership_benefits), Color.parseColor("#FF333333"));
                break;
            // Package options show their own label in the selected colour.
            default:
                setFilterText(binding.tvBenefit, option.getLabel(), Color.parseColor("#FF0D94FF"));
                break;
        }
        // Every choice reloads page 1, even re-choosing the current option.
        loadSearchResults(nodes, keyword, selectedTab, sortType, true);
    }

    /**
     * 观察会员套餐、智能排序开关和登录状态
     */
    @Override
    public void initView() {
        // 从接口获取筛选的会员权益列表
        searchViewModel = new SearchViewModel();
        // Each emission handles any pending intent benefit. The code is matched against the fixed
        // options and the current packages, and VIP_OPTION is used when nothing matches.
        searchViewModel.vipPackagesLiveData.observe(this, listBaseBean -> {
            if (listBaseBean != null) {
                this.packages = listBaseBean.data;
                hasPackages = true;
            }
            if (pendingSwitch) {
                HomeConditionFilterDownAdapter.FilterItem matched = findBenefitOption(initSwitchBenefit);
                if (matched == null) {
                    matched = VIP_OPTION;
                }
                // The benefit and its search are applied only when the result area is meant to
                // show; pendingSwitch is cleared either way.
                if (shouldShowResults()) {
                    onBenefitSelected(null, matched);
                    // onBenefitSelected leaves the arrow unchanged, so it is set here the same way
                    // the dismiss listener sets it.
                    if (!"0".equals(this.selectedBenefit.getCode())) {
                        setArrowIcon(binding.ivBenefitArrow, ARROW_ACTIVE_DOWN);
                    } else {
                        setArrowIcon(binding.ivBenefitArrow, ARROW_NORMAL);
                    }
                }
                pendingSwitch = false;
            }

        });

        mainViewModel = new MainViewModel();
        // When smart sort is available and a keyword exists, clicking the smart entry selects it
        // and runs a search. Otherwise only the sort label is set to latest.
        mainViewModel.intelligentSortLiveData.observe(this, ans -> {
            popViewBinding.llIntelligent.setVisibility(ans ? View.VISIBLE : View.GONE);
            hasIntelligentSort = ans;
            if (ans && !TextUtils.isEmpty(keyword)) {
                popViewBinding.llIntelligent.performClick();
            } else {
                binding.tvSort.setText(getString(HomeStringIds.home_search_filter_sort_by_last));
            }
        });
        mainViewModel.loadData();
        // The AI chat entry is visible only to logged-in users.
        LoginChecker.checkLoginState(true, isLogin -> {
            if (isLogin) {
                headBinding.ivXiaozhi.setVisibility(View.VISIBLE);
            } else {
                headBinding.ivXiaozhi.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Loads page 1 with the current fields, showing the loading state.
     */
    public final void showResultsPage() {
        loadSearchResults(nodes, keyword, selectedTab, sortType, true);
    }

    /**
     * 所有分类 Tab
     */
    public final List<CategoryItem> buildCategories() {
        // This order sets the tab positions. The ids are sent as category and must match the cases
        // in trackCategory.
        List<CategoryItem> cats = new ArrayList<>();
        cats.add(new CategoryItem(0, getString(HomeStringIds.home_category_comprehensive)));
        cats.add(new CategoryItem(1, getString(HomeStringIds.home_category_course)));
        cats.add(new CategoryItem(2, getString(HomeStringIds.home_category_exams)));
        cats.add(new CategoryItem(4, getString(HomeStringIds.home_category_live)));
        cats.add(new CategoryItem(3, getString(HomeStringIds.home_category_knowledge)));
        cats.add(new CategoryItem(5, getString(HomeStringIds.home_category_classes)));
        cats.add(new CategoryItem(7, getString(HomeStringIds.home_learning_map)));
        cats.add(new CategoryItem(8, getString(HomeStringIds.home_complex_approve_title)));
        return cats;
    }

    /**
     * Switches on the category id, not the tab index. Id 8 uses a literal event id, and ids
     * without a case are not tracked.
     */
    public final void trackCategory(View v) {
        switch (selectedTab) {
            case 0:
                EventTracker.getInstance().trackClick(TrackingEvents.SEARCH_ALL_CLICK.first, v);
                break;
            case 1:
                EventTracker.getInstance().trackClick(TrackingEvents.SEARCH_COURSE_CLICK.first, v);
                break;
            case 2:
                EventTracker.getInstance().trackClick(TrackingEvents.SEARCH_EXAM_CLICK.first, v);
                break;
            case 3:
                EventTracker.getInstance().trackClick(TrackingEvents.SEARCH_KNOWLEDGE_CLICK.first, v);
                break;
            case 4:
                EventTracker.getInstance().trackClick(TrackingEvents.SEARCH_LIVE_CLICK.first, v);
                break;
            case 5:
                EventTracker.getInstance().trackClick(TrackingEvents.SEARCH_CLASS_CLICK.first, v);
                break;
            case 7:
                EventTracker.getInstance().trackClick(TrackingEvents.SEARCH_LEARNING_MAP_CARD_CLICK.first, v);
                break;
            case 8:
                EventTracker.getInstance().trackClick("01040217", v);
                break;
            default:
                break;
        }
    }

    /**
     * 根据租户的会员许可决定是否加载会员套餐，或直接展示结果
     */
    public final void applyMemberLicense(String memberLicense) {
        // Example: license "1" shows the benefit button and, unless packages already arrived,
        // requests them; their observer then applies any pending benefit. Any other value,
        // including null, runs the deferred first search without a benefit filter.
        if (TextUtils.equals(memberLicense, "1")) {
            this.showMivoVex = true;
            if (!this.hasPackages) {
                searchViewModel.loadVipPackages();
            }
        } else if (pendingSwitch) {
            if (shouldShowResults()) {
                showResultsPage();
            }
            pendingSwitch = false;
        }
        // Visibility is refreshed only while results are on screen; otherwise the next
        // requestSearch or showResultLayout applies it.
        if (binding.resultLayout.getVisibility() == View.VISIBLE) {
            updateBenefitFilterVisibility();
        }
    }

    /**
     * Fetches the tenant's open details. A missing body or data is treated as a null license,
     * which applyMemberLicense handles like any value other than "1".
     */
    public final void loadMemberLicense(String tenantId) {
        mainViewModel.loadSchoolOpenDetails(tenantId, bindUntilEvent(ActivityEvent.DESTROY), new BaseObserver<SchoolOpenDetailsBean>() {
            @Override
            public void onNext(@NonNull @NotNull SchoolOpenDetailsBean bean) {
                super.onNext(bean);
                SchoolBean data;
                String memberLicense;
                if (bean != null && (data = bean.data) != null) {
                    memberLicense = data.memberLicense;
                } else {
                    memberLicense = null;
                }
                applyMemberLicense(memberLicense);
            }

            @Override
            public void onError(@NonNull @NotNull Throwable e) {
                super.onError(e);
                // On failure, a pending first search still runs, without the intent benefit.
                if (pendingSwitch) {
                    if (shouldShowResults()) {
                        showResultsPage();
                    }
                    pendingSwitch = false;
                }
            }
        });
    }

    /**
     * @param code 会员权益筛选项的 code 或套餐 id
     * @return 匹配的筛选项，未找到时返回 null
     */
    public final HomeConditionFilterDownAdapter.FilterItem findBenefitOption(String code) {
        // Fixed codes are checked first, then package ids. A match returns a new FilterItem; null
        // means no match or no packages yet.
        if (TextUtils.equals(code, "0")) return VIP_ALL_OPTION;
        if (TextUtils.equals(code, "2")) return NON_VIP_OPTION;
        if (TextUtils.equals(code, "1")) return VIP_OPTION;
        if (packages != null) {
            for (VipPackagesBean.PackageBean pkg : packages) {
                if (TextUtils.equals(pkg.id, code)) {
                    return new HomeConditionFilterDownAdapter.FilterItem(pkg.id, pkg.name);
                }
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. Outside school mode the license is fetched over the network; in
        // school mode it is read from SchoolManager.
        if (!AppConfig.isSchoolMode()) {
            loadMemberLicense(SchoolManager.getInstance().getSchoolId());
        } else {
            applyMemberLicense(SchoolManager.getInstance().getSchoolMemberLicense());
        }

    }

    /**
     * Handles one search response; isRefresh decides whether the page replaces the list or is
     * appended to it.
     */
    public class SearchResultCallback extends BaseObserver<SearchAndCategoryBean> {
        public final boolean isRefresh;

        public SearchResultCallback(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onNext(@NonNull SearchAndCategoryBean result) {
            super.onNext(result);
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            binding.stateView.hide();
            // Only result code 200000 counts as success. Any other code hides the list and shows
            // the service error state.
            if (result.resultCode == 200000) {
                // Example with pageSize 10: 10 items means another page may exist, while 7 means
                // the end has been reached.
                boolean hasNextPage = result.data != null && result.data.list != null
                        && result.data.list.size() >= pageSize;
                if (isRefresh) {
                    renderSearchResult(result, hasNextPage);
                } else {
                    appendSearchResult(result);
                }
                // 根据是否有下一页控制加载更多可用性
                if (hasNextPage) {
                    binding.refreshLayout.setNoMoreData(false);
                    binding.refreshLayout.setEnableLoadMore(true);
                    binding.refreshLayout.setEnableAutoLoadMore(true);
                } else {
                    binding.refreshLayout.setNoMoreData(true);
                }
            } else {
                binding.refreshLayout.setVisibility(View.GONE);
                binding.stateView.setState(SimpleStateView.State.SERVER_ERROR, getString(HomeStringIds.home_service_error));
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            super.onError(e);
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            // A failed refresh shows the error state; a failed load-more keeps the loaded items on
            // screen.
            if (isRefresh) {
                binding.refreshLayout.setVisibility(View.GONE);
                binding.stateView.setState(SimpleStateView.State.SERVER_ERROR, getString(HomeStringIds.home_service_error));
            }
        }
    }
}
