/*
 * Gives typed access to the two child views of the creation center layout and to its LinearLayout
 * root. The inflate methods inflate the layout and hand the root to bind. bind checks both child
 * views and throws if either is missing.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.R;

public final class MeActivityCreationCenterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutSmallVideo;

    @NonNull
    public final KltTitleBar titleBar;

    /**
     * Private, so bind, which has already checked both views, is the only caller.
     */
    private MeActivityCreationCenterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutSmallVideo, @NonNull KltTitleBar titleBar) {
        this.rootView = rootView;
        this.layoutSmallVideo = layoutSmallVideo;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeActivityCreationCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeActivityCreationCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params without attaching the root; the root is added by hand
        // only when attachToParent is true. That path needs a non-null parent.
        View root = inflater.inflate(R.layout.me_activity_creation_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeActivityCreationCenterBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // On a failed lookup, the break jumps to the throw below with id still set to the id that
        // was not found.
        missingId: {
            id = R.id.layout_small_video;
            LinearLayout layoutSmallVideo = rootView.findViewById(id);
            if (layoutSmallVideo == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast fails with a ClassCastException if the root is not a LinearLayout.
            return new MeActivityCreationCenterBinding((LinearLayout) rootView, layoutSmallVideo, titleBar);
        }
        // If both views are missing, only layout_small_video is named, because it is checked
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
