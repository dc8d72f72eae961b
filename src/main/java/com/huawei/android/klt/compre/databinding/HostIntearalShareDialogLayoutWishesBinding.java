/*
 * Wraps the root of host_intearal_share_dialog_layout_wishes as a LinearLayout and binds no child
 * views. It is used both standalone through inflate and nested, when
 * HostIntearalShareDialogBinding passes the view found under R.id.layout_wishes to bind.
 */
package com.huawei.android.klt.compre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HostIntearalShareDialogLayoutWishesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private HostIntearalShareDialogLayoutWishesBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostIntearalShareDialogLayoutWishesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostIntearalShareDialogLayoutWishesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.host_intearal_share_dialog_layout_wishes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostIntearalShareDialogLayoutWishesBinding bind(@NonNull View rootView) {
        // With no child lookups, this is the only check on rootView: null throws
        // NullPointerException with message rootView before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
        return new HostIntearalShareDialogLayoutWishesBinding((LinearLayout) rootView);
    }
}
