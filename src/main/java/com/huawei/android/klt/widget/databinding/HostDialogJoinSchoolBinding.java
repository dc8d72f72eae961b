/*
 * Binds the join-school dialog layout, whose root is a ShapeRelativeLayout, and exposes a center
 * container, a left image and two ShapeTextView actions. Inflating hands the tree to bind, which
 * looks each child up by id in field order. bind then either builds the binding or throws, naming
 * the first id it did not find.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.widget.custom.ShapeRelativeLayout;
import com.huawei.android.klt.widget.custom.ShapeTextView;

public final class HostDialogJoinSchoolBinding implements ViewBinding {
    @NonNull
    public final ShapeRelativeLayout rootView;

    @NonNull
    public final RelativeLayout centerLayout;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ShapeTextView tvApply;

    @NonNull
    public final ShapeTextView tvCancel;

    public HostDialogJoinSchoolBinding(@NonNull ShapeRelativeLayout rootView,
            @NonNull RelativeLayout centerLayout,
            @NonNull ImageView ivLeft,
            @NonNull ShapeTextView tvApply,
            @NonNull ShapeTextView tvCancel) {
        this.rootView = rootView;
        this.centerLayout = centerLayout;
        this.ivLeft = ivLeft;
        this.tvApply = tvApply;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public ShapeRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostDialogJoinSchoolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostDialogJoinSchoolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching and returning the parent. The parent
        // only supplies layout params, and addView attaches when asked.
        View root = inflater.inflate(LayoutRes.host_dialog_join_school, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostDialogJoinSchoolBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Breaking out of this label skips the return and falls to the throw, with id left at the
        // failing lookup.
        missingId: {
            id = IdRes.centerLayout;
            RelativeLayout centerLayout = rootView.findViewById(id);
            if (centerLayout == null) {
                break missingId;
            }

            id = IdRes.ivLeft;
            ImageView ivLeft = rootView.findViewById(id);
            if (ivLeft == null) {
                break missingId;
            }

            id = IdRes.tvApply;
            // Both action views must be ShapeTextView. A plain TextView with this id fails on the
            // assignment cast with ClassCastException, not with the missing-view message.
            ShapeTextView tvApply = rootView.findViewById(id);
            if (tvApply == null) {
                break missingId;
            }

            id = IdRes.tvCancel;
            ShapeTextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the root must be a ShapeRelativeLayout,
            // or this cast throws.
            return new HostDialogJoinSchoolBinding((ShapeRelativeLayout) rootView, centerLayout,
                    ivLeft, tvApply, tvCancel);
        }
        // If only tvCancel is absent, the first three lookups pass, id holds IdRes.tvCancel and
        // its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
