/*
 * Binds the live_privacy_layout content, an agreement text and a privacy check box, inflated
 * directly into a caller-supplied parent. The binding's root is that parent, so bind searches the
 * whole parent and getRoot returns it.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LivePrivacyLayoutBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever container the layout was inflated into, not a
     * view the layout itself declares.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView agreementText;

    @NonNull
    public final CheckBox privacyCheckBox;

    private LivePrivacyLayoutBinding(@NonNull View rootView, @NonNull TextView agreementText, @NonNull CheckBox privacyCheckBox) {
        this.rootView = rootView;
        this.agreementText = agreementText;
        this.privacyCheckBox = privacyCheckBox;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views to parent, so they are already in
        // place when bind searches parent for them.
        inflater.inflate(R.layout.live_privacy_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static LivePrivacyLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The search starts at parent, so any descendant with a matching id counts, including
        // views outside this layout that share the id.
        missingId: {
            id = R.id.agreement_text;
            TextView agreementText = rootView.findViewById(id);
            if (agreementText == null) {
                break missingId;
            }

            id = R.id.privacy_check_box;
            CheckBox privacyCheckBox = rootView.findViewById(id);
            if (privacyCheckBox == null) {
                break missingId;
            }

            // No cast is needed because the root is kept as a View.
            return new LivePrivacyLayoutBinding(rootView, agreementText, privacyCheckBox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
