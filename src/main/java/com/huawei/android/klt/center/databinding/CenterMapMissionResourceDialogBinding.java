/*
 * Binds a dialog layout with a ConstraintLayout root containing the ImageButton cbSifting, close
 * and logo images, a content LinearLayout, a MapProgressBar, a RadioGroup with complete and
 * incomplete buttons, two level texts and a ViewPager2. bind resolves eleven views in a fixed
 * order and builds the binding only when all of them exist. Otherwise it throws with the first
 * missing ID. It looks up Ids.view_pager, the same ID that CenterMainFragmentBinding uses. The two
 * do not clash because each bind searches only under the root view it is given.
 */
package com.huawei.android.klt.center.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.resource.drawable.Ids;

import com.huawei.android.klt.center.widget.MapProgressBar;
import com.huawei.android.klt.widget.custom.ShapeTextView;

/**
 * 我的地图任务-任务列表弹框
 *
 */
public final class CenterMapMissionResourceDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as ImageButton, so the view under Ids.cb_sifting must be an ImageButton or bind throws
     * ClassCastException at its assignment.
     */
    @NonNull
    public final ImageButton cbSifting;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final LinearLayout llContent;

    /**
     * A custom MapProgressBar. The view under Ids.progress_bar must be that class or a subclass of
     * it.
     */
    @NonNull
    public final MapProgressBar progressBar;

    /**
     * Found independently of rbComplete and rbIncomplete. bind does not verify that the buttons
     * belong to this group.
     */
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton rbComplete;

    @NonNull
    public final RadioButton rbIncomplete;

    /**
     * A ShapeTextView, while tvLevelName below is a plain TextView. Both types are checked at
     * their assignments in bind.
     */
    @NonNull
    public final ShapeTextView tvLevel;

    @NonNull
    public final TextView tvLevelName;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Takes the views in lookup order and stores them unchecked; only bind guarantees that all of
     * them are non-null.
     */
    public CenterMapMissionResourceDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton cbSifting,
                                                 @NonNull ImageView ivClose, @NonNull ImageView ivLogo,
                                                 @NonNull LinearLayout llContent,
                                                 @NonNull MapProgressBar progressBar, @NonNull RadioGroup radioGroup,
                                                 @NonNull RadioButton rbComplete, @NonNull RadioButton rbIncomplete,
                                                 @NonNull ShapeTextView tvLevel, @NonNull TextView tvLevelName,
                                                 @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.cbSifting = cbSifting;
        this.ivClose = ivClose;
        this.ivLogo = ivLogo;
        this.llContent = llContent;
        this.progressBar = progressBar;
        this.radioGroup = radioGroup;
        this.rbComplete = rbComplete;
        this.rbIncomplete = rbIncomplete;
        this.tvLevel = tvLevel;
        this.tvLevelName = tvLevelName;
        this.viewPager = viewPager;
    }

    /**
     * Covariant override that returns the root as a ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order cb_sifting, iv_close, iv_logo, ll_content, progress_bar,
     * radio_group, rb_complete, rb_incomplete, tv_level, tv_level_name, view_pager. Each step sets
     * id before its lookup so the throw below can name the failing view. The ConstraintLayout cast
     * of the root happens only in the return statement, after all eleven lookups succeed.
     */
    @NonNull
    public static CenterMapMissionResourceDialogBinding bind(@NonNull View rootView) {

        int id = Ids.cb_sifting;
        ImageButton cbSifting = rootView.findViewById(id);
        if (cbSifting != null) {
            id = Ids.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose != null) {
                id = Ids.iv_logo;
                ImageView ivLogo = rootView.findViewById(id);
                if (ivLogo != null) {
                    id = Ids.ll_content;
                    LinearLayout llContent = rootView.findViewById(id);
                    if (llContent != null) {
                        id = Ids.progress_bar;
                        MapProgressBar progressBar = rootView.findViewById(id);
                        if (progressBar != null) {
                            id = Ids.radio_group;
                            RadioGroup radioGroup = rootView.findViewById(id);
                            if (radioGroup != null) {
                                // The buttons are searched after their group here, which is the
                                // reverse of the screening dialog. If the group is missing, its ID
                                // is reported even when the buttons are missing too.
                                id = Ids.rb_complete;
                                RadioButton rbComplete = rootView.findViewById(id);
                                if (rbComplete != null) {
                                    id = Ids.rb_incomplete;
                                    RadioButton rbIncomplete = rootView.findViewById(id);
                                    if (rbIncomplete != null) {
                                        id = Ids.tv_level;
                                        ShapeTextView tvLevel = rootView.findViewById(id);
                                        if (tvLevel != null) {
                                            id = Ids.tv_level_name;
                                            TextView tvLevelName = rootView.findViewById(id);
                                            if (tvLevelName != null) {
                                                id = Ids.view_pager;
                                                ViewPager2 viewPager = rootView.findViewById(id);
                                                if (viewPager != null) {
                                                    // A root that is not a ConstraintLayout throws
                                                    // ClassCastException here, even after every child
                                                    // was found.
                                                    return new CenterMapMissionResourceDialogBinding((ConstraintLayout) rootView, cbSifting,
                                                        ivClose, ivLogo, llContent, progressBar, radioGroup, rbComplete,
                                                        rbIncomplete, tvLevel, tvLevelName, viewPager);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached by falling out of the nested ifs. For example, if iv_logo is absent, id equals
        // Ids.iv_logo and the views from ll_content through view_pager are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so no partly filled binding reaches the caller. The
        // message carries the resource name of the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
