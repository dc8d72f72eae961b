/*
 * Binds the center_fragment_ability layout, which nests three other bindings (detail, header and
 * no-position sections) alongside a SimpleStateView. bind finds each section's root by id and
 * immediately hands it to that section's own bind, so the child views are resolved together with
 * the parent. The result gives callers access to every level, for example
 * headerLayout.positionName. Inflate and bind follow the same flow as the other bindings, with one
 * difference: an error may come from a nested bind and name an id inside a section.
 */
package com.huawei.android.klt.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.R;

public final class CenterFragmentAbilityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding rather than a view. Its root is reached through detailLayout.getRoot().
     */
    @NonNull
    public final CenterFragmentAbilityDetailLayoutBinding detailLayout;

    @NonNull
    public final CenterFragmentAbilityHeaderLayoutBinding headerLayout;

    @NonNull
    public final CenterFragmentAbilityNoPositionLayoutBinding noPositionLayout;

    @NonNull
    public final SimpleStateView stateView;

    private CenterFragmentAbilityBinding(@NonNull LinearLayout rootView, @NonNull CenterFragmentAbilityDetailLayoutBinding detailLayout, @NonNull CenterFragmentAbilityHeaderLayoutBinding headerLayout, @NonNull CenterFragmentAbilityNoPositionLayoutBinding noPositionLayout, @NonNull SimpleStateView stateView) {
        this.rootView = rootView;
        this.detailLayout = detailLayout;
        this.headerLayout = headerLayout;
        this.noPositionLayout = noPositionLayout;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CenterFragmentAbilityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CenterFragmentAbilityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.center_fragment_ability, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CenterFragmentAbilityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.detail_layout;
            // Found as a plain View because only the section's own bind needs its concrete type.
            // That bind casts it to a LinearLayout.
            View detailLayout = rootView.findViewById(id);
            if (detailLayout == null) {
                break missingId;
            }
            // The nested bind runs before the next lookup. If it throws, its own
            // NullPointerException propagates unchanged and names the missing id inside the detail
            // section, not detail_layout.
            CenterFragmentAbilityDetailLayoutBinding binding_detailLayout = CenterFragmentAbilityDetailLayoutBinding.bind(detailLayout);

            id = R.id.header_layout;
            View headerLayout = rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }
            CenterFragmentAbilityHeaderLayoutBinding binding_headerLayout = CenterFragmentAbilityHeaderLayoutBinding.bind(headerLayout);

            // At this point the detail and header sections have already been fully bound. A miss
            // here discards that work and reports no_position_layout.
            id = R.id.no_position_layout;
            View noPositionLayout = rootView.findViewById(id);
            if (noPositionLayout == null) {
                break missingId;
            }
            // As with the other sections, a failure inside this nested bind escapes directly
            // instead of reaching the shared error path below.
            CenterFragmentAbilityNoPositionLayoutBinding binding_noPositionLayout = CenterFragmentAbilityNoPositionLayoutBinding.bind(noPositionLayout);

            id = R.id.state_view;
            SimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            // The nested binding objects are stored, not the raw section views, so callers use the
            // sections' typed fields.
            return new CenterFragmentAbilityBinding((LinearLayout) rootView, binding_detailLayout, binding_headerLayout, binding_noPositionLayout, stateView);
        }
        // Only ids looked up directly in this method reach here. Failures in nested binds have
        // already thrown by this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
