/*
 * Binds the activity_create_link layout to typed fields: the create button, the link and link-name
 * edit texts, and the text view for the name count. inflate hands the inflated tree to bind, which
 * finds each view by id and throws if any is absent. An instance therefore exists only when all
 * four views were found.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class ActivityCreateLinkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCreate;

    @NonNull
    public final EditText etLink;

    @NonNull
    public final EditText etLinkName;

    @NonNull
    public final TextView tvNameCount;

    private ActivityCreateLinkBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCreate, @NonNull EditText etLink, @NonNull EditText etLinkName, @NonNull TextView tvNameCount) {
        this.rootView = rootView;
        this.btnCreate = btnCreate;
        this.etLink = etLink;
        this.etLinkName = etLinkName;
        this.tvNameCount = tvNameCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateLinkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching; it is added to parent only when attachToParent is true, and
        // in that case parent must be non-null.
        View root = inflater.inflate(R.layout.activity_create_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateLinkBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id always holds the id being looked up, so a break here reports exactly the view that
        // was missing, and the later lookups are not run.
        missingId: {
            id = R.id.btn_create;
            TextView btnCreate = rootView.findViewById(id);
            if (btnCreate == null) {
                break missingId;
            }

            id = R.id.et_link;
            EditText etLink = rootView.findViewById(id);
            if (etLink == null) {
                break missingId;
            }

            id = R.id.et_link_name;
            EditText etLinkName = rootView.findViewById(id);
            if (etLinkName == null) {
                break missingId;
            }

            id = R.id.tv_name_count;
            TextView tvNameCount = rootView.findViewById(id);
            if (tvNameCount == null) {
                break missingId;
            }

            // Casting to LinearLayout requires the layout's root to be one; any other root throws
            // ClassCastException.
            return new ActivityCreateLinkBinding((LinearLayout) rootView, btnCreate, etLink, etLinkName, tvNameCount);
        }
        // Resolves the id to its resource name so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
