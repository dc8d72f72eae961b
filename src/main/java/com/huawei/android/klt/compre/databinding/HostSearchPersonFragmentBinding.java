/*
 * Binds host_search_person_fragment, a LinearLayout root holding a list, a search bar and a state
 * view, to typed fields. inflate inflates the layout without attaching it, attaches it by hand
 * when asked and passes the root to bind. bind finds the children in the order list, search bar,
 * state view, and throws a NullPointerException naming the first id it cannot find. The search bar
 * is found as a plain View and wrapped in HostSearchPersonFragmentSearchLayoutBinding, so
 * searchLayout gives that sub-layout's root rather than a widget.
 */
package com.huawei.android.klt.compre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.xlistview.XListView;

public final class HostSearchPersonFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final XListView listView;

    @NonNull
    public final HostSearchPersonFragmentSearchLayoutBinding searchLayout;

    @NonNull
    public final SimpleStateView stateView;

    private HostSearchPersonFragmentBinding(@NonNull LinearLayout rootView, @NonNull XListView listView, @NonNull HostSearchPersonFragmentSearchLayoutBinding searchLayout, @NonNull SimpleStateView stateView) {
        this.rootView = rootView;
        this.listView = listView;
        this.searchLayout = searchLayout;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostSearchPersonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostSearchPersonFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root, which bind casts to
        // LinearLayout. With attachToParent true and a null parent, addView throws.
        View root = inflater.inflate(R.layout.host_search_person_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostSearchPersonFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id keeps the last id looked up, so the message after a break names the missing view:
        // with listView found but search_layout absent, it names search_layout and state_view is
        // never checked.
        missingId: {
            id = R.id.listView;
            XListView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.search_layout;
            View searchLayout = rootView.findViewById(id);
            if (searchLayout == null) {
                break missingId;
            }
            // The nested bind casts the found view to LinearLayout, so an included root of another
            // type throws ClassCastException before state_view is looked up.
            HostSearchPersonFragmentSearchLayoutBinding binding_searchLayout = HostSearchPersonFragmentSearchLayoutBinding.bind(searchLayout);

            id = R.id.state_view;
            SimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            // The outer root must also be a LinearLayout, or the cast throws.
            return new HostSearchPersonFragmentBinding((LinearLayout) rootView, listView, binding_searchLayout, stateView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
