/*
 * Gives the knowledge_library_selection_dialog_layout a holder with typed fields for its title,
 * department name, library count, close and change-department controls and library list. bind is
 * the one place where the views are located. It checks six IDs one after another and either
 * returns a fully populated holder or throws naming the absent ID. The two inflate methods create
 * the tree, optionally add it to a parent, and then call bind.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class KnowledgeLibrarySelectionDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView changeDepartmentButton;

    /**
     * closeButton is an ImageView, not a TextView, so callers set an image on it rather than text.
     */
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView departmentNameText;

    /**
     * libraryCountText is a TextView; any count shown in it has to be turned into text by the
     * caller.
     */
    @NonNull
    public final TextView libraryCountText;

    @NonNull
    public final RecyclerView libraryList;

    @NonNull
    public final TextView titleText;

    /**
     * The root and all six children are stored in final fields, so a holder's references cannot
     * change after construction.
     */
    private KnowledgeLibrarySelectionDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView changeDepartmentButton, @NonNull ImageView closeButton, @NonNull TextView departmentNameText, @NonNull TextView libraryCountText, @NonNull RecyclerView libraryList, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.changeDepartmentButton = changeDepartmentButton;
        this.closeButton = closeButton;
        this.departmentNameText = departmentNameText;
        this.libraryCountText = libraryCountText;
        this.libraryList = libraryList;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeLibrarySelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers that place the root themselves; the returned root has no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeLibrarySelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.knowledge_library_selection_dialog_layout, parent, false);
        if (attachToParent) {
            // A null parent here throws NullPointerException from addView, after inflation has
            // already succeeded.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeLibrarySelectionDialogLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labelled block gives every failed lookup one shared exit: each break jumps to the
        // throw at the end, with id still set to the lookup that failed.
        missingId: {
            id = R.id.change_department_button;
            TextView changeDepartmentButton = rootView.findViewById(id);
            if (changeDepartmentButton == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.department_name_text;
            TextView departmentNameText = rootView.findViewById(id);
            if (departmentNameText == null) {
                break missingId;
            }

            id = R.id.library_count_text;
            TextView libraryCountText = rootView.findViewById(id);
            if (libraryCountText == null) {
                break missingId;
            }

            id = R.id.library_list;
            RecyclerView libraryList = rootView.findViewById(id);
            if (libraryList == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only after all six lookups return non-null, which is what allows every field
            // to be declared @NonNull.
            return new KnowledgeLibrarySelectionDialogLayoutBinding((LinearLayout) rootView, changeDepartmentButton, closeButton, departmentNameText, libraryCountText, libraryList, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
