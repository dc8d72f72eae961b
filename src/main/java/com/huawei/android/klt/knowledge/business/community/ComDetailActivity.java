/*
 * Shows a community's detail page: a header with the community preview followed by its member
 * list, loaded through CommunityPreviewViewModel. The community id comes from the launching
 * intent. Without it, the page shows an error and nothing loads. LiveData observers push the
 * preview, refreshed members and appended members into one adapter, load-more asks the view model
 * for more members, and an event-bus message about a successful community edit reloads the
 * preview. The event-bus registration made in initParams is undone in onDestroy.
 */
package com.huawei.android.klt.knowledge.business.community;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.core.android.lib.knowledge.util.ActivityNavigator;
import app.host.shared.base.resources.helper.PageStateHelper;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.knowledge.base.BaseRvAdapter;
import com.huawei.android.klt.knowledge.base.KBaseActivity;
import com.huawei.android.klt.knowledge.business.community.adapter.ComDetailMulityAcAdapter;
import com.huawei.android.klt.knowledge.business.community.bean.ComMenberBean;
import com.huawei.android.klt.knowledge.business.community.bean.CommunityPreviewBean;
import com.huawei.android.klt.knowledge.business.community.viewmodel.CommunityPreviewViewModel;
import com.huawei.android.klt.knowledge.databinding.KnowledgeActivityDetailBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区详情
 */
public class ComDetailActivity extends KBaseActivity {

    public KnowledgeActivityDetailBinding binding;
    public ComDetailMulityAcAdapter adapter;
    /**
     * Read from the intent in initListener and reused by load-more and by the edit refresh.
     */
    public String communityId;
    public CommunityPreviewViewModel viewModel;


    @Override
    public void initParams() {
        EventBusHelper.register(this);
        binding = KnowledgeActivityDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void initView() {
        viewModel = getViewModel(CommunityPreviewViewModel.class);
        viewModel.communityPreview.observe(this, new Observer<CommunityPreviewBean>() {
            @Override
            public void onChanged(CommunityPreviewBean comMinuteBean) {
                if (adapter != null) {
                    // The null check covers a preview that arrives before initListener creates the
                    // adapter.
                    adapter.setPreview(comMinuteBean);
                }
            }
        });
        viewModel.moreMembers.observe(this, new Observer<List<ComMenberBean>>() {
            @Override
            public void onChanged(List<ComMenberBean> comMenberBeans) {
                // Appends the next page after the existing members.
                adapter.addItems(comMenberBeans);
            }
        });
        viewModel.refreshedMembers.observe(this, new Observer<List<ComMenberBean>>() {
            @Override
            public void onChanged(List<ComMenberBean> comMenberBeans) {
                // A refresh replaces the whole member list and then redraws it.
                adapter.clearItems();
                adapter.addItems(comMenberBeans);
                adapter.notifyDataSetChanged();
            }
        });
        // Each page state goes to the helper, which updates both the state view and the refresh
        // layout.
        viewModel.pageState.observe(this, pageState -> PageStateHelper.updateState(binding.stateView, binding.refreshLayout, pageState));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the load-more listener, whose lambda holds the activity, before unregistering from
        // the event bus.
        binding.refreshLayout.setOnLoadMoreListener(null);
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData busData) {
        // Only a successful community edit reloads the preview. Other actions are ignored.
        if ("knowledge_edit_com_success".equals(busData.action)) {
            viewModel.refreshPreview(communityId);
        }
    }
    @Override
    public void initListener() {
        // A missing intent or empty id shows the error state and skips adapter setup and loading.
        if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra("community_id_key"))) {
            binding.stateView.showError();
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new ComDetailMulityAcAdapter(getActivity(), new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 第 0 项为社区信息头部
                if (position == 0) {
                    return;
                }
                // Members sit one position behind adapter positions, so position 3 maps to item
                // index 2.
                ComMenberBean memberBean = (ComMenberBean) adapter.getItems().get(position - 1);
                if (memberBean != null) {
                    ActivityNavigator.openMemberPage(getActivity(), memberBean.memberId);
                }
            }
        });
        // The loading state shows until the page state observer reports a change.
        binding.stateView.showLoading();
        communityId = getIntent().getStringExtra("community_id_key");
        viewModel.loadPreview(communityId);
    }

    @Override
    public void initData() {
        binding.refreshLayout.setOnLoadMoreListener(layout -> {
            // Each load-more request passes the community id read in initListener.
            viewModel.loadMembers(communityId);
        });
    }
}
