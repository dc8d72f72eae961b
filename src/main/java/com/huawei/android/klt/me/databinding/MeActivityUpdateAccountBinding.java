/*
 * Gives typed access to the views of the update account layout: email, password and phone inputs,
 * a clear icon, a phone row, a country code text, send code and bind buttons, tip and title texts,
 * and a title bar. The inflate methods end in bind, which also accepts a root inflated elsewhere.
 * bind resolves eleven child views in a fixed order and throws at the first one absent. A returned
 * binding therefore always has all eleven set.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.custom.PhoneEditText;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.R;

/**
 * Fields are final and set once in the constructor, so the references never change after bind
 * returns.
 */
public final class MeActivityUpdateAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnBind;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final PhoneEditText etPhone;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final LinearLayout phoneGroup;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView tvCountryCode;

    @NonNull
    public final TextView tvSendCode;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, with every one of the eleven views already
     * null-checked.
     */
    private MeActivityUpdateAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBind, @NonNull EditText etEmail, @NonNull EditText etPassword, @NonNull PhoneEditText etPhone, @NonNull ImageView ivClear, @NonNull LinearLayout phoneGroup, @NonNull KltTitleBar titleBar, @NonNull TextView tvCountryCode, @NonNull TextView tvSendCode, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnBind = btnBind;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.etPhone = etPhone;
        this.ivClear = ivClear;
        this.phoneGroup = phoneGroup;
        this.titleBar = titleBar;
        this.tvCountryCode = tvCountryCode;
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
    public static MeActivityUpdateAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater builds no layout params for the root, and its layout
        // attributes from the layout file are not applied until it is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeActivityUpdateAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params. The manual
        // addView below runs only when attachToParent is true and throws a NullPointerException if
        // parent is null.
        View root = inflater.inflate(R.layout.me_activity_update_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeActivityUpdateAccountBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup records its id first, so a break leaves id pointing at the view that was not
        // found, ready for the error message below.
        missingId: {
            id = R.id.btn_bind;
            TextView btnBind = rootView.findViewById(id);
            if (btnBind == null) {
                break missingId;
            }

            id = R.id.et_email;
            EditText etEmail = rootView.findViewById(id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.et_password;
            EditText etPassword = rootView.findViewById(id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.et_phone;
            PhoneEditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            ImageView ivClear = rootView.findViewById(id);
            if (ivClear == null) {
                break missingId;
            }

            // This is a LinearLayout inside the root, separate from the root LinearLayout, and it
            // is found by id like any other child.
            id = R.id.phone_group;
            LinearLayout phoneGroup = rootView.findViewById(id);
            if (phoneGroup == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_country_code;
            TextView tvCountryCode = rootView.findViewById(id);
            if (tvCountryCode == null) {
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

            // The root must itself be a LinearLayout, or this cast throws a ClassCastException.
            return new MeActivityUpdateAccountBinding((LinearLayout) rootView, btnBind, etEmail, etPassword, etPhone, ivClear, phoneGroup, titleBar, tvCountryCode, tvSendCode, tvTip, tvTitle);
        }
        // Only the first failure in the lookup order is reported. If et_phone and tv_tip were both
        // missing, the message would name et_phone, and tv_tip would surface only once et_phone
        // resolves.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
