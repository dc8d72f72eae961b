/*
 * Binds the live_pop_bulletin layout: a LinearLayout root containing a close image, a content text
 * and a ShapeLinearLayout from the app's custom widget package. Inflation goes through inflate,
 * which delegates to bind. bind finds the three children by id in the order close_button,
 * content_text, corner_view, and either returns a binding with all fields set or throws naming the
 * first missing id.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.huawei.android.klt.widget.custom.ShapeLinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LivePopBulletinBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ShapeLinearLayout cornerView;

    private LivePopBulletinBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView contentText, @NonNull ShapeLinearLayout cornerView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentText = contentText;
        this.cornerView = cornerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePopBulletinBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root has no layout params from a container and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePopBulletinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is true the caller must pass a non-null parent, since addView is
        // called on it directly.
        View root = inflater.inflate(R.layout.live_pop_bulletin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePopBulletinBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.corner_view;
            // findViewById is generic, so if corner_view is some other view type, the implicit
            // cast at this assignment throws ClassCastException instead of breaking out.
            ShapeLinearLayout cornerView = rootView.findViewById(id);
            if (cornerView == null) {
                break missingId;
            }

            // Requires a LinearLayout root; a different root type throws ClassCastException here.
            return new LivePopBulletinBinding((LinearLayout) rootView, closeButton, contentText, cornerView);
        }
        // This line is reached only through a break, with id naming the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
