/*
 * Lists the posts of a plate or content type in a vertical list, ten per page, through
 * HomeBaseViewModel.loadPostMore. Three dropdown filters narrow the list: time range, sort order
 * and a condition that depends on the content kind. onViewCreated reads the arguments and then
 * builds the filters, the list and the listeners, and initListeners starts the first load. Every
 * filter choice, pull-to-refresh and retry reloads page one, and load-more requests the next page.
 * The three filter fields and the page counter are shared state read by loadData each time it
 * builds a request. One ConditionFilterPopup is reused by all three filter buttons, and each
 * button rebinds the popup's options and click listener before showing it.
 */
package com.huawei.android.klt.home.index.ui.home.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.http.client.EmptyConsumer;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.ColorResources;
import app.analytics.events.HomeStringIds;
import app.home.index.fragment.AllPostHideListener;
import app.home.index.popup.ConditionFilterPopup;

import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.data.tree.DataTree;
import com.huawei.android.klt.home.data.bean.HomePageBean.DataBean.PageDetailsBean;
import com.huawei.android.klt.home.data.bean.HomePageBean.DataBean.PageDetailsBean.ContentsBean;
import com.huawei.android.klt.home.data.bean.HomePageBean.DataBean.PageDetailsBean.PostValueLabelBean;
import com.huawei.android.klt.home.data.bean.TemplateCategoryBean.Category;
import com.huawei.android.klt.home.databinding.HomeFragmentAllPostBinding;
import com.huawei.android.klt.home.index.adapter.home.HomeConditionFilterDownAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomePlateAdapter.PlateStatus;
import com.huawei.android.klt.home.index.adapter.home.HomePostAdapter;
import com.huawei.android.klt.home.index.viewmodel.HomeBaseViewModel;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 所有帖子 Fragment
 */
public class AllPostFragment extends BaseMvvmFragment {

    public HomePostAdapter postAdapter;

    public HomeFragmentAllPostBinding binding;

    /**
     * Labels from the arguments, handed to the adapter once it is attached.
     */
    public ArrayList<PostValueLabelBean> postValueLabels;

    /**
     * Used as the request's moduleId only when there is no plateItem and the value is not "all".
     */
    public String contentType;

    /**
     * Single content kind. When empty, requests use contents and the special filter is hidden. The
     * values "discuss", "qa", "vote" and "activity" each select their own special options.
     */
    public String content;

    /**
     * Content kinds sent as the request list when content is empty.
     */
    public ArrayList<String> contents;

    /**
     * Its moduleId takes precedence over contentType. The same bean is also given to the adapter
     * as page details.
     */
    public PageDetailsBean plateItem;

    /**
     * Its selectTree's category id, when present, becomes the only label id in the request.
     */
    public PlateStatus plateStatus;

    public HomeBaseViewModel viewModel;

    /**
     * Created once in initFilters and shared by the three filter buttons.
     */
    public ConditionFilterPopup filterPopup;

    /**
     * Starting filters are time "month", sort with an empty code (publish order) and special with
     * an empty code (all). These initializers run when the fragment is constructed, before
     * Fragment.getString could resolve resources, so labels come from DefaultNameUtils.
     */
    public HomeConditionFilterDownAdapter.FilterItem timeFilter = new HomeConditionFilterDownAdapter.FilterItem("month", DefaultNameUtils.getString(HomeStringIds.home_post_filter_time_month));
    public HomeConditionFilterDownAdapter.FilterItem sortFilter = new HomeConditionFilterDownAdapter.FilterItem("", DefaultNameUtils.getString(HomeStringIds.home_post_filter_sort_publish));
    public HomeConditionFilterDownAdapter.FilterItem specialFilter = new HomeConditionFilterDownAdapter.FilterItem("", DefaultNameUtils.getString(HomeStringIds.home_post_filter_special_all));
    /**
     * 1-based page number. It is reset to 1 on refresh, incremented on load-more, and stepped back
     * after a failed load-more.
     */
    public int page = 1;

    /**
     * Every list and bean goes into the bundle as Serializable, and onViewCreated reads each one
     * back under the same key.
     */
    public static AllPostFragment newInstance(ArrayList<PostValueLabelBean> postValueLabelBeans, String contentType,
        String content,
        ArrayList<String> contents, PageDetailsBean pageDetailsBean, PlateStatus plateStatus) {
        AllPostFragment allClassesFragment = new AllPostFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("postValueLabelBeans", postValueLabelBeans);
        bundle.putString("contentType", contentType);
        bundle.putString("content", content);
        bundle.putSerializable("contents", contents);
        bundle.putSerializable("plateItem", pageDetailsBean);
        bundle.putSerializable("plateStatus", plateStatus);
        allClassesFragment.setArguments(bundle);
        return allClassesFragment;
    }

