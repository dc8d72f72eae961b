/*
 * Wraps a LinearLayout-rooted layout that contains a single KnowledgeStateView, exposed as
 * loadingView. Inflation builds the tree and bind finds the one required child. bind either
 * returns the holder or throws naming the absent ID.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.knowledge.widget.KnowledgeStateView;

public final class KnowledgeFragmentBuildingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final KnowledgeStateView loadingView;

    private KnowledgeFragmentBuildingBinding(@NonNull LinearLayout rootView, @NonNull KnowledgeStateView loadingView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root comes back detached and without parent-derived layout parameters.
     */
    @NonNull
    public static KnowledgeFragmentBuildingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the root is added to parent by hand, so parent must be non-null
     * in that case.
     */
    @NonNull
    public static KnowledgeFragmentBuildingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.knowledge_fragment_building, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeFragmentBuildingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Only one ID is checked, so any failure reported from this block always names
        // loading_view.
        missingId: {
            id = R.id.loading_view;
            KnowledgeStateView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            // The root view must itself be a LinearLayout, or this cast throws.
            return new KnowledgeFragmentBuildingBinding((LinearLayout) rootView, loadingView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
