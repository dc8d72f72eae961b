/*
 * Connects the video_dialog_classification layout to a binding with two views, a close image and a
 * content text. Both inflate overloads end in bind, which finds the two views by id under the
 * given root and stores them next to that root. If either view is missing, bind throws, so a
 * returned instance has every field set.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class VideoDialogClassificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final TextView contentView;

    private VideoDialogClassificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeView, @NonNull TextView contentView) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoDialogClassificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root. This is useful when the view is handed to something else,
        // such as a dialog, rather than added to a container here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoDialogClassificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is applied after inflation with addView, so the value returned is still
        // this layout's root and not the parent.
        View root = inflater.inflate(R.layout.video_dialog_classification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoDialogClassificationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // If close_view is missing, the break happens before content_view is searched, and the
        // message names close_view.
        missingId: {
            id = R.id.close_view;
            ImageView closeView = rootView.findViewById(id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.content_view;
            TextView contentView = rootView.findViewById(id);
            if (contentView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed to bind is not a LinearLayout, even
            // when both ids are found.
            return new VideoDialogClassificationBinding((LinearLayout) rootView, closeView, contentView);
        }
        // This is reached only through a break, with id holding the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
