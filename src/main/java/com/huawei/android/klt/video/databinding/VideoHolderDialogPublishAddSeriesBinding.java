/*
 * Binds the video_holder_dialog_publish_add_series layout, a LinearLayout root holding a
 * collection icon, a selected-indicator view and two texts for a series name and a video count.
 * inflate creates the tree and passes it to bind. bind finds the four views by id in declaration
 * order and returns them with the root, or throws for the first one it cannot find. The shown code
 * does not track which item is selected. It only exposes the indicator view for callers to change.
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

public final class VideoHolderDialogPublishAddSeriesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView collectionIcon;

    /**
     * This is typed as plain View, so selected_indicator can be any widget, and its lookup fails
     * only when the id is absent, never because of type.
     */
    @NonNull
    public final View selectedIndicator;

    @NonNull
    public final TextView seriesNameText;

    @NonNull
    public final TextView videoCountText;

    private VideoHolderDialogPublishAddSeriesBinding(@NonNull LinearLayout rootView, @NonNull ImageView collectionIcon, @NonNull View selectedIndicator, @NonNull TextView seriesNameText, @NonNull TextView videoCountText) {
        this.rootView = rootView;
        this.collectionIcon = collectionIcon;
        this.selectedIndicator = selectedIndicator;
        this.seriesNameText = seriesNameText;
        this.videoCountText = videoCountText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoHolderDialogPublishAddSeriesBinding inflate(@NonNull LayoutInflater inflater) {
        // This returns a detached root, with no parent layout params applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoHolderDialogPublishAddSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With a parent and attachToParent false, the root gets its layout params from the parent
        // but is not added here. This leaves adding to whoever owns the parent, which suits a
        // container that adds children itself.
        View root = inflater.inflate(R.layout.video_holder_dialog_publish_add_series, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoHolderDialogPublishAddSeriesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups go collection icon, selected indicator, series name, video count, and the first
        // missing one ends the search.
        missingId: {
            id = R.id.collection_icon;
            ImageView collectionIcon = rootView.findViewById(id);
            if (collectionIcon == null) {
                break missingId;
            }

            id = R.id.selected_indicator;
            View selectedIndicator = rootView.findViewById(id);
            if (selectedIndicator == null) {
                break missingId;
            }

            id = R.id.series_name_text;
            TextView seriesNameText = rootView.findViewById(id);
            if (seriesNameText == null) {
                break missingId;
            }

            id = R.id.video_count_text;
            TextView videoCountText = rootView.findViewById(id);
            if (videoCountText == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast.
            return new VideoHolderDialogPublishAddSeriesBinding((LinearLayout) rootView, collectionIcon, selectedIndicator, seriesNameText, videoCountText);
        }
        // id still holds the failed lookup, so the name reported matches the view that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
