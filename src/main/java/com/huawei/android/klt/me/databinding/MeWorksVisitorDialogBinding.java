/*
 * Wraps an inflated dialog layout in typed references to its close icon, tab bar container, tab
 * indicator and view pager, with the LinearLayout root as the binding root. Callers either inflate
 * the layout through one of the inflate overloads, which end in bind, or pass an existing view to
 * bind directly. bind resolves each child by resource ID and builds the binding, whose fields are
 * final and never reassigned.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;

import com.huawei.android.klt.widget.takephoto.view.ViewPagerFixed;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MeWorksVisitorDialogBinding implements ViewBinding {
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final RelativeLayout layoutTab;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final MagicIndicator tabIndicator;
    @NonNull
    public final ViewPagerFixed viewPager;

    /**
     * Stores the views as given and does no lookup of its own; bind is the path that ties them to
     * one view tree.
     */
    public MeWorksVisitorDialogBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout, @NonNull MagicIndicator magicIndicator, @NonNull ViewPagerFixed viewPagerFixed) {
        this.rootLayout = linearLayout;
        this.closeIcon = imageView;
        this.layoutTab = relativeLayout;
        this.tabIndicator = magicIndicator;
        this.viewPager = viewPagerFixed;
    }

    @NonNull
    public static MeWorksVisitorDialogBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a lookup returns null the exception below
        // names the resource of the first missing view; lookups stop at that first miss.
        int id = ViewIds.iv_close;
        ImageView imageView = (ImageView) view.findViewById(id);
        if (imageView != null) {
            id = ViewIds.layout_tab;
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(id);
            if (relativeLayout != null) {
                id = ViewIds.tab_layout;
                MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(id);
                if (magicIndicator != null) {
                    id = ViewIds.view_pager;
                    ViewPagerFixed viewPagerFixed = (ViewPagerFixed) view.findViewById(id);
                    if (viewPagerFixed != null) {
                        // The root itself is cast to LinearLayout, so binding a view of any other
                        // type fails with ClassCastException instead of the missing-view error.
                        return new MeWorksVisitorDialogBinding((LinearLayout) view, imageView, relativeLayout, magicIndicator, viewPagerFixed);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MeWorksVisitorDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MeWorksVisitorDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The inflater is always told not to attach; when z is true the view is added to viewGroup
        // here instead, so a caller passing true must supply a non-null parent.
        View inflate = layoutInflater.inflate(LayoutRes.me_works_visitor_dialog, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
