/*
 * Holds typed references to the views of the live_pop_bottom_more layout: a LinearLayout root with
 * beauty and flip icon-text pairs and a cancel text. Callers either inflate the layout through one
 * of the inflate overloads, which always end in bind, or call bind on a view they already have.
 * bind looks up each child by id and builds the binding only when all five are found, so a
 * constructed instance never holds a null field.
 */
package com.huawei.android.klt.live.databinding;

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

public final class LivePopBottomMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView beautyIcon;

    @NonNull
    public final TextView beautyText;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final ImageView flipIcon;

    @NonNull
    public final TextView flipText;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private LivePopBottomMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView beautyIcon, @NonNull TextView beautyText, @NonNull TextView cancelText, @NonNull ImageView flipIcon, @NonNull TextView flipText) {
        this.rootView = rootView;
        this.beautyIcon = beautyIcon;
        this.beautyText = beautyText;
        this.cancelText = cancelText;
        this.flipIcon = flipIcon;
        this.flipText = flipText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePopBottomMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and stays
        // detached; the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePopBottomMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root, but attaching is
        // always false here and is done as a separate step below. When attachToParent is true,
        // parent must be non-null, or addView is invoked on null.
        View root = inflater.inflate(R.layout.live_pop_bottom_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePopBottomMoreBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its resource id in id before searching, so after a break id still
        // names the first view that was not found. With both beauty_icon and flip_text absent, the
        // message reports beauty_icon.
        missingId: {
            id = R.id.beauty_icon;
            ImageView beautyIcon = rootView.findViewById(id);
            if (beautyIcon == null) {
                break missingId;
            }

            id = R.id.beauty_text;
            TextView beautyText = rootView.findViewById(id);
            if (beautyText == null) {
                break missingId;
            }

            id = R.id.cancel_text;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.flip_icon;
            ImageView flipIcon = rootView.findViewById(id);
            if (flipIcon == null) {
                break missingId;
            }

            id = R.id.flip_text;
            TextView flipText = rootView.findViewById(id);
            if (flipText == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new LivePopBottomMoreBinding((LinearLayout) rootView, beautyIcon, beautyText, cancelText, flipIcon, flipText);
        }
        // getResourceName returns the full name in package:type/entry form, so a missing
        // cancel_text yields a message ending in id/cancel_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
