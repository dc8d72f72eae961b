package com.huawei.android.klt.me.msg.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.host.common.base.me.MeString;
import app.client.android.modules.me.navigation.PageNavigator;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.me.bean.InteractionBean;
import com.huawei.android.klt.me.databinding.MeFragmentInteractionBinding;
import com.huawei.android.klt.me.msg.adapter.InteractionMsgAdapter;
import com.huawei.android.klt.me.msg.viewmodel.InteractionViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.List;

/**
 * 互动消息界面
 */
public class InteractionMsgFragment extends BaseMvvmFragment {
    public InteractionMsgAdapter adapter;
    public MeFragmentInteractionBinding binding;
    public InteractionViewModel viewModel;

    public String resourceId = "";
    public String moduleType = "";


    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = MeFragmentInteractionBinding.inflate(inflater);
        initRefreshLayout();
        EventTracker.getInstance().trackPageShow("05110701", InteractionMsgFragment.class.getSimpleName());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        if (viewModel == null) {
            viewModel = getViewModel(InteractionViewModel.class);
        }
        viewModel.loadFirstPage();
        viewModel.loadUnreadCount(2);
        viewModel.stateLiveData.observe(this, this::showState);
        viewModel.firstPageLiveData.observe(this, datas -> {
            if (datas == null || datas.isEmpty()) return;
            showList(datas);
        });
        viewModel.morePageLiveData.observe(this, newDatas -> {
            binding.refreshLayout.finishLoadMore();
            if (newDatas == null || newDatas.isEmpty()) return;
            adapter.addItems(newDatas);
            adapter.notifyDataSetChanged();
        });

        viewModel.noMoreLiveData.observe(this, finished -> {
            binding.refreshLayout.resetNoMoreData();
            binding.refreshLayout.setNoMoreData(!finished);
            binding.refreshLayout.setEnableFooterFollowWhenNoMoreData(!finished);
        });
        viewModel.detailLiveData.observe(this, detailInfo -> {
            if (detailInfo == null) {
                PageNavigator.openDetail(getContext(), "", resourceId);
                return;
            }
            if ("discuss".equalsIgnoreCase(moduleType)) {
                PageNavigator.openDiscussDetail(getContext(), detailInfo.getModuleId(), resourceId);
            } else {
                PageNavigator.openDetail(getContext(), detailInfo.getModuleId(), detailInfo.getResourceId());
            }
        });
        viewModel.unreadCountLiveData.observe(this, this::showUnreadCount);
    }


    public final void initRefreshLayout() {
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(layout -> refresh());
        binding.refreshLayout.setOnLoadMoreListener(layout -> loadMore());
        binding.loadingView.setRetryListener(() -> {
                    if (null != viewModel) {
                        refresh();
                    }
                }
        );
    }

    public final void loadMore() {
        if (viewModel == null) return;
        viewModel.loadMorePage();
    }

    public final void showUnreadCount(int unreadCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_unread_msg", unreadCount);
        bundle.putInt("key_tab_index", 1);
        EventBusData data = new EventBusData("action_unread_msg");
        data.extra = bundle;
        EventBusHelper.post(data);
    }

    /**
     * 刷新
     */
    public final void refresh() {
        if (viewModel == null) return;
        viewModel.loadFirstPage();
    }

    /**
     * @param datas 消息
     */
    public final void showList(List<InteractionBean> datas) {
        if (adapter == null) {
            adapter = new InteractionMsgAdapter(getActivity(), datas);
            adapter.setOnItemClickListener((resourceId, moduleType) -> {
                this.resourceId = resourceId;
                this.moduleType = moduleType;
                viewModel.loadDetail(resourceId);
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            binding.fmsList.setLayoutManager(layoutManager);
            binding.fmsList.setAdapter(adapter);
        } else {
            adapter.setItems(datas);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示状态
     *
     * @param state 状态
     */
    public final void showState(SimpleStateView.State state) {
        binding.refreshLayout.finishRefresh();
        switch (state) {
            case EMPTY:
                binding.loadingView.showEmptyWithMessage(getString(MeString.me_no_msg));
                break;
            case ERROR:
            case SERVER_ERROR:
                binding.loadingView.showLoadFailed();
                break;
            case LOADING:
                binding.loadingView.showLoading();
                break;
            case NORMAL:
                binding.loadingView.hide();
                break;
            case TIMEOUT:
                binding.loadingView.showErrorWithMessage("\u8bf7\u6c42\u8d85\u65f6");
                break;
        }
    }
}
