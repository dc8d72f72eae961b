/*
 * Binds the not-logged-in layout, a ConstraintLayout root holding the tvTip and tvToLogin texts.
 * bind casts the root, looks up tvTip and then tvToLogin, and throws with the name of whichever is
 * absent first. CenterMainFragmentBinding.bind calls it on its layoutNotLogin include and keeps
 * the result as a nested binding.
 */
package com.huawei.android.klt.center.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resource.drawable.Ids;

/**
 * CenterMainFragment的未登录页面
 *
 */
public final class CenterMainNotLoginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvToLogin;

    /**
     * Stores the references as given and checks nothing; only bind verifies both texts exist.
     */
    public CenterMainNotLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
                                     @NonNull TextView tvTip, @NonNull TextView tvToLogin) {
        this.rootView = rootView;
        this.root = root;
        this.tvTip = tvTip;
        this.tvToLogin = tvToLogin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CenterMainNotLoginBinding bind(@NonNull View rootView) {

        // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
        // before any lookup.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

        int id = Ids.tvTip;
        TextView tvTip = rootView.findViewById(id);
        if (tvTip != null) {
            id = Ids.tvToLogin;
            TextView tvToLogin = rootView.findViewById(id);
            if (tvToLogin != null) {
                return new CenterMainNotLoginBinding((ConstraintLayout) rootView, constraintLayout, tvTip, tvToLogin);
            }
        }

        // There is no labeled block here, so control falls out of the nested ifs to this point. id
        // is Ids.tvTip if the first lookup failed, and Ids.tvToLogin otherwise.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so a caller never gets a binding without both texts.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
