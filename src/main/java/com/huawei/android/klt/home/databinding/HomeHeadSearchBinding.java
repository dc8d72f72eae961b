/*
 * Gives typed access to the children of an already-inflated layout whose root is a RelativeLayout.
 * No inflate method is offered, so the caller supplies the inflated root to bind. bind searches
 * seven children by IdRes id in a fixed order and builds the binding only when every one is found;
 * otherwise it throws naming the first missing id.
 */
package com.huawei.android.klt.home.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.IdRes;

import com.airbnb.lottie.LottieAnimationView;

public final class HomeHeadSearchBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivClean;

    @NonNull
    public final ImageView ivEtSearch;

    @NonNull
    public final LottieAnimationView ivXiaozhi;

    @NonNull
    public final LinearLayout llCancel;

    @NonNull
    public final LinearLayout llParent;

    @NonNull
    public final TextView tvCancel;

    public HomeHeadSearchBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearch,
        @NonNull ImageView ivClean, @NonNull ImageView ivEtSearch, @NonNull LottieAnimationView ivXiaozhi,
        @NonNull LinearLayout llCancel, @NonNull LinearLayout llParent, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivClean = ivClean;
        this.ivEtSearch = ivEtSearch;
        this.ivXiaozhi = ivXiaozhi;
        this.llCancel = llCancel;
        this.llParent = llParent;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout that was passed to bind, not a looked-up child.
        return rootView;
    }

    @NonNull
    public static HomeHeadSearchBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id is set before each search so that on a break it names the failing view. With only
        // ll_cancel missing, for instance, the first four lookups succeed and the message reports
        // ll_cancel.
        missingId: {
            id = IdRes.et_search;
            EditText etSearch = rootView.findViewById(id);
            if (etSearch == null) {
                break missingId;
            }

            id = IdRes.iv_clean;
            ImageView ivClean = rootView.findViewById(id);
            if (ivClean == null) {
                break missingId;
            }

            id = IdRes.iv_et_search;
            ImageView ivEtSearch = rootView.findViewById(id);
            if (ivEtSearch == null) {
                break missingId;
            }

            id = IdRes.iv_xiaozhi;
            LottieAnimationView ivXiaozhi = rootView.findViewById(id);
            if (ivXiaozhi == null) {
                break missingId;
            }

            id = IdRes.ll_cancel;
            LinearLayout llCancel = rootView.findViewById(id);
            if (llCancel == null) {
                break missingId;
            }

            id = IdRes.ll_parent;
            LinearLayout llParent = rootView.findViewById(id);
            if (llParent == null) {
                break missingId;
            }

            id = IdRes.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            // Casting the argument means a root of another view type throws ClassCastException
            // even after all seven children were found.
            return new HomeHeadSearchBinding((RelativeLayout) rootView, etSearch, ivClean, ivEtSearch, ivXiaozhi,
                llCancel, llParent, tvCancel);
        }
        // Only reached by a break; the stored id is converted to its resource name for a readable
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
