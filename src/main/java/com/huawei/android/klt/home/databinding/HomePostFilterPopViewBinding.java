/*
 * Inflates or wraps the home_post_filter_pop_view layout and holds typed references to its
 * LinearLayout root and its three required children. Both inflate overloads end in bind, and bind
 * can also be called on a view inflated elsewhere. bind looks up each id in turn and throws at the
 * first one absent, so any binding it returns has every field set.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HomePostFilterPopViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View bottomIndicator;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View topIndicator;

    private HomePostFilterPopViewBinding(@NonNull LinearLayout rootView, @NonNull View bottomIndicator, @NonNull RecyclerView recyclerView, @NonNull View topIndicator) {
        this.rootView = rootView;
        this.bottomIndicator = bottomIndicator;
        this.recyclerView = recyclerView;
        this.topIndicator = topIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomePostFilterPopViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomePostFilterPopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false so the call returns the inflated root, not the parent;
        // the parent still supplies layout params, and attaching happens by hand below. A null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.home_post_filter_pop_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomePostFilterPopViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id always holds the last id tried, so after a break it names the missing view. The
        // lookups run in the order bottom, recycler, top and stop at the first miss.
        missingId: {
            id = R.id.bottom_indicator;
            View bottomIndicator = rootView.findViewById(id);
            if (bottomIndicator == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.top_indicator;
            View topIndicator = rootView.findViewById(id);
            if (topIndicator == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; binding any other view
            // type throws ClassCastException.
            return new HomePostFilterPopViewBinding((LinearLayout) rootView, bottomIndicator, recyclerView, topIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
