/*
 * A placeholder page that only inflates its layout and starts the loading animation. The
 * initViewModel, initView and initData hooks are left empty.
 */
package com.huawei.android.klt.knowledge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.android.klt.knowledge.base.KBaseFragment;
import com.huawei.android.klt.knowledge.databinding.KnowledgeFragmentBuildingBinding;

public class BuildingFragment extends KBaseFragment {

    public KnowledgeFragmentBuildingBinding binding;

    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = KnowledgeFragmentBuildingBinding.inflate(inflater, container, false);
        // KBaseFragment.onCreateView returns rootView, so without this call the fragment would
        // have no view.
        setRootView(binding.getRoot());

        // The animation starts once per inflation, and nothing here stops it.
        binding.loadingView.startLoading();
    }

    @Override
    public void initViewModel() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

}
