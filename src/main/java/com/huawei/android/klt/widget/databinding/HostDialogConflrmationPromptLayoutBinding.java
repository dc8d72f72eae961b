/*
 * Binds a prompt dialog layout with a hint text and two text buttons under a RelativeLayout root.
 * The inflate overloads build the view tree and pass it to bind. bind finds btnCancel, btnOk and
 * tvHint in that order and throws, naming the first one that is absent.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

public final class HostDialogConflrmationPromptLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final TextView tvHint;

    public HostDialogConflrmationPromptLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView btnCancel,
            @NonNull TextView btnOk,
            @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostDialogConflrmationPromptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostDialogConflrmationPromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is always false in this call, so the returned view is the layout's root, not
        // the parent. Attaching, if requested, happens through addView afterwards.
        View root = inflater.inflate(LayoutRes.host_dialog_conflrmation_prompt_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostDialogConflrmationPromptLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each null result breaks out of this block past the return, leaving id set to the lookup
        // that failed.
        missingId: {
            id = IdRes.btnCancel;
            TextView btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = IdRes.btnOk;
            TextView btnOk = rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = IdRes.tvHint;
            TextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, after all three lookups, so a wrong
            // root type surfaces as ClassCastException rather than as the missing-view message.
            return new HostDialogConflrmationPromptLayoutBinding((RelativeLayout) rootView,
                    btnCancel, btnOk, tvHint);
        }
        // For example, if btnOk is absent, btnCancel was found first, id holds IdRes.btnOk and the
        // message carries that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
