/*
 * Maps the center_activity_ability layout to a binding with two TextViews, btn_join and tv_title,
 * plus the LinearLayout root. Inflation and binding of an existing view both end in bind. bind
 * resolves both ids in order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.huawei.android.klt.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class CenterActivityAbilityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnJoin;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that instances come only from bind, which guarantees both child references are
     * non-null.
     */
    private CenterActivityAbilityBinding(@NonNull LinearLayout rootView, @NonNull TextView btnJoin, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnJoin = btnJoin;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CenterActivityAbilityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CenterActivityAbilityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached, because attachToRoot is false, and is then added to
        // parent only on request. A null parent with attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.center_activity_ability, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CenterActivityAbilityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // btn_join is checked first. If it is missing, tv_title is never looked up and the error
        // names btn_join even when both are missing.
        missingId: {
            id = R.id.btn_join;
            TextView btnJoin = rootView.findViewById(id);
            if (btnJoin == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root view must be a LinearLayout for this cast to succeed.
            return new CenterActivityAbilityBinding((LinearLayout) rootView, btnJoin, tvTitle);
        }
        // id holds whichever of the two ids was missing, and getResourceName turns it into a
        // readable package:type/entry string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
