/*
 * Binds the join-state layout to typed fields: a root LinearLayout with an admin layout, a join
 * state layout and two TextViews, one for joining and one for the joined state. inflate produces
 * the root view and passes it to bind. bind resolves the four children by id in declaration order
 * and either returns a binding holding all of them or throws a NullPointerException naming the
 * first missing id.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeViewJionStateComBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout adminLayout;

    @NonNull
    public final TextView joinButton;

    @NonNull
    public final LinearLayout joinStateLayout;

    @NonNull
    public final TextView joinedButton;

    private KnowledgeViewJionStateComBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adminLayout, @NonNull TextView joinButton, @NonNull LinearLayout joinStateLayout, @NonNull TextView joinedButton) {
        this.rootView = rootView;
        this.adminLayout = adminLayout;
        this.joinButton = joinButton;
        this.joinStateLayout = joinStateLayout;
        this.joinedButton = joinedButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeViewJionStateComBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given here, so the inflated root is neither attached nor given layout
        // params by a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeViewJionStateComBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is always refused at inflation and done afterwards with addView, so bind
        // receives the layout root and not the parent.
        View root = inflater.inflate(R.layout.knowledge_view_jion_state_com, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeViewJionStateComBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labelled block lets every lookup share one failure path: a null result jumps past
        // the return, leaving id equal to the id that failed.
        missingId: {
            id = R.id.admin_layout;
            LinearLayout adminLayout = rootView.findViewById(id);
            if (adminLayout == null) {
                break missingId;
            }

            id = R.id.join_button;
            TextView joinButton = rootView.findViewById(id);
            if (joinButton == null) {
                break missingId;
            }

            id = R.id.join_state_layout;
            LinearLayout joinStateLayout = rootView.findViewById(id);
            if (joinStateLayout == null) {
                break missingId;
            }

            id = R.id.joined_button;
            TextView joinedButton = rootView.findViewById(id);
            if (joinedButton == null) {
                break missingId;
            }

            // rootView must be the layout's LinearLayout root; binding a view of another type
            // throws ClassCastException at this cast.
            return new KnowledgeViewJionStateComBinding((LinearLayout) rootView, adminLayout, joinButton, joinStateLayout, joinedButton);
        }
        // Example: with admin_layout and join_button present but join_state_layout absent, the
        // exception names join_state_layout and the later joined_button lookup never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
