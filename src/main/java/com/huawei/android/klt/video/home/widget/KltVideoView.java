package com.huawei.android.klt.video.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.android.klt.widget.player.IjkVideoView;

/**
 * The short video player: an IjkVideoView that also reports when playing starts and stops, with
 * the media controller state to show (VideoMediaController.STATE_*), and when start() is asked for.
 */
public class KltVideoView extends IjkVideoView {

    public interface PlayingListener {
        void onPlayingChanged(boolean playing, int state);
    }

    public interface OnStartListener {
        void onStart();
    }

    private PlayingListener playingListener;
    private OnStartListener startListener;

    public KltVideoView(Context context) {
        super(context);
    }

    public KltVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayingListener(PlayingListener listener) {
        this.playingListener = listener;
    }

    public void setOnStartListener(OnStartListener listener) {
        this.startListener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (startListener != null && player != null) {
            startListener.onStart();
        }
    }

    @Override
    protected void onPlayingChanged(boolean playing) {
        if (playingListener == null) {
            return;
        }
        int state;
        if (playing) {
            state = VideoMediaController.STATE_PLAYING;
        } else if (player != null && player.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_ENDED) {
            state = VideoMediaController.STATE_COMPLETED;
        } else {
            state = VideoMediaController.STATE_PAUSED;
        }
        playingListener.onPlayingChanged(playing, state);
    }
}
