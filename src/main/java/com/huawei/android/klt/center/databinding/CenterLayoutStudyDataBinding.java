/*
 * Wraps an inflated study-data layout whose root is a RelativeLayout and exposes its child views,
 * plus the root, as typed final fields. The static bind method looks up each required view by ID
 * in a fixed order and stops at the first one that is absent. When all are found, it passes them
 * to the constructor. The finished object only holds these references and keeps no other state.
 * CenterMainFragmentBinding.bind calls bind on its layout_study_data view, so a missing view here
 * also makes that outer bind fail.
 */
package com.huawei.android.klt.center.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resource.drawable.Ids;

import com.airbnb.lottie.LottieAnimationView;

/**
 * CenterMainFragment的我的学习数据
 *
 */
public final class CenterLayoutStudyDataBinding implements ViewBinding {

    /**
     * Refers to the same object as rootLayout, because bind passes the cast root view for both.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LottieAnimationView ivXiaozhi;

    /**
     * Not looked up by ID: bind fills it with the root view itself, so it always refers to the
     * same object as rootView.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout rlMe;

    @NonNull
    public final RelativeLayout rlStudyNum;

    @NonNull
    public final RelativeLayout rlStudyTime;

    @NonNull
    public final TextView tvHi;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStudyCenterTip;

    @NonNull
    public final TextView tvStudyNumber;

    @NonNull
    public final TextView tvStudyTime;

    /**
     * Stores each reference as given and checks nothing, so non-null fields depend on the caller.
     * The bind method is the path that verifies every view first.
     */
    public CenterLayoutStudyDataBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView ivXiaozhi,
        @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout rlMe, @NonNull RelativeLayout rlStudyNum,
        @NonNull RelativeLayout rlStudyTime, @NonNull TextView tvHi, @NonNull TextView tvName,
        @NonNull TextView tvStudyCenterTip, @NonNull TextView tvStudyNumber, @NonNull TextView tvStudyTime) {
        this.rootView = rootView;
        this.ivXiaozhi = ivXiaozhi;
        this.rootLayout = rootLayout;
        this.rlMe = rlMe;
        this.rlStudyNum = rlStudyNum;
        this.rlStudyTime = rlStudyTime;
        this.tvHi = tvHi;
        this.tvName = tvName;
        this.tvStudyCenterTip = tvStudyCenterTip;
        this.tvStudyNumber = tvStudyNumber;
        this.tvStudyTime = tvStudyTime;
    }

    /**
     * Returns the narrower RelativeLayout type instead of View, which Java allows through
     * covariant return types. Callers can therefore use RelativeLayout methods without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Runs nine findViewById lookups in this order: iv_xiaozhi, rl_me, rl_study_num,
     * rl_study_time, tv_hi, tv_name, tv_study_center_tip, tv_study_number, tv_study_time. Each
     * step assigns id before its lookup, so id always names the view being searched. The first
     * null result skips every deeper if. If every lookup succeeds, the method returns from inside
     * the innermost if. Each variable's type fixes the generic type of findViewById, so a view of
     * another class under a listed ID throws ClassCastException at its assignment.
     */
    @NonNull
    public static CenterLayoutStudyDataBinding bind(@NonNull View rootView) {
        int id;
        // The label and the String declared after the block are both named missingId. Java allows
        // this because labels and variables live in separate namespaces, and break missingId only
        // leaves this block.
        missingId:
        {
            id = Ids.iv_xiaozhi;
            LottieAnimationView ivXiaozhi = rootView.findViewById(id);
            if (ivXiaozhi != null) {
                // The cast runs only after ivXiaozhi is found. A root that is not a RelativeLayout
                // throws ClassCastException here and never reaches the missing-view message.
                RelativeLayout rootLayout = (RelativeLayout) rootView;

                id = Ids.rl_me;
                RelativeLayout rlMe = rootView.findViewById(id);
                if (rlMe != null) {
                    id = Ids.rl_study_num;
                    RelativeLayout rlStudyNum = rootView.findViewById(id);
                    if (rlStudyNum != null) {
                        id = Ids.rl_study_time;
                        RelativeLayout rlStudyTime = rootView.findViewById(id);
                        if (rlStudyTime != null) {
                            id = Ids.tv_hi;
                            TextView tvHi = rootView.findViewById(id);
                            if (tvHi != null) {
                                id = Ids.tv_name;
                                TextView tvName = rootView.findViewById(id);
                                if (tvName != null) {
                                    id = Ids.tv_study_center_tip;
                                    TextView tvStudyCenterTip = rootView.findViewById(id);
                                    if (tvStudyCenterTip != null) {
                                        id = Ids.tv_study_number;
                                        TextView tvStudyNumber = rootView.findViewById(id);
                                        if (tvStudyNumber != null) {
                                            id = Ids.tv_study_time;
                                            TextView tvStudyTime = rootView.findViewById(id);
                                            if (tvStudyTime != null) {
                                                // rootView is cast a second time for the rootView
                                                // field, so the constructor receives the same object
                                                // as both rootView and rootLayout.
                                                return new CenterLayoutStudyDataBinding((RelativeLayout) rootView, ivXiaozhi,
                                                    rootLayout, rlMe, rlStudyNum, rlStudyTime, tvHi, tvName,
                                                    tvStudyCenterTip, tvStudyNumber, tvStudyTime);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null, with id still holding that lookup's ID.
            // For example, if tv_name is absent, id equals Ids.tv_name and the three views after
            // it are never searched.
            break missingId;
        }

        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so a caller never receives a binding with absent
        // views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
