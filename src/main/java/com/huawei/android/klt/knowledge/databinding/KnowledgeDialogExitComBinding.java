/*
 * Turns the exit dialog layout into a typed holder whose fields point at its three TextView
 * buttons, so callers read views from fields instead of searching the tree again. Both inflate
 * overloads build the tree from the layout resource and pass it to bind. bind finds each button by
 * ID and returns a complete instance, or it throws and names the first ID it could not find.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeDialogExitComBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView exitButton;

    private KnowledgeDialogExitComBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton, @NonNull TextView confirmButton, @NonNull TextView exitButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.exitButton = exitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is
     * returned detached.
     */
    @NonNull
    public static KnowledgeDialogExitComBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes the parent to the inflater only so it can resolve the root's layout parameters, then
     * attaches by hand if asked. attachToParent set to true therefore needs a non-null parent.
     */
    @NonNull
    public static KnowledgeDialogExitComBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.knowledge_dialog_exit_com, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeDialogExitComBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks to the shared throw below while id still holds the ID just tried.
        // For example, if cancel and confirm are found but exit is not, the message names the
        // exit_button entry.
        missingId: {
            id = R.id.cancel_button;
            TextView cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            TextView confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.exit_button;
            TextView exitButton = rootView.findViewById(id);
            if (exitButton == null) {
                break missingId;
            }

            // The cast requires the root itself to be a LinearLayout; any other root type fails
            // here with a ClassCastException rather than the missing-ID error.
            return new KnowledgeDialogExitComBinding((LinearLayout) rootView, cancelButton, confirmButton, exitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
