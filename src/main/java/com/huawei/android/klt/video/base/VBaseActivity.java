/*
 * Fixes the setup order for video activities: after the base onCreate, subclasses build views,
 * then load data, then attach listeners, so listeners can use both.
 */
package com.huawei.android.klt.video.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;

public abstract class VBaseActivity extends BaseMvvmActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

}
