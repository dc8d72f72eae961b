/*
 * Binds the video_dialog_publish_add_url layout, a LinearLayout holding cancel and confirm text
 * views and a URL EditText. The flow runs from inflate to bind to the private constructor, and
 * bind is the only place where views are resolved. After construction the fields are final, so
 * they keep pointing at the same views for the life of the binding.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class VideoDialogPublishAddUrlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelView;

    @NonNull
    public final TextView confirmView;

    @NonNull
    public final EditText urlInput;

    private VideoDialogPublishAddUrlBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelView, @NonNull TextView confirmView, @NonNull EditText urlInput) {
        this.rootView = rootView;
        this.cancelView = cancelView;
        this.confirmView = confirmView;
        this.urlInput = urlInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoDialogPublishAddUrlBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form gives a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoDialogPublishAddUrlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the layout root. This is what
        // bind needs, because it searches from that root and casts it.
        View root = inflater.inflate(R.layout.video_dialog_publish_add_url, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoDialogPublishAddUrlBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Checks run cancel, confirm, url. A missing cancel_view stops the search right away and
        // is the id reported.
        missingId: {
            id = R.id.cancel_view;
            TextView cancelView = rootView.findViewById(id);
            if (cancelView == null) {
                break missingId;
            }

            id = R.id.confirm_view;
            TextView confirmView = rootView.findViewById(id);
            if (confirmView == null) {
                break missingId;
            }

            id = R.id.url_input;
            EditText urlInput = rootView.findViewById(id);
            if (urlInput == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws after all three views are found.
            return new VideoDialogPublishAddUrlBinding((LinearLayout) rootView, cancelView, confirmView, urlInput);
        }
        // This is the only exit besides the return above, and it is taken only through a break out
        // of the labelled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
