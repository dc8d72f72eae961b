/*
 * Gives typed access to the views of the modify account layout: a next button, a password field, a
 * title bar and four text views, all under a LinearLayout root. The inflate methods inflate the
 * layout and pass the root to bind. bind resolves the seven children in a fixed order and throws
 * on the first missing one, so a returned binding has no null views.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.R;

/**
 * All fields are final and set once in the constructor, so a binding keeps pointing at the same
 * views for its whole life.
 */
public final class MeActivityModifyAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvSendCode;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only way in, and it has already null-checked each of the seven
     * views.
     */
    private MeActivityModifyAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext, @NonNull EditText etPassword, @NonNull KltTitleBar titleBar, @NonNull TextView tvAccount, @NonNull TextView tvSendCode, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.etPassword = etPassword;
        this.titleBar = titleBar;
        this.tvAccount = tvAccount;
        this.tvSendCode = tvSendCode;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeActivityModifyAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes from the layout file are not applied until
        // it is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeActivityModifyAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent gives the inflater a source for layout params while false keeps it from
        // attaching. The manual addView below runs only when asked and throws a
        // NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.me_activity_modify_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeActivityModifyAccountBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Any break skips the constructor and reaches the throw with id left at the lookup that
        // failed.
        missingId: {
            id = R.id.btn_next;
            TextView btnNext = rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.et_password;
            EditText etPassword = rootView.findViewById(id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_account;
            TextView tvAccount = rootView.findViewById(id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tv_send_code;
            TextView tvSendCode = rootView.findViewById(id);
            if (tvSendCode == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws a ClassCastException if the supplied root is not a LinearLayout.
            return new MeActivityModifyAccountBinding((LinearLayout) rootView, btnNext, etPassword, titleBar, tvAccount, tvSendCode, tvTip, tvTitle);
        }
        // Only the first missing view in the lookup order is reported. If et_password and tv_tip
        // were both gone, the message would name et_password.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
