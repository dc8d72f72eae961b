/*
 * Binds the layout video_dialog_care: a LinearLayout root with five child views, four TextViews
 * and one AvatarImageView. inflate and bind both finish in the private constructor only after all
 * five lookups succeed, so every public field is set and final.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.image.AvatarImageView;
import com.huawei.android.klt.R;

public final class VideoDialogCareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView actionButton;

    @NonNull
    public final AvatarImageView avatarView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView openButton;

    @NonNull
    public final TextView userNameText;

    private VideoDialogCareBinding(@NonNull LinearLayout rootView, @NonNull TextView actionButton, @NonNull AvatarImageView avatarView, @NonNull TextView contentText, @NonNull TextView openButton, @NonNull TextView userNameText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.avatarView = avatarView;
        this.contentText = contentText;
        this.openButton = openButton;
        this.userNameText = userNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoDialogCareBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegating with a null parent means no container's layout parameters are applied to the
        // root and nothing attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoDialogCareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is always inflated detached; only addView attaches it, and that step needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.video_dialog_care, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoDialogCareBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Five lookups run in alphabetical order from action_button to user_name_text; a missing
        // content_text, for instance, breaks out on the third with id set to it, and later ids are
        // never checked.
        missingId: {
            id = R.id.action_button;
            TextView actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.avatar_view;
            AvatarImageView avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.open_button;
            TextView openButton = rootView.findViewById(id);
            if (openButton == null) {
                break missingId;
            }

            id = R.id.user_name_text;
            TextView userNameText = rootView.findViewById(id);
            if (userNameText == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException.
            return new VideoDialogCareBinding((LinearLayout) rootView, actionButton, avatarView, contentText, openButton, userNameText);
        }
        // The String may share the label's name because Java keeps statement labels in a separate
        // namespace; the label is also out of scope here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
