/*
 * Binds the prepare layout, whose single required child is a LiveView, to a typed field. Unlike
 * the other bindings beside it, this one keeps the root as a generic ViewGroup, so any ViewGroup
 * root passes the cast in bind.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import com.huawei.android.klt.live.ui.livewidget.LiveView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LiveActivityPrepareBinding implements ViewBinding {
    /**
     * Typed as ViewGroup, so getRoot returns ViewGroup, and callers that need a specific layout
     * class must cast it themselves.
     */
    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final LiveView liveView;

    private LiveActivityPrepareBinding(@NonNull ViewGroup rootView, @NonNull LiveView liveView) {
        this.rootView = rootView;
        this.liveView = liveView;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveActivityPrepareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveActivityPrepareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so bind gets the layout root. If attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.live_activity_prepare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveActivityPrepareBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // This is the only required lookup; if live_view is absent, id names it in the
            // exception below.
            id = R.id.live_view;
            LiveView liveView = rootView.findViewById(id);
            if (liveView == null) {
                break missingId;
            }

            // A root that is not a ViewGroup throws ClassCastException here, even though live_view
            // was found.
            return new LiveActivityPrepareBinding((ViewGroup) rootView, liveView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
