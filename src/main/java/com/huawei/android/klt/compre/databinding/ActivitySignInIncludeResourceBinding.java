/*
 * Binds the small activity_sign_in_include_resource layout: two LinearLayout sections and two
 * TextViews found under a LinearLayout root. It works on its own through inflate and bind.
 * ActivitySignInBinding.bind also calls bind on the view found at include_resource, and then these
 * lookups search only that included subtree.
 */
package com.huawei.android.klt.compre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class ActivitySignInIncludeResourceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * signedLayout and unsignedLayout are two separate required children; bind fails unless both
     * are present.
     */
    @NonNull
    public final LinearLayout signedLayout;

    @NonNull
    public final TextView tvGoLearn;

    @NonNull
    public final TextView tvResourceType;

    @NonNull
    public final LinearLayout unsignedLayout;

    private ActivitySignInIncludeResourceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout signedLayout, @NonNull TextView tvGoLearn, @NonNull TextView tvResourceType, @NonNull LinearLayout unsignedLayout) {
        this.rootView = rootView;
        this.signedLayout = signedLayout;
        this.tvGoLearn = tvGoLearn;
        this.tvResourceType = tvResourceType;
        this.unsignedLayout = unsignedLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignInIncludeResourceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because addView is called on it directly;
     * the view is inflated unattached either way.
     */
    @NonNull
    public static ActivitySignInIncludeResourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sign_in_include_resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignInIncludeResourceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Checks run in field order, so the first absent id of the four is the one reported and
        // the remaining ids are not searched.
        missingId: {
            id = R.id.signed_layout;
            LinearLayout signedLayout = rootView.findViewById(id);
            if (signedLayout == null) {
                break missingId;
            }

            id = R.id.tv_go_learn;
            TextView tvGoLearn = rootView.findViewById(id);
            if (tvGoLearn == null) {
                break missingId;
            }

            id = R.id.tv_resource_type;
            TextView tvResourceType = rootView.findViewById(id);
            if (tvResourceType == null) {
                break missingId;
            }

            id = R.id.unsigned_layout;
            LinearLayout unsignedLayout = rootView.findViewById(id);
            if (unsignedLayout == null) {
                break missingId;
            }

            // The cast requires this layout's root, or the included view when called from
            // ActivitySignInBinding, to be a LinearLayout.
            return new ActivitySignInIncludeResourceBinding((LinearLayout) rootView, signedLayout, tvGoLearn, tvResourceType, unsignedLayout);
        }
        // The message names the id from the last failed lookup, converted into its full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
