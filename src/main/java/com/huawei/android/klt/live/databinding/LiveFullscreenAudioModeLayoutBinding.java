/*
 * Holds the views of an audio-mode layout: a LinearLayout root and one LinearLayout child found by
 * the live_audio_back ID. Only bind is offered, so the caller supplies an already inflated root.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

public final class LiveFullscreenAudioModeLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout audioBack;
    @NonNull
    public final LinearLayout root;

    /**
     * The parameter named textView receives the LinearLayout child, which becomes audioBack.
     */
    public LiveFullscreenAudioModeLayoutBinding(@NonNull LinearLayout root, @NonNull LinearLayout textView) {
        this.root = root;
        this.audioBack = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static LiveFullscreenAudioModeLayoutBinding bind(@NonNull View rootView) {
        String missingId;
        // The only required child. Its absence leads to the exception below.
        int id = ViewIds.live_audio_back;
        LinearLayout audioBack = (LinearLayout) rootView.findViewById(id);
        if (audioBack != null) {
            // The root must also be a LinearLayout, or the cast throws ClassCastException.
            return new LiveFullscreenAudioModeLayoutBinding((LinearLayout) rootView, audioBack);
        }
        // The message names live_audio_back, the sole ID checked.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
