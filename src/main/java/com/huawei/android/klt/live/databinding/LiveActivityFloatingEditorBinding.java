/*
 * Binds the floating editor layout, exposing its custom editor container and its message input
 * field as typed fields. inflate builds the tree, optionally adds it to a parent, and passes the
 * layout root to bind. bind looks up the two children by id in order, throws naming the first one
 * that is absent, and requires the root to be a LinearLayout.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import com.huawei.android.klt.live.ui.livewidget.LiveFloatingEditorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.live.player.BaseConstraintLayout;

public final class LiveActivityFloatingEditorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LiveFloatingEditorLayout editorLayout;

    /**
     * Looked up under R.id.live_msg_floating_input; any EditText subclass satisfies the
     * assignment.
     */
    @NonNull
    public final EditText liveMsgFloatingInput;

    private LiveActivityFloatingEditorBinding(@NonNull LinearLayout rootView, @NonNull LiveFloatingEditorLayout editorLayout, @NonNull EditText liveMsgFloatingInput) {
        this.rootView = rootView;
        this.editorLayout = editorLayout;
        this.liveMsgFloatingInput = liveMsgFloatingInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveActivityFloatingEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveActivityFloatingEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The tree is not attached here, so bind gets the layout root rather than the parent,
        // which only supplies layout params. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.live_activity_floating_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveActivityFloatingEditorBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The editor container is checked first, so if both views are missing, the error names
        // editor_layout.
        missingId: {
            id = R.id.editor_layout;
            LiveFloatingEditorLayout editorLayout = rootView.findViewById(id);
            if (editorLayout == null) {
                break missingId;
            }

            id = R.id.live_msg_floating_input;
            EditText liveMsgFloatingInput = rootView.findViewById(id);
            if (liveMsgFloatingInput == null) {
                break missingId;
            }

            // Both views were found, but the root cast throws ClassCastException unless the layout
            // root is a LinearLayout.
            return new LiveActivityFloatingEditorBinding((LinearLayout) rootView, editorLayout, liveMsgFloatingInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
