/*
 * Lists community discussion search results for a keyword the host sets through search(). The view
 * model emits page state, a first-page list that replaces the adapter data, and a further list
 * appended for load-more; pull-to-refresh is off, so paging only moves forward. Retry and
 * load-more reuse the stored keyword and community id. Event bus broadcasts remove a deleted
 * discussion from the list or update a discussion's lock value in place.
 */
package com.huawei.android.klt.knowledge.business.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.resources.ColorRes;
import app.core.android.lib.knowledge.util.LogUtils;
import app.host.shared.base.resources.helper.PageStateHelper;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.knowledge.base.KBaseFragment;
import com.huawei.android.klt.knowledge.business.community.adapter.ComDiscussFrgSearchAdapter;
import com.huawei.android.klt.knowledge.business.community.viewmodel.ComSearchContentDiscussFrgViewModel;
import com.huawei.android.klt.knowledge.commondata.entity.DiscussEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeFrgComSearchChildBinding;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.Iterator;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.klt.host.lib.core.eventbus.EventBusHelper;

public class ComSearchContentDiscussFrg extends KBaseFragment {

    private static final String TAG = ComSearchContentDiscussFrg.class.getSimpleName();

    private KnowledgeFrgComSearchChildBinding binding;

    private ComDiscussFrgSearchAdapter adapter;

    private ComSearchContentDiscussFrgViewModel viewModel;

    /**
     * Starts empty, so a retry or load-more before any search call sends an empty keyword.
     */
    private String keyword = "";
    private String communityId;

    public static ComSearchContentDiscussFrg newInstance(String communityId) {
        Bundle args = new Bundle();
        ComSearchContentDiscussFrg fragment = new ComSearchContentDiscussFrg();
        args.putString("community_id_key", communityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        viewModel = getViewModel(ComSearchContentDiscussFrgViewModel.class);
        viewModel.stateLiveData.observe(this, integer -> PageStateHelper.updateState(binding.stateView, binding.refreshLayout, integer));

        // The null check covers a fragment created without arguments, where initData never builds
        // the adapter.
        viewModel.listLiveData.observe(this, list -> {
            if (adapter != null) {
                adapter.setList(list);
            }
        });

        viewModel.moreListLiveData.observe(this, list -> {
            if (adapter != null) {
                // Appends the next page to the adapter's own list and redraws the whole list.
                adapter.getData().addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        if (getArguments() == null) {
            return;
        }
        communityId = getArguments().getString("community_id_key");
        // Created only when arguments exist, so search, retry and the event handlers do nothing
        // without them.
        adapter = new ComDiscussFrgSearchAdapter(communityId, false);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // Retry hands the keyword to the adapter again, shows loading and reruns the first-page
        // search with false.
        binding.stateView.setRetryListener(() -> {
            if (adapter != null) {
                adapter.setSearchKeyword(keyword);
                binding.stateView.showLoading();
                viewModel.search(false, keyword, communityId);
            }
        });
        // Load-more asks the view model for the next page with the current keyword and community
        // id.
        binding.refreshLayout.setOnLoadMoreListener(layout -> viewModel.loadMore(keyword, communityId));
    }

    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = KnowledgeFrgComSearchChildBinding.inflate(inflater, container, false);
        setRootView(binding.getRoot());
        // Pull-down refresh is disabled; only load-more fetches beyond the first page.
        binding.refreshLayout.setEnableRefresh(false);
        XVerticalDecoration decoration = new VerticalDecoration();
        decoration.setDividerColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), ColorRes.knowledge_F8F8F8));
        // No divider height, with 6 dp padding on each side.
        decoration.setDividerHeight(DensityUtils.dp2px(getActivity(), 0f));
        decoration.setLeftPadding(DensityUtils.dp2px(getActivity(), 6f));
        decoration.setRightPadding(DensityUtils.dp2px(getActivity(), 6f));
        binding.recyclerView.addItemDecoration(decoration);
        // Paired with unregister in onDestroy.
        EventBusHelper.register(this);
    }

    /**
     * The keyword is stored even when the adapter is missing, so a later retry uses it; the
     * request itself needs the adapter.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        if (adapter != null) {
            adapter.setSearchKeyword(keyword);
            binding.stateView.showLoading();
            viewModel.search(false, this.keyword, communityId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData busData) {
        // For a deletion event the data field holds the discussion id as a String; a failed cast
        // lands in the catch below.
        if ("knowledge_del_dis_success".equals(busData.action)) {
            try {
                String discussyId = (String) busData.data;
                if (TextUtils.isEmpty(discussyId)) {
                    return;
                }
                if (adapter != null) {
                    // The iterator allows removal during the loop; only the first matching id is
                    // removed, and removing the last item switches the state view to empty.
                    Iterator<DiscussEntity> iterator = adapter.getData().iterator();
                    while (iterator.hasNext()) {
                        if (discussyId.equals(iterator.next().id)) {
                            iterator.remove();
                            adapter.notifyDataSetChanged();
                            if (adapter.getItemCount() == 0) {
                                binding.stateView.showEmpty();
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.d(TAG, e.getMessage());
            }
        } else if ("COMMUNITY_DISCUSS_LOCK_STATE".equals(busData.action)) {
            handleLockState(busData);
        }
    }

    /**
     * Reads the same extras keys as the home preview page, ignores other communities or an empty
     * id, then sets isComment on the first discussion with that id and redraws the list.
     */
    private void handleLockState(EventBusData event) {
        try {
            if (event.extra == null) {
                return;
            }
            String id = event.extra.getString("community_id_key");
            String discussyId = event.extra.getString("discussy_id_key");
            String isLock = event.extra.getString("COMMUNITY_discuss_lock_KEY");
            if (!communityId.equals(id)) {
                return;
            }
            if (TextUtils.isEmpty(discussyId)) {
                return;
            }
            if (adapter == null) {
                return;
            }
            for (DiscussEntity entity : adapter.getData()) {
                if (discussyId.equals(entity.id)) {
                    entity.isComment = isLock;
                    adapter.notifyDataSetChanged();
                    if (adapter.getItemCount() == 0) {
                        binding.stateView.showEmpty();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Failures, including a null communityId, are logged at debug level and swallowed.
            LogUtils.d(TAG, e.getMessage());
        }
    }
}
