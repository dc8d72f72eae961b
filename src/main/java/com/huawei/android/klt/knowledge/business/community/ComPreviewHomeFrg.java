/*
 * Shows a community's home preview as a list fed by a view model. The community id travels in the
 * fragment arguments; initView observes the view model's page state and list, initData builds the
 * multi-type adapter and asks for the first load, and the listeners reload with the same id. While
 * registered on the event bus, lock-state broadcasts for this community update the matching item
 * in the discuss, dynamic and recommend child adapters in place. Pausing and resuming the page
 * tell the adapter to refresh or clear its notice.
 */
package com.huawei.android.klt.knowledge.business.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.resources.ColorRes;
import app.core.android.lib.knowledge.util.LogUtils;
import app.host.shared.base.resources.helper.PageStateHelper;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.knowledge.base.KBaseFragment;
import com.huawei.android.klt.knowledge.business.community.adapter.ComPreviewHomePageMultiAdapter;
import com.huawei.android.klt.knowledge.business.community.viewmodel.ComPreviewHomeFrgViewModel;
import com.huawei.android.klt.knowledge.commondata.entity.ComCardEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeFragmentCommunityHomeBinding;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComPreviewHomeFrg extends KBaseFragment {

    private static final String TAG = ComPreviewHomeFrg.class.getSimpleName();

    /**
     * Stays null until initData runs with arguments, which is why the event and pause/resume
     * handlers check it first.
     */
    private ComPreviewHomePageMultiAdapter adapter;

    private KnowledgeFragmentCommunityHomeBinding binding;

    private ComPreviewHomeFrgViewModel viewModel;
    /**
     * Read from the arguments in initData, passed to every load and compared with the community id
     * carried by lock-state events.
     */
    private String communityId;

    /**
     * Stores the id under "community_id_key", the same key initData reads back, so the two strings
     * must stay equal.
     */
    public static ComPreviewHomeFrg newInstance(String communityId) {
        Bundle args = new Bundle();
        ComPreviewHomeFrg fragment = new ComPreviewHomeFrg();
        args.putString("community_id_key", communityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        viewModel = getViewModel(ComPreviewHomeFrgViewModel.class);
        // The state integer drives both the state view and the refresh layout through
        // PageStateHelper. The list observer calls the adapter directly, so it relies on initData
        // having created it before the first list arrives.
        viewModel.stateLiveData.observe(this, integer -> PageStateHelper.updateState(binding.stateView, binding.refreshLayout, integer));
        viewModel.listLiveData.observe(this, list -> adapter.setList(list));
    }

    @Override
    public void initData() {
        // Without arguments no adapter is made and no load starts, so the page keeps its initial
        // state.
        if (getArguments() == null) {
            return;
        }
        communityId = getArguments().getString("community_id_key");
        adapter = new ComPreviewHomePageMultiAdapter(communityId);
        binding.recyclerView.setAdapter(adapter);
        // Loading is shown before the request so the state view covers the wait until
        // stateLiveData reports a result.
        binding.stateView.showLoading();
        // The first load passes false; the pull-to-refresh listener makes the same call with true.
        viewModel.loadData(false, communityId);
    }

    @Override
    public void initListener() {
        binding.refreshLayout.setOnRefreshListener(layout -> viewModel.loadData(true, communityId));
        // Retry repeats the first-load sequence: show loading, then load with false.
        binding.stateView.setRetryListener(() -> {
            binding.stateView.showLoading();
            viewModel.loadData(false, communityId);
        });
    }

    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = KnowledgeFragmentCommunityHomeBinding.inflate(inflater, container, false);
        setRootView(binding.getRoot());
        XVerticalDecoration decoration = new VerticalDecoration();
        // requireNonNull throws if the fragment is not attached to an activity; the divider and
        // both side paddings are 16 dp each.
        decoration.setDividerColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), ColorRes.knowledge_F8F8F8));
        decoration.setDividerHeight(DensityUtils.dp2px(getActivity(), 16f));
        decoration.setLeftPadding(DensityUtils.dp2px(getActivity(), 16f));
        decoration.setRightPadding(DensityUtils.dp2px(getActivity(), 16f));
        binding.recyclerView.addItemDecoration(decoration);
        // Load-more is off, so pull-to-refresh and retry are the only ways to fetch again.
        binding.refreshLayout.setEnableLoadMore(false);
        // Registration here is paired with unregister in onDestroy; without it the lock-state
        // handler would never be called.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the refresh lambda, which captures this fragment and its view model.
        binding.refreshLayout.setOnRefreshListener(null);
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData busData) {
        // Only lock-state events are handled; the extras carry the community id, the item id and
        // the new lock value, all as strings.
        if ("COMMUNITY_DISCUSS_LOCK_STATE".equals(busData.action)) {
            try {
                if (busData.extra == null) {
                    return;
                }
                String id = busData.extra.getString("community_id_key");
                String discussyId = busData.extra.getString("discussy_id_key");
                String isLock = busData.extra.getString("COMMUNITY_discuss_lock_KEY");
                // Events for another community are ignored; if communityId was never set this call
                // throws and the catch below logs it.
                if (!communityId.equals(id)) {
                    return;
                }
                if (TextUtils.isEmpty(discussyId)) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                // Each child list is scanned for the first item whose resourceId matches; its
                // isComment takes the lock value and only that row is redrawn. The same id can sit
                // in more than one child list, so all three lists are searched.
                if (adapter.getDiscussAdapter() != null && adapter.getDiscussAdapter().getDataList() != null) {
                    for (int i = 0; i < adapter.getDiscussAdapter().getDataList().size(); i++) {
                        ComCardEntity.ResourcesListEntity entity = adapter.getDiscussAdapter().getDataList().get(i);
                        if (discussyId.equals(entity.resourceId)) {
                            entity.isComment = isLock;
                            adapter.getDiscussAdapter().notifyItemChanged(i);
                            break;
                        }
                    }
                }
                // The dynamic and recommend adapters expose their rows through getData rather than
                // getDataList.
                if (adapter.getDynamicAdapter() != null) {
                    for (int i = 0; i < adapter.getDynamicAdapter().getData().size(); i++) {
                        ComCardEntity.ResourcesListEntity entity = adapter.getDynamicAdapter().getData().get(i);
                        if (discussyId.equals(entity.resourceId)) {
                            entity.isComment = isLock;
                            adapter.getDynamicAdapter().notifyItemChanged(i);
                            break;
                        }
                    }
                }
                if (adapter.getRecommendAdapter() != null) {
                    for (int i = 0; i < adapter.getRecommendAdapter().getData().size(); i++) {
                        ComCardEntity.ResourcesListEntity entity = adapter.getRecommendAdapter().getData().get(i);
                        if (discussyId.equals(entity.resourceId)) {
                            entity.isComment = isLock;
                            adapter.getRecommendAdapter().notifyItemChanged(i);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while updating is logged at debug level and swallowed, leaving the
                // list as it was.
                LogUtils.d(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both notice calls are guarded because the adapter is missing when the fragment had no
        // arguments.
        if (adapter != null) {
            adapter.refreshNotice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.clearNotice();
        }
    }
}
