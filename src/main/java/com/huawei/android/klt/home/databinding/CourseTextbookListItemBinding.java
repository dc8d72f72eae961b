/*
 * Gives typed access to the views of the course_textbook_list_item layout: a LinearLayout root
 * with two ImageViews, an inner LinearLayout and four TextViews. Either inflate method creates the
 * tree and passes it to bind. bind resolves all seven children before it calls the private
 * constructor, so no field of an instance is null.
 */
package com.huawei.android.klt.home.databinding;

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

public final class CourseTextbookListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    /**
     * Declared as an ImageView, so the view with id layout_arrow must be an ImageView, or bind
     * throws a ClassCastException when it assigns it.
     */
    @NonNull
    public final ImageView layoutArrow;

    @NonNull
    public final LinearLayout layoutDownload;

    @NonNull
    public final TextView tvAttachName;

    @NonNull
    public final TextView tvFileSize;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvType;

    /**
     * Parameters arrive in the same order as the lookups in bind, and each is stored in the field
     * of the same name.
     */
    private CourseTextbookListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow, @NonNull ImageView layoutArrow, @NonNull LinearLayout layoutDownload, @NonNull TextView tvAttachName, @NonNull TextView tvFileSize, @NonNull TextView tvTitle, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.layoutArrow = layoutArrow;
        this.layoutDownload = layoutDownload;
        this.tvAttachName = tvAttachName;
        this.tvFileSize = tvFileSize;
        this.tvTitle = tvTitle;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root is unattached and gets no container layout params.
     */
    @NonNull
    public static CourseTextbookListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation. The root is added to it only when
     * attachToParent is true, and a null parent then makes addView throw a NullPointerException.
     */
    @NonNull
    public static CourseTextbookListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.course_textbook_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs the seven lookups in order and leaves the block at the first null, with id still
     * holding that lookup's id. Example: if iv_arrow, layout_arrow and layout_download resolve but
     * tv_attach_name does not, the exception names tv_attach_name, and tv_file_size, tv_title and
     * tv_type are never searched.
     */
    @NonNull
    public static CourseTextbookListItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.iv_arrow;
            ImageView ivArrow = rootView.findViewById(id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.layout_arrow;
            ImageView layoutArrow = rootView.findViewById(id);
            if (layoutArrow == null) {
                break missingId;
            }

            id = R.id.layout_download;
            // layoutDownload is a LinearLayout inside the root, found by its own id, and is not
            // the root itself.
            LinearLayout layoutDownload = rootView.findViewById(id);
            if (layoutDownload == null) {
                break missingId;
            }

            id = R.id.tv_attach_name;
            TextView tvAttachName = rootView.findViewById(id);
            if (tvAttachName == null) {
                break missingId;
            }

            id = R.id.tv_file_size;
            TextView tvFileSize = rootView.findViewById(id);
            if (tvFileSize == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = rootView.findViewById(id);
            if (tvType == null) {
                break missingId;
            }

            // Reached only after all seven lookups pass. Throws a ClassCastException if the root
            // is not a LinearLayout.
            return new CourseTextbookListItemBinding((LinearLayout) rootView, ivArrow, layoutArrow, layoutDownload, tvAttachName, tvFileSize, tvTitle, tvType);
        }
        // Converts the id of the failed lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
