/*
 * Binds the host_share_invite layout to four typed view fields, two ImageViews and two TextViews.
 * Either inflate method loads the layout and passes its root to bind, which finds each view by ID
 * in a fixed order and throws a NullPointerException naming the first ID it cannot find.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HostShareInviteBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivSchoolLogo;

    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final TextView tvDeptName;

    @NonNull
    public final TextView tvName;

    /**
     * Only bind calls this constructor, and only after each of the four lookups has returned a
     * non-null view.
     */
    private HostShareInviteBinding(@NonNull View rootView, @NonNull ImageView ivSchoolLogo, @NonNull ImageView ivThumb, @NonNull TextView tvDeptName, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivSchoolLogo = ivSchoolLogo;
        this.ivThumb = ivThumb;
        this.tvDeptName = tvDeptName;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HostShareInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters during inflation; attaching happens through
     * addView and needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static HostShareInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.host_share_invite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostShareInviteBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in the order iv_school_logo, iv_thumb, tv_dept_name, tv_name; if both
        // iv_thumb and tv_name were missing, only iv_thumb would be reported.
        missingId: {
            id = R.id.iv_school_logo;
            ImageView ivSchoolLogo = rootView.findViewById(id);
            if (ivSchoolLogo == null) {
                break missingId;
            }

            id = R.id.iv_thumb;
            ImageView ivThumb = rootView.findViewById(id);
            if (ivThumb == null) {
                break missingId;
            }

            id = R.id.tv_dept_name;
            TextView tvDeptName = rootView.findViewById(id);
            if (tvDeptName == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new HostShareInviteBinding(rootView, ivSchoolLogo, ivThumb, tvDeptName, tvName);
        }
        // Reached only through a break, with id left at the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
