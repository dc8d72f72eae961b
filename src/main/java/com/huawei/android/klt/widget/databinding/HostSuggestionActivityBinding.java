/*
 * Gives typed access to the host_suggestion_activity layout: a scroll view, a submit view, and a
 * nested binding for the included content section. The inflate overloads inflate the layout and
 * pass the root to bind. bind finds the content view and binds it with
 * HostSuggestionActivityContentBinding.bind before checking scroll_view and tv_submit.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.R;

public final class HostSuggestionActivityBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, so the root handed to bind must be a LinearLayout; the cast happens
     * only after every lookup has succeeded.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A whole binding rather than a view: its own fields reach the content section's children, and
     * its getRoot is the view found under content.
     */
    @NonNull
    public final HostSuggestionActivityContentBinding content;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ShapeTextView tvSubmit;

    private HostSuggestionActivityBinding(@NonNull LinearLayout rootView, @NonNull HostSuggestionActivityContentBinding content, @NonNull NestedScrollView scrollView, @NonNull ShapeTextView tvSubmit) {
        this.rootView = rootView;
        this.content = content;
        this.scrollView = scrollView;
        this.tvSubmit = tvSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostSuggestionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostSuggestionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false; when attachToParent is true the root is added by hand, and
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.host_suggestion_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostSuggestionActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.content;
            View content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }
            // The nested bind runs before scroll_view and tv_submit are checked, so a child
            // missing inside content throws that binding's NullPointerException first, and
            // content's root must be a LinearLayout for its cast.
            HostSuggestionActivityContentBinding binding_content = HostSuggestionActivityContentBinding.bind(content);

            id = R.id.scroll_view;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            ShapeTextView tvSubmit = rootView.findViewById(id);
            if (tvSubmit == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout; the
            // missing-view errors cannot, as every lookup has already passed.
            return new HostSuggestionActivityBinding((LinearLayout) rootView, binding_content, scrollView, tvSubmit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
