/*
 * Builds a horizontal, half-transparent bar in code that holds a progress layout and an audio
 * button, and keeps both in a binding. Progress updates and the play button's state pass straight
 * through to the progress layout, which owns the seek bar and its own play button.
 */
package com.huawei.android.klt.live.ui.livewidget.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.android.klt.live.player.LiveProgressData;

/**
 * Bottom bar of playback: the progress row with its play button, and the audio-mode button.
 */
public class LivePlaybackBottomControllerWidget extends LinearLayout {

    /**
     * The views of the bar.
     */
    public static final class Binding {
        public final LivePlaybackLandProgressLayout progressLayout;
        public final ImageView audioButton;

        Binding(LivePlaybackLandProgressLayout progressLayout, ImageView audioButton) {
            this.progressLayout = progressLayout;
            this.audioButton = audioButton;
        }
    }

    public final Binding binding;

    public LivePlaybackBottomControllerWidget(Context context) {
        this(context, null);
    }

    public LivePlaybackBottomControllerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 0x66000000 is black with alpha 0x66, which is 102 of 255 or about 40% opacity, so the
        // video stays visible under the bar.
        setBackgroundColor(0x66000000);
        LivePlaybackLandProgressLayout progressLayout = new LivePlaybackLandProgressLayout(context);
        ImageView audioButton = new ImageView(context);
        audioButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        // Width 0 with weight 1 lets the progress row take all the width left after the audio
        // button is measured.
        addView(progressLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(audioButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        binding = new Binding(progressLayout, audioButton);
    }

    public Binding getBinding() {
        return binding;
    }

    public void updateProgress(LiveProgressData data) {
        binding.progressLayout.updateProgress(data);
    }

    public void setPlayBtnStatus(boolean isPlaying) {
        binding.progressLayout.setPlayBtnStatus(isPlaying);
    }
}
