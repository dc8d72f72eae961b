/*
 * Gives typed access to the six views under the LinearLayout root of the me_activity_account_trans
 * layout: four TextViews, an ImageView and a title bar. inflate builds the layout and passes it to
 * bind, which looks up each id in turn and either builds the instance or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.huawei.android.klt.me.databinding;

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
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.R;

public final class MeActivityAccountTransBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnModify;

    @NonNull
    public final TextView btnUnbind;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Arguments follow bind's lookup order; four of them are TextViews, so a swap would still
     * compile.
     */
    private MeActivityAccountTransBinding(@NonNull LinearLayout rootView, @NonNull TextView btnModify, @NonNull TextView btnUnbind, @NonNull ImageView ivIcon, @NonNull KltTitleBar titleBar, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnModify = btnModify;
        this.btnUnbind = btnUnbind;
        this.ivIcon = ivIcon;
        this.titleBar = titleBar;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeActivityAccountTransBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeActivityAccountTransBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout parameters only; attaching happens separately so bind
        // receives the layout root, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.me_activity_account_trans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeActivityAccountTransBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id keeps the id being tried; for example, if tv_content is missing, three lookups pass,
        // id stays at R.id.tv_content, and tv_title is never looked up.
        missingId: {
            id = R.id.btn_modify;
            TextView btnModify = rootView.findViewById(id);
            if (btnModify == null) {
                break missingId;
            }

            id = R.id.btn_unbind;
            TextView btnUnbind = rootView.findViewById(id);
            if (btnUnbind == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all six lookups succeed.
            return new MeActivityAccountTransBinding((LinearLayout) rootView, btnModify, btnUnbind, ivIcon, titleBar, tvContent, tvTitle);
        }
        // getResourceName gives the full package:type/name text for the message and throws
        // Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
