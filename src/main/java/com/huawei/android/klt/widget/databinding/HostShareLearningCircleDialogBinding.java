/*
 * Binds the host_share_learning_circle_dialog layout to fifteen typed fields, the most in this
 * package's share bindings shown here, including quote, detail and avatar images. The two inflate
 * methods load the layout and forward its root to bind; bind runs fifteen ID lookups in
 * declaration order and constructs the binding only after all of them succeed. The first lookup
 * that returns null ends binding with a NullPointerException naming that ID's resource, so a
 * returned instance always has every field filled.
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
import com.huawei.android.klt.widget.image.AvatarImageView;
import com.huawei.android.klt.R;

/**
 * Fields are final and public, so the owner reads and fills views directly while their identity
 * stays fixed after binding.
 */
public final class HostShareLearningCircleDialogBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Searched anywhere under the root view, so this and the other containers may be nested at any
     * depth.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView ivQrCode;

    /**
     * The view under iv_avatar is cast to AvatarImageView on assignment; another view class there
     * fails with ClassCastException instead of the missing-view error.
     */
    @NonNull
    public final AvatarImageView ivAvatar;

    @NonNull
    public final ImageView ivDetail;

    @NonNull
    public final ImageView ivQuote;

    @NonNull
    public final LinearLayout qrCodeLayout;

    @NonNull
    public final FrameLayout shareContainer;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvExperience;

    @NonNull
    public final TextView tvExtraLabel;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvYears;

    /**
     * Sixteen parameters with the root first; their order must match the call in bind, since eight
     * share the TextView type and a swap would silently bind text to the wrong field.
     */
    private HostShareLearningCircleDialogBinding(@NonNull View rootView, @NonNull LinearLayout bottomLayout, @NonNull ImageView ivQrCode, @NonNull AvatarImageView ivAvatar, @NonNull ImageView ivDetail, @NonNull ImageView ivQuote, @NonNull LinearLayout qrCodeLayout, @NonNull FrameLayout shareContainer, @NonNull TextView tvContent, @NonNull TextView tvDay, @NonNull TextView tvExperience, @NonNull TextView tvExtraLabel, @NonNull TextView tvLabel, @NonNull TextView tvName, @NonNull TextView tvTitle, @NonNull TextView tvYears) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.ivQrCode = ivQrCode;
        this.ivAvatar = ivAvatar;
        this.ivDetail = ivDetail;
        this.ivQuote = ivQuote;
        this.qrCodeLayout = qrCodeLayout;
        this.shareContainer = shareContainer;
        this.tvContent = tvContent;
        this.tvDay = tvDay;
        this.tvExperience = tvExperience;
        this.tvExtraLabel = tvExtraLabel;
        this.tvLabel = tvLabel;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
        this.tvYears = tvYears;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument inflate with a null parent and false, so nothing is
     * attached.
     */
    @NonNull
    public static HostShareLearningCircleDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent; the root is added to it only after inflation
     * completes.
     */
    @NonNull
    public static HostShareLearningCircleDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.host_share_learning_circle_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so a missing view throws while the root may already
        // be a child of parent.
        return bind(root);
    }

    @NonNull
    public static HostShareLearningCircleDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The id variable is written before every lookup so the failure path below knows which
        // view was absent.
        missingId: {
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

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

            id = R.id.iv_detail;
            ImageView ivDetail = rootView.findViewById(id);
            if (ivDetail == null) {
                break missingId;
            }

            id = R.id.iv_quote;
            ImageView ivQuote = rootView.findViewById(id);
            if (ivQuote == null) {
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

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_day;
            TextView tvDay = rootView.findViewById(id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tv_experience;
            TextView tvExperience = rootView.findViewById(id);
            if (tvExperience == null) {
                break missingId;
            }

            // tv_extra_label and tv_label are separate IDs; both must be present, and a missing
            // tv_extra_label is reported before tv_label because of this order.
            id = R.id.tv_extra_label;
            TextView tvExtraLabel = rootView.findViewById(id);
            if (tvExtraLabel == null) {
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

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_years;
            TextView tvYears = rootView.findViewById(id);
            if (tvYears == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned views, which upholds the non-null
            // contract on every field.
            return new HostShareLearningCircleDialogBinding(rootView, bottomLayout, ivQrCode, ivAvatar, ivDetail, ivQuote, qrCodeLayout, shareContainer, tvContent, tvDay, tvExperience, tvExtraLabel, tvLabel, tvName, tvTitle, tvYears);
        }
        // For example, if iv_quote were absent, id still holds R.id.iv_quote here and the message
        // ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
