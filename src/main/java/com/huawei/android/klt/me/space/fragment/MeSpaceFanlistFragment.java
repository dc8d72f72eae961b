/*
 * Fills a fan or follow list page by page from MeSpaceFanlistViewModel. onViewCreated builds the
 * adapter, wires pull-to-refresh, load-more and retry, observes the model's state, page and
 * has-more data, and starts the first load. The refreshing flag, set by load and cleared by
 * load-more, tells showPage and showState whether a result replaces the list or adds to it.
 */
package com.huawei.android.klt.me.space.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.me.bean.FanlistBean;
import com.huawei.android.klt.me.databinding.MeSpaceFanlistFragmentBinding;
import com.huawei.android.klt.me.space.adapter.MeFanListAdapter;
import com.huawei.android.klt.me.space.viewmodel.MeSpaceFanlistViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.ArrayList;

/**
 * One page of the follow/fan screen: listType 3 lists the people a user follows, 4 the user's
 * fans, paged with pull-to-refresh. In one's own space (not isHisSpace) the follow buttons act for
 * the signed-in user.
 */
public class MeSpaceFanlistFragment extends BaseMvvmFragment {
    public MeSpaceFanlistFragmentBinding binding;
    public MeSpaceFanlistViewModel viewModel;
    public MeFanListAdapter adapter;
    public int listType = 3;
    public boolean isHisSpace;
    public String userId;
    /** true while a refresh runs: its page replaces the list instead of being added. */
    public boolean refreshing = true;

    /**
     * The values live only in fields, not in arguments or saved state, so each new instance needs
     * this call before its view is made; it returns the fragment for chaining.
     */
    public MeSpaceFanlistFragment setParams(int listType, boolean isHisSpace, String userId) {
        this.listType = listType;
        this.isHisSpace = isHisSpace;
        this.userId = userId;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = MeSpaceFanlistFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // The view model is fetched once; user and type are applied to it on every call.
        if (viewModel == null) {
            viewModel = getViewModel(MeSpaceFanlistViewModel.class);
        }
        viewModel.setUserId(userId);
        viewModel.setType(listType);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs here only when no view model exists yet, so the setup happens once either
        // way.
        if (viewModel == null) {
            initView();
        }
        adapter = new MeFanListAdapter(getActivity(), new ArrayList<>(), !isHisSpace, listType);
        binding.fanList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.fanList.setAdapter(adapter);
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        // A pull and a retry both go through load, so their results replace the list; load-more
        // clears the flag so its page is appended.
        binding.refreshLayout.setOnRefreshListener(layout -> load(false));
        binding.refreshLayout.setOnLoadMoreListener(layout -> {
            refreshing = false;
            viewModel.loadNextPage();
        });
        binding.loadingView.setRetryListener(() -> load(true));

        viewModel.stateLiveData.observe(getViewLifecycleOwner(), this::showState);
        viewModel.fanlistLiveData.observe(getViewLifecycleOwner(), this::showPage);
        viewModel.hasMoreLiveData.observe(getViewLifecycleOwner(), hasMore -> {
            binding.refreshLayout.closeHeaderOrFooter();
            // A null hasMore counts as no more pages.
            binding.refreshLayout.finishLoadMore(0, true, !Boolean.TRUE.equals(hasMore));
        });
        load(true);
    }

    public final void load(boolean first) {
        refreshing = true;
        viewModel.refresh(first);
    }

    public final void showPage(FanlistBean bean) {
        // Both the refresh and the load-more spinners are stopped because either may have asked
        // for this page.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        // For example, a refresh giving 20 records clears the list and adds 20; a load-more after
        // it appends its records to those 20.
        if (refreshing) {
            adapter.clearRecords();
        }
        if (bean != null && bean.data != null && bean.data.records != null) {
            adapter.addRecords(bean.data.records);
        } else {
            // Without records the cleared list is still redrawn.
            adapter.notifyDataSetChanged();
        }
    }

    public final void showState(SimpleStateView.State state) {
        if (state == null) {
            return;
        }
        switch (state) {
            case LOADING:
                if (!refreshing) {
                    // asked for a page past the last one: nothing more to load
                    binding.refreshLayout.finishLoadMore(0, true, true);
                } else if (adapter.getItemCount() == 0) {
                    // The full-page spinner shows only when the list is empty, so a refresh over
                    // rows already shown keeps them in view.
                    binding.loadingView.showLoading();
                }
                break;
            case NORMAL:
                binding.loadingView.hide();
                break;
            case EMPTY:
                binding.refreshLayout.finishRefresh();
                // Only a refresh empties the list; an empty answer to load-more keeps the rows
                // already loaded.
                if (refreshing) {
                    adapter.clearRecords();
                    adapter.notifyDataSetChanged();
                }
                binding.loadingView.showEmpty();
                break;
            // Any other state, an error included, stops both spinners and shows the error view,
            // whose retry calls load(true).
            default:
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                binding.loadingView.showError();
                break;
        }
    }
}
