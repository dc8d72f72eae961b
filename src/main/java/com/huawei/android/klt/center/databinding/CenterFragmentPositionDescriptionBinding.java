/*
 * Wraps the center_fragment_position_description layout: an ImageView, two TextViews and a
 * TextView used as a button, all under a LinearLayout root. Both inflate overloads end in bind,
 * which looks the four ids up in order. The first one missing ends binding with a
 * NullPointerException naming it. Three of the four fields are TextViews, so their order in the
 * constructor and in bind must match, or values would land in the wrong fields.
 */
package com.huawei.android.klt.center.databinding;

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

public final class CenterFragmentPositionDescriptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView fileIcon;

    @NonNull
    public final TextView fileNameText;

    @NonNull
    public final TextView fileSizeText;

    /**
     * A TextView, not a Button, so it is found and typed as a TextView.
     */
    @NonNull
    public final TextView openButton;

    /**
     * Three arguments share the TextView type, so swapping any two still compiles; the call in
     * bind passes them in declaration order.
     */
    private CenterFragmentPositionDescriptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView fileIcon, @NonNull TextView fileNameText, @NonNull TextView fileSizeText, @NonNull TextView openButton) {
        this.rootView = rootView;
        this.fileIcon = fileIcon;
        this.fileNameText = fileNameText;
        this.fileSizeText = fileSizeText;
        this.openButton = openButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CenterFragmentPositionDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CenterFragmentPositionDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching and adds the view by hand only when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.center_fragment_position_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CenterFragmentPositionDescriptionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each id is assigned before its lookup, so after a break, id identifies the view not
        // found.
        missingId: {
            id = R.id.file_icon;
            ImageView fileIcon = rootView.findViewById(id);
            if (fileIcon == null) {
                break missingId;
            }

            id = R.id.file_name_text;
            TextView fileNameText = rootView.findViewById(id);
            if (fileNameText == null) {
                break missingId;
            }

            id = R.id.file_size_text;
            TextView fileSizeText = rootView.findViewById(id);
            if (fileSizeText == null) {
                break missingId;
            }

            id = R.id.open_button;
            TextView openButton = rootView.findViewById(id);
            if (openButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; any other root type throws ClassCastException.
            return new CenterFragmentPositionDescriptionBinding((LinearLayout) rootView, fileIcon, fileNameText, fileSizeText, openButton);
        }
        // If file_size_text is missing, the first two lookups pass and the message names
        // R.id.file_size_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
