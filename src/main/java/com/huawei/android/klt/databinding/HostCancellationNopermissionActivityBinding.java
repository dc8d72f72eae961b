/*
 * Ties the host_cancellation_nopermission_activity layout to typed fields for a LinearLayout root
 * with five children: four TextViews and the ListView rvPermit. inflate passes the new tree to
 * bind, which looks up each child by id and throws when one is missing. As a result, every field
 * of a returned binding is set.
 */
package com.huawei.android.klt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HostCancellationNopermissionActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnApply;

    @NonNull
    public final TextView btnKnow;

    @NonNull
    public final TextView layoutFixedButtons;

    @NonNull
    public final TextView layoutInlineButtons;

    @NonNull
    public final ListView rvPermit;

    /**
     * Reached only through bind, after all five lookups have returned views.
     */
    private HostCancellationNopermissionActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView btnApply, @NonNull TextView btnKnow, @NonNull TextView layoutFixedButtons, @NonNull TextView layoutInlineButtons, @NonNull ListView rvPermit) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.btnKnow = btnKnow;
        this.layoutFixedButtons = layoutFixedButtons;
        this.layoutInlineButtons = layoutInlineButtons;
        this.rvPermit = rvPermit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so nothing is attached and the root gets no layout parameters
     * from a container.
     */
    @NonNull
    public static HostCancellationNopermissionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostCancellationNopermissionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here and adding the root below keeps the result as the layout's own root,
        // which bind casts to LinearLayout, while the parent still shapes its layout parameters.
        View root = inflater.inflate(R.layout.host_cancellation_nopermission_activity, parent, false);
        // A null parent with attachToParent set to true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostCancellationNopermissionActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup, so a break leaves it on the first absent view for the
        // error text.
        missingId: {
            id = R.id.btn_apply;
            TextView btnApply = rootView.findViewById(id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.btn_know;
            TextView btnKnow = rootView.findViewById(id);
            if (btnKnow == null) {
                break missingId;
            }

            id = R.id.layout_fixed_buttons;
            TextView layoutFixedButtons = rootView.findViewById(id);
            if (layoutFixedButtons == null) {
                break missingId;
            }

            id = R.id.layout_inline_buttons;
            TextView layoutInlineButtons = rootView.findViewById(id);
            if (layoutInlineButtons == null) {
                break missingId;
            }

            // Fetched as a ListView; a view of another class under rv_permit fails the assignment
            // with ClassCastException.
            id = R.id.rv_permit;
            ListView rvPermit = rootView.findViewById(id);
            if (rvPermit == null) {
                break missingId;
            }

            return new HostCancellationNopermissionActivityBinding((LinearLayout) rootView, btnApply, btnKnow, layoutFixedButtons, layoutInlineButtons, rvPermit);
        }
        // Builds the message from the resource name, for example package:id/rv_permit.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
