/*
 * Overlay controller for a video view, with a top bar holding a back button and title and a bottom
 * bar holding play/pause, a seek bar and times. setAnchorView inflates the layout and attaches
 * this view to the anchor, and setMediaPlayer supplies the player; both must happen before show,
 * which uses the views and the player. While the controls are showing and the video is playing,
 * progressRunnable refreshes the bar in step with whole seconds, and hideRunnable hides the
 * controls after a timeout. Dragging the seek bar stops the refreshes, and the seek happens on
 * release.
 */
package com.huawei.android.klt.widget.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import host.resource.DrawableRes2;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import com.kit.app.api.base.media.IMediaController;

import java.util.Formatter;
import java.util.Locale;

public class DefaultMediaController extends FrameLayout implements IMediaController, View.OnClickListener {
    public View anchorView;
    public final Context context;
    public View controllerView;
    public TextView currentTimeView;
    /**
     * True while the user holds the seek bar; it blocks progress updates so they do not move the
     * thumb under the finger.
     */
    public boolean dragging;
    public TextView endTimeView;
    /**
     * Buffer reused by formatter; formatTime clears it before each use.
     */
    public StringBuilder formatBuilder;
    public Formatter formatter;
    public final Runnable hideRunnable;
    public ImageView playPauseButton;
    public final Runnable progressRunnable;
    public MediaController.MediaPlayerControl videoControl;
    public final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override // android.widget.SeekBar.OnSeekBarChangeListener
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override // android.widget.SeekBar.OnSeekBarChangeListener
        public void onStartTrackingTouch(SeekBar seekBar) {
            // A timeout of 3,600,000 ms, one hour, keeps the controls visible during the drag.
            DefaultMediaController.this.show(3600000);
            DefaultMediaController.this.dragging = true;
            DefaultMediaController.this.removeCallbacks(DefaultMediaController.this.progressRunnable);
        }

