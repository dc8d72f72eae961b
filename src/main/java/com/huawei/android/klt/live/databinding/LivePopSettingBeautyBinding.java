/*
 * Binds the live_pop_setting_beauty layout, a ConstraintLayout root holding a Material TabLayout
 * and a ViewPager. inflate creates the tree and passes the root to bind, which may also be called
 * on its own. bind finds the two children by id. If either is missing, it throws with that id's
 * resource name.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.google.android.material.tabs.TabLayout;

/**
 * Id为live_pop_setting_beauty 对应的布局文件 live_pop_setting_beauty.xml的样式和属性
 *
 * @packageName com.huawei.android.klt.live.databinding
 */
public final class LivePopSettingBeautyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView, not a separate child.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    public LivePopSettingBeautyBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout containerLayout,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePopSettingBeautyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePopSettingBeautyBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // inflate is told not to attach, so it returns the root rather than parent. Attaching
        // happens next and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.live_pop_setting_beauty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePopSettingBeautyBinding bind(@NonNull View rootView) {
        // Set before each lookup so the error path knows which id failed.
        int id;
        missingId:
        {
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = ViewIds.tabLayout;
            // The found view is cast to TabLayout on assignment, so a view of another class under
            // this id throws ClassCastException.
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ViewIds.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }
            return new LivePopSettingBeautyBinding((ConstraintLayout) rootView, containerLayout,
                    tabLayout, viewPager);
        }
        // Example: if viewPager is missing, id equals ViewIds.viewPager and the message ends with
        // that id's resource name. A missing tabLayout stops the search before viewPager is looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
