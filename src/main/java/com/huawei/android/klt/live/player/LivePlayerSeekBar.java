/*
 * A seek bar for the live player: it displays the position supplied through setProgressData and,
 * when a drag ends, passes the chosen position to the main activity. A tracking flag blocks
 * incoming position updates during a drag and for one second after release, so the thumb keeps the
 * dragged position instead of being overwritten.
 */
package com.huawei.android.klt.live.player;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.huawei.android.klt.live.R;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;

/**
 * 直播进度条
 */
public class LivePlayerSeekBar extends AppCompatSeekBar {

    public int progress;

    public boolean tracking;

    public Handler handler = new Handler();
    public Runnable resetTrackingRunnable = new Runnable() {
        @Override
        public void run() {
            tracking = false;
        }
    };

    public LivePlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        setThumb(getResources().getDrawable(R.drawable.live_seek_ball));
        // 设置拖动进度条监听
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Records every change, including programmatic setProgress calls, so the value
                // sent on release is the latest one.
                LivePlayerSeekBar.this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels any pending reset from an earlier release, so that timer cannot clear
                // tracking in the middle of this drag.
                handler.removeCallbacks(resetTrackingRunnable);
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (getContext() instanceof LiveMainActivity) {
                    ((LiveMainActivity) getContext()).applyPlayerOperation(LivePlayerSeekBar.this.progress);
                }
                handler.removeCallbacks(resetTrackingRunnable);
                // tracking is cleared 1000 ms after release; updates arriving in that window only
                // change the maximum.
                handler.postDelayed(resetTrackingRunnable, 1000);
            }
        });
    }

    public void setProgressData(LiveProgressData progressData) {
        if (progressData != null) {
            // The maximum is always updated, even while tracking.
            setMax(progressData.totalLength);
            if (!tracking) {
                setProgress(progressData.goingPosition);
            }
        }
    }

}
