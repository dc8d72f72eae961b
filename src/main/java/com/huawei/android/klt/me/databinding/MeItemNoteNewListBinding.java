/*
 * Binds a view tree with a LinearLayout root and fourteen child views: four LinearLayout
 * containers, six TextViews, three ImageViews and one AvatarImageView. bind resolves all fourteen
 * IDs in the order the fields are declared, overwriting id at each step so that a failure names
 * its view. Only when every lookup succeeds does it cast the root and call the private
 * constructor. The inflate overloads just produce a view tree and hand it to bind, so every path
 * yields a fully populated binding or an exception.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.image.AvatarImageView;
import com.huawei.android.klt.R;

public final class MeItemNoteNewListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout authorLayout;

    @NonNull
    public final TextView authorName;

    @NonNull
    public final TextView authorTime;

    @NonNull
    public final AvatarImageView avatarView;

    @NonNull
    public final TextView contentText;

    /**
     * Typed ImageView, so the view carrying image_layout must be an ImageView or bind fails at its
     * lookup with ClassCastException.
     */
    @NonNull
    public final ImageView imageLayout;

    @NonNull
    public final TextView moreButton;

    @NonNull
    public final ImageView noteImage;

    @NonNull
    public final TextView noteTime;

    @NonNull
    public final LinearLayout ownTimeLayout;

    @NonNull
    public final LinearLayout resourceInfoLayout;

    @NonNull
    public final LinearLayout resourceLayout;

    @NonNull
    public final TextView resourceTitle;

    @NonNull
    public final ImageView screenshotImage;

    /**
     * Takes the root plus fourteen views in the same order bind finds them. Swapping two arguments
     * of the same type, such as authorName and authorTime, would still compile but bind the wrong
     * views.
     */
    private MeItemNoteNewListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout authorLayout, @NonNull TextView authorName, @NonNull TextView authorTime, @NonNull AvatarImageView avatarView, @NonNull TextView contentText, @NonNull ImageView imageLayout, @NonNull TextView moreButton, @NonNull ImageView noteImage, @NonNull TextView noteTime, @NonNull LinearLayout ownTimeLayout, @NonNull LinearLayout resourceInfoLayout, @NonNull LinearLayout resourceLayout, @NonNull TextView resourceTitle, @NonNull ImageView screenshotImage) {
        this.rootView = rootView;
        this.authorLayout = authorLayout;
        this.authorName = authorName;
        this.authorTime = authorTime;
        this.avatarView = avatarView;
        this.contentText = contentText;
        this.imageLayout = imageLayout;
        this.moreButton = moreButton;
        this.noteImage = noteImage;
        this.noteTime = noteTime;
        this.ownTimeLayout = ownTimeLayout;
        this.resourceInfoLayout = resourceInfoLayout;
        this.resourceLayout = resourceLayout;
        this.resourceTitle = resourceTitle;
        this.screenshotImage = screenshotImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeItemNoteNewListBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the caller gets a detached root with no LayoutParams and must
        // place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeItemNoteNewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that the returned view is this layout's root and not parent;
        // the manual addView below then attaches it.
        View root = inflater.inflate(R.layout.me_item_note_new_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeItemNoteNewListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Each lookup sets id first. If avatar_view were the first absent ID, the three
            // lookups before it succeed, the exception reports avatar_view, and the IDs after it
            // are never searched.
            id = R.id.author_layout;
            LinearLayout authorLayout = rootView.findViewById(id);
            if (authorLayout == null) {
                break missingId;
            }

            id = R.id.author_name;
            TextView authorName = rootView.findViewById(id);
            if (authorName == null) {
                break missingId;
            }

            id = R.id.author_time;
            TextView authorTime = rootView.findViewById(id);
            if (authorTime == null) {
                break missingId;
            }

            id = R.id.avatar_view;
            // The assignment casts to AvatarImageView, so a view of another class with this ID
            // fails with ClassCastException instead of the missing-view error.
            AvatarImageView avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.image_layout;
            ImageView imageLayout = rootView.findViewById(id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.more_button;
            TextView moreButton = rootView.findViewById(id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.note_image;
            ImageView noteImage = rootView.findViewById(id);
            if (noteImage == null) {
                break missingId;
            }

            id = R.id.note_time;
            TextView noteTime = rootView.findViewById(id);
            if (noteTime == null) {
                break missingId;
            }

            id = R.id.own_time_layout;
            LinearLayout ownTimeLayout = rootView.findViewById(id);
            if (ownTimeLayout == null) {
                break missingId;
            }

            id = R.id.resource_info_layout;
            LinearLayout resourceInfoLayout = rootView.findViewById(id);
            if (resourceInfoLayout == null) {
                break missingId;
            }

            id = R.id.resource_layout;
            LinearLayout resourceLayout = rootView.findViewById(id);
            if (resourceLayout == null) {
                break missingId;
            }

            id = R.id.resource_title;
            TextView resourceTitle = rootView.findViewById(id);
            if (resourceTitle == null) {
                break missingId;
            }

            id = R.id.screenshot_image;
            ImageView screenshotImage = rootView.findViewById(id);
            if (screenshotImage == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups are non-null. The root cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new MeItemNoteNewListBinding((LinearLayout) rootView, authorLayout, authorName, authorTime, avatarView, contentText, imageLayout, moreButton, noteImage, noteTime, ownTimeLayout, resourceInfoLayout, resourceLayout, resourceTitle, screenshotImage);
        }
        // getResources resolves the int ID to its package:type/name form for the message. The
        // exception type is NullPointerException, so a caller that wants to handle a missing view
        // must catch that type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
