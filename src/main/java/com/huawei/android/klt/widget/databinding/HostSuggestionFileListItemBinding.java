/*
 * Binds the views of the file row layout: a divider, a selected-state image and two text views for
 * the file name and size, all inside a LinearLayout root. inflate creates the row and hands it to
 * bind, which looks up each child by id once and keeps it in a final field, so callers reach the
 * views without their own lookups. A layout that lacks any of the four ids fails at bind time with
 * the missing id's resource name.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

/**
 * Each binding object belongs to one inflated row; its fields point at views inside that row only.
 */
public final class HostSuggestionFileListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivSelected;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvFileSize;

    private HostSuggestionFileListItemBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull ImageView ivSelected, @NonNull TextView tvFileName, @NonNull TextView tvFileSize) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivSelected = ivSelected;
        this.tvFileName = tvFileName;
        this.tvFileSize = tvFileSize;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostSuggestionFileListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostSuggestionFileListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attach false so the parent's layout params apply while attaching
        // stays under this method's control.
        View root = inflater.inflate(R.layout.host_suggestion_file_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostSuggestionFileListItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its id first, so when a view is missing the break leaves id naming
        // that view, and the message below reports it.
        missingId: {
            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.iv_selected;
            ImageView ivSelected = rootView.findViewById(id);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.tv_file_name;
            TextView tvFileName = rootView.findViewById(id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tv_file_size;
            TextView tvFileSize = rootView.findViewById(id);
            if (tvFileSize == null) {
                break missingId;
            }

            // Only reached when all four views were found; the root must be the layout's
            // LinearLayout.
            return new HostSuggestionFileListItemBinding((LinearLayout) rootView, divider, ivSelected, tvFileName, tvFileSize);
        }
        // Turns the numeric id into its resource name so the message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
