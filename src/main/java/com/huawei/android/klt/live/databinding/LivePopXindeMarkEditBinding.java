/*
 * Wraps the live_pop_xinde_mark_edit layout, whose root is a ShapeLinearLayout with no child views
 * bound, so the binding exposes only that root.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.huawei.android.klt.widget.custom.ShapeLinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LivePopXindeMarkEditBinding implements ViewBinding {
    @NonNull
    private final ShapeLinearLayout rootView;

    private LivePopXindeMarkEditBinding(@NonNull ShapeLinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePopXindeMarkEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePopXindeMarkEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent must be non-null when attachToParent is true, because the addView below is called
        // on it.
        View root = inflater.inflate(R.layout.live_pop_xinde_mark_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePopXindeMarkEditBinding bind(@NonNull View rootView) {
        // No ids are looked up, so this null test and the cast below are the only checks; a root
        // of any other class throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LivePopXindeMarkEditBinding((ShapeLinearLayout) rootView);
    }
}
