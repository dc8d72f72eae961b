/*
 * Gives typed access to the seven views of the host_share_qr_code_view_layout layout: a content
 * container, a title bar with a back icon, a QR code image, a tenant icon and two text views. An
 * inflate overload inflates the layout and passes the root to bind, or a caller runs bind on an
 * existing root. bind resolves each ID in a fixed order and fails on the first one absent, so a
 * finished binding has all seven fields non-null. The root is stored as a plain View, and getRoot
 * returns that same instance.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HostShareQrCodeViewLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Each view field is final and set once, by the private constructor, which only bind calls
     * after every lookup has succeeded.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivTenantIcon;

    /**
     * Declared as RelativeLayout, so the view under title_bar must be a RelativeLayout or a
     * subclass, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTenantName;

    private HostShareQrCodeViewLayoutBinding(@NonNull View rootView, @NonNull LinearLayout contentLayout, @NonNull ImageView ivQrCode, @NonNull ImageView ivBack, @NonNull ImageView ivTenantIcon, @NonNull RelativeLayout titleBar, @NonNull TextView tvName, @NonNull TextView tvTenantName) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.ivQrCode = ivQrCode;
        this.ivBack = ivBack;
        this.ivTenantIcon = ivTenantIcon;
        this.titleBar = titleBar;
        this.tvName = tvName;
        this.tvTenantName = tvTenantName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HostShareQrCodeViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, so the root's
        // layout_ attributes are not applied until the caller adds the root somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostShareQrCodeViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than the parent; if attachToParent is true, the root is added to parent afterwards, and
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.host_share_qr_code_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostShareQrCodeViewLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run from contentLayout to tv_tenant_name, and id is reassigned before each one.
        // If, for example, the first six are found but tv_tenant_name is not, id is
        // R.id.tv_tenant_name when the break is taken, and the error names that entry.
        missingId: {
            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.ivQrCode;
            ImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_tenant_icon;
            ImageView ivTenantIcon = rootView.findViewById(id);
            if (ivTenantIcon == null) {
                break missingId;
            }

            id = R.id.title_bar;
            RelativeLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_tenant_name;
            TextView tvTenantName = rootView.findViewById(id);
            if (tvTenantName == null) {
                break missingId;
            }

            return new HostShareQrCodeViewLayoutBinding(rootView, contentLayout, ivQrCode, ivBack, ivTenantIcon, titleBar, tvName, tvTenantName);
        }
        // getResourceName returns the full name in the form package:type/entry, which makes the
        // message readable, and it is built only on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
