/*
 * Wraps the host_intearal_incubation_success_dialog layout, exposing two content text views, a
 * close image and a confirm text view. The inflate overloads produce a root view and hand it to
 * bind, which resolves the four IDs in order and builds the binding only when all are found;
 * otherwise it throws, naming the missing ID. The binding holds references only and adds no
 * listeners or state of its own.
 */
package com.huawei.android.klt.compre.databinding;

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

public final class HostIntearalIncubationSuccessDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from R.id.first_type_content; its pair otherTypeContent comes from
     * R.id.other_type_content.
     */
    @NonNull
    public final TextView firstTypeContent;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView otherTypeContent;

    @NonNull
    public final TextView tvConfirm;

    private HostIntearalIncubationSuccessDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView firstTypeContent, @NonNull ImageView ivClose, @NonNull TextView otherTypeContent, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.firstTypeContent = firstTypeContent;
        this.ivClose = ivClose;
        this.otherTypeContent = otherTypeContent;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostIntearalIncubationSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is false the parent may be null; when it is true, parent must be
     * non-null, since addView is called on it after inflation.
     */
    @NonNull
    public static HostIntearalIncubationSuccessDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.host_intearal_incubation_success_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostIntearalIncubationSuccessDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Checks run first_type_content, iv_close, other_type_content, tv_confirm. If both
        // iv_close and tv_confirm are absent, only iv_close is reported, because the block is left
        // at the first failure.
        missingId: {
            id = R.id.first_type_content;
            TextView firstTypeContent = rootView.findViewById(id);
            if (firstTypeContent == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.other_type_content;
            TextView otherTypeContent = rootView.findViewById(id);
            if (otherTypeContent == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            return new HostIntearalIncubationSuccessDialogBinding((LinearLayout) rootView, firstTypeContent, ivClose, otherTypeContent, tvConfirm);
        }
        // Reached only via break, since the success path returns inside the block; getResourceName
        // gives a name like package:id/tv_confirm for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
