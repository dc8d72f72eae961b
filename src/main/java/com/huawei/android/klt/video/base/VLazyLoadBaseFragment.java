package com.huawei.android.klt.video.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.android.klt.core.base.BaseFragment;
import com.huawei.android.klt.core.mvvm.KltViewModelFactory;

/**
 * A fragment of the video pages that loads its data only once it is seen. The steps run in this
 * order: initViewModel when the fragment is created, onCreateBinding to build the view (handed
 * over with setContentRoot), initView and initListener once the view exists, and onLazyLoad the
 * first time the fragment is both created and visible to the user (a page of a pager becomes
 * visible through setUserVisibleHint; a fragment outside a pager is visible from the start).
 */
public abstract class VLazyLoadBaseFragment extends BaseFragment {
    /** Whether the user sees this fragment now. */
    public boolean visibleToUser;

    private ViewModelProvider viewModelProvider;
    private View contentRoot;
    private boolean viewCreated;
    private boolean lazyLoaded;

    public abstract void initViewModel();

    public abstract void onCreateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                         @Nullable Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initListener();

    /** Runs once, the first time the fragment is shown with its view. */
    public abstract void onLazyLoad();

    public void setContentRoot(View root) {
        this.contentRoot = root;
    }

    public <T extends ViewModel> T createViewModel(Class<T> modelClass) {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this, new KltViewModelFactory());
        }
        return viewModelProvider.get(modelClass);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        visibleToUser = getUserVisibleHint();
        initViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        onCreateBinding(inflater, container, savedInstanceState);
        return contentRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        initView();
        initListener();
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        lazyLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (visibleToUser && viewCreated && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }
}
