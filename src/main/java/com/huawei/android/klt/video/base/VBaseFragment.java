/*
 * Splits fragment view setup into steps. createView must build the layout and hand it to
 * setRootView, and onCreateView returns that field. initView runs in onCreate (BaseMvvmFragment);
 * once the view exists, onViewCreated runs initData and then initListener, so data loading and
 * listeners can rely on views being bound.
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
        initData();
        initListener();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
