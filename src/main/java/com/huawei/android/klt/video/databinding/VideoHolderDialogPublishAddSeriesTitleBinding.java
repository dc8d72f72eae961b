/*
 * Binds the video_holder_dialog_publish_add_series_title layout, which has a radio icon, a series
 * icon and a title text under a LinearLayout root. inflate builds the tree and hands the root to
 * bind. bind finds the three views by id and builds the binding, and no instance is returned
 * unless all three are found. The radio icon is an ImageView, so any checked state shown on it
 * must be drawn by the caller, for example by swapping images.
 */
package com.huawei.android.klt.video.databinding;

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

public final class VideoHolderDialogPublishAddSeriesTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView radioIcon;

    @NonNull
    public final ImageView seriesIcon;

    @NonNull
    public final TextView titleText;

    private VideoHolderDialogPublishAddSeriesTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView radioIcon, @NonNull ImageView seriesIcon, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.radioIcon = radioIcon;
        this.seriesIcon = seriesIcon;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoHolderDialogPublishAddSeriesTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as passing a null parent with no attach, so the root has no parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoHolderDialogPublishAddSeriesTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached, and then added to parent only when attachToParent is
        // true. This keeps the returned view as this layout's root in both cases.
        View root = inflater.inflate(R.layout.video_holder_dialog_publish_add_series_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoHolderDialogPublishAddSeriesTitleBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The order is radio icon, series icon, title text. A layout missing only title_text still
        // resolves both icons before the break.
        missingId: {
            id = R.id.radio_icon;
            ImageView radioIcon = rootView.findViewById(id);
            if (radioIcon == null) {
                break missingId;
            }

            id = R.id.series_icon;
            ImageView seriesIcon = rootView.findViewById(id);
            if (seriesIcon == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // If the root of the tree is not a LinearLayout, the cast throws ClassCastException
            // even after all three views are found.
            return new VideoHolderDialogPublishAddSeriesTitleBinding((LinearLayout) rootView, radioIcon, seriesIcon, titleText);
        }
        // The missing id is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
