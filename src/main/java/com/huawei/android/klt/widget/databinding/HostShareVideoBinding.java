/*
 * Gives typed access to the fifteen views of the host_share_video layout: a cover image with a
 * play icon, author, lecturer and user avatars, title, media type and count texts, a top spacer,
 * and a QR code image in its container. An inflate overload inflates the layout and passes the
 * root to bind, and bind can also be called on a root that is already inflated. bind checks every
 * required ID in a fixed order and fails on the first one absent, so each field of an instance is
 * non-null. The fields are final, and getRoot returns the root given to bind.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.image.HeadIconView;
import com.huawei.android.klt.R;

public final class HostShareVideoBinding implements ViewBinding {
    /**
     * The root view is kept as a plain View, so bind accepts a root of any class and performs no
     * cast on it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView authorText;

    /**
     * avatarImage and lecturerAvatar are plain ImageView fields, while userAvatarView below is a
     * HeadIconView; bind checks each of them only by ID and by its declared type.
     */
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView lecturerAvatar;

    @NonNull
    public final TextView likeCountText;

    @NonNull
    public final TextView mediaTypeText;

    @NonNull
    public final TextView playCountText;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final ImageView qrCodeImage;

    @NonNull
    public final FrameLayout qrContainer;

    @NonNull
    public final TextView titleText;

    /**
     * Typed only as View, so bind accepts any view class under top_spacer.
     */
    @NonNull
    public final View topSpacer;

    @NonNull
    public final HeadIconView userAvatarView;

    @NonNull
    public final LinearLayout userInfoGroup;

    @NonNull
    public final TextView userNameText;

    /**
     * Private, so bind is the only source of instances, and it calls this only after all fifteen
     * lookups have returned non-null views.
     */
    private HostShareVideoBinding(@NonNull View rootView, @NonNull TextView authorText, @NonNull ImageView avatarImage, @NonNull ImageView coverImage, @NonNull ImageView lecturerAvatar, @NonNull TextView likeCountText, @NonNull TextView mediaTypeText, @NonNull TextView playCountText, @NonNull ImageView playIcon, @NonNull ImageView qrCodeImage, @NonNull FrameLayout qrContainer, @NonNull TextView titleText, @NonNull View topSpacer, @NonNull HeadIconView userAvatarView, @NonNull LinearLayout userInfoGroup, @NonNull TextView userNameText) {
        this.rootView = rootView;
        this.authorText = authorText;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.lecturerAvatar = lecturerAvatar;
        this.likeCountText = likeCountText;
        this.mediaTypeText = mediaTypeText;
        this.playCountText = playCountText;
        this.playIcon = playIcon;
        this.qrCodeImage = qrCodeImage;
        this.qrContainer = qrContainer;
        this.titleText = titleText;
        this.topSpacer = topSpacer;
        this.userAvatarView = userAvatarView;
        this.userInfoGroup = userInfoGroup;
        this.userNameText = userNameText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HostShareVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attaching, so the root has no parent to build layout params
        // from until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostShareVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so the result is the layout's own root; a true
        // attachToParent adds it by hand and then needs a non-null parent.
        View root = inflater.inflate(R.layout.host_share_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostShareVideoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id tracks the last ID tried, so a break leaves it at the missing view. For example, if
        // the first fourteen lookups succeed but user_name_text is absent, id is
        // R.id.user_name_text at the break, no instance is built, and the message names that
        // entry.
        missingId: {
            id = R.id.author_text;
            TextView authorText = rootView.findViewById(id);
            if (authorText == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            ImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.cover_image;
            ImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.lecturer_avatar;
            ImageView lecturerAvatar = rootView.findViewById(id);
            if (lecturerAvatar == null) {
                break missingId;
            }

            id = R.id.like_count_text;
            TextView likeCountText = rootView.findViewById(id);
            if (likeCountText == null) {
                break missingId;
            }

            id = R.id.media_type_text;
            TextView mediaTypeText = rootView.findViewById(id);
            if (mediaTypeText == null) {
                break missingId;
            }

            id = R.id.play_count_text;
            TextView playCountText = rootView.findViewById(id);
            if (playCountText == null) {
                break missingId;
            }

            id = R.id.play_icon;
            ImageView playIcon = rootView.findViewById(id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.qr_code_image;
            ImageView qrCodeImage = rootView.findViewById(id);
            if (qrCodeImage == null) {
                break missingId;
            }

            id = R.id.qr_container;
            FrameLayout qrContainer = rootView.findViewById(id);
            if (qrContainer == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.top_spacer;
            // Assigned to a plain View, so this lookup fails only when no view carries top_spacer,
            // never because of the view's class.
            View topSpacer = rootView.findViewById(id);
            if (topSpacer == null) {
                break missingId;
            }

            id = R.id.user_avatar_view;
            // The HeadIconView target type means a view of another class under user_avatar_view
            // fails here with ClassCastException rather than with the missing-view error.
            HeadIconView userAvatarView = rootView.findViewById(id);
            if (userAvatarView == null) {
                break missingId;
            }

            id = R.id.user_info_group;
            LinearLayout userInfoGroup = rootView.findViewById(id);
            if (userInfoGroup == null) {
                break missingId;
            }

            id = R.id.user_name_text;
            TextView userNameText = rootView.findViewById(id);
            if (userNameText == null) {
                break missingId;
            }

            return new HostShareVideoBinding(rootView, authorText, avatarImage, coverImage, lecturerAvatar, likeCountText, mediaTypeText, playCountText, playIcon, qrCodeImage, qrContainer, titleText, topSpacer, userAvatarView, userInfoGroup, userNameText);
        }
        // Reached only through a break; getResourceName turns id into its package:type/entry form
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
