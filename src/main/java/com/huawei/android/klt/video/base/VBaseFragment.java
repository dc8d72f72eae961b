/*
 * Splits fragment view setup into steps. createView must build the layout and hand it to
 * setRootView, and onCreateView returns that field. Once the view exists, onViewCreated runs
 * initView and then initData, so data loading can rely on views being bound.
 */
package com.huawei.android.klt.video.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;

public abstract class VBaseFragment extends BaseMvvmFragment {

    public View rootView;

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The framework receives whatever rootView holds after createView returns, which is null
        // if createView never called setRootView.
        createView(inflater, container, savedInstanceState);
        return rootView;
    }

    public abstract void createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public abstract void initView();

    public abstract void initData();
}
