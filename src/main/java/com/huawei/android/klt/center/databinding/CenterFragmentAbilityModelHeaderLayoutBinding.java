/*
 * Wraps the center_fragment_ability_model_header_layout layout: it finds two TextView buttons and
 * a FrameLayout below a LinearLayout root and keeps them in final fields. Both inflate overloads
 * end in bind, which checks every id in turn and throws a NullPointerException naming the first
 * one missing. The ability model binding also calls this bind on the view it finds under
 * header_layout, so a failure here stops that outer binding too.
 */
package com.huawei.android.klt.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class CenterFragmentAbilityModelHeaderLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addDegreeButton;

    /**
     * A FrameLayout, unlike the two TextView fields beside it.
     */
    @NonNull
    public final FrameLayout emptyView;

    @NonNull
    public final TextView positionConfigButton;

    private CenterFragmentAbilityModelHeaderLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView addDegreeButton, @NonNull FrameLayout emptyView, @NonNull TextView positionConfigButton) {
        this.rootView = rootView;
        this.addDegreeButton = addDegreeButton;
        this.emptyView = emptyView;
        this.positionConfigButton = positionConfigButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CenterFragmentAbilityModelHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CenterFragmentAbilityModelHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching happens after inflation, so the parent only shapes the layout parameters;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.center_fragment_ability_model_header_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CenterFragmentAbilityModelHeaderLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in field order, and id is updated before each one, so on a break it still
        // holds the id that was not found.
        missingId: {
            id = R.id.add_degree_button;
            TextView addDegreeButton = rootView.findViewById(id);
            if (addDegreeButton == null) {
                break missingId;
            }

            id = R.id.empty_view;
            FrameLayout emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.position_config_button;
            TextView positionConfigButton = rootView.findViewById(id);
            if (positionConfigButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; another root type throws ClassCastException.
            return new CenterFragmentAbilityModelHeaderLayoutBinding((LinearLayout) rootView, addDegreeButton, emptyView, positionConfigButton);
        }
        // For example, if only position_config_button is absent, the first two lookups pass and
        // the message names R.id.position_config_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
