/*
 * Binds LayoutRes.me_activity_third_part to typed fields: a title bar, a CardView, three
 * RelativeLayout rows, three TextView and three MediumBoldTextView labels, and two ImageViews.
 * inflate builds the layout and hands its root to bind, which looks up 13 ids in order under that
 * root and then calls the constructor. layoutRoot is not looked up but filled from the root
 * itself, so it and getRoot() yield the same object. A failed lookup ends in a
 * NullPointerException whose message carries the resource name of the missing id.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;

import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.custom.MediumBoldTextView;

public final class MeActivityThirdPartBinding implements ViewBinding {
    /**
     * Cast from the view passed to bind, which therefore must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivHuaweiMore;

    @NonNull
    public final ImageView ivUinportalMore;

    @NonNull
    public final CardView layoutAccount;

    @NonNull
    public final RelativeLayout rlEnterpriseAccount;

    @NonNull
    public final RelativeLayout rlHwAccount;

    @NonNull
    public final RelativeLayout rlUniportalAccount;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView tvAccountEnterprise;

    @NonNull
    public final TextView tvAccountHw;

    @NonNull
    public final TextView tvAccountUniportal;

    @NonNull
    public final MediumBoldTextView tvTipEnterprise;

    @NonNull
    public final MediumBoldTextView tvTipHw;

    @NonNull
    public final MediumBoldTextView tvTipUniportal;

    // The root layout again, bound a second time
    @NonNull
    public final ConstraintLayout layoutRoot;

    /**
     * Only stores what it is given. Same-typed parameters come in groups (two ImageView, three
     * RelativeLayout, three TextView, three MediumBoldTextView, two ConstraintLayout), so argument
     * order in bind's call is all that puts each view in its right field.
     */
    public MeActivityThirdPartBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHuaweiMore,
        @NonNull ImageView ivUinportalMore, @NonNull CardView layoutAccount,
        @NonNull RelativeLayout rlEnterpriseAccount, @NonNull RelativeLayout rlHwAccount,
        @NonNull RelativeLayout rlUniportalAccount, @NonNull KltTitleBar titleBar,
        @NonNull TextView tvAccountEnterprise, @NonNull TextView tvAccountHw, @NonNull TextView tvAccountUniportal,
        @NonNull MediumBoldTextView tvTipEnterprise, @NonNull MediumBoldTextView tvTipHw,
        @NonNull MediumBoldTextView tvTipUniportal, @NonNull ConstraintLayout layoutRoot) {
        this.rootView = rootView;
        this.ivHuaweiMore = ivHuaweiMore;
        this.ivUinportalMore = ivUinportalMore;
        this.layoutAccount = layoutAccount;
        this.rlEnterpriseAccount = rlEnterpriseAccount;
        this.rlHwAccount = rlHwAccount;
        this.rlUniportalAccount = rlUniportalAccount;
        this.titleBar = titleBar;
        this.tvAccountEnterprise = tvAccountEnterprise;
        this.tvAccountHw = tvAccountHw;
        this.tvAccountUniportal = tvAccountUniportal;
        this.tvTipEnterprise = tvTipEnterprise;
        this.tvTipHw = tvTipHw;
        this.tvTipUniportal = tvTipUniportal;
        this.layoutRoot = layoutRoot;
    }

    /**
     * Returns rootView, which bind fills with the same object as layoutRoot.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeActivityThirdPartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attaching off so bind gets the layout's root rather than the parent, then
     * attaches by addView only when attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static MeActivityThirdPartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.me_activity_third_part, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeActivityThirdPartBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves the failing id in place for the error
        // message after the block.
        missingId: {
            id = ViewIds.iv_huawei_more;
            ImageView ivHuaweiMore = rootView.findViewById(id);
            if (ivHuaweiMore == null) {
                break missingId;
            }

            id = ViewIds.iv_uinportal_more;
            ImageView ivUinportalMore = rootView.findViewById(id);
            if (ivUinportalMore == null) {
                break missingId;
            }

            id = ViewIds.layout_account;
            CardView layoutAccount = rootView.findViewById(id);
            if (layoutAccount == null) {
                break missingId;
            }

            id = ViewIds.rl_enterprise_account;
            RelativeLayout rlEnterpriseAccount = rootView.findViewById(id);
            if (rlEnterpriseAccount == null) {
                break missingId;
            }

            id = ViewIds.rl_hw_account;
            RelativeLayout rlHwAccount = rootView.findViewById(id);
            if (rlHwAccount == null) {
                break missingId;
            }

            id = ViewIds.rl_uniportal_account;
            RelativeLayout rlUniportalAccount = rootView.findViewById(id);
            if (rlUniportalAccount == null) {
                break missingId;
            }

            // Uses ViewIds.title_bar; a layout that names this view differently fails here before
            // any later lookup runs.
            id = ViewIds.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = ViewIds.tv_account_enterprise;
            TextView tvAccountEnterprise = rootView.findViewById(id);
            if (tvAccountEnterprise == null) {
                break missingId;
            }

            id = ViewIds.tv_account_hw;
            TextView tvAccountHw = rootView.findViewById(id);
            if (tvAccountHw == null) {
                break missingId;
            }

            id = ViewIds.tv_account_uniportal;
            TextView tvAccountUniportal = rootView.findViewById(id);
            if (tvAccountUniportal == null) {
                break missingId;
            }

            id = ViewIds.tv_tip_enterprise;
            MediumBoldTextView tvTipEnterprise = rootView.findViewById(id);
            if (tvTipEnterprise == null) {
                break missingId;
            }

            id = ViewIds.tv_tip_hw;
            MediumBoldTextView tvTipHw = rootView.findViewById(id);
            if (tvTipHw == null) {
                break missingId;
            }

            id = ViewIds.tv_tip_uniportal;
            MediumBoldTextView tvTipUniportal = rootView.findViewById(id);
            if (tvTipUniportal == null) {
                break missingId;
            }

            // The last argument is the same cast rootView, filling layoutRoot without a lookup, so
            // no missing-id check applies to it.
            return new MeActivityThirdPartBinding((ConstraintLayout) rootView, ivHuaweiMore, ivUinportalMore,
                layoutAccount, rlEnterpriseAccount, rlHwAccount, rlUniportalAccount, titleBar, tvAccountEnterprise,
                tvAccountHw, tvAccountUniportal, tvTipEnterprise, tvTipHw, tvTipUniportal,
                (ConstraintLayout) rootView);
        }
        // Example: if tv_tip_hw is the first id not found, id equals ViewIds.tv_tip_hw, and the
        // message ends with a name of the form package:id/tv_tip_hw.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
