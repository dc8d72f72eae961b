/*
 * Binds a view tree with a LinearLayout root holding two TextViews and a child typed only as View.
 * bind checks count_text, everyone_mark and everyone_text in that order and returns a binding only
 * when all three exist under the root. Both inflate overloads wrap bind.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class MeLayoutNoteListHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView countText;

    /**
     * Held as a plain View, so the layout may use any widget class for this ID.
     */
    @NonNull
    public final View everyoneMark;

    @NonNull
    public final TextView everyoneText;

    /**
     * Private; bind supplies each argument after its null check.
     */
    private MeLayoutNoteListHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView countText, @NonNull View everyoneMark, @NonNull TextView everyoneText) {
        this.rootView = rootView;
        this.countText = countText;
        this.everyoneMark = everyoneMark;
        this.everyoneText = everyoneText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeLayoutNoteListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: with no parent, the root has no LayoutParams yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeLayoutNoteListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that bind gets the root; attaching with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.me_layout_note_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeLayoutNoteListHeaderBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // If count_text is missing, the other two IDs are never searched and the message names
            // count_text.
            id = R.id.count_text;
            TextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.everyone_mark;
            View everyoneMark = rootView.findViewById(id);
            if (everyoneMark == null) {
                break missingId;
            }

            id = R.id.everyone_text;
            TextView everyoneText = rootView.findViewById(id);
            if (everyoneText == null) {
                break missingId;
            }

            // The cast comes last, after all lookups, and fails with ClassCastException for a root
            // that is not a LinearLayout.
            return new MeLayoutNoteListHeaderBinding((LinearLayout) rootView, countText, everyoneMark, everyoneText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
