/*
 * Holds typed references to the views of the live_item_watch_list layout: an avatar head icon, a
 * relative item layout, a name text and two plain tag views, all under a LinearLayout root. Both
 * inflate overloads end in bind. bind looks up every child by ID and builds the binding only when
 * all five are present, so a constructed instance never holds a null field.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import com.huawei.android.klt.widget.image.HeadIconView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LiveItemWatchListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HeadIconView avatarView;

    @NonNull
    public final RelativeLayout itemLayout;

    /**
     * Typed as plain View, so callers get only View methods such as setVisibility without a cast;
     * the same holds for myselfTag.
     */
    @NonNull
    public final View lecturerTag;

    @NonNull
    public final View myselfTag;

    @NonNull
    public final TextView nameText;

    private LiveItemWatchListBinding(@NonNull LinearLayout rootView, @NonNull HeadIconView avatarView, @NonNull RelativeLayout itemLayout, @NonNull View lecturerTag, @NonNull View myselfTag, @NonNull TextView nameText) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.itemLayout = itemLayout;
        this.lecturerTag = lecturerTag;
        this.myselfTag = myselfTag;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveItemWatchListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams
        // and the view is left unattached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveItemWatchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false so the call returns the layout root itself rather than
        // the parent. The parent only supplies LayoutParams, and attaching, when asked for,
        // happens through addView so bind still receives that root.
        View root = inflater.inflate(R.layout.live_item_watch_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveItemWatchListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // id is set before every lookup so that, after a break, the code below still knows
            // which ID was missing. Lookups stop at the first miss, so only that one is reported.
            id = R.id.avatar_view;
            HeadIconView avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.item_layout;
            RelativeLayout itemLayout = rootView.findViewById(id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.lecturer_tag;
            View lecturerTag = rootView.findViewById(id);
            if (lecturerTag == null) {
                break missingId;
            }

            id = R.id.myself_tag;
            View myselfTag = rootView.findViewById(id);
            if (myselfTag == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            return new LiveItemWatchListBinding((LinearLayout) rootView, avatarView, itemLayout, lecturerTag, myselfTag, nameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name, of the form package:id/entry, rather than the raw
        // integer ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
