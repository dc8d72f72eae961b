/*
 * Connects the video_dialog_caret_series layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind finds the close, confirm, count and series-name views by id and
 * creates the instance, whose fields all point into the tree that getRoot returns. A caller can
 * either inflate a new tree through this class or call bind on a tree already inflated from the
 * same layout.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class VideoDialogCaretSeriesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView countText;

    @NonNull
    public final EditText seriesNameInput;

    private VideoDialogCaretSeriesBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeView, @NonNull TextView confirmButton, @NonNull TextView countText, @NonNull EditText seriesNameInput) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.confirmButton = confirmButton;
        this.countText = countText;
        this.seriesNameInput = seriesNameInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoDialogCaretSeriesBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root gets no layout params from a container and
        // stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoDialogCaretSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching happens by hand below because inflating with attach set to true returns the
        // parent, not the root that bind needs. When attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.video_dialog_caret_series, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoDialogCaretSeriesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step writes its id before the lookup, so a break leaves id on the first missing
        // view, checked in the order close, confirm, count, series name.
        missingId: {
            id = R.id.close_view;
            ImageView closeView = rootView.findViewById(id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            TextView confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.series_name_input;
            EditText seriesNameInput = rootView.findViewById(id);
            if (seriesNameInput == null) {
                break missingId;
            }

            return new VideoDialogCaretSeriesBinding((LinearLayout) rootView, closeView, confirmButton, countText, seriesNameInput);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
