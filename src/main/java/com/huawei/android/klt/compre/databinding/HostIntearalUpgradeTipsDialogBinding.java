/*
 * Wraps the host_intearal_upgrade_tips_dialog layout, exposing a confirm text view, a close image,
 * a level image and a hint text view. inflate builds the tree and always routes through bind,
 * which looks up the four IDs in order and constructs the binding only when all are present. A
 * missing ID aborts with a NullPointerException naming it, so a partially bound instance is never
 * returned.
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

public final class HostIntearalUpgradeTipsDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as TextView, found under R.id.btn_confirm.
     */
    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final ImageView ivClose;

    /**
     * From R.id.iv_level; this binding sets no image on it.
     */
    @NonNull
    public final ImageView ivLevel;

    @NonNull
    public final TextView tvHint;

    private HostIntearalUpgradeTipsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm, @NonNull ImageView ivClose, @NonNull ImageView ivLevel, @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.ivClose = ivClose;
        this.ivLevel = ivLevel;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostIntearalUpgradeTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes false for attaching; the flag only decides whether addView runs
     * afterward, which then needs a non-null parent.
     */
    @NonNull
    public static HostIntearalUpgradeTipsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.host_intearal_upgrade_tips_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostIntearalUpgradeTipsDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Checks btn_confirm, iv_close, iv_level and tv_hint in turn. With iv_level absent, the
        // first two lookups succeed and the message names iv_level.
        missingId: {
            id = R.id.btn_confirm;
            TextView btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_level;
            ImageView ivLevel = rootView.findViewById(id);
            if (ivLevel == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            return new HostIntearalUpgradeTipsDialogBinding((LinearLayout) rootView, btnConfirm, ivClose, ivLevel, tvHint);
        }
        // Only reached by break; getResourceName turns the int ID into its package:id/name form
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
