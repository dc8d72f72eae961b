/*
 * Binds the live_send_bar layout, a LinearLayout root holding three EditText fields, an icon, two
 * text buttons and a ViewGroup named shareHolder. Three inflate overloads differ only in parent
 * and attachment, and all end in bind. bind resolves the seven children by id in field order and
 * builds the binding only if each one is found, so any binding returned has every field non-null.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LiveSendBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as EditText, like inputEdit and inputField, so the view with the input_container id
     * must be an EditText or a subclass.
     */
    @NonNull
    public final EditText inputContainer;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final ImageView primaryIcon;

    @NonNull
    public final TextView secondaryButton;

    /**
     * Typed as ViewGroup, so any container class with the share_holder id satisfies the lookup,
     * and callers can add or remove children on it.
     */
    @NonNull
    public final ViewGroup shareHolder;

    @NonNull
    public final TextView tertiaryButton;

    private LiveSendBarBinding(@NonNull LinearLayout rootView, @NonNull EditText inputContainer, @NonNull EditText inputEdit, @NonNull EditText inputField, @NonNull ImageView primaryIcon, @NonNull TextView secondaryButton, @NonNull ViewGroup shareHolder, @NonNull TextView tertiaryButton) {
        this.rootView = rootView;
        this.inputContainer = inputContainer;
        this.inputEdit = inputEdit;
        this.inputField = inputField;
        this.primaryIcon = primaryIcon;
        this.secondaryButton = secondaryButton;
        this.shareHolder = shareHolder;
        this.tertiaryButton = tertiaryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveSendBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no parent; the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveSendBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Unlike the one-argument form, this overload attaches: it passes true, so the root is
        // appended to parent as its last child.
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static LiveSendBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent only for layout params. When attachToParent is true, the
        // addView below does the attaching, so a null parent fails there.
        View root = inflater.inflate(R.layout.live_send_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveSendBarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups follow field order, input_container first and tertiary_button last, and the
        // first null breaks out with id naming it. For example, a layout lacking both primary_icon
        // and share_holder is reported as primary_icon.
        missingId: {
            id = R.id.input_container;
            EditText inputContainer = rootView.findViewById(id);
            if (inputContainer == null) {
                break missingId;
            }

            id = R.id.input_edit;
            EditText inputEdit = rootView.findViewById(id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.input_field;
            EditText inputField = rootView.findViewById(id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.primary_icon;
            ImageView primaryIcon = rootView.findViewById(id);
            if (primaryIcon == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            TextView secondaryButton = rootView.findViewById(id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.share_holder;
            // findViewById is generic, so the result is cast to ViewGroup at this assignment; a
            // non-container view with this id throws ClassCastException rather than breaking out.
            ViewGroup shareHolder = rootView.findViewById(id);
            if (shareHolder == null) {
                break missingId;
            }

            id = R.id.tertiary_button;
            TextView tertiaryButton = rootView.findViewById(id);
            if (tertiaryButton == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout; other types throw ClassCastException.
            return new LiveSendBarBinding((LinearLayout) rootView, inputContainer, inputEdit, inputField, primaryIcon, secondaryButton, shareHolder, tertiaryButton);
        }
        // The resource name follows the package:type/entry form, so a missing tertiary_button
        // yields a message ending in id/tertiary_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
