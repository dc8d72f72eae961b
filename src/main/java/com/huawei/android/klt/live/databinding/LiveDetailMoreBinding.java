/*
 * Gives typed access to a panel with a ConstraintLayout root, two plain views line1 and line2, and
 * cancel, delete, edit and share text views. inflate builds the tree from live_detail_more and
 * passes its root to bind. bind resolves the six children by ID and stores them through the
 * constructor. bind throws NullPointerException naming the first ID it cannot find, so this class
 * and the layout must list the same IDs.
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

public final class LiveDetailMoreBinding implements ViewBinding {
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView deleteText;
    @NonNull
    public final TextView editText;
    @NonNull
    public final View line1;
    @NonNull
    public final View line2;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView shareText;

    /**
     * Arguments are assigned by position, not by name: the second and third become line1 and
     * line2, the rest become cancel, delete, edit and share.
     */
    public LiveDetailMoreBinding(@NonNull ConstraintLayout root, @NonNull View root2, @NonNull View masterRectangle, @NonNull TextView secureADewarpingSwitch, @NonNull TextView lineHeightAdjustmentMethod, @NonNull TextView mobileAddList, @NonNull TextView weekThirtyOne) {
        this.root = root;
        this.line1 = root2;
        this.line2 = masterRectangle;
        this.cancelText = secureADewarpingSwitch;
        this.deleteText = lineHeightAdjustmentMethod;
        this.editText = mobileAddList;
        this.shareText = weekThirtyOne;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static LiveDetailMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveDetailMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater, so the parent only supplies layout params;
        // attachment happens below. A true attachToParent needs a non-null parent, or addView
        // throws NullPointerException.
        View root = inflater.inflate(LayoutIds.live_detail_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveDetailMoreBinding bind(@NonNull View rootView) {
        String missingId;
        // Lookups run in the order line1, line2, tv_cancel, tv_delete, tv_edit, tv_share and stop
        // at the first null. For example, if tv_edit is absent, tv_share is never searched and the
        // exception names tv_edit.
        int id = ViewIds.line1;
        View line1 = rootView.findViewById(id);
        if (line1 != null) {
            id = ViewIds.line2;
            View line2 = rootView.findViewById(id);
            if (line2 != null) {
                id = ViewIds.tv_cancel;
                TextView cancelText = (TextView) rootView.findViewById(id);
                if (cancelText != null) {
                    id = ViewIds.tv_delete;
                    TextView deleteText = (TextView) rootView.findViewById(id);
                    if (deleteText != null) {
                        id = ViewIds.tv_edit;
                        TextView editText = (TextView) rootView.findViewById(id);
                        if (editText != null) {
                            id = ViewIds.tv_share;
                            TextView shareText = (TextView) rootView.findViewById(id);
                            if (shareText != null) {
                                // The root must itself be a ConstraintLayout, or this cast fails
                                // with ClassCastException.
                                return new LiveDetailMoreBinding((ConstraintLayout) rootView, line1, line2, cancelText, deleteText, editText, shareText);
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup. id still holds the failing ID here.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
