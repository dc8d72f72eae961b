/*
 * Binds the knowledge_item_community_menber layout, a LinearLayout root holding an avatar view and
 * two text views, to one holder object with final fields. Callers get a holder in one of two ways:
 * through either inflate overload, or by passing an already inflated root to bind. Every path ends
 * in bind. The holder keeps the root and the three children, and getRoot hands back that same root
 * on every call.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.image.HeadIconView;
import com.huawei.android.klt.R;

public final class KnowledgeItemCommunityMenberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HeadIconView ivAvatar;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRole;

    private KnowledgeItemCommunityMenberBinding(@NonNull LinearLayout rootView, @NonNull HeadIconView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvRole) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvRole = tvRole;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeItemCommunityMenberBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent, so the root gets no layout params from
        // a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeItemCommunityMenberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.knowledge_item_community_menber, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeItemCommunityMenberBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.iv_avatar;
            // findViewById searches the root and its descendants; a found view that is not a
            // HeadIconView makes the typed assignment throw ClassCastException before the null
            // check runs.
            HeadIconView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_role;
            TextView tvRole = rootView.findViewById(id);
            if (tvRole == null) {
                break missingId;
            }

            return new KnowledgeItemCommunityMenberBinding((LinearLayout) rootView, ivAvatar, tvName, tvRole);
        }
        // Reached only by a break; getResourceName turns the numeric ID into its full resource
        // name for the message, for example the name of tv_role when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
