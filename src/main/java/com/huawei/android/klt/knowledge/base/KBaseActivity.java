package com.huawei.android.klt.knowledge.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;

public abstract class KBaseActivity extends BaseMvvmActivity {
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initListener();
    }

    /** Order matters: params (and the layout) come first, so views and listeners can use them. */
    @Override
    protected void beforeInitView() {
        initParams();
    }

    public abstract void initParams();

    public abstract void initView();

    public abstract void initListener();

    /**
     * Event hook: runs after initParams, before initListener.
     */
    public void initData() {
    }

    /**
     * Takes the focus from the view that holds it (a search box after a search).
     */
    public void clearCurrentFocus() {
        android.view.View focused = getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    public void hideSoftInput(Activity activity) {
        // The window token comes from the activity's decor view, so the activity must already have
        // a window.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
