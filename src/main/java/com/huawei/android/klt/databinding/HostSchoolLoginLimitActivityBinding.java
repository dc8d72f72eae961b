/*
 * Binds the host_school_login_limit_activity layout: a back button, texts for the current and the
 * required login method, a logout button and a KltTitleBar. The inflate overloads create the tree
 * from that layout and hand its root to bind; bind can also take a tree inflated elsewhere. bind
 * looks up the five views by id in field order and keeps them with the root in final fields. A
 * missing view ends the lookups at once with a NullPointerException naming its id, so every field
 * of a returned binding is non-null.
 */
package com.huawei.android.klt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.custom.KltTitleBar;

public final class HostSchoolLoginLimitActivityBinding implements ViewBinding {
    /**
     * bind casts the root it gets to LinearLayout, so the layout's top view has to be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView backButton;

    /**
     * Together with requiredMethodText these are plain TextViews whose text the screen sets; the
     * binding only holds them.
     */
    @NonNull
    public final TextView currentMethodText;

    @NonNull
    public final TextView logoutButton;

    @NonNull
    public final TextView requiredMethodText;

    @NonNull
    public final KltTitleBar titleBar;

    private HostSchoolLoginLimitActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton, @NonNull TextView currentMethodText, @NonNull TextView logoutButton, @NonNull TextView requiredMethodText, @NonNull KltTitleBar titleBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.currentMethodText = currentMethodText;
        this.logoutButton = logoutButton;
        this.requiredMethodText = requiredMethodText;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostSchoolLoginLimitActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without container layout params, for use as a whole content
        // view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostSchoolLoginLimitActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is applied by the explicit addView, not by the inflater, so parent must
        // be non-null when it is true.
        View root = inflater.inflate(R.layout.host_school_login_limit_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostSchoolLoginLimitActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each of the five steps sets id before its lookup, so a break leaves the id of the first
        // missing view; for example a layout without logout_button fails after the two earlier
        // finds, and the later ids are never checked.
        missingId: {
            id = R.id.back_button;
            TextView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.current_method_text;
            TextView currentMethodText = rootView.findViewById(id);
            if (currentMethodText == null) {
                break missingId;
            }

            id = R.id.logout_button;
            TextView logoutButton = rootView.findViewById(id);
            if (logoutButton == null) {
                break missingId;
            }

            id = R.id.required_method_text;
            TextView requiredMethodText = rootView.findViewById(id);
            if (requiredMethodText == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // Reached only when all five lookups found a view; the cast of the root can still fail
            // if the layout's top view is not a LinearLayout.
            return new HostSchoolLoginLimitActivityBinding((LinearLayout) rootView, backButton, currentMethodText, logoutButton, requiredMethodText, titleBar);
        }
        // The resource name, in the form package:id/entry, names the missing view in the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
