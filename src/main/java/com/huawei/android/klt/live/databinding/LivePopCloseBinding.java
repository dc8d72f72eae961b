/*
 * Gives typed access to the views of the live_pop_close layout, with the same root type and the
 * same five child ids as LivePopClose2Binding. Either inflate overload ends in bind, which is also
 * the entry point for a root inflated elsewhere. bind checks the children one at a time. It
 * returns a binding only when all of them are present, and otherwise throws with the name of the
 * first missing id.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Id为live_pop_close对应的布局文件live_pop_close.xml的样式和属性
 *
 * @packageName com.huawei.android.klt.live.databinding
 */
public final class LivePopCloseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Refers to the root itself; bind hands the one cast root to both this field and rootView.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vLine1;

    @NonNull
    public final View vLine2;

    public LivePopCloseBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ConstraintLayout containerLayout,
                               @NonNull TextView tvLeft,
                               @NonNull TextView tvRight,
                               @NonNull TextView tvTitle,
                               @NonNull View vLine1,
                               @NonNull View vLine2) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
        this.vLine1 = vLine1;
        this.vLine2 = vLine2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePopCloseBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is left unattached and its layout parameters are not
        // generated for a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePopCloseBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Passing false makes the return value the inflated root, because with true
        // LayoutInflater.inflate returns parent. The root is attached by hand on the next lines,
        // so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.live_pop_close, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePopCloseBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so it names the missing view once control breaks out of the
        // labelled block.
        int id;
        missingId:
        {
            // A root that is not a ConstraintLayout fails here with ClassCastException before any
            // child is searched.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = ViewIds.tv_left;
            // findViewById searches the root and its descendants, and the result is cast to
            // TextView on assignment.
            TextView tvLeft = rootView.findViewById(id);
            if (tvLeft == null) {
                break missingId;
            }

            id = ViewIds.tv_right;
            TextView tvRight = rootView.findViewById(id);
            if (tvRight == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = ViewIds.v_line1;
            View vLine1 = rootView.findViewById(id);
            if (vLine1 == null) {
                break missingId;
            }

            id = ViewIds.v_line2;
            View vLine2 = rootView.findViewById(id);
            if (vLine2 == null) {
                break missingId;
            }

            return new LivePopCloseBinding((ConstraintLayout) rootView, containerLayout, tvLeft, tvRight, tvTitle,
                    vLine1, vLine2);
        }
        // Example: if v_line1 is missing, then tv_left, tv_right and tv_title were found, id
        // equals ViewIds.v_line1, and the exception text ends with that id's resource name, of the
        // form package:id/v_line1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
