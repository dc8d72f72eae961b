/*
 * Gives typed access to the five views of the
 * host_share_learning_circle_learning_result_view_layout layout: a QR code image, an avatar, a QR
 * code container and two text views. Callers get an instance from either inflate overload, which
 * inflates the layout and hands its root to bind, or by calling bind on a root that is already
 * inflated. bind looks up every required ID under that root and stops at the first one it cannot
 * find, so each public field is non-null once an instance exists.
 */
package com.huawei.android.klt.widget.databinding;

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

public final class HostShareLearningCircleLearningResultViewLayoutBinding implements ViewBinding {
    /**
     * The view passed to bind; findViewById on it searches this view and all of its descendants,
     * so the five children may sit at any depth.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivQrCode;

    /**
     * Declared as AvatarImageView, so the view under iv_avatar must be that class or a subclass,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final AvatarImageView ivAvatar;

    @NonNull
    public final LinearLayout qrCodeLayout;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvName;

    private HostShareLearningCircleLearningResultViewLayoutBinding(@NonNull View rootView, @NonNull ImageView ivQrCode, @NonNull AvatarImageView ivAvatar, @NonNull LinearLayout qrCodeLayout, @NonNull TextView tvLabel, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivQrCode = ivQrCode;
        this.ivAvatar = ivAvatar;
        this.qrCodeLayout = qrCodeLayout;
        this.tvLabel = tvLabel;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HostShareLearningCircleLearningResultViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostShareLearningCircleLearningResultViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root, and
        // attaching is done by hand below; when attachToParent is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.host_share_learning_circle_learning_result_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostShareLearningCircleLearningResultViewLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id always holds the last ID tried, so a break leaves it at the first missing view. For
        // example, if iv_avatar is absent, ivQrCode is found, id becomes R.id.iv_avatar, the break
        // skips the constructor, and the message ends with that entry's name in the form
        // package:id/iv_avatar.
        missingId: {
            id = R.id.ivQrCode;
            ImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            AvatarImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.qr_code_layout;
            LinearLayout qrCodeLayout = rootView.findViewById(id);
            if (qrCodeLayout == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView tvLabel = rootView.findViewById(id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new HostShareLearningCircleLearningResultViewLayoutBinding(rootView, ivQrCode, ivAvatar, qrCodeLayout, tvLabel, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
