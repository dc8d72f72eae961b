/*
 * Fragment counterpart of BaseMvvmActivity: onCreate builds the KltViewModelFactory-backed
 * provider and then calls initView.
 */
package com.huawei.android.klt.core.mvvm;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.android.klt.core.base.BaseFragment;

/**
 * Fragment集成MVVM
 */
public abstract class BaseMvvmFragment extends BaseFragment {

    public ViewModelProvider viewModelProvider;

    public abstract void initView();

    /** Whether onCreate runs initView; a base class whose pages set up views there says no. */
    public boolean initViewOnCreate() {
        return true;
    }

    public <T extends BaseViewModel> T getViewModel(Class<T> clazz) {
        return viewModelProvider.get(clazz);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        viewModelProvider = new ViewModelProvider(this, new KltViewModelFactory());
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the fragment's view has been created, so initView cannot touch
        // views (unless a base class defers it until its view exists).
        if (initViewOnCreate()) {
            initView();
        }
    }
}
