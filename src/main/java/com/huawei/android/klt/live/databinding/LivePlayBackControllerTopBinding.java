/*
 * Binds the playback top control bar, a LinearLayout holding a rate text, an audio-mode button and
 * a video-mode text. bind finds the three children by ID in that order and builds the binding only
 * if all are present; otherwise it throws with the name of the first missing ID.
 */
package com.huawei.android.klt.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources.ViewIds;

import com.huawei.android.klt.live.player.buttons.LiveAudioModeButton;

public final class LivePlayBackControllerTopBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView rateTextView;
    @NonNull
    public final LiveAudioModeButton audioModeButton;
    @NonNull
    public final TextView videoModeTextView;

    /**
     * The two TextView arguments are told apart only by position: the first becomes rateTextView
     * and the second videoModeTextView, matching the order in which bind passes them.
     */
    public LivePlayBackControllerTopBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull LiveAudioModeButton liveAudioModeButton, @NonNull TextView textView2) {
        this.rootLayout = linearLayout;
        this.rateTextView = textView;
        this.audioModeButton = liveAudioModeButton;
        this.videoModeTextView = textView2;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static LivePlayBackControllerTopBinding bind(@NonNull View view) {
        int i = ViewIds.live_play_back_rate_textview;
        TextView textView = (TextView) view.findViewById(i);
        if (textView != null) {
            i = ViewIds.live_playback_audiomode;
            LiveAudioModeButton liveAudioModeButton = (LiveAudioModeButton) view.findViewById(i);
            if (liveAudioModeButton != null) {
                i = ViewIds.live_playback_video_mode;
                TextView textView2 = (TextView) view.findViewById(i);
                if (textView2 != null) {
                    return new LivePlayBackControllerTopBinding((LinearLayout) view, textView, liveAudioModeButton, textView2);
                }
            }
        }
        // i still holds the ID whose lookup returned null, so the message names that view, for
        // example live_playback_audiomode when the button is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
