/*
 * Shows one tab of recommended resources for an ability as a paged list. RecommendListViewModel
 * loads pages, and its LiveData drive the state view, the adapter, the load-more footer and a
 * total count sent to a TabCountViewModel taken from the parent fragment. A first load or reload
 * replaces the rows and load-more appends them, as chosen by isRefresh. When joinStatus is 0,
 * every request uses tab 2 instead of the given tab; an add_degree event switches to joined,
 * restores the original tab and reloads. Tapping a row submits the link, and a failed submit shows
 * a toast.
 */
package com.huawei.android.klt.center.ability.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.resource.drawable.StringRes;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.center.ability.adapter.AbilityResourceAdapter;
import com.huawei.android.klt.center.ability.viewmodel.RecommendListViewModel;
import com.huawei.android.klt.center.bean.AbilityResourceBean;
import com.huawei.android.klt.center.databinding.CenterFragmentAbilityDetailRecommendBinding;
import com.huawei.android.klt.center.entry.viewmodel.TabCountViewModel;
import com.huawei.android.klt.center.studymap.viewmodel.LinkResourceViewModel;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 推荐列表
 */

public class RecommendListFragment extends BaseMvvmFragment {
    public CenterFragmentAbilityDetailRecommendBinding binding;
    public RecommendListViewModel listViewModel;
    public AbilityResourceAdapter adapter;
    public LinkResourceViewModel linkViewModel;
    /**
     * Set true by reloadList and false by loadMore; onResourcesLoaded uses it to replace or append
     * rows.
     */
    public boolean isRefresh = true;
    public String abilityId;
    public int tabIndex;
    /**
     * Tab given to newInstance, kept because loadMore and reloadList overwrite tabIndex with 2 for
     * non-joined users.
     */
    private int initialTabIndex;
    public int joinStatus;
    public TabCountViewModel tabCountViewModel;

    /**
     * newInstance
     *
     * @param tabIndex tabIndex
     * @param abilityId abilityId
     * @return RecommendListFragment
     */
    public static RecommendListFragment newInstance(int tabIndex, String abilityId, int joinStatus) {
        RecommendListFragment fragment = new RecommendListFragment();
        fragment.tabIndex = tabIndex;
        fragment.initialTabIndex = tabIndex;
        fragment.abilityId = abilityId;
        fragment.joinStatus = joinStatus;
        return fragment;
    }

    @Override
    public void initView() {
        listViewModel = getViewModel(RecommendListViewModel.class);
        if (linkViewModel == null) {
            linkViewModel = getViewModel(LinkResourceViewModel.class);
        }
        // Taken from the parent's store so that counts published below reach the page fragment
        // holding this list; without a parent, this fragment's own ViewModel is used.
        if (getParentFragment() != null) {
            tabCountViewModel = new ViewModelProvider(getParentFragment(), new KltViewModelFactory()).get(TabCountViewModel.class);
        } else {
            tabCountViewModel = getViewModel(TabCountViewModel.class);
        }
        listViewModel.state.observe(this, this::onStateChanged);
        listViewModel.recommendList.observe(this, this::onResourcesLoaded);
        // Each total is tagged with the current tabIndex, so a non-joined list reports its count
        // as tab 2.
        listViewModel.totalCount.observe(this,
                integer -> tabCountViewModel.countLiveData.setValue(
                        new TabCountViewModel.CountPair(tabIndex, integer)));
        // The hasMore value is what onRefreshFinished receives.
        listViewModel.hasMore.observe(this, this::onRefreshFinished);
        linkViewModel.successLiveData.observe(this, success -> {
            if (!success) {
                ToastUtils.makeToast(getContext(), getString(StringRes.center_bind_fail)).show();
            }
        });
    }

