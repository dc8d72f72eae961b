/*
 * Exposes the catalog fragment layout as typed fields: a check ImageView, count and title
 * TextViews and a RecyclerView under a LinearLayout root. The inflate overloads create the tree
 * from the layout resource and call bind. bind checks the four IDs in declaration order and builds
 * the holder only if all are present. Otherwise it throws with the name of the first one missing.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeFragmentCatelogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final TextView countView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    /**
     * Private, so bind is the only way to get an instance, and its checks mean no field is ever
     * null.
     */
    private KnowledgeFragmentCatelogBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkIcon, @NonNull TextView countView, @NonNull RecyclerView recyclerView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.checkIcon = checkIcon;
        this.countView = countView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeFragmentCatelogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so the parent can supply layout parameters, then adds the root only when
     * attachToParent is true; that path needs a non-null parent.
     */
    @NonNull
    public static KnowledgeFragmentCatelogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.knowledge_fragment_catelog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeFragmentCatelogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The fixed order check, count, recycler, title decides what a failure reports. For
        // example, with count_view and title_view both absent the message names count_view,
        // because the search stops at the first miss.
        missingId: {
            id = R.id.check_icon;
            ImageView checkIcon = rootView.findViewById(id);
            if (checkIcon == null) {
                break missingId;
            }

            id = R.id.count_view;
            TextView countView = rootView.findViewById(id);
            if (countView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // findViewById also matches the root itself, so an ID placed on the root would satisfy
            // this lookup.
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            // Succeeds only when the root is a LinearLayout.
            return new KnowledgeFragmentCatelogBinding((LinearLayout) rootView, checkIcon, countView, recyclerView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