        @Override // android.widget.SeekBar.OnSeekBarChangeListener
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release it seeks, restores the 3 s auto-hide and restarts the refresh loop.
            DefaultMediaController.this.dragging = false;
            DefaultMediaController.this.seekToProgress();
            DefaultMediaController.this.updatePlayPauseImage();
            DefaultMediaController.this.show(3000);
            DefaultMediaController.this.post(DefaultMediaController.this.progressRunnable);
        }
    };
    public RelativeLayout topLayout;
    public ImageView backButton;
    public TextView titleView;
    public RelativeLayout bottomLayout;
    public SeekBar seekBar;
    public boolean showing;

    public DefaultMediaController(@NonNull Context context) {
        this(context, null);
    }

    public final void bindViews(View rootView) {
        this.topLayout = rootView.findViewById(IdRes.rl_top_layout);
        this.backButton = rootView.findViewById(IdRes.iv_back);
        this.backButton.setOnClickListener(this);
        this.titleView = rootView.findViewById(IdRes.tv_title);
        this.bottomLayout = rootView.findViewById(IdRes.rl_bottom_layout);
        this.playPauseButton = rootView.findViewById(IdRes.iv_play_pause);
        this.playPauseButton.setOnClickListener(this);
        this.seekBar = rootView.findViewById(IdRes.seek_bar);
        this.seekBar.setOnSeekBarChangeListener(this.seekListener);
        // Progress runs from 0 to 1000, so it stands for thousandths of the duration.
        this.seekBar.setMax(1000);
        this.currentTimeView = rootView.findViewById(IdRes.tv_current_time);
        this.endTimeView = rootView.findViewById(IdRes.tv_end_time);
    }

    public View inflateView() {
        this.controllerView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.host_media_controller_default, null);
        bindViews(this.controllerView);
        return this.controllerView;
    }

    public final void seekToProgress() {
        // Widened to long so that duration times progress cannot overflow; e.g. a 7,200,000 ms
        // duration at progress 500 gives 3,600,000 ms.
        long newPosition = (((long) this.videoControl.getDuration()) * ((long) this.seekBar.getProgress())) / 1000;
        this.videoControl.seekTo((int) newPosition);
        this.currentTimeView.setText(formatTime((int) newPosition));
    }

    /**
     * Returns the current position in ms, or 0 while dragging, without touching the views.
     * Progress is set only for a positive duration, which avoids division by zero; e.g. 30,000 of
     * 120,000 ms gives 250. Buffer percentage 0 to 100 is multiplied by 10 into the same 0 to 1000
     * range.
     */
    public final int updateProgress() {
        if (this.dragging) {
            return 0;
        }
        int mediaPosition = this.videoControl.getCurrentPosition();
        int mediaDuration = this.videoControl.getDuration();
        if (mediaDuration > 0) {
            this.seekBar.setProgress((int) ((((long) mediaPosition) * 1000) / ((long) mediaDuration)));
        }
        this.seekBar.setSecondaryProgress(this.videoControl.getBufferPercentage() * 10);
        this.currentTimeView.setText(formatTime(mediaPosition));
        this.endTimeView.setText(formatTime(mediaDuration));
        return mediaPosition;
    }

    /**
     * Formats milliseconds as mm:ss, or as h:mm:ss from one hour up; e.g. 3,725,000 ms gives
     * 1:02:05 and 65,000 ms gives 01:05. Minutes wrap at 60 only because hours are shown on their
     * own.
     */
    public final String formatTime(int time) {
        int totalSeconds = time / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        this.formatBuilder.setLength(0);
        if (hours > 0) {
            return this.formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return this.formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public final void updatePlayPauseImage() {
        if (this.videoControl.isPlaying()) {
            this.playPauseButton.setImageResource(DrawableRes2.common_pause_fill);
        } else {
            this.playPauseButton.setImageResource(DrawableRes2.common_play_fill);
        }
    }

    public final void togglePlayPause() {
        if (this.videoControl.isPlaying()) {
            this.videoControl.pause();
            this.playPauseButton.setImageResource(DrawableRes2.common_play_fill);
            return;
        }
        this.videoControl.start();
        this.playPauseButton.setImageResource(DrawableRes2.common_pause_fill);
    }

    // Updates the progress and reschedules itself at the next full second while playing.
    public final void refreshProgress() {
        int pos = updateProgress();
        if (!this.dragging && this.showing && this.videoControl.isPlaying()) {
            // E.g. at 12,300 ms the next run comes 700 ms later, at 13,000 ms.
            postDelayed(this.progressRunnable, 1000 - (pos % 1000));
        }
        updatePlayPauseImage();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.iv_back) {
            // Back works only when the context is an Activity; otherwise the tap does nothing.
            if (this.context instanceof Activity) {
                ((Activity) this.context).onBackPressed();
            }
        } else if (id == IdRes.iv_play_pause) {
            togglePlayPause();
        }
    }

    /**
     * Replaces any earlier controller layout with a fresh inflation, then adds itself to the
     * anchor only if it has no parent yet; the anchor must be a ViewGroup or the cast fails.
     */
    @Override
    public void setAnchorView(View view) {
        this.anchorView = view;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        removeAllViews();
        addView(inflateView(), frameParams);
        if (getParent() == null) {
            ((ViewGroup) view).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.videoControl = player;
    }

    public void setTitle(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    @Override
    public void show() {
        show(3000);
    }

    /**
     * A timeout of 0 keeps the controls up with no auto-hide; any other value restarts the hide
     * countdown. The refresh loop is posted on every call, not just when the controls first
     * appear.
     */
    @Override
    public void show(int timeout) {
        if (!this.showing) {
            updateProgress();
            this.playPauseButton.requestFocus();
            this.controllerView.setVisibility(View.VISIBLE);
            this.showing = true;
        }
        updatePlayPauseImage();
        post(this.progressRunnable);
        if (timeout != 0) {
            removeCallbacks(this.hideRunnable);
            postDelayed(this.hideRunnable, timeout);
        }
    }

    @Override
    public void hide() {
        // Stops the refresh loop; a pending hideRunnable stays queued and finds the controls
        // already hidden.
        if (this.showing) {
            removeCallbacks(this.progressRunnable);
            this.controllerView.setVisibility(View.GONE);
            this.showing = false;
        }
    }

    @Override
    public boolean isShowing() {
        return this.showing;
    }

    public DefaultMediaController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultMediaController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each runnable is created once, so removeCallbacks cancels the same instance that was
        // posted.
        this.hideRunnable = this::hide;
        this.progressRunnable = this::refreshProgress;
        this.context = context;
        this.formatBuilder = new StringBuilder();
        // The formatter writes into formatBuilder using the default locale.
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
    }
}