    @Override
    public void initView() {
        // loadData calls into this view model, so it must be set before the first reload.
        viewModel = getViewModel(HomeBaseViewModel.class);
    }

    public final void initRecyclerView() {
        postAdapter = new HomePostAdapter(false, false);
        postAdapter.setPageDetails(plateItem);
        binding.recyclerPost.setLayoutManager(new LinearLayoutManager(getContext()));

        VerticalDecoration decoration = new VerticalDecoration();
        decoration.setTopSpace(DensityUtils.dp2px(12.0f));
        decoration.setItemSpace(DensityUtils.dp2px(12.0f));
        decoration.setSideMargin(DensityUtils.dp2px(16.0f));
        decoration.setDividerColor(getContext().getColor(ColorResources.host_transparent));
        decoration.setBottomSpace(DensityUtils.dp2px(20.0f));
        binding.recyclerPost.addItemDecoration(decoration);

        binding.recyclerPost.setAdapter(postAdapter);
        // The labels are given to the adapter after it is attached to the list.
        postAdapter.setPostValueLabels(postValueLabels);
    }

    public final void initFilters() {
        // The popup is built only once. On dismiss it clears its selection and fades the cover
        // from 0.7 to 0 alpha over 100ms, with AllPostHideListener attached to the animation.
        if (filterPopup == null) {
            filterPopup = new ConditionFilterPopup(getContext());
            filterPopup.setOnDismissListener(() -> {
                filterPopup.clearSelection();
                ObjectAnimator animator = ObjectAnimator.ofFloat(binding.vCover, "alpha", 0.7f, 0f);
                animator.setDuration(100);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addListener(new AllPostHideListener(AllPostFragment.this));
                animator.start();
            });
        }
        // Each button starts with the label of its current filter.
        binding.tvFilterTime.setText(this.timeFilter.getLabel());
        binding.tvFilterTime.setOnClickListener(v -> {
            // Tapping any filter button while the popup is open only closes it, and the next tap
            // opens the list for that button.
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
                return;
            }
            // Time codes are all, day, week, month and year. The current timeFilter is passed so
            // the popup can mark the active entry.
            List<HomeConditionFilterDownAdapter.FilterItem> list = new ArrayList<>();
            list.add(new HomeConditionFilterDownAdapter.FilterItem("all", getString(HomeStringIds.home_post_filter_all_date)));
            list.add(new HomeConditionFilterDownAdapter.FilterItem("day", getString(HomeStringIds.home_post_filter_time_day)));
            list.add(new HomeConditionFilterDownAdapter.FilterItem("week", getString(HomeStringIds.home_post_filter_time_week)));
            list.add(new HomeConditionFilterDownAdapter.FilterItem("month", getString(HomeStringIds.home_post_filter_time_month)));
            list.add(new HomeConditionFilterDownAdapter.FilterItem("year", getString(HomeStringIds.home_post_filter_time_year)));
            filterPopup.updateData(list, timeFilter);
            // The listener is replaced on every opening so the chosen item is written to the
            // filter of the button that opened the popup. A choice reloads page one and shows the
            // loading view.
            filterPopup.setItemClickListener((itemView, filterItem) -> {
                this.timeFilter = filterItem;
                binding.tvFilterTime.setText(filterItem.getLabel());
                reload(true);
                binding.loadingView.showLoading();
            });
            // The cover is made visible, then fades from 0 to 0.7 alpha over 300ms after a 100ms
            // delay.
            filterPopup.selectView(v);
            filterPopup.showAsDropDown(binding.layoutFilter);
            binding.vCover.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.vCover, "alpha", 0f, 0.7f);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setStartDelay(100);
            animator.start();
        });
        binding.tvFilterMost.setText(this.sortFilter.getLabel());
        binding.tvFilterMost.setOnClickListener(v -> {
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
                return;
            }
            // Sort codes: an empty code means publish order, and the other codes name the field
            // sent as the sort parameter.
            List<HomeConditionFilterDownAdapter.FilterItem> list = new ArrayList<>();
            list.add(new HomeConditionFilterDownAdapter.FilterItem("", getString(HomeStringIds.home_post_filter_sort_publish)));
            list.add(new HomeConditionFilterDownAdapter.FilterItem("newCommentTime", getString(HomeStringIds.home_post_filter_sort_newest_comment)));
            list.add(new HomeConditionFilterDownAdapter.FilterItem("commentCount", getString(HomeStringIds.home_post_filter_sort_most_comment)));
            list.add(new HomeConditionFilterDownAdapter.FilterItem("viewCount", getString(HomeStringIds.home_post_filter_sort_most_view)));
            list.add(new HomeConditionFilterDownAdapter.FilterItem("like_count", getString(HomeStringIds.home_post_filter_sort_most_agree)));
            filterPopup.updateData(list, sortFilter);
            filterPopup.setItemClickListener((itemView, filterItem) -> {
                this.sortFilter = filterItem;
                binding.tvFilterMost.setText(filterItem.getLabel());
                reload(true);
                binding.loadingView.showLoading();
            });
            filterPopup.selectView(v);
            filterPopup.showAsDropDown(binding.layoutFilter);
            binding.vCover.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.vCover, "alpha", 0f, 0.7f);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setStartDelay(100);
            animator.start();
        });
        binding.tvFilterSpecial.setText(this.specialFilter.getLabel());
        binding.tvFilterSpecial.setOnClickListener(v -> {
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
                return;
            }
            List<HomeConditionFilterDownAdapter.FilterItem> list = new ArrayList<>();
            list.add(new HomeConditionFilterDownAdapter.FilterItem("", getString(HomeStringIds.home_post_filter_special_all)));
            // Options depend on content, and "all" with an empty code is always first. For
            // example, content "vote" gives all, "1" (going) and "0" (end), while "activity" gives
            // "0" unstarted, "1" going and "2" end. Any other content gets only "all".
            if (TextUtils.equals(content, "discuss")) {
                list.add(new HomeConditionFilterDownAdapter.FilterItem("1", getString(HomeStringIds.home_post_filter_special_essence)));
                list.add(new HomeConditionFilterDownAdapter.FilterItem("myPost", getString(HomeStringIds.home_post_filter_special_mypost)));
                list.add(new HomeConditionFilterDownAdapter.FilterItem("myComment", getString(HomeStringIds.home_post_filter_special_mycomment)));
            } else if (TextUtils.equals(content, "qa")) {
                list.add(new HomeConditionFilterDownAdapter.FilterItem("1", getString(HomeStringIds.home_post_filter_special_resolved)));
                list.add(new HomeConditionFilterDownAdapter.FilterItem("0", getString(HomeStringIds.home_post_filter_special_unresolved)));
                list.add(new HomeConditionFilterDownAdapter.FilterItem("myPost", getString(HomeStringIds.home_post_filter_special_mypost)));
                list.add(new HomeConditionFilterDownAdapter.FilterItem("myComment", getString(HomeStringIds.home_post_filter_special_mycomment)));
            } else if (TextUtils.equals(content, "vote")) {
                list.add(new HomeConditionFilterDownAdapter.FilterItem("1", getString(HomeStringIds.home_post_filter_special_going)));
                list.add(new HomeConditionFilterDownAdapter.FilterItem("0", getString(HomeStringIds.home_post_filter_special_end)));
            } else if (TextUtils.equals(content, "activity")) {
                list.add(new HomeConditionFilterDownAdapter.FilterItem("0", getString(HomeStringIds.home_post_filter_special_unstarted)));
                list.add(new HomeConditionFilterDownAdapter.FilterItem("1", getString(HomeStringIds.home_post_filter_special_going)));
                list.add(new HomeConditionFilterDownAdapter.FilterItem("2", getString(HomeStringIds.home_post_filter_special_end)));
            }
            filterPopup.updateData(list, specialFilter);
            filterPopup.setItemClickListener((itemView, filterItem) -> {
                this.specialFilter = filterItem;
                binding.tvFilterSpecial.setText(specialFilter.getLabel());
                reload(true);
                binding.loadingView.showLoading();
            });
            filterPopup.selectView(v);
            filterPopup.showAsDropDown(binding.layoutFilter);
            binding.vCover.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.vCover, "alpha", 0f, 0.7f);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setStartDelay(100);
            animator.start();
        });
        // The special filter is shown only when content is non-empty, and the time and sort
        // buttons are visible in both cases.
        if (TextUtils.isEmpty(content)) {
            binding.tvFilterTime.setVisibility(View.VISIBLE);
            binding.tvFilterMost.setVisibility(View.VISIBLE);
            binding.tvFilterSpecial.setVisibility(View.GONE);
        } else {
            binding.tvFilterTime.setVisibility(View.VISIBLE);
            binding.tvFilterMost.setVisibility(View.VISIBLE);
            binding.tvFilterSpecial.setVisibility(View.VISIBLE);
        }
    }

    public final void initListeners() {
        // Pull-to-refresh reloads page one, and load-more requests the next page.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> reload(true));
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> reload(false));

        // Retry shows the loading view and reloads page one.
        binding.loadingView.setRetryListener(() -> {
            binding.loadingView.showLoading();
            reload(true);
        });
        // Starts the first load. This runs after initRecyclerView in onViewCreated, so postAdapter
        // exists before any result arrives.
        reload(true);
        binding.loadingView.showLoading();
    }

    /**
     * A refresh resets to page 1. Otherwise the page is incremented before the request, and it is
     * stepped back if that request fails with an error.
     */
    public final void loadData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // moduleId comes from the plate's moduleId first, otherwise from contentType unless that
        // is "all", and otherwise stays null. For example, with no plate and contentType "qa" the
        // moduleId is "qa", and with "all" it is null.
        String moduleId = null;
        if (plateItem != null) {
            moduleId = plateItem.moduleId;
        } else if (!TextUtils.equals(contentType, "all")) {
            moduleId = contentType;
        }
        // Either empty or holding exactly one id, the category of the plate's selected tree node.
        List<String> labelIds = new ArrayList<>();
        if (plateStatus != null) {
            DataTree<Category> dataTree = plateStatus.selectTree;
            if (dataTree != null) {
                Category data = dataTree.getData();
                if (data != null) {
                    labelIds.add(data.id);
                }
            }
        }
        // The page size is fixed at 10. The content list is contents when content is empty,
        // otherwise a one-item list of content. bindUntilEvent(DESTROY) ties the request to the
        // fragment's lifecycle, so its callbacks stop once the fragment is destroyed.
        viewModel.loadPostMore(timeFilter.getCode(), 10, page, TextUtils.isEmpty(content) ? contents : Collections.singletonList(content), sortFilter.getCode(), specialFilter.getCode(), moduleId, labelIds,
            bindUntilEvent(FragmentEvent.DESTROY),
            new EmptyConsumer<Pair<Boolean, String>>() {
                @Override
                public void accept(Pair<Boolean, String> booleanStringPair) {
                    // The pair's first value marks an error, as showLoadResult reads it. Only a
                    // failed load-more above page 1 steps back: if page 3 fails, page returns to 2
                    // so the next load-more asks for 3 again. An empty result keeps the page.
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    if (!isRefresh && booleanStringPair.first && page > 1) {
                        page--;
                    }
                    showLoadResult(booleanStringPair, isRefresh);
                }
            },
            new EmptyConsumer<List<ContentsBean>>() {
                @Override
                public void accept(List<ContentsBean> contentsBeans) throws Exception {
                    // A refresh replaces the list and a load-more appends to it. The no-more-data
                    // flag is cleared so further load-more requests stay possible.
                    binding.loadingView.hide();
                    if (isRefresh) {
                        binding.refreshLayout.finishRefresh();
                        postAdapter.submitList(contentsBeans);
                    } else {
                        binding.refreshLayout.finishLoadMore();
                        postAdapter.addItems(contentsBeans);
                    }
                    binding.refreshLayout.setNoMoreData(false);
                }
            });
    }

    /**
     * When the first value is true (error), a refresh shows a full-screen error with the message,
     * and a failed load-more leaves the list unchanged. When it is false (no data), a refresh
     * shows the empty view with the message, and a load-more marks that there are no more pages.
     */
    public final void showLoadResult(Pair<Boolean, String> booleanStringPair, boolean isRefresh) {
        if (booleanStringPair.first) {
            if (isRefresh) {
                binding.loadingView.showError(booleanStringPair.second);
            }
        } else {
            if (isRefresh) {
                binding.loadingView.showEmptyWithMessage(booleanStringPair.second);
            } else {
                binding.refreshLayout.finishLoadMore();
                binding.refreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * Every refresh, load-more, retry and filter choice goes through this to loadData.
     */
    public final void reload(boolean isRefresh) {
        loadData(isRefresh);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HomeFragmentAllPostBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is expected to be set, as newInstance does. A missing key yields null for
        // that field. The filters are built before the list, and the list before the listeners
        // that start the first load.
        postValueLabels = (ArrayList<PostValueLabelBean>) getArguments().getSerializable("postValueLabelBeans");
        contentType = getArguments().getString("contentType");
        content = getArguments().getString("content");
        contents = (ArrayList<String>) getArguments().getSerializable("contents");
        plateItem = (PageDetailsBean) getArguments().getSerializable("plateItem");
        plateStatus = (PlateStatus) getArguments().getSerializable("plateStatus");
        initFilters();
        initRecyclerView();
        initListeners();
    }
}