    /**
     * Picks the empty message from the counts the page fragment cached. Example: unfinished 0 and
     * complete 5 gives the all-completed text; when both are nonzero no branch matches and the
     * state view is left as it was.
     */
    public final void showEmptyTip() {
        // 如果未完成排课和已完成排课都为空
        int unfinishedCount = PreferenceUtils.getInt("preferences_klt_encrypt", "key_ability_unfinished_count", 0);
        int completeCount = PreferenceUtils.getInt("preferences_klt_encrypt", "key_ability_complete_count", 0);
        if ((unfinishedCount == 0) && (completeCount == 0)) {
            binding.stateView.showEmptyWithMessage(getString(StringRes.center_no_recommendations));
        }
        // 如果未完成排课为空,已完成排课不为空,
        if ((unfinishedCount == 0) && (completeCount != 0)) {
            binding.stateView.showEmptyWithMessage(getString(StringRes.center_all_recommend_completed));
        }

        if ((unfinishedCount != 0) && (completeCount == 0)) {
            binding.stateView.showEmptyWithMessage(getString(StringRes.center_tips_no_complete));
        }
    }

    public final void initRecyclerView() {
        // Pull-to-refresh is off; only load-more at the bottom and the state view's retry send
        // requests, and retry does a full reload.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
        binding.stateView.setRetryListener(() -> reloadList(true, abilityId));

        adapter = new AbilityResourceAdapter(getContext());
        XVerticalDecoration itemDecoration = new XVerticalDecoration();
        itemDecoration.setDividerHeight(DensityUtils.dp2px(16.0F));
        itemDecoration.setDividerColor(0);

        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(link -> linkViewModel.submitLink(link));

        // The first request goes out as soon as the list is set up from onCreateView; reloadList
        // skips it if listViewModel has not been created yet.
        reloadList(true, abilityId);
    }

    public final void loadMore() {
        if (listViewModel == null) {
            return;
        }
        // Marks the next result as a page to append.
        isRefresh = false;
        if (joinStatus == 0) {
            tabIndex = 2;
        }
        listViewModel.loadNextPage(abilityId, tabIndex);
    }

    public final void onResourcesLoaded(List<AbilityResourceBean.DataBean.ListBean> list) {
        // The footer is closed even when the list is null, so the loading indicator does not stay
        // up.
        binding.refreshLayout.closeHeaderOrFooter();
        if (list == null) {
            return;
        }
        if (isRefresh) {
            adapter.setData(list);
        } else {
            adapter.append(list);
        }
    }

    public final void onStateChanged(SimpleStateView.State state) {
        // ERROR shows the not-found view; any other state value does nothing.
        if (state == SimpleStateView.State.NORMAL) {
            binding.stateView.hide();
        } else if (state == SimpleStateView.State.EMPTY) {
            showEmptyTip();
        } else if (state == SimpleStateView.State.LOADING) {
            binding.stateView.showLoading();
        } else if (state == SimpleStateView.State.ERROR) {
            binding.stateView.showNotFound();
        }
    }

    public void reloadList(boolean isReload, String abilityId) {
        if (listViewModel == null) {
            return;
        }

        // The stored id is reused by load-more and by the retry listener.
        this.abilityId = abilityId;

        isRefresh = true;
        if (joinStatus == 0) {
            tabIndex = 2;
            binding.recyclerView.setPadding(0, DensityUtils.dp2px(16.0F), 0, 0); // 设置针对未加入岗位的padding
        } else {
            binding.recyclerView.setPadding(0, DensityUtils.dp2px(8.0F), 0, 0); // 设置针对加入岗位的padding
        }

        // isReload is true for the initial load and retry, and false for the add_degree event and
        // the page fragment's reloadData.
        listViewModel.refreshList(isReload, this.abilityId, tabIndex);
    }

    /**
     * The argument is hasMore: true keeps load-more active, while false marks no more data and
     * lets the footer follow the last row. resetNoMoreData first clears the previous flag.
     */
    public final void onRefreshFinished(boolean noMore) {
        binding.refreshLayout.resetNoMoreData();
        binding.refreshLayout.setNoMoreData(!noMore);
        binding.refreshLayout.setEnableFooterFollowWhenNoMoreData(!noMore);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        binding = CenterFragmentAbilityDetailRecommendBinding.inflate(inflater);
        EventBusHelper.register(this);
        initRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        if (eventBusData == null || eventBusData.action == null) {
            return;
        }
        // Restoring initialTabIndex matters because non-joined loads set tabIndex to 2;
        // cancel_degree is not handled here.
        if (TextUtils.equals("add_degree", eventBusData.action)) {
            joinStatus = 1;
            tabIndex = initialTabIndex;
            reloadList(false, abilityId);
        }
    }
}
