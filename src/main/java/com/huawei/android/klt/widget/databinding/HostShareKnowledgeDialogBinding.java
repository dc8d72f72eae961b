/*
 * Binds the host_share_knowledge_dialog layout to fourteen typed fields covering its layouts, QR
 * code image, user avatar and text views. The inflate methods load the layout and forward its root
 * to bind; bind searches the root for each ID in turn and either builds the binding with all
 * fourteen views or throws a NullPointerException naming the first ID that was absent. One field
 * uses AvatarImageView from the widget.image package, so the view behind that ID must be of that
 * class as well as present.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.image.AvatarImageView;
import com.huawei.android.klt.R;

/**
 * Every public field is final and set only by the constructor, so callers read the views but
 * cannot swap them after binding.
 */
public final class HostShareKnowledgeDialogBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ConstraintLayout classCardLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView ivQrCode;

    /**
     * findViewById's generic result is cast on assignment, so the view under iv_user_avatar must
     * be an AvatarImageView or a subclass; any other view class would throw ClassCastException
     * rather than the NullPointerException below.
     */
    @NonNull
    public final AvatarImageView ivUserAvatar;

    @NonNull
    public final LinearLayout qrCodeLayout;

    @NonNull
    public final FrameLayout shareContainer;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvClassCardContent;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvReadCount;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUserName;

    private HostShareKnowledgeDialogBinding(@NonNull View rootView, @NonNull LinearLayout bottomLayout, @NonNull ConstraintLayout classCardLayout, @NonNull LinearLayout contentLayout, @NonNull ImageView ivQrCode, @NonNull AvatarImageView ivUserAvatar, @NonNull LinearLayout qrCodeLayout, @NonNull FrameLayout shareContainer, @NonNull TextView tvAuthor, @NonNull TextView tvClassCardContent, @NonNull TextView tvContent, @NonNull TextView tvReadCount, @NonNull TextView tvTag, @NonNull TextView tvTitle, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.classCardLayout = classCardLayout;
        this.contentLayout = contentLayout;
        this.ivQrCode = ivQrCode;
        this.ivUserAvatar = ivUserAvatar;
        this.qrCodeLayout = qrCodeLayout;
        this.shareContainer = shareContainer;
        this.tvAuthor = tvAuthor;
        this.tvClassCardContent = tvClassCardContent;
        this.tvContent = tvContent;
        this.tvReadCount = tvReadCount;
        this.tvTag = tvTag;
        this.tvTitle = tvTitle;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Leaves the root unattached with no parent-derived layout parameters; the caller owns placing
     * it.
     */
    @NonNull
    public static HostShareKnowledgeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since the root is added to it with addView
     * after inflating.
     */
    @NonNull
    public static HostShareKnowledgeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.host_share_knowledge_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostShareKnowledgeDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A break from any step jumps past the return, so construction happens only when all
        // fourteen lookups succeed in sequence.
        missingId: {
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.class_card_layout;
            ConstraintLayout classCardLayout = rootView.findViewById(id);
            if (classCardLayout == null) {
                break missingId;
            }

            // The layout mixes camelCase IDs such as contentLayout and ivQrCode with snake_case
            // ones; each lookup must use the exact ID declared there, or R.id has no such field
            // and the code does not compile.
            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.ivQrCode;
            ImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.iv_user_avatar;
            AvatarImageView ivUserAvatar = rootView.findViewById(id);
            if (ivUserAvatar == null) {
                break missingId;
            }

            id = R.id.qr_code_layout;
            LinearLayout qrCodeLayout = rootView.findViewById(id);
            if (qrCodeLayout == null) {
                break missingId;
            }

            id = R.id.share_container;
            FrameLayout shareContainer = rootView.findViewById(id);
            if (shareContainer == null) {
                break missingId;
            }

            id = R.id.tv_author;
            TextView tvAuthor = rootView.findViewById(id);
            if (tvAuthor == null) {
                break missingId;
            }

            id = R.id.tv_class_card_content;
            TextView tvClassCardContent = rootView.findViewById(id);
            if (tvClassCardContent == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_read_count;
            TextView tvReadCount = rootView.findViewById(id);
            if (tvReadCount == null) {
                break missingId;
            }

            id = R.id.tv_tag;
            TextView tvTag = rootView.findViewById(id);
            if (tvTag == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order; several arguments share
            // a type, such as the three LinearLayouts and seven TextViews, so a swap would still
            // compile but bind the wrong views.
            return new HostShareKnowledgeDialogBinding(rootView, bottomLayout, classCardLayout, contentLayout, ivQrCode, ivUserAvatar, qrCodeLayout, shareContainer, tvAuthor, tvClassCardContent, tvContent, tvReadCount, tvTag, tvTitle, tvUserName);
        }
        // For example, a missing tv_read_count leaves id at R.id.tv_read_count, and
        // getResourceName turns it into the full name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
