/*
 * Holds typed references to the six child views of the course_textbook_list_sub_item layout, whose
 * root is a LinearLayout. Both inflate overloads end in bind, and a caller holding an existing
 * view can call bind directly. bind resolves every child by id and builds the instance only when
 * all six are found, so every field is non-null and none changes afterwards.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class CourseTextbookListSubItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View layerDownload;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvAttachName;

    @NonNull
    public final TextView tvFileSize;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvType;

    /**
     * Private, so every instance comes from bind, which has already checked each argument against
     * null.
     */
    private CourseTextbookListSubItemBinding(@NonNull LinearLayout rootView, @NonNull View layerDownload, @NonNull ProgressBar progressBar, @NonNull TextView tvAttachName, @NonNull TextView tvFileSize, @NonNull TextView tvTitle, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.layerDownload = layerDownload;
        this.progressBar = progressBar;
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

    @NonNull
    public static CourseTextbookListSubItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseTextbookListSubItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving the inflater the parent with attachToRoot false lets it build the root's layout
        // params from that parent without attaching the root. Attachment, if asked for, happens
        // next, so a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.course_textbook_list_sub_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseTextbookListSubItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its id in id before searching, so on a null result the break leaves
        // id naming that view. The checks stop at the first miss: if both tv_attach_name and
        // tv_file_size are absent, only tv_attach_name is reported.
        missingId: {
            id = R.id.layer_download;
            View layerDownload = rootView.findViewById(id);
            if (layerDownload == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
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

            // The root must itself be a LinearLayout; any other root type fails this cast with
            // ClassCastException.
            return new CourseTextbookListSubItemBinding((LinearLayout) rootView, layerDownload, progressBar, tvAttachName, tvFileSize, tvTitle, tvType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
