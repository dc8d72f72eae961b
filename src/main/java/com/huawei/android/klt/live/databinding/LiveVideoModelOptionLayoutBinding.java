/*
 * Wraps a LinearLayout that holds a RadioGroup and three RadioButtons labelled by their ids as
 * 1080p, 480p and 720p. bind looks up the buttons first and the group last. It returns a binding
 * only when all four views are present, and otherwise throws with the name of the first missing
 * id.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

public final class LiveVideoModelOptionLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RadioButton radio1080p;

    @NonNull
    public final RadioButton radio480p;

    @NonNull
    public final RadioButton radio720p;

    @NonNull
    public final RadioGroup videoModeRadioGroup;

    public LiveVideoModelOptionLayoutBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radio1080p,
        @NonNull RadioButton radio480p, @NonNull RadioButton radio720p,
        @NonNull RadioGroup videoModeRadioGroup) {
        this.rootView = rootView;
        this.radio1080p = radio1080p;
        this.radio480p = radio480p;
        this.radio720p = radio720p;
        this.videoModeRadioGroup = videoModeRadioGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveVideoModelOptionLayoutBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // Lookups run in this order, so when every view is missing, the message names
            // live_radio_1080p rather than the radio group.
            id = ViewIds.live_radio_1080p;
            RadioButton radio1080p = rootView.findViewById(id);
            if (radio1080p == null) {
                break missingId;
            }

            id = ViewIds.live_radio_480p;
            RadioButton radio480p = rootView.findViewById(id);
            if (radio480p == null) {
                break missingId;
            }

            id = ViewIds.live_radio_720p;
            RadioButton radio720p = rootView.findViewById(id);
            if (radio720p == null) {
                break missingId;
            }

            // The group is found through the root in the same way as the buttons. bind does not
            // check that the buttons sit inside this group.
            id = ViewIds.live_video_mode_radio_group;
            RadioGroup videoModeRadioGroup = rootView.findViewById(id);
            if (videoModeRadioGroup == null) {
                break missingId;
            }

            // Because the root is cast here, a root of another type passes every lookup and then
            // fails with ClassCastException.
            return new LiveVideoModelOptionLayoutBinding((LinearLayout) rootView, radio1080p, radio480p, radio720p,
                videoModeRadioGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
