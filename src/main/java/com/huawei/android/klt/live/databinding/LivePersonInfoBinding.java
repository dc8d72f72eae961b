/*
 * Binds the live_person_info layout: ten children, among them an enter container, several count
 * and profile texts, a follow text, a live time view and a divider LinearLayout. bind resolves
 * each child by ID. It accepts either the layout's own LinearLayout root or a container that holds
 * it as first child, so the binding also works for a view that inflated the layout into itself.
 * The first missing child stops the lookups and is reported by resource name.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import com.huawei.android.klt.live.ui.livewidget.LiveTimeTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LivePersonInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout enterContainer;

    /**
     * Its layout ID is tvLikeCount in camelCase, unlike the snake_case IDs of the other views, and
     * bind looks it up under that exact name.
     */
    @NonNull
    public final TextView tvLikeCount;

    @NonNull
    public final TextView tvDepartment;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvFansCount;

    @NonNull
    public final TextView tvFocusCount;

    @NonNull
    public final TextView tvFollow;

    @NonNull
    public final LiveTimeTextView tvLiveTime;

    @NonNull
    public final TextView tvPosition;

    @NonNull
    public final LinearLayout viewDivider;

    private LivePersonInfoBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout enterContainer, @NonNull TextView tvLikeCount, @NonNull TextView tvDepartment, @NonNull TextView tvDescription, @NonNull TextView tvFansCount, @NonNull TextView tvFocusCount, @NonNull TextView tvFollow, @NonNull LiveTimeTextView tvLiveTime, @NonNull TextView tvPosition, @NonNull LinearLayout viewDivider) {
        this.rootView = rootView;
        this.enterContainer = enterContainer;
        this.tvLikeCount = tvLikeCount;
        this.tvDepartment = tvDepartment;
        this.tvDescription = tvDescription;
        this.tvFansCount = tvFansCount;
        this.tvFocusCount = tvFocusCount;
        this.tvFollow = tvFollow;
        this.tvLiveTime = tvLiveTime;
        this.tvPosition = tvPosition;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePersonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates detached so the result is the LinearLayout root itself, which bind then
        // uses directly. With attachToParent true the parent must not be null, since addView is
        // called on it.
        View root = inflater.inflate(R.layout.live_person_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePersonInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // The lookups work whether rootView is the layout root or a wrapper around it, because
            // findViewById also searches descendants.
            id = R.id.enter_container;
            FrameLayout enterContainer = rootView.findViewById(id);
            if (enterContainer == null) {
                break missingId;
            }

            id = R.id.tvLikeCount;
            TextView tvLikeCount = rootView.findViewById(id);
            if (tvLikeCount == null) {
                break missingId;
            }

            id = R.id.tv_department;
            TextView tvDepartment = rootView.findViewById(id);
            if (tvDepartment == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_fans_count;
            TextView tvFansCount = rootView.findViewById(id);
            if (tvFansCount == null) {
                break missingId;
            }

            id = R.id.tv_focus_count;
            TextView tvFocusCount = rootView.findViewById(id);
            if (tvFocusCount == null) {
                break missingId;
            }

            id = R.id.tv_follow;
            TextView tvFollow = rootView.findViewById(id);
            if (tvFollow == null) {
                break missingId;
            }

            id = R.id.tv_live_time;
            LiveTimeTextView tvLiveTime = rootView.findViewById(id);
            if (tvLiveTime == null) {
                break missingId;
            }

            id = R.id.tv_position;
            TextView tvPosition = rootView.findViewById(id);
            if (tvPosition == null) {
                break missingId;
            }

            id = R.id.view_divider;
            LinearLayout viewDivider = rootView.findViewById(id);
            if (viewDivider == null) {
                break missingId;
            }

            // LiveInfoView inflates the layout into itself, so the layout's root is its first child.
            LinearLayout root = rootView instanceof LinearLayout ? (LinearLayout) rootView
                : (LinearLayout) ((ViewGroup) rootView).getChildAt(0);
            // A wrapper that is itself a LinearLayout is kept as the root rather than its child,
            // and a rootView that is neither a LinearLayout nor a ViewGroup fails the cast.
            // Otherwise getRoot() returns child 0, not the container passed in.
            return new LivePersonInfoBinding(root, enterContainer, tvLikeCount, tvDepartment, tvDescription, tvFansCount, tvFocusCount, tvFollow, tvLiveTime, tvPosition, viewDivider);
        }
        // id still holds the last ID tried, which is the one that returned null, e.g. tv_position
        // when the first eight lookups succeed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
