/*
 * Defers loadData until the host activity has been created and the fragment is visible to the
 * user, whichever happens last, and then loads only once unless forced. Subclasses supply the view
 * through inflateView and setRootView. initViews and initData then run as soon as that view
 * exists.
 */
package com.huawei.android.klt.core.mvvm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 懒加载视图Fragment
 */
public abstract class VLazyLoadBaseFragment extends BaseMvvmFragment {
    public View rootView;

    // Activity是否已创建
    public boolean isActivityCreated;

    // 界面是否可见
    public boolean isVisibleToUser;

    // 数据是否已加载
    public boolean isDataLoaded;

    public abstract void initData();

    public abstract void initViews();

    public abstract void loadData();

    public abstract void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState);

    public void lazyLoad() {
        loadIfReady(false);
    }

    /**
     * 满足条件则进行懒加载
     *
     * @param forceLoad 强制加载
     */
    public void loadIfReady(boolean forceLoad) {
        // Example: setUserVisibleHint(true) arrives first while isActivityCreated is false, so
        // nothing loads. onActivityCreated then loads and sets isDataLoaded, so later visibility
        // changes skip loading.
        if (isVisibleToUser && isActivityCreated && (!isDataLoaded || forceLoad)) {
            loadData();
            isDataLoaded = true;
        }
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView(inflater, container, savedInstanceState);
        // inflateView must call setRootView; otherwise this returns null and the fragment has no
        // view.
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the view reference is cleared; the three flags keep their values.
        rootView = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }
}
