/*
 * Gives typed access to the eighteen views of the host_share_resource_dialog layout: background
 * and cover images, a course card and a live card with their text views, a QR code image in its
 * container, and a user info group with an avatar and a name. Callers create it through an inflate
 * overload, which inflates the layout and then calls bind, or through bind on a root they already
 * hold. bind looks up every ID in a fixed order and fails on the first one it cannot find, so all
 * eighteen public fields are non-null in any instance. No field is changed after construction, and
 * getRoot returns the root that bind received.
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

public final class HostShareResourceDialogBinding implements ViewBinding {
    /**
     * Stored as a plain View, so the layout root may be of any view class; bind performs no cast
     * on it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final TextView classTimeText;

    @NonNull
    public final TextView contentText;

    /**
     * Declared as a plain View, so bind accepts any view class under course_card, and callers
     * wanting a more specific type must cast it themselves.
     */
    @NonNull
    public final View courseCard;

    @NonNull
    public final TextView courseTitleText;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView learnCountText;

    /**
     * Like courseCard, typed only as View, so any view class under live_card passes the lookup.
     */
    @NonNull
    public final View liveCard;

    @NonNull
    public final ImageView liveCoverImage;

    @NonNull
    public final TextView liveTimeText;

    @NonNull
    public final TextView liveTitleText;

    @NonNull
    public final ImageView qrCodeImage;

    /**
     * Declared as FrameLayout, so the view under qr_container must be a FrameLayout or a subclass,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout qrContainer;

    @NonNull
    public final LinearLayout rootBackground;

    @NonNull
    public final TextView titleText;

    /**
     * Declared as HeadIconView, so the view under user_avatar_view must be that class or a
     * subclass; a different class makes the assignment in bind fail with ClassCastException.
     */
    @NonNull
    public final HeadIconView userAvatarView;

    @NonNull
    public final LinearLayout userInfoGroup;

    @NonNull
    public final TextView userNameText;

    /**
     * Private, so bind is the only way to get an instance, and it calls this only after all
     * eighteen lookups have returned non-null views.
     */
    private HostShareResourceDialogBinding(@NonNull View rootView, @NonNull ImageView backgroundImage, @NonNull TextView classTimeText, @NonNull TextView contentText, @NonNull View courseCard, @NonNull TextView courseTitleText, @NonNull ImageView coverImage, @NonNull TextView learnCountText, @NonNull View liveCard, @NonNull ImageView liveCoverImage, @NonNull TextView liveTimeText, @NonNull TextView liveTitleText, @NonNull ImageView qrCodeImage, @NonNull FrameLayout qrContainer, @NonNull LinearLayout rootBackground, @NonNull TextView titleText, @NonNull HeadIconView userAvatarView, @NonNull LinearLayout userInfoGroup, @NonNull TextView userNameText) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.classTimeText = classTimeText;
        this.contentText = contentText;
        this.courseCard = courseCard;
        this.courseTitleText = courseTitleText;
        this.coverImage = coverImage;
        this.learnCountText = learnCountText;
        this.liveCard = liveCard;
        this.liveCoverImage = liveCoverImage;
        this.liveTimeText = liveTimeText;
        this.liveTitleText = liveTitleText;
        this.qrCodeImage = qrCodeImage;
        this.qrContainer = qrContainer;
        this.rootBackground = rootBackground;
        this.titleText = titleText;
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
    public static HostShareResourceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the root's layout_ attributes get no parent to
        // build params from until the caller adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostShareResourceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout's own root; when
        // attachToParent is true it is added by hand, and a null parent then makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.host_share_resource_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostShareResourceDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is reassigned before each lookup, so when a break is taken it still names the view
        // that was missing. For example, if background_image through learn_count_text are found
        // but live_card is absent, id is R.id.live_card at the break, the constructor is skipped,
        // and the error ends with the name of that entry.
        missingId: {
            id = R.id.background_image;
            ImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.class_time_text;
            TextView classTimeText = rootView.findViewById(id);
            if (classTimeText == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.course_card;
            // Assigned to a plain View, so the lookup can fail only when no view with course_card
            // exists, never because of its class.
            View courseCard = rootView.findViewById(id);
            if (courseCard == null) {
                break missingId;
            }

            id = R.id.course_title_text;
            TextView courseTitleText = rootView.findViewById(id);
            if (courseTitleText == null) {
                break missingId;
            }

            id = R.id.cover_image;
            ImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.learn_count_text;
            TextView learnCountText = rootView.findViewById(id);
            if (learnCountText == null) {
                break missingId;
            }

            id = R.id.live_card;
            View liveCard = rootView.findViewById(id);
            if (liveCard == null) {
                break missingId;
            }

            id = R.id.live_cover_image;
            ImageView liveCoverImage = rootView.findViewById(id);
            if (liveCoverImage == null) {
                break missingId;
            }

            id = R.id.live_time_text;
            TextView liveTimeText = rootView.findViewById(id);
            if (liveTimeText == null) {
                break missingId;
            }

            id = R.id.live_title_text;
            TextView liveTitleText = rootView.findViewById(id);
            if (liveTitleText == null) {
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

            id = R.id.root_background;
            LinearLayout rootBackground = rootView.findViewById(id);
            if (rootBackground == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.user_avatar_view;
            // The target type is HeadIconView, so unlike the plain ImageView lookups, a view of
            // another class under user_avatar_view causes ClassCastException here, not the
            // missing-view error below.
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

            return new HostShareResourceDialogBinding(rootView, backgroundImage, classTimeText, contentText, courseCard, courseTitleText, coverImage, learnCountText, liveCard, liveCoverImage, liveTimeText, liveTitleText, qrCodeImage, qrContainer, rootBackground, titleText, userAvatarView, userInfoGroup, userNameText);
        }
        // Reached only by a break, with id holding the first missing view; getResourceName returns
        // the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Raised as NullPointerException with the name of the missing view, so a layout lacking
        // any of the eighteen IDs fails here rather than leaving a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
