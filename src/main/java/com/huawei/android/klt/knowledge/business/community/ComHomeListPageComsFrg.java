/*
 * Shows one horizontal list of communities for a type taken from the arguments: "type_join" by
 * default, or "type_admin". initData builds the adapter and asks the view model for data. LiveData
 * results either replace the list or append to it. A state value of 11 shows an empty message that
 * depends on the type, and 6 shows a load-failure message. The empty/failure text doubles as a
 * retry button. A community-deleted event on the EventBus triggers the same reload.
 */
package com.huawei.android.klt.knowledge.business.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.host.resources.KnowledgeStringRes;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.knowledge.base.KBaseFragment;
import com.huawei.android.klt.knowledge.business.community.adapter.ComHomeListPageComsFrgAdapter;
import com.huawei.android.klt.knowledge.business.community.viewmodel.ComMoreAcViewModel;
import com.huawei.android.klt.knowledge.commondata.entity.CommunityEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeFrgComHomeListPageComsBinding;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 首页翻页切换fragment
 */
public class ComHomeListPageComsFrg extends KBaseFragment {

    /**
     * Chooses both the data the view model loads and which empty-state text is shown.
     */
    public String type;
    public KnowledgeFrgComHomeListPageComsBinding binding;
    public ComMoreAcViewModel viewModel;
    public ComHomeListPageComsFrgAdapter adapter;

    public static ComHomeListPageComsFrg newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type_key", type);
        ComHomeListPageComsFrg fragment = new ComHomeListPageComsFrg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        viewModel = getViewModel(ComMoreAcViewModel.class);
        viewModel.listLiveData.observe(this, new Observer<List<CommunityEntity>>() {
            @Override
            public void onChanged(List<CommunityEntity> commentEntityList) {
                if (adapter != null) {
                    // Replaces the whole list; the null check skips results that arrive before
                    // initData has built the adapter.
                    adapter.setList(commentEntityList);
                }
            }
        });
        viewModel.moreListLiveData.observe(this, new Observer<List<CommunityEntity>>() {
            @Override
            public void onChanged(List<CommunityEntity> commentEntityList) {
                // Appends to the current items; unlike the replace observer, this one does not
                // check for a missing adapter.
                adapter.getData().addAll(commentEntityList);
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.stateLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // 11: 无数据, 6: 加载失败
                if (11 == state) {
                    // An empty result shows "no data" text that differs for admin and joined
                    // lists.
                    binding.emptyView.setVisibility(View.VISIBLE);
                    if ("type_admin".equals(type)) {
                        binding.emptyView.setText(KnowledgeStringRes.knowledge_no_data_admin);
                    } else {
                        binding.emptyView.setText(KnowledgeStringRes.knowledge_no_data_join);
                    }
                } else if (6 == state) {
                    // A load failure shows the failure text; the view stays visible so it can be
                    // tapped to retry.
                    binding.emptyView.setVisibility(View.VISIBLE);
                    binding.emptyView.setText(KnowledgeStringRes.knowledge_load_fail);
                } else {
                    // Every other state hides the message.
                    binding.emptyView.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void initData() {
        if (getArguments() == null) return;
        // Falls back to "type_join" when the argument has no type.
        type = getArguments().getString("type_key", "type_join");
        adapter = new ComHomeListPageComsFrgAdapter(type);
        // Cards scroll sideways instead of stacking vertically.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
        // Shows "loading" until the first state value arrives.
        binding.emptyView.setText(KnowledgeStringRes.knowledge_loading);
        viewModel.loadData(false, type);
    }

    @Override
    public void initListener() {
        binding.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "loading" text appears only when no cards are shown, so cards already on
                // screen stay visible while the list reloads.
                if (adapter.getData().isEmpty()) {
                    binding.emptyView.setVisibility(View.VISIBLE);
                    binding.emptyView.setText(KnowledgeStringRes.knowledge_loading);
                }
                viewModel.loadData(false, type);
            }
        });
    }

    @Override
    public void inflateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        binding = KnowledgeFrgComHomeListPageComsBinding.inflate(inflater, container, false);
        setRootView(binding.getRoot());
        // The isRegistered check prevents registering twice if the view is inflated again, since
        // EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guard in inflateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        if ("knowledge_del_com_success".equals(eventBusData.action)) {
            onCommunityDeleted();
        }
    }

    /**
     * 圈子删除成功。重新加载数据
     */
    public void onCommunityDeleted() {
        // As in the retry click, "loading" is shown only when the list is currently empty. The
        // null checks cover events that arrive before initView or initData has run.
        if (adapter != null && adapter.getData() != null && adapter.getData().isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.emptyView.setText(KnowledgeStringRes.knowledge_loading);
        }
        if (viewModel != null) {
            viewModel.loadData(false, type);
        }

    }
}
