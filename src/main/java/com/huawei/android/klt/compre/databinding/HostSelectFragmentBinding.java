/*
 * Binds host_select_fragment, a LinearLayout root holding a RecyclerView, a KltTitleBar and a text
 * view, to typed fields. inflate inflates the layout without attaching it, attaches it by hand
 * when asked and passes the root to bind. bind finds the children in the order recycler_view,
 * title_bar, upper_dept_view and throws a NullPointerException naming the first id it cannot find.
 * Fields are set once through the private constructor.
 */
package com.huawei.android.klt.compre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.custom.KltTitleBar;

public final class HostSelectFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView upperDeptView;

    private HostSelectFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull KltTitleBar titleBar, @NonNull TextView upperDeptView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.upperDeptView = upperDeptView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostSelectFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root, which bind casts to
        // LinearLayout. With attachToParent true and a null parent, addView throws.
        View root = inflater.inflate(R.layout.host_select_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostSelectFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id keeps the last id looked up, so the message after a break names the missing view:
        // with recycler_view and title_bar found but upper_dept_view absent, it names
        // upper_dept_view.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.upper_dept_view;
            TextView upperDeptView = rootView.findViewById(id);
            if (upperDeptView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new HostSelectFragmentBinding((LinearLayout) rootView, recyclerView, titleBar, upperDeptView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
