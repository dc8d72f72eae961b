/*
 * Binds the home_manager_department_explain_dialog layout, whose root must be a LocalShadowLayout,
 * and exposes its one required child, found at IdRes.layout_header, as headerLayout; inflate
 * builds the hierarchy, and bind checks that child before constructing the binding.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.widget.custom.LocalShadowLayout;

public final class HomeManagerDepartmentExplainDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout headerLayout;
    @NonNull
    public final LocalShadowLayout rootView;

    public HomeManagerDepartmentExplainDialogBinding(
            @NonNull LocalShadowLayout rootView,
            @NonNull FrameLayout headerLayout) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
    }

    @Override
    @NonNull
    public LocalShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeManagerDepartmentExplainDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeManagerDepartmentExplainDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so that the inflated root, not parent, reaches bind;
        // attachToParent true needs a non-null parent for the addView below.
        View root = inflater.inflate(LayoutRes.home_manager_department_explain_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeManagerDepartmentExplainDialogBinding bind(@NonNull View rootView) {
        int id = IdRes.layout_header;
        FrameLayout headerLayout = rootView.findViewById(id);
        if (headerLayout != null) {
            // The cast to LocalShadowLayout comes after the header check, so a missing header is
            // reported before a wrong root type would be.
            return new HomeManagerDepartmentExplainDialogBinding((LocalShadowLayout) rootView, headerLayout);
        }
        // Reached only when layout_header is absent, so the message always names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
