/*
 * Shows a full, refreshable list of communities of one kind, chosen by the "type_key" extra:
 * joined, administered, or any other value shown under the knowledge_week_top title. initParams
 * registers on EventBus and creates the binding and adapter, and initData observes
 * ComMoreAcViewModel. initListener reads the type, sets the title and join-state visibility and
 * loads the first page, while initView wires refresh, load-more and retry. A refresh replaces the
 * adapter's rows, load-more appends to them, and EventBus messages about membership changes and
 * deletions patch single rows.
 */
package com.huawei.android.klt.knowledge.business.community;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.klt.host.lib.core.eventbus.EventBusHelper;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.resources.ColorRes;
import app.host.resources.KnowledgeStringRes;
import app.core.android.lib.knowledge.util.LogUtils;
import app.host.shared.base.resources.helper.PageStateHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.knowledge.base.KBaseActivity;
import com.huawei.android.klt.knowledge.business.community.adapter.ComMoreAcAdapter;
import com.huawei.android.klt.knowledge.business.community.viewmodel.ComMoreAcViewModel;
import com.huawei.android.klt.knowledge.commondata.entity.CommunityEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeAcComMoreBinding;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComMoreAc extends KBaseActivity {
    public static final String TAG = ComMoreAc.class.getSimpleName();
    public KnowledgeAcComMoreBinding binding;
    public ComMoreAcAdapter adapter;
    public ComMoreAcViewModel viewModel;

    /**
     * Set from the intent in initListener and passed to every load, so refresh and paging stay on
     * the same kind of list.
     */
    public String type;

    @Override
    public void initData() {
        viewModel = getViewModel(ComMoreAcViewModel.class);

        // communityList clears and refills the rows for a first load or refresh, while moreList
        // below only appends the next page.
        viewModel.communityList.observe(this, new Observer<ArrayList<CommunityEntity>>() {
            @Override
            public void onChanged(ArrayList<CommunityEntity> extras) {
                if (adapter != null && adapter.getData() != null) {
                    adapter.getData().clear();
                    adapter.getData().addAll(extras);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        viewModel.moreList.observe(this, new Observer<ArrayList<CommunityEntity>>() {
            @Override
            public void onChanged(ArrayList<CommunityEntity> extras) {
                if (adapter != null && adapter.getData() != null) {
                    adapter.getData().addAll(extras);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        viewModel.loadState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer loadState) {
                // A single load state drives both the loading view and the refresh layout.
                PageStateHelper.applyRefreshState(binding.loadingView, binding.refreshLayout, loadState);
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initParams.
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        // "knowledge_com_jion" sets member status -1 and subtracts one member, so 7 becomes 6.
        // Only the first row with the id changes, and the whole list is then redrawn.
        if ("knowledge_com_jion".equals(event.action)) {
            String deletedComId = (String) event.data;
            if (TextUtils.isEmpty(deletedComId)) return;
            for (CommunityEntity communityEntity : adapter.getData()) {
                if (deletedComId.equals(communityEntity.getCommunityId())) {
                    communityEntity.setMemberStatus(-1);
                    communityEntity.setMemberCount(communityEntity.getMemberCount() - 1);
                    LogUtils.log(ComMoreAc.TAG, "onEventMainThread-out-" + communityEntity.getCommunityId() + "name--" + communityEntity.getCommunityName());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }


        } else if ("knowledge_com_jioned".equals(event.action)) {
            // "knowledge_com_jioned" does the opposite: status 1 and one more member.
            String deletedComId = (String) event.data;
            if (TextUtils.isEmpty(deletedComId)) return;
            for (CommunityEntity communityEntity : adapter.getData()) {
                if (deletedComId.equals(communityEntity.getCommunityId())) {
                    communityEntity.setMemberStatus(1);
                    communityEntity.setMemberCount(communityEntity.getMemberCount() + 1);
                    LogUtils.log(ComMoreAc.TAG, "onEventMainThread-in-" + communityEntity.getCommunityId() + "name--" + communityEntity.getCommunityName());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if ("knowledge_del_com_success".equals(event.action)) {
            // The outer loop only checks that the id is present. The inner iterator does the
            // removal, and both paths return so the outer for-each never continues over the
            // changed list.
            String deletedComId = (String) event.data;
            if (TextUtils.isEmpty(deletedComId)) return;
            for (CommunityEntity item : adapter.getData()) {
                if (deletedComId.equals(item.getCommunityId())) {
                    Iterator<CommunityEntity> iterator = adapter.getData().iterator();
                    while (iterator.hasNext()) {
                        if (deletedComId.equals(iterator.next().getCommunityId())) {
                            iterator.remove();
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void initListener() {
        // Without an intent, nothing loads and type stays null.
        if (getIntent() == null) return;
        type = getIntent().getStringExtra("type_key");
        String top = "";
        if ("type_join".equals(type)) {
            top = getString(KnowledgeStringRes.knowledge_com_my_join);
        } else if ("type_admin".equals(type)) {
            top = getString(KnowledgeStringRes.knowledge_com_my_admin);
        } else {
            top = getString(KnowledgeStringRes.knowledge_week_top);
        }
        binding.titleBar.getCenterTextView().setText(TextUtils.isEmpty(top) ? "" : top);
        // For "type_hot", the join state is hidden and load-more is disabled at the end of this
        // method, so that list is a single page.
        adapter.setJoinStateVisible(!"type_hot".equals(type));
        binding.loadingView.showLoading();
        this.viewModel.loadData(false, type);
        binding.refreshLayout.setEnableLoadMore(!"type_hot".equals(type));
    }

    @Override
    public void initView() {
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadData(true, type);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is keyed by the last row's id; with no rows, no request is made.
                if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
                    viewModel.loadMore(adapter.getData().get(adapter.getData().size() - 1).id, type);
                }
            }
        });
        // Retry shows loading and reloads with the flag false, the same call initListener makes
        // for the first load.
        binding.loadingView.setRetryListener(() -> {
            binding.loadingView.showLoading();
            viewModel.loadData(false, type);
        });
    }

    @Override
    public void initParams() {
        // EventBus registration comes first here, before the binding and adapter are created.
        EventBusHelper.register(this);
        binding = KnowledgeAcComMoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new ComMoreAcAdapter();
        binding.recyclerView.setAdapter(adapter);
        XVerticalDecoration mVerticalDecoration = new VerticalDecoration();
        mVerticalDecoration.setDividerColor(ContextCompat.getColor(getActivity(), ColorRes.knowledge_F8F8F8));
        // Rows are separated by a 12 dp divider.
        mVerticalDecoration.setDividerHeight(DensityUtils.dpToPx(getActivity(), 12));
        binding.recyclerView.addItemDecoration(mVerticalDecoration);

    }
}
