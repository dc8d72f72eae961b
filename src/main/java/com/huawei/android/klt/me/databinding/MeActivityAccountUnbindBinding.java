/*
 * Gives typed access to the views of the account unbind layout. A caller gets an instance either
 * from one of the inflate methods, which end in bind, or by passing an already inflated root to
 * bind. bind looks up seven child views by id and throws at the first one that is absent. So any
 * binding returned holds all seven child views, none of them null, plus the root LinearLayout.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.R;

public final class MeActivityAccountUnbindBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView accountText;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final ShapeTextView confirmButton;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView verifyTypeText;

    /**
     * Private, so bind is the only way to build an instance, and each argument has already passed
     * its null check there.
     */
    private MeActivityAccountUnbindBinding(@NonNull LinearLayout rootView, @NonNull TextView accountText, @NonNull TextView cancelButton, @NonNull EditText codeInput, @NonNull ShapeTextView confirmButton, @NonNull TextView tipText, @NonNull KltTitleBar titleBar, @NonNull TextView verifyTypeText) {
        this.rootView = rootView;
        this.accountText = accountText;
        this.cancelButton = cancelButton;
        this.codeInput = codeInput;
        this.confirmButton = confirmButton;
        this.tipText = tipText;
        this.titleBar = titleBar;
        this.verifyTypeText = verifyTypeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeActivityAccountUnbindBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, so the root's
        // layout attributes from the layout file are not applied. Use the three-argument form when
        // the view will go into a known ViewGroup.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeActivityAccountUnbindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root, and false keeps the
        // root detached. It is added by hand below only when the caller asks. If attachToParent is
        // true and parent is null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.me_activity_account_unbind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeActivityAccountUnbindBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labelled block sends every failed lookup to one shared error path. id always holds
        // the id of the last lookup tried, so after a break it names the view that was missing.
        missingId: {
            id = R.id.account_text;
            TextView accountText = rootView.findViewById(id);
            if (accountText == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            TextView cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.code_input;
            EditText codeInput = rootView.findViewById(id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            ShapeTextView confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.tip_text;
            TextView tipText = rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.verify_type_text;
            TextView verifyTypeText = rootView.findViewById(id);
            if (verifyTypeText == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the root passed in is not a LinearLayout,
            // for example a view inflated from a different layout.
            return new MeActivityAccountUnbindBinding((LinearLayout) rootView, accountText, cancelButton, codeInput, confirmButton, tipText, titleBar, verifyTypeText);
        }
        // getResourceName turns the numeric id into its full resource name for the message. Only
        // the first missing view in the lookup order is reported: if both tip_text and title_bar
        // were absent, the message would name tip_text alone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
