/*
 * Lists knowledge base article search results for a community, following the same flow as the
 * discussion search fragment but with no event bus handling. The host calls search(); the view
 * model emits page state, a first page that replaces the adapter data, and more pages that are
 * appended. Here the adapter is built during inflation, so it exists as soon as the view does,
 * whether or not arguments were given.
 */
package com.huawei.android.klt.knowledge.business.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.resources.ColorRes;
import app.host.shared.base.resources.helper.PageStateHelper;

import com.huawei.android.klt.knowledge.base.KBaseFragment;
import com.huawei.android.klt.knowledge.business.community.viewmodel.ComSearchContentLibArticlesFrgViewModel;
import com.huawei.android.klt.knowledge.business.knowledgebase.KnowledgeBaseSearchAdapter;
import com.huawei.android.klt.knowledge.databinding.KnowledgeFrgComSearchChildBinding;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.Objects;

public class ComSearchContentLibArticlesFrg extends KBaseFragment {

    private KnowledgeFrgComSearchChildBinding binding;

    private KnowledgeBaseSearchAdapter adapter;

    private ComSearchContentLibArticlesFrgViewModel viewModel;

    /**
     * Starts empty; retry and load-more reuse whatever search last stored.
     */
    private String keyword = "";
    private String communityId;

    public static ComSearchContentLibArticlesFrg newInstance(String communityId) {
        Bundle args = new Bundle();
        ComSearchContentLibArticlesFrg fragment = new ComSearchContentLibArticlesFrg();
        args.putString("community_id_key", communityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        viewModel = getViewModel(ComSearchContentLibArticlesFrgViewModel.class);
        // The state integer updates both the state view and the refresh layout.
        viewModel.stateLiveData.observe(this, integer -> PageStateHelper.updateState(binding.stateView, binding.refreshLayout, integer));

        viewModel.listLiveData.observe(this, list -> {
            if (adapter != null) {
                adapter.setList(list);
            }
        });

        viewModel.moreListLiveData.observe(this, list -> {
            if (adapter != null) {
                // Appends the next page to the adapter's list and redraws every row.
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
        // Missing arguments leave communityId null, but the adapter still exists, so searches
        // still run, carrying a null id.
        communityId = getArguments().getString("community_id_key");
    }

    @Override
    public void initListener() {
        // Retry passes the keyword to the adapter again, shows loading and reruns the first-page
        // search with false.
        binding.stateView.setRetryListener(() -> {
            if (adapter != null) {
                adapter.setKeyword(keyword);
                binding.stateView.showLoading();
                viewModel.search(false, keyword, communityId);
            }
        });
        // Load-more requests the next page for the stored keyword and community id.
        binding.refreshLayout.setOnLoadMoreListener(layout -> viewModel.loadMore(keyword, communityId));
    }

    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = KnowledgeFrgComSearchChildBinding.inflate(inflater, container, false);
        setRootView(binding.getRoot());
        // Pull-down refresh is off; only load-more fetches further pages.
        binding.refreshLayout.setEnableRefresh(false);
        // Built here rather than in initData, so the null checks in search and the observers pass
        // once the view is inflated.
        adapter = new KnowledgeBaseSearchAdapter();
        binding.recyclerView.setAdapter(adapter);
        XVerticalDecoration decoration = new VerticalDecoration();
        decoration.setDividerColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), ColorRes.knowledge_F8F8F8));
        // No divider height, with 6 dp padding on each side.
        decoration.setDividerHeight(DensityUtils.dp2px(getActivity(), 0f));
        decoration.setLeftPadding(DensityUtils.dp2px(getActivity(), 6f));
        decoration.setRightPadding(DensityUtils.dp2px(getActivity(), 6f));
        binding.recyclerView.addItemDecoration(decoration);
    }

    /**
     * Stores the keyword for retry and load-more, gives it to the adapter, shows loading and
     * requests the first page.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        if (adapter != null) {
            adapter.setKeyword(keyword);
            binding.stateView.showLoading();
            viewModel.search(false, this.keyword, communityId);
        }
    }
}
