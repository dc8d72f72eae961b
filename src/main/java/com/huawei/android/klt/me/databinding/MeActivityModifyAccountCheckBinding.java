/*
 * Gives typed access to the views of the account check layout: phone and email inputs, a code
 * input, country code texts, send and submit buttons, tip and title texts, and a title bar. The
 * inflate methods inflate the layout and pass the root to bind, and bind can also wrap a root
 * inflated elsewhere. bind looks up eleven child views in a fixed order and throws at the first
 * one absent. A returned binding therefore always holds all eleven, none null.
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
import com.huawei.android.klt.widget.custom.PhoneEditText;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.R;

/**
 * Every field is final and assigned once, so the binding keeps the same view references for as
 * long as it lives.
 */
public final class MeActivityModifyAccountCheckBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView clearButton;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final TextView countryCodeLayout;

    @NonNull
    public final TextView countryCodeText;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final PhoneEditText phoneInput;

    @NonNull
    public final TextView sendCodeButton;

    @NonNull
    public final TextView submitButton;

    @NonNull
    public final TextView tipSubText;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView titleText;

    /**
     * Private, so only bind builds an instance. Each of the eleven arguments has passed a null
     * check there first.
     */
    private MeActivityModifyAccountCheckBinding(@NonNull LinearLayout rootView, @NonNull TextView clearButton, @NonNull EditText codeInput, @NonNull TextView countryCodeLayout, @NonNull TextView countryCodeText, @NonNull EditText emailInput, @NonNull PhoneEditText phoneInput, @NonNull TextView sendCodeButton, @NonNull TextView submitButton, @NonNull TextView tipSubText, @NonNull KltTitleBar titleBar, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.codeInput = codeInput;
        this.countryCodeLayout = countryCodeLayout;
        this.countryCodeText = countryCodeText;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.sendCodeButton = sendCodeButton;
        this.submitButton = submitButton;
        this.tipSubText = tipSubText;
        this.titleBar = titleBar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeActivityModifyAccountCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach. The inflated root has no container and gets no
        // layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeActivityModifyAccountCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build layout params for the
        // root. The root is added to parent only when attachToParent is true, and that path throws
        // a NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.me_activity_modify_account_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeActivityModifyAccountCheckBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each findViewById searches only within rootView's own hierarchy. Ids such as code_input
        // or title_bar that also appear in other layouts therefore resolve to this layout's views.
        // A break jumps to the throw with id left at the failed lookup.
        missingId: {
            id = R.id.clear_button;
            TextView clearButton = rootView.findViewById(id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.code_input;
            EditText codeInput = rootView.findViewById(id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.country_code_layout;
            TextView countryCodeLayout = rootView.findViewById(id);
            if (countryCodeLayout == null) {
                break missingId;
            }

            id = R.id.country_code_text;
            TextView countryCodeText = rootView.findViewById(id);
            if (countryCodeText == null) {
                break missingId;
            }

            id = R.id.email_input;
            EditText emailInput = rootView.findViewById(id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.phone_input;
            PhoneEditText phoneInput = rootView.findViewById(id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.send_code_button;
            TextView sendCodeButton = rootView.findViewById(id);
            if (sendCodeButton == null) {
                break missingId;
            }

            id = R.id.submit_button;
            TextView submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.tip_sub_text;
            TextView tipSubText = rootView.findViewById(id);
            if (tipSubText == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the root is not a LinearLayout.
            return new MeActivityModifyAccountCheckBinding((LinearLayout) rootView, clearButton, codeInput, countryCodeLayout, countryCodeText, emailInput, phoneInput, sendCodeButton, submitButton, tipSubText, titleBar, titleText);
        }
        // Lookups run in the order written, and the first failure ends the search. If both
        // email_input and submit_button were missing, the message would name only email_input, and
        // fixing it would then expose submit_button on the next run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
