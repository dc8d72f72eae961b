/*
 * Keeps one process-wide manager that shows, hides or toggles a single detail fragment inside a
 * container, with slide animations. setup must be called first, because every operation starts a
 * new transaction from the stored FragmentManager. A fragment that is not yet added is added
 * instead of shown or hidden. Registered as a lifecycle observer, it drops the singleton on
 * ON_DESTROY so the next getInstance builds a fresh one.
 */
package com.huawei.android.klt.live.ui.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.resources.AnimationResources;

import com.huawei.android.klt.core.log.LogTool;

/**
 * 详情 Fragment 显示/隐藏切换管理工具类
 */

public class FragmentSwitchManager implements LifecycleEventObserver {

    public static final String TAG = "FragmentSwitchManager";

    public FragmentManager fragmentManager;
    /**
     * Replaced by a new transaction at the start of each show, hide or switch call, because a
     * committed transaction cannot be reused.
     */
    public FragmentTransaction transaction;
    /** 展示的容器id */
    public int containerId;
    /** 当前展示的fragment */
    public Fragment detailFragment;

    /**
     * Created lazily on first call; the method is synchronized so that concurrent first calls
     * share one instance.
     */
    public static synchronized FragmentSwitchManager getInstance() {
        if (instance == null) {
            instance = new FragmentSwitchManager();
        }
        return instance;
    }

    public static FragmentSwitchManager instance;

    public static void releaseInstance() {
        instance = null;
    }

    /**
     * Returns this, so a call chain can continue after getInstance().setup(...).
     */
    public FragmentSwitchManager setup(Fragment detailFragment, int containerId, FragmentManager fragmentManager) {
        this.detailFragment = detailFragment;
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
        transaction = fragmentManager.beginTransaction();
        return this;
    }

    /**
     * 显示要展示的内容
     */
    public void showDetailFragment() {
        // The transaction is committed even when nothing was staged, for example when the fragment
        // is already visible.
        transaction = fragmentManager.beginTransaction();
        if (detailFragment != null) {
            LogTool.debug(TAG, "showDetailFragment:   " + detailFragment.isVisible() + " " + detailFragment.isAdded());
            try {
                // An added but hidden fragment slides in from the right; when the fragment is not
                // added yet, it is added without a custom animation.
                if (detailFragment.isAdded()) {
                    if (!detailFragment.isVisible()) {
                        transaction.setCustomAnimations(AnimationResources.side_right_in, AnimationResources.side_left_out)
                            .show(detailFragment);
                    }
                } else {
                    transaction.add(containerId, detailFragment);
                }
            } catch (Exception e) {
                // The failure is only logged, and the commit below still runs with whatever was
                // staged before the exception.
                LogTool.i(TAG, e.getMessage());
            }
        }
        transaction.commit();
    }

    /**
     * 隐藏要展示的内容
     */
    public void hideDetailFragment() {
        transaction = fragmentManager.beginTransaction();
        if (detailFragment != null) {
            LogTool.debug(TAG, "hideDetailFragment:   " + detailFragment.isVisible() + " " + detailFragment.isAdded());
            try {
                if (detailFragment.isAdded()) {
                    // Commits only when the fragment was visible; an already hidden fragment leads
                    // to no commit.
                    if (detailFragment.isVisible()) {
                        transaction.setCustomAnimations(AnimationResources.side_left_in, AnimationResources.side_right_out);
                        transaction.hide(detailFragment);
                        transaction.commit();
                    }
                } else {
                    // 否则，就去添加
                    transaction.add(containerId, detailFragment);
                }
            } catch (Exception e) {
                LogTool.i(TAG, e.getMessage());
            }
        }
    }

    /**
     * 切换视频和文档,显示和隐藏
     */
    public void switchFragment() {
        transaction = fragmentManager.beginTransaction();
        if (detailFragment != null) {
            LogTool.debug(TAG, "switchFragment:   " + detailFragment.isVisible() + " " + detailFragment.isAdded());
            try {
                if (detailFragment.isAdded()) {
                    // A visible fragment is hidden with the left-in/right-out pair; a hidden one
                    // is shown with the right-in/left-out pair, so each direction mirrors the
                    // other.
                    if (detailFragment.isVisible()) {
                        // 设置自定义动画
                        transaction.setCustomAnimations(AnimationResources.side_left_in, AnimationResources.side_right_out);
                        transaction.hide(detailFragment);
                    } else {
                        // 设置自定义动画
                        transaction.setCustomAnimations(AnimationResources.side_right_in, AnimationResources.side_left_out);
                        transaction.show(detailFragment);
                    }
                } else {
                    // 否则，就去添加
                    transaction.add(containerId, detailFragment);
                }
            } catch (Exception e) {
                LogTool.i(TAG, e.getMessage());
            }
        }
        transaction.commit();
    }

    /**
     * Shows the detail when showDetail is true, otherwise hides it.
     */
    public void toggleFragment(boolean showDetail) {
        if (showDetail) {
            showDetailFragment();
        } else {
            hideDetailFragment();
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only ON_DESTROY has an effect here.
        if (event == Lifecycle.Event.ON_DESTROY) {
            releaseInstance();
        } else if (event == Lifecycle.Event.ON_PAUSE) {

        }
    }
}
