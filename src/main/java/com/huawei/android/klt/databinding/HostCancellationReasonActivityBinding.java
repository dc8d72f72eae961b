/*
 * Binds the host_cancellation_reason_activity layout to typed fields: the inflate overloads build
 * the view tree from that layout and pass its root to bind. bind looks up the submit button, the
 * other-reason text field and the reason group by id and stores them with the root in final
 * fields. Code that already holds an inflated tree calls bind directly. Every view must be
 * present, or bind throws and no binding exists.
 */
package com.huawei.android.klt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HostCancellationReasonActivityBinding implements ViewBinding {
    /**
     * The layout's outermost view; bind casts whatever root it is given to LinearLayout, so the
     * layout must have a LinearLayout at its top.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final EditText etOtherReason;

    @NonNull
    public final ViewGroup rgReason;

    private HostCancellationReasonActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit, @NonNull EditText etOtherReason, @NonNull ViewGroup rgReason) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etOtherReason = etOtherReason;
        this.rgReason = rgReason;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostCancellationReasonActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout params from a container and is left detached
        // for the caller to place, for example with setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostCancellationReasonActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so its layout params apply; attaching happens in the explicit
        // addView below, so when attachToParent is true the parent must not be null.
        View root = inflater.inflate(R.layout.host_cancellation_reason_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostCancellationReasonActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step writes its id into id before the lookup, so a break leaves the id of the first
        // view not found; lookups run in field order and stop at that first miss.
        missingId: {
            id = R.id.btn_submit;
            TextView btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.et_other_reason;
            EditText etOtherReason = rootView.findViewById(id);
            if (etOtherReason == null) {
                break missingId;
            }

            id = R.id.rg_reason;
            ViewGroup rgReason = rootView.findViewById(id);
            if (rgReason == null) {
                break missingId;
            }

            return new HostCancellationReasonActivityBinding((LinearLayout) rootView, btnSubmit, etOtherReason, rgReason);
        }
        // Turns the numeric id into its resource name, in the form package:id/entry, so the
        // exception names which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
