/*
 * Binds the top controller bar: a title text and three text views used as buttons for audio mode,
 * video mode and full screen. inflate creates the layout unattached, adds it to the parent on
 * request and calls bind. bind finds the four views by id and wraps them together with the
 * LinearLayout root, accepting either that root or a container whose first child is the root. An
 * instance exists only when all four views were found.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LiveTopVideoControllerBarLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView audioModeButton;

    @NonNull
    public final TextView fullScreenButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView videoModelButton;

    private LiveTopVideoControllerBarLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView audioModeButton, @NonNull TextView fullScreenButton, @NonNull TextView titleText, @NonNull TextView videoModelButton) {
        this.rootView = rootView;
        this.audioModeButton = audioModeButton;
        this.fullScreenButton = fullScreenButton;
        this.titleText = titleText;
        this.videoModelButton = videoModelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveTopVideoControllerBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveTopVideoControllerBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A true attachToParent needs a non-null parent for addView; bind always receives the
        // layout's own root.
        View root = inflater.inflate(R.layout.live_top_video_controller_bar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveTopVideoControllerBarLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run audio_mode_button, full_screen_button, title_text, video_model_button. A
        // missing one ends the block with id still set to it, and the remaining views are not
        // checked.
        missingId: {
            id = R.id.audio_mode_button;
            TextView audioModeButton = rootView.findViewById(id);
            if (audioModeButton == null) {
                break missingId;
            }

            id = R.id.full_screen_button;
            TextView fullScreenButton = rootView.findViewById(id);
            if (fullScreenButton == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.video_model_button;
            TextView videoModelButton = rootView.findViewById(id);
            if (videoModelButton == null) {
                break missingId;
            }

            // LiveVideoControllerBarWidget inflates the layout into itself, so the layout's root is its first child.
            LinearLayout root = rootView instanceof LinearLayout ? (LinearLayout) rootView
                : (LinearLayout) ((ViewGroup) rootView).getChildAt(0);
            // The four children are found through findViewById, which searches descendants, so
            // they resolve the same way whether rootView is the root or a wrapper around it.
            return new LiveTopVideoControllerBarLayoutBinding(root, audioModeButton, fullScreenButton, titleText, videoModelButton);
        }
        // Only a break lands here, so id is always the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
