/*
 * Binds a view tree with a LinearLayout root holding a Material ShapeableImageView, a
 * ShapeTextView, three TextViews and an ImageView. Either inflate overload builds the tree and
 * passes it to bind. bind resolves the six IDs in declaration order and builds the binding through
 * the private constructor only if all six are present. A caller holding an already inflated row
 * can call bind directly with that row's root.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.android.klt.R;

public final class MeItemSpaceFanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final ShapeTextView followButton;

    @NonNull
    public final TextView tvExtra;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvPosition;

    @NonNull
    public final ImageView vipIcon;

    /**
     * Argument order matches the lookup order in bind. tvExtra, tvNickname and tvPosition share a
     * type, so swapping them would go unnoticed by the compiler.
     */
    private MeItemSpaceFanBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView avatar, @NonNull ShapeTextView followButton, @NonNull TextView tvExtra, @NonNull TextView tvNickname, @NonNull TextView tvPosition, @NonNull ImageView vipIcon) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.followButton = followButton;
        this.tvExtra = tvExtra;
        this.tvNickname = tvNickname;
        this.tvPosition = tvPosition;
        this.vipIcon = vipIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeItemSpaceFanBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root comes back detached and without
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeItemSpaceFanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the root get LayoutParams of the
        // parent's kind while still returning the root for bind.
        View root = inflater.inflate(R.layout.me_item_space_fan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeItemSpaceFanBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // The avatar ID is tried first; if it is absent, the thrown message ends with the
            // resource name of avatar.
            id = R.id.avatar;
            ShapeableImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.follow_button;
            // Cast to ShapeTextView at assignment, so a view with this ID of another class throws
            // ClassCastException instead of the missing-view error.
            ShapeTextView followButton = rootView.findViewById(id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.tv_extra;
            TextView tvExtra = rootView.findViewById(id);
            if (tvExtra == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_position;
            TextView tvPosition = rootView.findViewById(id);
            if (tvPosition == null) {
                break missingId;
            }

            id = R.id.vip_icon;
            ImageView vipIcon = rootView.findViewById(id);
            if (vipIcon == null) {
                break missingId;
            }

            return new MeItemSpaceFanBinding((LinearLayout) rootView, avatar, followButton, tvExtra, tvNickname, tvPosition, vipIcon);
        }
        // Runs only after a break. id then holds the ID that returned null, for example
        // R.id.tv_position when the first four lookups succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
