/*
 * Builds a ViewModelProvider backed by KltViewModelFactory during onCreate, then runs the
 * subclass's initView and styles the status bar of the window. View models are obtained through
 * getViewModel once the provider exists.
 */
package com.huawei.android.klt.core.mvvm;

import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;

import com.huawei.android.klt.core.base.BaseActivity;

/**
 * Activity集成MVVM
 */

public abstract class BaseMvvmActivity extends BaseActivity {

    public ViewModelProvider viewModelProvider;

    public abstract void initView();

    /**
     * Throws a NullPointerException if called before onCreate has assigned viewModelProvider.
     */
    public <T extends BaseViewModel> T getViewModel(Class<T> clazz) {
        return viewModelProvider.get(clazz);
    }

    /** Runs after the window exists and before initView; subclasses that build their views first use it. */
    protected void beforeInitView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        viewModelProvider = new ViewModelProvider(this, new KltViewModelFactory());
        super.onCreate(savedInstanceState);
        beforeInitView();
        initView();
        Window window = getWindow();
        if (window != null) {
            StatusBarUtils.initStatusBar(window);
        }
    }
}
