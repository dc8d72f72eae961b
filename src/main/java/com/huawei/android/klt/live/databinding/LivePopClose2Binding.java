/*
 * Holds direct references to the views of the live_pop_close2 layout so callers reach them without
 * repeated lookups. Both inflate overloads inflate that layout and end in bind, and bind can also
 * be called on a root that was inflated elsewhere. bind casts the root, then looks up five child
 * ids in a fixed order. It builds the binding only when each child is found; on the first miss it
 * throws with that id's resource name, so a returned instance never holds a null field.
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
 * Id为live_pop_close2对应的布局文件live_pop_close2.xml的样式和属性
 *
 * @packageName com.huawei.android.klt.live.databinding
 */
public final class LivePopClose2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Not a separate child: bind passes the same cast root object to both this field and rootView.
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

    public LivePopClose2Binding(@NonNull ConstraintLayout rootView,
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
    public static LivePopClose2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the new root is attached nowhere and its layout parameters
        // are not built for any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePopClose2Binding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot stays false because with true LayoutInflater.inflate returns the parent,
        // not the new root, and bind would then get the wrong view; the parent still shapes the
        // root's layout parameters. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(LayoutIds.live_pop_close2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePopClose2Binding bind(@NonNull View rootView) {
        // Set before every lookup, so after a break it still holds the id whose view was not
        // found.
        int id;
        missingId:
        {
            // Throws ClassCastException if the layout root is not a ConstraintLayout, before any
            // child lookup.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = ViewIds.tv_left;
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

            return new LivePopClose2Binding((ConstraintLayout) rootView, containerLayout, tvLeft, tvRight, tvTitle,
                    vLine1, vLine2);
        }
        // Example: when tv_right is absent, id still equals ViewIds.tv_right, getResourceName
        // yields a package-qualified name ending in id/tv_right, and the message becomes Missing
        // required view with ID: followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
