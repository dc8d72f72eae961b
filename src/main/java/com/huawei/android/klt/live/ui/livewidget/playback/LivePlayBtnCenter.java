/*
 * Image button that switches between the play and pause icons. A tap inverts the stored state and
 * redraws the icon, and inside the live screen it passes the new state to the activity's
 * setPlayingState.
 */
package com.huawei.android.klt.live.ui.livewidget.playback;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.android.klt.live.ui.activity.LiveMainActivity;

/**
 * The big play/pause button in the middle of the playback picture.
 */
public class LivePlayBtnCenter extends AppCompatImageView {

    public boolean playing;

    public LivePlayBtnCenter(Context context) {
        this(context, null);
    }

    public LivePlayBtnCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts in the paused state, showing the play icon, until a caller sets otherwise.
        setPlayStatus(false);
        setOnClickListener(v -> {
            // The new state comes from the field, not from the icon, so setPlayStatus calls from
            // outside decide what the next tap does.
            boolean play = !playing;
            setPlayStatus(play);
            if (getContext() instanceof LiveMainActivity) {
                ((LiveMainActivity) getContext()).setPlayingState(play);
            }
        });
    }

    public void setPlayStatus(boolean isPlaying) {
        playing = isPlaying;
        setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public boolean isPlaying() {
        return playing;
    }
}
