package com.huawei.android.klt.knowledge.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.IdRes;
import app.client.android.main.widget.floating.LottieManager;

import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;

public abstract class KBaseFragment extends BaseMvvmFragment {

    public View rootView;

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public abstract void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initView();

    /**
     * View-model hook of the pages that name it so; runs in onCreate, before initView.
     */
    public void initViewModel() {
    }

    /**
     * Listener hook; runs once the view exists, before initData.
     */
    public void initListener() {
    }

    /** Set once initView has run: the knowledge pages' initView touches their views. */
    public boolean viewInitialized;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Its observers went with it: a page added again (the library page, kept when the tabs are rebuilt) observes anew.
        viewInitialized = false;
    }

    @Override
    public boolean initViewOnCreate() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView(inflater, container, savedInstanceState);
        if (!viewInitialized) {
            // Once, after the first inflation: observers registered here live as long as the
            // fragment.
            viewInitialized = true;
            initView();
        }

        if (null != rootView) {
            // Assumes that, if the layout has a view with id recyclerview, it is a RecyclerView,
            // since the cast fails otherwise. The id may be absent, so null can be passed to bind.
            LottieManager.getInstance().bind((RecyclerView) rootView.findViewById(IdRes.recyclerview));
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are set before initData, so data loading can rely on the views being ready.
        initListener();
        initData();
    }
}
