/*
 * Gives typed access to a person-info layout with a report TextView, a LiveInfoView and a
 * background view, either by inflating the layout or by binding an existing tree. The inflate
 * overloads lead into bind, which resolves the three children in order and stops at the first one
 * not found, throwing with that id's resource name. A bind that returns has found every child, so
 * the fields it fills are non-null, as their annotations state.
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

import com.huawei.android.klt.live.ui.livewidget.LiveInfoView;

public final class LiveVPersonInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView btnReport;

    @NonNull
    public final LiveInfoView liveInfo;

    /**
     * This field is typed as a plain View, so a view of any class under this id satisfies the
     * lookup.
     */
    @NonNull
    public final View liveVbg;

    public LiveVPersonInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnReport,
        @NonNull LiveInfoView liveInfo, @NonNull View liveVbg) {
        this.rootView = rootView;
        this.btnReport = btnReport;
        this.liveInfo = liveInfo;
        this.liveVbg = liveVbg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveVPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveVPersonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The layout is inflated with attachToParent false even when attaching is requested, and
        // the root is added by hand below. This keeps the returned root as the inflated layout,
        // because the inflater would otherwise return the parent.
        View root = inflater.inflate(LayoutIds.live_v_person_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveVPersonInfoBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // Lookups run in this order, so if both btnReport and liveVbg are absent, the message
            // names btnReport.
            id = ViewIds.btnReport;
            TextView btnReport = rootView.findViewById(id);
            if (btnReport == null) {
                break missingId;
            }

            id = ViewIds.liveInfo;
            LiveInfoView liveInfo = rootView.findViewById(id);
            if (liveInfo == null) {
                break missingId;
            }

            id = ViewIds.liveVbg;
            View liveVbg = rootView.findViewById(id);
            if (liveVbg == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens last, after all three children are found.
            return new LiveVPersonInfoBinding((ConstraintLayout) rootView, btnReport, liveInfo, liveVbg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
