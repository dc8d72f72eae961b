/*
 * Holds the knowledge_main_head layout, rooted in a ConstraintLayout, with typed references to an
 * action button, a release button and a MagicIndicator. bind resolves action_button,
 * magic_indicator and release_button in that order. It builds the holder only if all three exist,
 * and otherwise throws naming the first absent ID.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class KnowledgeMainHeadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView actionButton;

    /**
     * Unlike the field of the same name in the other head-layout binding, this one is typed as
     * MagicIndicator, so the view under magic_indicator must be of that class.
     */
    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final TextView releaseButton;

    private KnowledgeMainHeadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionButton, @NonNull MagicIndicator magicIndicator, @NonNull TextView releaseButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.magicIndicator = magicIndicator;
        this.releaseButton = releaseButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns ConstraintLayout, narrowing the View return type declared by
        // ViewBinding.getRoot.
        return rootView;
    }

    @NonNull
    public static KnowledgeMainHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeMainHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.knowledge_main_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeMainHeadBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.action_button;
            TextView actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.magic_indicator;
            // If magic_indicator is absent, actionButton has already been found and is dropped;
            // the exception names magic_indicator.
            MagicIndicator magicIndicator = rootView.findViewById(id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.release_button;
            TextView releaseButton = rootView.findViewById(id);
            if (releaseButton == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, unlike every other binding in this package,
            // which casts to LinearLayout; any other root class makes this cast throw.
            return new KnowledgeMainHeadBinding((ConstraintLayout) rootView, actionButton, magicIndicator, releaseButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
