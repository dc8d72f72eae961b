/*
 * Shows the permission member list of one community. The community id comes from the intent. The
 * view model's state LiveData drives the state view, and its list LiveData fills the recycler
 * adapter. initParams creates the binding and adapter, and both must exist before the observers
 * fire or initListener touches the state view.
 */
package com.huawei.android.klt.knowledge.business.community;

import android.text.TextUtils;

import app.host.shared.base.resources.helper.PageStateHelper;

import com.huawei.android.klt.knowledge.base.KBaseActivity;
import com.huawei.android.klt.knowledge.business.community.adapter.ComPermissionAcAdapter;
import com.huawei.android.klt.knowledge.business.community.viewmodel.ComPermissionAcViewModel;
import com.huawei.android.klt.knowledge.databinding.KnowledgeAcComPermissionBinding;
import com.huawei.android.klt.widget.loading.SimpleStateView;

/**
 * 权限成员
 *
 */
public class ComPermissionAc extends KBaseActivity {

    public KnowledgeAcComPermissionBinding binding;
    public ComPermissionAcViewModel viewModel;
    public ComPermissionAcAdapter adapter;
    public String communityId;

    @Override
    public void initView() {
        viewModel = getViewModel(ComPermissionAcViewModel.class);
        viewModel.stateLive.observe(this,
                state -> PageStateHelper.setPageState(binding.stateView, state));
        viewModel.listLive.observe(this, comPermissionEntities -> {
            adapter.setList(comPermissionEntities);
        });
    }

    @Override
    public void initListener() {
        if (getIntent() == null) {
            return;
        }
        // The id is read from the "community_id_key" extra. If the extra is missing or empty, the
        // page shows the not-found state and no load is requested.
        communityId = getIntent().getStringExtra("community_id_key");
        if (TextUtils.isEmpty(communityId)) {
            binding.stateView.showNotFound();
            return;
        }
        binding.stateView.showLoading();
        viewModel.loadPermissionList(communityId);
    }

    @Override
    public void initData() {
        // Retry reruns initListener, which reads the intent id again and asks for the list again.
        binding.stateView.setRetryListener(new SimpleStateView.RetryListener() {
            @Override
            public void onRetry() {
                initListener();
            }
        });
    }

    @Override
    public void initParams() {
        binding = KnowledgeAcComPermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new ComPermissionAcAdapter();
        binding.recyclerView.setAdapter(adapter);
    }
}
