/*
 * Ties the host_cancellation_activity layout to typed fields. Both inflate overloads build the
 * view tree and hand its root to bind. bind finds the eight child views by id in a fixed order and
 * stops at the first one that is absent, so a binding exists only with every view set. Callers use
 * the public fields for the children and getRoot for the whole tree.
 */
package com.huawei.android.klt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HostCancellationActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView layoutThirdAccount;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvEnterpriseAccount;

    @NonNull
    public final TextView tvNote;

    @NonNull
    public final AppCompatTextView tvPhone;

    @NonNull
    public final TextView tvPlatformAccount;

    @NonNull
    public final TextView tvTips;

    /**
     * Private, so instances come only from bind once every lookup has returned a view; no field
     * can be null.
     */
    private HostCancellationActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm, @NonNull TextView layoutThirdAccount, @NonNull TextView tvEmail, @NonNull TextView tvEnterpriseAccount, @NonNull TextView tvNote, @NonNull AppCompatTextView tvPhone, @NonNull TextView tvPlatformAccount, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.layoutThirdAccount = layoutThirdAccount;
        this.tvEmail = tvEmail;
        this.tvEnterpriseAccount = tvEnterpriseAccount;
        this.tvNote = tvNote;
        this.tvPhone = tvPhone;
        this.tvPlatformAccount = tvPlatformAccount;
        this.tvTips = tvTips;
    }

    /**
     * The LinearLayout that bind received, the top of the tree.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not turned into layout parameters.
     */
    @NonNull
    public static HostCancellationActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostCancellationActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false even when attachToParent is true and adds the root
        // afterwards. The parent still supplies layout parameters, and the view passed to bind is
        // the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.host_cancellation_activity, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView has to be this layout's LinearLayout root, or the cast fails; an absent child ends
     * in a NullPointerException that names its id.
     */
    @NonNull
    public static HostCancellationActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step writes its id before the lookup, so after a break, id holds the view that was
        // not found.
        missingId: {
            id = R.id.btn_confirm;
            TextView btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.layout_third_account;
            TextView layoutThirdAccount = rootView.findViewById(id);
            if (layoutThirdAccount == null) {
                break missingId;
            }

            id = R.id.tv_email;
            TextView tvEmail = rootView.findViewById(id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_enterprise_account;
            TextView tvEnterpriseAccount = rootView.findViewById(id);
            if (tvEnterpriseAccount == null) {
                break missingId;
            }

            id = R.id.tv_note;
            TextView tvNote = rootView.findViewById(id);
            if (tvNote == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            // Looked up as an AppCompatTextView; a view of another class under this id fails with
            // ClassCastException.
            AppCompatTextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_platform_account;
            TextView tvPlatformAccount = rootView.findViewById(id);
            if (tvPlatformAccount == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            return new HostCancellationActivityBinding((LinearLayout) rootView, btnConfirm, layoutThirdAccount, tvEmail, tvEnterpriseAccount, tvNote, tvPhone, tvPlatformAccount, tvTips);
        }
        // getResourceName gives the id's full name, in the form package:id/name, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
