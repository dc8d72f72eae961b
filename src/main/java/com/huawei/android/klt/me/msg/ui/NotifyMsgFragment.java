package com.huawei.android.klt.me.msg.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.host.common.base.me.MeString;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.me.bean.MsgBean;
import com.huawei.android.klt.me.bean.MsgListBean;
import com.huawei.android.klt.me.databinding.MeFragmentNotifyBinding;
import com.huawei.android.klt.me.msg.adapter.MsgListAdapter;
import com.huawei.android.klt.me.msg.viewmodel.MsgListViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息界面
 */
public class NotifyMsgFragment extends BaseMvvmFragment {
    public List<MsgBean> messages = new ArrayList<>();

    public MeFragmentNotifyBinding binding;
    public MsgListViewModel viewModel;
    public MsgListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = MeFragmentNotifyBinding.inflate(inflater);
        initRefreshLayout();
        initListeners();
        EventTracker.getInstance().trackPageShow("05110702", NotifyMsgFragment.class.getSimpleName());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        if (viewModel == null) {
            viewModel = getViewModel(MsgListViewModel.class);
        }
        viewModel.loadFirstPage(1);
        viewModel.loadUnreadCount(1);

        viewModel.stateLiveData.observe(this, this::showState);
        viewModel.refreshFinishLiveData.observe(this, r -> binding.refreshLayout.finishLoadMore());
        viewModel.firstPageLiveData.observe(this, records -> showMsgs(toMsgList(records)));
        viewModel.morePageLiveData.observe(this, results -> {
            messages.addAll(toMsgList(results));
            adapter.notifyDataSetChanged();
        });
        viewModel.noMoreLiveData.observe(this, this::handleLoadFinished);
        viewModel.readStateLiveData.observe(this, r -> {
            EventBusData data = new EventBusData("action_refresh_state");
            EventBusHelper.post(data);
        });
        viewModel.unreadCountLiveData.observe(this, e -> {
            showUnreadCount(e);
            scheduleRefresh();
        });
    }

    public final void initRefreshLayout() {
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
    }


    public final void loadMore() {
        if (viewModel == null) return;
        viewModel.loadMorePage(1);
    }

    public final List<MsgBean> toMsgList(MsgListBean bean) {
        List<MsgBean> data = new ArrayList<>();
        if (bean == null || bean.records == null) return data;
        for (int i = 0; i < bean.records.size(); i++) {
            if (bean.records.get(i) == null || bean.records.get(i).msgList == null) continue;
            data.addAll(bean.records.get(i).msgList);
        }
        return data;
    }

    /**
     * 更新未读消息数
     *
     * @param unreadCount 未读消息数
     */
    public final void showUnreadCount(int unreadCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_unread_msg", unreadCount);
        bundle.putInt("key_tab_index", 0);
        EventBusData data = new EventBusData("action_unread_msg");
        data.extra = bundle;
        EventBusHelper.post(data);
    }


    /**
     * 刷新
     */
    public final void refresh() {
        if (viewModel == null) return;
        viewModel.refreshPage(1);
    }

    /**
     * 重新加载
     */
    public final void reload() {
        if (viewModel == null) return;
        viewModel.loadFirstPage(1);
    }

    public final void initListeners() {
        binding.refreshLayout.setOnRefreshListener(layout -> refresh());
        binding.refreshLayout.setOnLoadMoreListener(layout -> loadMore());
        binding.loadingView.setRetryListener(this::reload);
    }

    /**
     * @param finished 加载完成
     */
    public final void handleLoadFinished(boolean finished) {
        binding.refreshLayout.resetNoMoreData();
        binding.refreshLayout.finishLoadMore(0, true, !finished);
        binding.refreshLayout.setEnableFooterFollowWhenNoMoreData(!finished);
    }

    /**
     * @param newMessages 消息
     */
    public final void showMsgs(List<MsgBean> newMessages) {
        this.messages.clear();
        this.messages.addAll(newMessages);
        if (null == adapter) {
            adapter = new MsgListAdapter(this.messages);
            binding.msgList.setAdapter(adapter);
        } else {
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
            case NORMAL:
                binding.loadingView.hide();
                break;
            case LOADING:
                binding.loadingView.showLoading();
                break;
            case TIMEOUT:
                binding.loadingView.showErrorWithMessage("\u8bf7\u6c42\u8d85\u65f6");
                break;
        }
    }

    /**
     * 延迟1秒刷新已读状态
     */
    public final void scheduleRefresh() {
        new Handler().postDelayed(() -> viewModel.refreshReadState(), 1 * 1000);
    }
}
