/*
 * Binds the live_push_over layout, a ConstraintLayout holding an avatar image, a close image, a
 * FrameLayout card and four texts for a name, a title, a view count and a speak count. The inflate
 * overloads create the view tree and always hand it to bind. bind resolves the seven children by
 * id in a fixed order and either returns a fully populated binding or throws for the first one
 * missing. Code holding a binding can therefore use every field without null checks.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LivePushOverBinding implements ViewBinding {
    /**
     * getRoot returns this with its ConstraintLayout type, so callers can use layout-specific APIs
     * without casting.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final FrameLayout cardView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView speakCountText;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView viewCountText;

    /**
     * Private; bind is the only caller and passes views it has already checked for null.
     */
    private LivePushOverBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarView, @NonNull FrameLayout cardView, @NonNull ImageView closeButton, @NonNull TextView nameView, @NonNull TextView speakCountText, @NonNull TextView titleView, @NonNull TextView viewCountText) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.cardView = cardView;
        this.closeButton = closeButton;
        this.nameView = nameView;
        this.speakCountText = speakCountText;
        this.titleView = titleView;
        this.viewCountText = viewCountText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePushOverBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached view with no parent layout params; the caller is responsible for
        // adding getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePushOverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent and false lets the root take layout params from parent without
        // attaching it. When attaching is requested, the addView below does it and needs parent to
        // be non-null.
        View root = inflater.inflate(R.layout.live_push_over, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePushOverBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labelled block lets each failed lookup jump straight to the shared error code with
        // id already set, instead of repeating the throw seven times.
        missingId: {
            id = R.id.avatar_view;
            ImageView avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }

            // The id name here is cardView, so the layout must declare exactly that name for the
            // lookup to succeed.
            id = R.id.cardView;
            FrameLayout cardView = rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = rootView.findViewById(id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.speak_count_text;
            TextView speakCountText = rootView.findViewById(id);
            if (speakCountText == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.view_count_text;
            TextView viewCountText = rootView.findViewById(id);
            if (viewCountText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; a layout whose root is another type throws
            // ClassCastException here.
            return new LivePushOverBinding((ConstraintLayout) rootView, avatarView, cardView, closeButton, nameView, speakCountText, titleView, viewCountText);
        }
        // For example, if name_view is missing but avatar_view, cardView and close_button are
        // found, id holds the name_view id and the message ends with id/name_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
