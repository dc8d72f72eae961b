/*
 * Binds the knowledge_dialog_crated layout: twelve child views found by id under a LinearLayout
 * root, namely ImageViews, a content LinearLayout, several TextViews, a plain divider View and a
 * ShapeTextView. inflate builds the tree and passes its root to bind. bind resolves each child in
 * field order and returns a binding that holds all twelve, or throws a NullPointerException naming
 * the first id it could not find. Callers use the public final fields directly and getRoot for the
 * outer LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.custom.ShapeTextView;

public final class KnowledgeDialogCratedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView createContentButton;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ShapeTextView laterButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView viewLibraryButton;

    private KnowledgeDialogCratedBinding(@NonNull LinearLayout rootView, @NonNull ImageView backgroundImage, @NonNull ImageView closeButton, @NonNull LinearLayout contentLayout, @NonNull TextView createContentButton, @NonNull TextView descriptionText, @NonNull TextView detailText, @NonNull View dividerLine, @NonNull TextView hintText, @NonNull ShapeTextView laterButton, @NonNull TextView messageText, @NonNull TextView titleText, @NonNull TextView viewLibraryButton) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.createContentButton = createContentButton;
        this.descriptionText = descriptionText;
        this.detailText = detailText;
        this.dividerLine = dividerLine;
        this.hintText = hintText;
        this.laterButton = laterButton;
        this.messageText = messageText;
        this.titleText = titleText;
        this.viewLibraryButton = viewLibraryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KnowledgeDialogCratedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KnowledgeDialogCratedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching makes the inflater return the layout's own root; parent,
        // when given, only determines the layout params.
        View root = inflater.inflate(R.layout.knowledge_dialog_crated, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true makes this call throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KnowledgeDialogCratedBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Twelve lookups share one exit, and only the first missing id is reported. For example,
        // if the first seven are found and hint_text is absent, the message names hint_text, and
        // later_button, message_text, title_text and view_library_button are never searched.
        missingId: {
            id = R.id.background_image;
            ImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.create_content_button;
            TextView createContentButton = rootView.findViewById(id);
            if (createContentButton == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = rootView.findViewById(id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = rootView.findViewById(id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.divider_line;
            // Because dividerLine is typed as plain View, any view class under divider_line
            // satisfies this lookup; only its absence fails.
            View dividerLine = rootView.findViewById(id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.later_button;
            // The view under later_button must be a ShapeTextView or a subclass; a plain TextView
            // there fails the implicit cast with ClassCastException.
            ShapeTextView laterButton = rootView.findViewById(id);
            if (laterButton == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.view_library_button;
            TextView viewLibraryButton = rootView.findViewById(id);
            if (viewLibraryButton == null) {
                break missingId;
            }

            // Reaching this line means all twelve lookups returned non-null, which is what the
            // @NonNull field annotations rely on. The cast still requires the root to be a
            // LinearLayout.
            return new KnowledgeDialogCratedBinding((LinearLayout) rootView, backgroundImage, closeButton, contentLayout, createContentButton, descriptionText, detailText, dividerLine, hintText, laterButton, messageText, titleText, viewLibraryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
