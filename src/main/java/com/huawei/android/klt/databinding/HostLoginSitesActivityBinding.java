/*
 * Binds the host_login_sites_activity layout to a RecyclerView and a KltTitleBar. The inflate
 * overloads create the tree from the layout and hand its root to bind, which finds both views by
 * id and keeps them with the root in final fields. A tree inflated elsewhere can go straight to
 * bind. If either view is missing, bind throws NullPointerException naming its id, so a binding
 * always holds both views.
 */
package com.huawei.android.klt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.custom.KltTitleBar;

public final class HostLoginSitesActivityBinding implements ViewBinding {
    /**
     * bind casts the root it receives to LinearLayout, so a layout whose top view is another type
     * fails there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final KltTitleBar titleBar;

    private HostLoginSitesActivityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull KltTitleBar titleBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostLoginSitesActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without container layout params; the caller attaches the root
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostLoginSitesActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is passed as false here and applied by hand below, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.host_login_sites_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostLoginSitesActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The id of each lookup is kept in id before its null check, so breaking out leaves the id
        // of the first missing view; recycler_view is checked before title_bar.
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

            return new HostLoginSitesActivityBinding((LinearLayout) rootView, recyclerView, titleBar);
        }
        // getResourceName gives the readable package:id/entry form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
