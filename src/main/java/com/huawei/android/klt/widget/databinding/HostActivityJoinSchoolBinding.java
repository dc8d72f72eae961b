/*
 * Wraps the join-school activity layout and exposes its named child views as typed final fields.
 * Either inflate overload builds the view tree and passes it to bind, which finds every child by
 * id in a fixed order and then calls the constructor. The root ConstraintLayout fills both
 * rootView and parentLayout, so those two fields refer to the same object. If any child id is
 * absent, bind throws instead of returning a partly filled binding.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.widget.custom.KltShadowLayout;
import com.huawei.android.klt.widget.custom.ShapeLinearLayout;

public final class HostActivityJoinSchoolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout parentLayout;

    @NonNull
    public final ShapeLinearLayout contentLayout;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etReason;

    @NonNull
    public final ImageView ivDialogPop;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivTitleBg;

    @NonNull
    public final RelativeLayout layoutTitle;

    @NonNull
    public final ProgressBar progressView;

    @NonNull
    public final KltShadowLayout shadowLayout;

    @NonNull
    public final TextView tvCommit;

    /**
     * Stores the references as given, with no checks; only bind ensures that each one was found
     * and has the right type.
     */
    public HostActivityJoinSchoolBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout parentLayout,
            @NonNull ShapeLinearLayout contentLayout,
            @NonNull EditText etName,
            @NonNull EditText etReason,
            @NonNull ImageView ivDialogPop,
            @NonNull ImageView ivLeft,
            @NonNull ImageView ivTitleBg,
            @NonNull RelativeLayout layoutTitle,
            @NonNull ProgressBar progressView,
            @NonNull KltShadowLayout shadowLayout,
            @NonNull TextView tvCommit) {
        this.rootView = rootView;
        this.parentLayout = parentLayout;
        this.contentLayout = contentLayout;
        this.etName = etName;
        this.etReason = etReason;
        this.ivDialogPop = ivDialogPop;
        this.ivLeft = ivLeft;
        this.ivTitleBg = ivTitleBg;
        this.layoutTitle = layoutTitle;
        this.progressView = progressView;
        this.shadowLayout = shadowLayout;
        this.tvCommit = tvCommit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the top of the tree, which is the same object as parentLayout.
        return rootView;
    }

    @NonNull
    public static HostActivityJoinSchoolBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params generated from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostActivityJoinSchoolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params from it.
        // Attaching is false here, so the inflater returns the layout's own root rather than the
        // parent, which is what bind needs. Attaching, when asked for, happens through addView
        // below.
        View root = inflater.inflate(LayoutRes.host_activity_join_school, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostActivityJoinSchoolBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Every failed lookup breaks out of this labeled block and skips the return, so control
        // reaches the throw with id still set to the lookup that came back null.
        missingId: {
            // The root itself serves as parentLayout. This cast runs before any lookup, so a root
            // that is not a ConstraintLayout fails with ClassCastException rather than with the
            // missing-view message.
            ConstraintLayout parentLayout = (ConstraintLayout) rootView;

            id = IdRes.contentLayout;
            // findViewById checks the root and then its descendants, and the generic result is
            // cast to the field type on assignment. A view with this id but of another class
            // therefore fails with ClassCastException.
            ShapeLinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = IdRes.etName;
            EditText etName = rootView.findViewById(id);
            if (etName == null) {
                break missingId;
            }

            id = IdRes.etReason;
            EditText etReason = rootView.findViewById(id);
            if (etReason == null) {
                break missingId;
            }

            id = IdRes.ivDialogPop;
            ImageView ivDialogPop = rootView.findViewById(id);
            if (ivDialogPop == null) {
                break missingId;
            }

            id = IdRes.ivLeft;
            ImageView ivLeft = rootView.findViewById(id);
            if (ivLeft == null) {
                break missingId;
            }

            id = IdRes.ivTitleBg;
            ImageView ivTitleBg = rootView.findViewById(id);
            if (ivTitleBg == null) {
                break missingId;
            }

            id = IdRes.layoutTitle;
            RelativeLayout layoutTitle = rootView.findViewById(id);
            if (layoutTitle == null) {
                break missingId;
            }

            // The id name differs from the field here: progressView is bound from the
            // progress_view id.
            id = IdRes.progress_view;
            ProgressBar progressView = rootView.findViewById(id);
            if (progressView == null) {
                break missingId;
            }

            id = IdRes.shadowLayout;
            KltShadowLayout shadowLayout = rootView.findViewById(id);
            if (shadowLayout == null) {
                break missingId;
            }

            id = IdRes.tvCommit;
            TextView tvCommit = rootView.findViewById(id);
            if (tvCommit == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed; the root is cast again for the rootView
            // field.
            return new HostActivityJoinSchoolBinding((ConstraintLayout) rootView, parentLayout,
                    contentLayout, etName, etReason, ivDialogPop, ivLeft, ivTitleBg, layoutTitle,
                    progressView, shadowLayout, tvCommit);
        }
        // getResourceName turns the int id into its full package:type/entry name. Lookups run in
        // field order, so only the first absent view is reported. For example, if etReason is
        // absent, contentLayout and etName were found first, id still holds IdRes.etReason and the
        // message ends with that id's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
