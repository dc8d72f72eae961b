/*
 * Shows one user's works for a given space type, paged through SpaceWorksViewModel. initView
 * passes the type and user to the view model and maps its state and works list onto the state view
 * and the adapter. onViewCreated wires pull-to-refresh, load-more and retry, then starts a first
 * load. The root view is inflated once and kept, so a recreated view reuses the same widgets.
 */
package com.huawei.android.klt.me.space.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.host.module.main.common.account.UserSession;
import app.resources.ids.ViewIds;
import app.analytics.events.LayoutRes;
import app.resources.ids.MeStringRes;

import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.me.space.adapter.MeSpaceWorksAdapter;
import com.huawei.android.klt.me.space.viewmodel.SpaceWorksViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SpaceWorksListFragment extends BaseMvvmFragment {

    /**
     * Kept across onDestroyView, so later onCreateView calls return this same tree.
     */
    public View rootView;
    public RecyclerView worksRecyclerView;
    public MeSpaceWorksAdapter worksAdapter;
    public SpaceWorksViewModel viewModel;
    public SimpleStateView stateView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Set only by newInstance and handed to the view model in initView.
     */
    public int spaceType;
    public String userId;

    public static SpaceWorksListFragment newInstance(int spaceType, String userId) {
        SpaceWorksListFragment spaceWorksListFragment = new SpaceWorksListFragment();
        spaceWorksListFragment.spaceType = spaceType;
        spaceWorksListFragment.userId = userId;
        return spaceWorksListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up only on the first inflation; later calls reuse the cached
        // references.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutRes.fragment_space_works_list, container, false);
            refreshLayout = (SmartRefreshLayout) rootView.findViewById(ViewIds.refresh_layout);
            worksRecyclerView = (RecyclerView) rootView.findViewById(ViewIds.rcv_works);
            stateView = (SimpleStateView) rootView.findViewById(ViewIds.loadingView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses viewModel below, so initView has to have run before this.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(false));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
        stateView.setRetryListener(() -> loadData(true));
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so the same retained root view keeps a single observer.
        viewModel.hasMoreLiveData.observe(getViewLifecycleOwner(), this::finishLoading);
        // Runs each time the view is created, so coming back to the page reloads from the first
        // page with the spinner.
        loadData(true);
    }

    @Override
    public void initView() {
        viewModel = getViewModel(SpaceWorksViewModel.class);
        viewModel.setWorksType(spaceType);
        viewModel.setUserId(userId);
        viewModel.stateLiveData.observe(this, state -> {
            if (state == SimpleStateView.State.NORMAL) {
                stateView.showNormal();
            } else if (state == SimpleStateView.State.EMPTY) {
                // The empty text depends on whose space it is. Another user's id gives
                // me_ready_to_go, while the signed-in user's own id or an empty id gives
                // me_no_works. For example, a null userId counts as the user's own space.
                boolean otherUser = !UserSession.getInstance().getUserId().equals(userId) &&
                        !TextUtils.isEmpty(userId);
                stateView.showEmpty(getString(otherUser ? MeStringRes.me_ready_to_go : MeStringRes.me_no_works));
            } else if (state == SimpleStateView.State.LOADING) {
                stateView.showLoading();
            } else if (state == SimpleStateView.State.ERROR) {
                // An error also stops the refresh animation.
                refreshLayout.finishRefresh();
                stateView.showError();
            }
        });
        viewModel.worksLiveData.observe(this, list -> {
            if (list == null) {
                return;
            }
            // The first non-null list creates the adapter; later lists replace its data and redraw
            // every row.
            if (worksAdapter == null) {
                worksAdapter = new MeSpaceWorksAdapter(getContext(), spaceType, list);
                worksRecyclerView.setAdapter(worksAdapter);
            } else {
                worksAdapter.setData(list);
                worksAdapter.notifyDataSetChanged();
            }
            refreshLayout.finishRefresh();
        });
    }

    public final void loadData(boolean isFirstLoad) {
        if (viewModel != null) {
            if (worksAdapter != null) {
                // Clearing before the request empties the list while page one loads.
                worksAdapter.clear();
            }
            viewModel.refresh(isFirstLoad, userId);
        }
    }

    public final void loadMore() {
        if (viewModel != null) {
            viewModel.loadNextPage(userId);
        }
    }

    public final void finishLoading(boolean noMoreData) {
        // Fed by each hasMoreLiveData value; the flag is cleared first so every value sets it
        // afresh.
        refreshLayout.resetNoMoreData();
        refreshLayout.finishLoadMore(0, true, !noMoreData);
    }
}
