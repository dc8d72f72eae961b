/*
 * Binds the live_pushing_top_bar layout: a LinearLayout root with an avatar image, name and
 * seen-count texts, an exit text, and two views typed only as View, card and header. Inflation
 * goes through the inflate overloads into bind. bind looks up the six children by id in field
 * order and builds the binding only when each one is present, otherwise it throws with the first
 * missing id.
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

public final class LivePushingTopBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView avatarView;

    /**
     * Typed as View, so any widget class with the card id satisfies the lookup, and callers get
     * only the base View API.
     */
    @NonNull
    public final View card;

    @NonNull
    public final TextView exitButton;

    /**
     * Like card, any view class with the header id is accepted.
     */
    @NonNull
    public final View header;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView seenCountText;

    /**
     * Called only from bind, once every argument has been found.
     */
    private LivePushingTopBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarView, @NonNull View card, @NonNull TextView exitButton, @NonNull View header, @NonNull TextView nameText, @NonNull TextView seenCountText) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.card = card;
        this.exitButton = exitButton;
        this.header = header;
        this.nameText = nameText;
        this.seenCountText = seenCountText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePushingTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePushingTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root gets layout params from parent when one is given, while attaching is left to
        // the explicit addView; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.live_pushing_top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePushingTopBarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The order of lookups decides which id is reported: with header and name_text both
        // missing, the message names header, because it is checked first.
        missingId: {
            id = R.id.avatar_view;
            ImageView avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.card;
            View card = rootView.findViewById(id);
            if (card == null) {
                break missingId;
            }

            id = R.id.exit_button;
            TextView exitButton = rootView.findViewById(id);
            if (exitButton == null) {
                break missingId;
            }

            id = R.id.header;
            View header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.seen_count_text;
            TextView seenCountText = rootView.findViewById(id);
            if (seenCountText == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here even when all
            // children were found.
            return new LivePushingTopBarBinding((LinearLayout) rootView, avatarView, card, exitButton, header, nameText, seenCountText);
        }
        // id holds the view that was not found, and getResourceName expands it to package:id/entry
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
