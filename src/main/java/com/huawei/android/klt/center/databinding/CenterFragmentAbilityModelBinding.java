/*
 * Wraps the center_fragment_ability_model layout: it inflates or takes a LinearLayout root, finds
 * six children by id and keeps them in final fields. Two of those children are wrapped again by
 * the error and header layout bindings, and their bind methods run inside this one's bind. As a
 * result, a missing view inside the header layout also stops binding here. Both inflate overloads
 * pass through bind, the one place the tree is checked, and any absent id ends construction with a
 * NullPointerException that names it.
 */
package com.huawei.android.klt.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class CenterFragmentAbilityModelBinding implements ViewBinding {
    /**
     * Root of the tree, reached from outside only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Holds the nested binding for the included error layout, built from the view found under
     * error_layout, not a plain View.
     */
    @NonNull
    public final CenterFragmentAbilityModelErrorLayoutBinding errorLayout;

    /**
     * Nested binding whose own fields hold the header's buttons and empty view.
     */
    @NonNull
    public final CenterFragmentAbilityModelHeaderLayoutBinding headerLayout;

    @NonNull
    public final TextView itemCountText;

    @NonNull
    public final ProgressBar progressFlagView;

    @NonNull
    public final RecyclerView recyclerView;

    private CenterFragmentAbilityModelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull CenterFragmentAbilityModelErrorLayoutBinding errorLayout, @NonNull CenterFragmentAbilityModelHeaderLayoutBinding headerLayout, @NonNull TextView itemCountText, @NonNull ProgressBar progressFlagView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.errorLayout = errorLayout;
        this.headerLayout = headerLayout;
        this.itemCountText = itemCountText;
        this.progressFlagView = progressFlagView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CenterFragmentAbilityModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CenterFragmentAbilityModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false even when attaching, so the parent only supplies
        // layout parameters and the view is added by hand afterwards; with attachToParent true, a
        // null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.center_fragment_ability_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CenterFragmentAbilityModelBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each id is stored before its lookup, so a break leaves id naming the missing view;
        // lookups run top to bottom, so only the first absent view is reported.
        missingId: {
            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.error_layout;
            View errorLayout = rootView.findViewById(id);
            if (errorLayout == null) {
                break missingId;
            }
            CenterFragmentAbilityModelErrorLayoutBinding binding_errorLayout = CenterFragmentAbilityModelErrorLayoutBinding.bind(errorLayout);

            id = R.id.header_layout;
            View headerLayout = rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }
            // The header's bind can throw its own missing-id exception, naming a header child
            // rather than header_layout.
            CenterFragmentAbilityModelHeaderLayoutBinding binding_headerLayout = CenterFragmentAbilityModelHeaderLayoutBinding.bind(headerLayout);

            id = R.id.item_count_text;
            TextView itemCountText = rootView.findViewById(id);
            if (itemCountText == null) {
                break missingId;
            }

            id = R.id.progress_flag_view;
            ProgressBar progressFlagView = rootView.findViewById(id);
            if (progressFlagView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type fails with
            // ClassCastException.
            return new CenterFragmentAbilityModelBinding((LinearLayout) rootView, contentLayout, binding_errorLayout, binding_headerLayout, itemCountText, progressFlagView, recyclerView);
        }
        // Reached only by a break: with item_count_text absent, id equals R.id.item_count_text and
        // the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
