/*
 * Maps the knowledge_ac_com_permission layout onto typed fields: inflate loads the layout and
 * hands its root to bind, which finds the list and the state view by id and builds the holder, or
 * throws when either is absent.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeAcComPermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final com.huawei.android.klt.widget.loading.SimpleStateView stateView;

    private KnowledgeAcComPermissionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull com.huawei.android.klt.widget.loading.SimpleStateView stateView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeAcComPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves attaching to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeAcComPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation itself never attaches, so root stays the layout's own root view for bind; the
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.knowledge_ac_com_permission, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeAcComPermissionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step sets id before its lookup, so breaking out leaves id on the first view not
        // found; recycler_view is checked before state_view.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.state_view;
            com.huawei.android.klt.widget.loading.SimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, or this cast throws.
            return new KnowledgeAcComPermissionBinding((LinearLayout) rootView, recyclerView, stateView);
        }
        // Resolves the numeric id to its resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
