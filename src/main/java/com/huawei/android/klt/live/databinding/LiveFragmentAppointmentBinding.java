/*
 * Binds the appointment layout, whose ConstraintLayout root is exposed twice, as root and as
 * layout, together with one required introduce content child. inflate creates the tree from
 * live_fragment_appointment and hands it to bind. bind checks only for that child.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.huawei.android.klt.live.ui.livewidget.LiveIntroduceContentLayout;

public final class LiveFragmentAppointmentBinding implements ViewBinding {
    @NonNull
    public final LiveIntroduceContentLayout introduceContent;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ConstraintLayout root;

    /**
     * bind passes the same object for root and for id, so both fields refer to one view.
     */
    public LiveFragmentAppointmentBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout id, @NonNull LiveIntroduceContentLayout nestedScrollView) {
        this.root = root;
        this.layout = id;
        this.introduceContent = nestedScrollView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static LiveFragmentAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveFragmentAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent; the inflater itself never attaches.
        View root = inflater.inflate(LayoutIds.live_fragment_appointment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveFragmentAppointmentBinding bind(@NonNull View rootView) {
        String missingId;
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // even if the child exists.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int id = ViewIds.liveIntroduceContentLayout;
        LiveIntroduceContentLayout introduceContent = (LiveIntroduceContentLayout) rootView.findViewById(id);
        if (introduceContent != null) {
            return new LiveFragmentAppointmentBinding(constraintLayout, constraintLayout, introduceContent);
        }
        // Only the introduce content ID can be missing here.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
