/*
 * Holds typed references to five views of the video_item_view_count layout under a LinearLayout
 * root, among them a HeadIconView and a ShapeTextView. Either inflate overload produces the view
 * tree and ends in bind, which resolves each child by ID and builds the holder once all five are
 * present. A missing child stops binding with a NullPointerException that names its resource.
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
import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.widget.image.HeadIconView;

public final class VideoItemViewCountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HeadIconView avatarView;

    @NonNull
    public final ShapeTextView followButton;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView timeText;

    /**
     * Private. bind is the one place that creates holders, and it passes only non-null views.
     */
    private VideoItemViewCountBinding(@NonNull LinearLayout rootView, @NonNull HeadIconView avatarView, @NonNull ShapeTextView followButton, @NonNull TextView nameText, @NonNull ImageView statusIcon, @NonNull TextView timeText) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.followButton = followButton;
        this.nameText = nameText;
        this.statusIcon = statusIcon;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoItemViewCountBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoItemViewCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed even when attaching is wanted, because the inflater would otherwise
        // return parent and bind would look up IDs from it.
        View root = inflater.inflate(R.layout.video_item_view_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoItemViewCountBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups stop at the first null. Example: if avatar_view and follow_button exist but
        // name_text does not, id holds R.id.name_text at the break, so the message names name_text
        // and status_icon and time_text are never searched.
        missingId: {
            id = R.id.avatar_view;
            HeadIconView avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.follow_button;
            ShapeTextView followButton = rootView.findViewById(id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.status_icon;
            ImageView statusIcon = rootView.findViewById(id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            // Throws ClassCastException if the view passed in is not a LinearLayout.
            return new VideoItemViewCountBinding((LinearLayout) rootView, avatarView, followButton, nameText, statusIcon, timeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
