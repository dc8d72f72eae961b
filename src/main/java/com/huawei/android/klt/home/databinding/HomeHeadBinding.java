/*
 * Gives typed access to the children of an already-inflated layout whose root is a
 * ConstraintLayout. Only bind is offered, so the caller inflates the view tree itself and passes
 * its root in. bind looks up eleven children by IdRes id in a fixed order and throws on the first
 * one absent. The root is exposed twice, as rootView and as root, both pointing at the same view.
 */
package com.huawei.android.klt.home.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.IdRes;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.widget.custom.CircleImageView;
import com.huawei.android.klt.widget.custom.ShapeTextView;

public final class HomeHeadBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView ivAi;

    @NonNull
    public final CircleImageView ivLogo;

    @NonNull
    public final ShapeTextView ivMsgCount;

    @NonNull
    public final ImageView ivTitleSearch;

    @NonNull
    public final RelativeLayout lChangeSchool;

    @NonNull
    public final ImageView lScan;

    @NonNull
    public final FrameLayout layoutTitleSearch;

    /**
     * Holds the same object as rootView. bind fills it by casting the argument rather than by an
     * id lookup, so it can never trigger the missing-view error.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RelativeLayout rlTitleSearch;

    @NonNull
    public final TextView tvSchoolName;

    @NonNull
    public final TextView tvTitleSearch;

    @NonNull
    public final View viewSearchAnchor;

    public HomeHeadBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView ivAi,
        @NonNull CircleImageView ivLogo, @NonNull ShapeTextView ivMsgCount, @NonNull ImageView ivTitleSearch,
        @NonNull RelativeLayout lChangeSchool, @NonNull ImageView lScan,
        @NonNull FrameLayout layoutTitleSearch, @NonNull ConstraintLayout root,
        @NonNull RelativeLayout rlTitleSearch, @NonNull TextView tvSchoolName, @NonNull TextView tvTitleSearch,
        @NonNull View viewSearchAnchor) {
        this.rootView = rootView;
        this.ivAi = ivAi;
        this.ivLogo = ivLogo;
        this.ivMsgCount = ivMsgCount;
        this.ivTitleSearch = ivTitleSearch;
        this.lChangeSchool = lChangeSchool;
        this.lScan = lScan;
        this.layoutTitleSearch = layoutTitleSearch;
        this.root = root;
        this.rlTitleSearch = rlTitleSearch;
        this.tvSchoolName = tvSchoolName;
        this.tvTitleSearch = tvTitleSearch;
        this.viewSearchAnchor = viewSearchAnchor;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root passed to bind; callers that need it as a ConstraintLayout can use this
        // or the root field interchangeably.
        return rootView;
    }

    @NonNull
    public static HomeHeadBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The id variable is overwritten before every search, so on a break it still holds the
        // failing id. If l_scan and tv_school_name are both absent, the message names l_scan
        // because it is searched earlier.
        missingId: {
            id = IdRes.ivAi;
            LottieAnimationView ivAi = rootView.findViewById(id);
            if (ivAi == null) {
                break missingId;
            }

            id = IdRes.iv_logo;
            CircleImageView ivLogo = rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = IdRes.iv_msg_count;
            ShapeTextView ivMsgCount = rootView.findViewById(id);
            if (ivMsgCount == null) {
                break missingId;
            }

            id = IdRes.ivTitleSearch;
            ImageView ivTitleSearch = rootView.findViewById(id);
            if (ivTitleSearch == null) {
                break missingId;
            }

            id = IdRes.l_change_school;
            RelativeLayout lChangeSchool = rootView.findViewById(id);
            if (lChangeSchool == null) {
                break missingId;
            }

            id = IdRes.l_scan;
            ImageView lScan = rootView.findViewById(id);
            if (lScan == null) {
                break missingId;
            }

            id = IdRes.layoutTitleSearch;
            FrameLayout layoutTitleSearch = rootView.findViewById(id);
            if (layoutTitleSearch == null) {
                break missingId;
            }

            // The root comes from the argument itself, so a root of another view type throws
            // ClassCastException here, before the remaining four lookups run.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = IdRes.rlTitleSearch;
            RelativeLayout rlTitleSearch = rootView.findViewById(id);
            if (rlTitleSearch == null) {
                break missingId;
            }

            id = IdRes.tv_school_name;
            TextView tvSchoolName = rootView.findViewById(id);
            if (tvSchoolName == null) {
                break missingId;
            }

            id = IdRes.tvTitleSearch;
            TextView tvTitleSearch = rootView.findViewById(id);
            if (tvTitleSearch == null) {
                break missingId;
            }

            id = IdRes.view_search_anchor;
            View viewSearchAnchor = rootView.findViewById(id);
            if (viewSearchAnchor == null) {
                break missingId;
            }

            // rootView is cast again for the first argument, which is why the rootView and root
            // fields reference the same view.
            return new HomeHeadBinding((ConstraintLayout) rootView, ivAi, ivLogo, ivMsgCount, ivTitleSearch,
                lChangeSchool, lScan, layoutTitleSearch, root, rlTitleSearch, tvSchoolName, tvTitleSearch,
                viewSearchAnchor);
        }
        // Reached only after a break out of the labelled block. The id left in id becomes its
        // resource name in the NullPointerException message, so callers see which layout child is
        // missing rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
