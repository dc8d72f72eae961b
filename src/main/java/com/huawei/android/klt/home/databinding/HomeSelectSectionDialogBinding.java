/*
 * Wraps the home_select_section_dialog layout: a LinearLayout root with nine required children
 * covering a title bar with back and close icons, two RecyclerViews, a refresh layout, a state
 * view and a confirm area. Both inflate overloads end in bind. bind searches the nine ids in the
 * order they are declared and throws NullPointerException naming the first one absent, so a
 * returned binding never has a null field. getRoot hands back the same root that bind received.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeSelectSectionDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final SimpleStateView loadingView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvCrumb;

    @NonNull
    public final RecyclerView rvSection;

    /**
     * Typed only as View, so code that needs methods of its concrete class has to cast it.
     */
    @NonNull
    public final View slConfirm;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only way to obtain an instance, and it calls this only after all
     * nine lookups succeed.
     */
    private HomeSelectSectionDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull SimpleStateView loadingView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvCrumb, @NonNull RecyclerView rvSection, @NonNull View slConfirm, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.loadingView = loadingView;
        this.refreshLayout = refreshLayout;
        this.rvCrumb = rvCrumb;
        this.rvSection = rvSection;
        this.slConfirm = slConfirm;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeSelectSectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeSelectSectionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for the root's layout params; the root is added to it below, and
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.home_select_section_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeSelectSectionDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // For example, if rv_crumb is absent, the first four lookups succeed, id is left at
        // R.id.rv_crumb, control jumps past the block, and the exception names that id; rv_section
        // and the later views are never searched.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.loading_view;
            SimpleStateView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_crumb;
            RecyclerView rvCrumb = rootView.findViewById(id);
            if (rvCrumb == null) {
                break missingId;
            }

            id = R.id.rv_section;
            RecyclerView rvSection = rootView.findViewById(id);
            if (rvSection == null) {
                break missingId;
            }

            id = R.id.sl_confirm;
            View slConfirm = rootView.findViewById(id);
            if (slConfirm == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order; the two RecyclerViews and
            // the two TextViews share types, so swapping either pair still compiles but binds the
            // wrong fields.
            return new HomeSelectSectionDialogBinding((LinearLayout) rootView, ivBack, ivClose, loadingView, refreshLayout, rvCrumb, rvSection, slConfirm, tvConfirm, tvTitle);
        }
        // getResourceName returns the package:type/entry form, so the message shows both the
        // package and the id entry of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
