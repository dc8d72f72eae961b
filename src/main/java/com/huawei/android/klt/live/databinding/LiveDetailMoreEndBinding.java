/*
 * Binds a panel like the detail-more one but with a replay item in place of edit. Its
 * ConstraintLayout root holds line1, line2 and cancel, delete, replay and share text views.
 * inflate creates the tree from live_detail_more_end and gives the root to bind. bind looks up all
 * six children and returns a holder only when every one exists; otherwise it throws
 * NullPointerException naming the absent ID.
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

public final class LiveDetailMoreEndBinding implements ViewBinding {
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView deleteText;
    @NonNull
    public final View line1;
    @NonNull
    public final View line2;
    @NonNull
    public final TextView replayText;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView shareText;

    /**
     * Arguments map by position: root, line1, line2, then cancel, delete, replay and share text.
     * The parameter names do not match the fields.
     */
    public LiveDetailMoreEndBinding(@NonNull ConstraintLayout root, @NonNull View root2, @NonNull View masterRectangle, @NonNull TextView secureADewarpingSwitch, @NonNull TextView lineHeightAdjustmentMethod, @NonNull TextView mobileAddList, @NonNull TextView weekThirtyOne) {
        this.root = root;
        this.line1 = root2;
        this.line2 = masterRectangle;
        this.cancelText = secureADewarpingSwitch;
        this.deleteText = lineHeightAdjustmentMethod;
        this.replayText = mobileAddList;
        this.shareText = weekThirtyOne;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static LiveDetailMoreEndBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: no parent, nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveDetailMoreEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. When attachToParent is true, parent must be
        // non-null for addView below.
        View root = inflater.inflate(LayoutIds.live_detail_more_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveDetailMoreEndBinding bind(@NonNull View rootView) {
        String missingId;
        // Order of lookups is line1, line2, tv_cancel, tv_delete, tv_replay, tv_share. Each later
        // lookup runs only if the earlier ones succeeded. If tv_delete is missing, id stays at
        // tv_delete and that name appears in the error.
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
                        id = ViewIds.tv_replay;
                        TextView replayText = (TextView) rootView.findViewById(id);
                        if (replayText != null) {
                            id = ViewIds.tv_share;
                            TextView shareText = (TextView) rootView.findViewById(id);
                            if (shareText != null) {
                                // All six children were found; the root is cast to
                                // ConstraintLayout, which throws ClassCastException for any other
                                // root type.
                                return new LiveDetailMoreEndBinding((ConstraintLayout) rootView, line1, line2, cancelText, deleteText, replayText, shareText);
                            }
                        }
                    }
                }
            }
        }
        // The failing ID is converted to its resource name for the exception text.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
