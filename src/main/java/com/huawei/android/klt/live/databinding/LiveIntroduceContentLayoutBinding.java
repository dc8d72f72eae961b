/*
 * Binds a layout that is inflated straight into a caller's container, exposing a status tag view
 * and a nested tips binding. inflate adds the layout to the given parent and then binds the parent
 * itself, so the parent becomes the binding's root. bind searches that subtree, wraps the tips
 * view through LiveIntroduceTipsLayoutBinding.bind, and throws naming the first missing id.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.live.player.LivePlayStatusTagLayout;

public final class LiveIntroduceContentLayoutBinding implements ViewBinding {
    /**
     * Typed as a plain View and never cast, because the root is whatever container was passed in.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LivePlayStatusTagLayout liveStatusView;

    @NonNull
    public final LiveIntroduceTipsLayoutBinding tipsLayout;

    private LiveIntroduceContentLayoutBinding(@NonNull View rootView, @NonNull LivePlayStatusTagLayout liveStatusView,
            @NonNull LiveIntroduceTipsLayoutBinding tipsLayout) {
        this.rootView = rootView;
        this.liveStatusView = liveStatusView;
        this.tipsLayout = tipsLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no overload without a parent: a parent is required, and the layout is always
     * attached to it.
     */
    @NonNull
    public static LiveIntroduceContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected up front with an exception naming the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, so they become its children
        // before bind runs on the parent.
        inflater.inflate(R.layout.live_introduce_content_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static LiveIntroduceContentLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.live_status_view;
            LivePlayStatusTagLayout liveStatusView = rootView.findViewById(id);
            if (liveStatusView == null) {
                break missingId;
            }

            id = R.id.tips_layout;
            View tipsLayout = rootView.findViewById(id);
            if (tipsLayout == null) {
                break missingId;
            }
            // If a tips child is missing, the nested bind throws here and names that child's id,
            // such as tip_text, rather than tips_layout.
            LiveIntroduceTipsLayoutBinding binding_tipsLayout = LiveIntroduceTipsLayoutBinding.bind(tipsLayout);

            return new LiveIntroduceContentLayoutBinding(rootView, liveStatusView, binding_tipsLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
