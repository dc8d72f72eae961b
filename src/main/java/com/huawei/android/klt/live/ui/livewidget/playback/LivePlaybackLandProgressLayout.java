/*
 * Builds a horizontal progress row in code: a play button, the elapsed text, a weighted seek bar
 * and the total text. updateProgress writes both time texts and moves the bar. While the user
 * drags, the tracking flag stops updates from moving the bar, so the thumb stays under the finger.
 * When the drag ends, the bar's position goes to the live screen's applyPlayerOperation.
 */
package com.huawei.android.klt.live.ui.livewidget.playback;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.android.klt.live.player.LiveProgressData;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;

/**
 * Playback progress: play button, elapsed time, seek bar and length. Dragging the bar seeks the
 * player of the live screen.
 */
public class LivePlaybackLandProgressLayout extends LinearLayout {

    public final LivePlayBtnCenter playButton;
    public final TextView currentText;
    public final SeekBar seekBar;
    public final TextView totalText;
    /**
     * True from the start of a touch drag on the seek bar until that drag stops.
     */
    public boolean tracking;

    public LivePlaybackLandProgressLayout(Context context) {
        this(context, null);
    }

    public LivePlaybackLandProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playButton = new LivePlayBtnCenter(context);
        currentText = new TextView(context);
        currentText.setTextColor(Color.WHITE);
        seekBar = new SeekBar(context);
        totalText = new TextView(context);
        totalText.setTextColor(Color.WHITE);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(currentText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(totalText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                tracking = false;
                // The position is sent only inside the live screen; the value is the bar's own
                // progress, on the scale of the totalLength last set as max.
                if (getContext() instanceof LiveMainActivity) {
                    ((LiveMainActivity) getContext()).applyPlayerOperation(bar.getProgress());
                }
            }
        });
    }

    public void setProgressData(LiveProgressData data) {
        updateProgress(data);
    }

    public void updateProgress(LiveProgressData data) {
        if (data == null) {
            return;
        }
        currentText.setText(data.currentPosition);
        totalText.setText(data.totalDuration);
        // The texts still update during a drag, but max and progress do not, so a playback tick
        // cannot jump the thumb back; for example, max 3600 with goingPosition 120 puts the thumb
        // at one thirtieth of the bar.
        if (!tracking) {
            seekBar.setMax(data.totalLength);
            seekBar.setProgress(data.goingPosition);
        }
    }

    public void setPlayBtnStatus(boolean isPlaying) {
        playButton.setPlayStatus(isPlaying);
    }
}
