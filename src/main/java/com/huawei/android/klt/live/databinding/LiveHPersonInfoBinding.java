/*
 * Binds a ConstraintLayout holding a report TextView and a LiveInfoView, either to an existing
 * view tree through bind or to one freshly inflated from the live_h_person_info layout. bind
 * reports the first missing child by its resource name in a NullPointerException. Both inflate
 * overloads end by calling bind on the new root, so they fail the same way.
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

public final class LiveHPersonInfoBinding implements ViewBinding {
    @NonNull
    public final TextView btnReport;
    @NonNull
    public final LiveInfoView liveInfo;
    @NonNull
    public final ConstraintLayout rootView;

    public LiveHPersonInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnReport, @NonNull LiveInfoView liveInfo) {
        this.rootView = rootView;
        this.btnReport = btnReport;
        this.liveInfo = liveInfo;
    }

    @NonNull
    public static LiveHPersonInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The report button is checked first; if it is missing, the info view is never looked
            // up and id names btnReport.
            TextView btnReport = rootView.findViewById(ViewIds.btnReport);
            if (btnReport != null) {
                id = ViewIds.liveInfo;
                LiveInfoView liveInfo = rootView.findViewById(ViewIds.liveInfo);
                if (liveInfo != null) {
                    // The cast throws ClassCastException when the root is not a ConstraintLayout.
                    return new LiveHPersonInfoBinding((ConstraintLayout) rootView, btnReport, liveInfo);
                }
            } else {
                id = ViewIds.btnReport;
            }
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

    @NonNull
    public static LiveHPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand that inflates with no parent and no attachment, leaving the root detached for
        // the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveHPersonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that the parent only supplies layout parameters;
        // the root is added by hand below when requested and then bound.
        View root = inflater.inflate(LayoutIds.live_h_person_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
