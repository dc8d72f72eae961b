/*
 * Shows one level of departments or people passed in by the caller, in a vertical RecyclerView
 * under a label with the parent department name. onCreateView reads that label and the list from
 * the arguments, registers with the event bus and wires the back button. An ACTION_REFRESH event
 * only raises a flag, and the adapter is redrawn at the next onStart. Bottom-view visibility goes
 * out as ACTION_SHOW_BOTTOM_VIEW events: shown when this level opens, hidden when its back button
 * pops from a two-entry back stack.
 */
package com.huawei.android.klt.compre.select.ui.depttree;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.klt.host.lib.core.eventbus.EventBusHelper;

import com.huawei.android.klt.compre.databinding.HostSelectFragmentBinding;
import com.huawei.android.klt.compre.select.adapter.SelectAdapter;
import com.huawei.android.klt.compre.select.data.bean.SchoolDeptBean;
import com.huawei.android.klt.compre.select.viewmodel.SearchDeptViewModel;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展示部门或者人员的界面
 */
public class SelectListFragment extends BaseMvvmFragment {
    public HostSelectFragmentBinding binding;
    public SelectAdapter adapter;
    public String upperDept = "";
    /**
     * Set by ACTION_REFRESH even while the fragment is stopped, and cleared once onStart redraws.
     */
    public boolean needRefresh = false;
    public SearchDeptViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        binding = HostSelectFragmentBinding.inflate(inflater);
        initData();
        // The fragment stays registered from here until onDestroy, so refresh events still arrive
        // while it is stopped.
        EventBusHelper.register(this);
        initBackButton();
        return binding.getRoot();
    }

    @Override
    public void initView() {
        if (viewModel == null) {
            viewModel = getViewModel(SearchDeptViewModel.class);
        }
    }

    public final void initData() {
        // Without arguments, nothing is shown and no bottom-view event is posted.
        Bundle arg = getArguments();
        if (arg == null) {
            return;
        }
        upperDept = arg.getString("upperDept");
        // upperDept must be read first, because showDeptList hands it to a newly created
        // SelectAdapter.
        showDeptList((List<SchoolDeptBean>) arg.getSerializable("deptList"));
        binding.upperDeptView.setText(upperDept);
        // Opening this level asks for the bottom view to be shown.
        showBottomView(true);
        binding.upperDeptView.setVisibility(View.VISIBLE);
    }

    public final void initBackButton() {
        binding.titleBar.getLeftImageButton().setOnClickListener(v -> {
            FragmentManager fm = getFragmentManager();
            if (fm == null) {
                return;
            }
            // The bottom view is hidden only when exactly two entries are on the back stack before
            // the pop.
            if (fm.getBackStackEntryCount() == 2) {
                showBottomView(false);
            }
            fm.popBackStack();
        });
    }

    public final void showBottomView(boolean show) {
        // Posts ACTION_SHOW_BOTTOM_VIEW with the flag stored under "visible"; the subscribers act
        // on it.
        EventBusData eventBusData = new EventBusData("ACTION_SHOW_BOTTOM_VIEW");
        Bundle bundle = new Bundle();
        bundle.putBoolean("visible", show);
        eventBusData.extra = bundle;
        EventBusHelper.post(eventBusData);
    }

    public final void showDeptList(List<SchoolDeptBean> deptList) {
        // The first list creates the adapter with upperDept and a vertical layout manager. Later
        // lists replace the adapter's data, and they reattach it only if the RecyclerView holds a
        // different adapter.
        if (adapter == null) {
            adapter = new SelectAdapter(getActivity(), deptList, upperDept);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            adapter.setData(deptList);
            adapter.notifyDataSetChanged();
            if (binding.recyclerView.getAdapter() != adapter) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                binding.recyclerView.setAdapter(adapter);
                binding.recyclerView.setLayoutManager(linearLayoutManager);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData eventBusData) {
        // Events without an action are ignored, and only ACTION_REFRESH is acted on.
        if (eventBusData == null || eventBusData.action == null) {
            return;
        }
        switch (eventBusData.action) {
            case "ACTION_REFRESH":
                needRefresh = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before the redraw, so one refresh event leads to one
        // notifyDataSetChanged.
        if (needRefresh && adapter != null) {
            needRefresh = false;
            adapter.notifyDataSetChanged();
        }
    }
}
