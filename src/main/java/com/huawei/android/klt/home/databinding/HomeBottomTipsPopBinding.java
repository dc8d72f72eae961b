/*
 * Gives typed access to the home_bottom_tips_pop layout: a LinearLayout root with a
 * ConstraintLayout under click_view and a TextView under tips_button. inflate builds the view tree
 * and passes its root to bind. bind checks both ids and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HomeBottomTipsPopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clickView;

    @NonNull
    public final TextView tipsButton;

    private HomeBottomTipsPopBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clickView, @NonNull TextView tipsButton) {
        this.rootView = rootView;
        this.clickView = clickView;
        this.tipsButton = tipsButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeBottomTipsPopBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeBottomTipsPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_bottom_tips_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeBottomTipsPopBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.click_view;
            // If click_view is missing, the search stops here and tips_button is never looked up.
            ConstraintLayout clickView = rootView.findViewById(id);
            if (clickView == null) {
                break missingId;
            }

            id = R.id.tips_button;
            TextView tipsButton = rootView.findViewById(id);
            if (tipsButton == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; a different root type throws
            // ClassCastException.
            return new HomeBottomTipsPopBinding((LinearLayout) rootView, clickView, tipsButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
