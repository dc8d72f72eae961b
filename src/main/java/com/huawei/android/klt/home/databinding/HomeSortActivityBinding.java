/*
 * Wraps the home_sort_activity layout, a LinearLayout root with one required KltTitleBar child.
 * Both inflate overloads forward to bind, which returns a binding only when the title bar is found
 * and otherwise throws with the id's resource name.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.R;

public final class HomeSortActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final KltTitleBar titleBarContainer;

    private HomeSortActivityBinding(@NonNull LinearLayout rootView, @NonNull KltTitleBar titleBarContainer) {
        this.rootView = rootView;
        this.titleBarContainer = titleBarContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeSortActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeSortActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root receives its layout params; attaching happens
        // through addView below when attachToParent is true.
        View root = inflater.inflate(R.layout.home_sort_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeSortActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.title_bar_container;
            // findViewById searches the root and all its descendants and returns the first view
            // with this id, so the title bar may sit at any depth.
            KltTitleBar titleBarContainer = rootView.findViewById(id);
            if (titleBarContainer == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new HomeSortActivityBinding((LinearLayout) rootView, titleBarContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
