package com.huawei.android.klt.video.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.android.klt.core.utils.DensityUtils;
import com.kit.app.api.base.media.IMediaController;

import host.resource.DrawableRes2;

import java.util.Locale;

/**
 * The controls over a short video: the play sign shown while paused, a loading spinner, a thin
 * progress bar along the bottom with the time shown while it is dragged, and in landscape a bar
 * with a pause button, the times and a seek bar that hides itself after a few seconds.
 */
public class VideoMediaController extends FrameLayout implements IMediaController {
    public static final int STATE_ERROR = 331;
    public static final int STATE_PREPARING = 332;
    public static final int STATE_PREPARED = 333;
    public static final int STATE_PLAYING = 334;
    public static final int STATE_PAUSED = 335;
    public static final int STATE_COMPLETED = 336;

    private static final long HIDE_DELAY = 3000L;
    private static final long PROGRESS_INTERVAL = 500L;

    public interface PauseButtonListener {
        void onPauseClick(boolean paused, View button);
    }

    public interface HorizontalStateListener {
        void onHorizontalStateChanged(boolean show);
    }

    protected MediaController.MediaPlayerControl player;
    protected final ImageView pauseView;
    protected final ProgressBar loadingView;
    protected final SeekBar seekBar;
    protected final TextView timeText;
    protected final LinearLayout horizontalBar;
    protected final ImageView horizontalPauseView;
    protected final TextView horizontalCurrentText;
    protected final TextView horizontalDurationText;
    protected final SeekBar horizontalSeekBar;

    protected int currentState;
    protected boolean clickPause;
    protected boolean dragging;
    protected boolean horizontalMode;
    protected long seekNewPosition;
    protected SeekBar.OnSeekBarChangeListener seekBarListener;
    protected PauseButtonListener pauseButtonListener;
    protected HorizontalStateListener horizontalStateListener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (player != null && player.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private final Runnable hideHorizontalTask = new Runnable() {
        @Override
        public void run() {
            horizontalBar.setVisibility(GONE);
            if (horizontalStateListener != null) {
                horizontalStateListener.onHorizontalStateChanged(false);
            }
        }
    };

    private final SeekBar.OnSeekBarChangeListener innerSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser && player != null) {
                long position = (long) player.getDuration() * progress / bar.getMax();
                timeText.setText(formatTime(position) + " / " + formatTime(player.getDuration()));
                horizontalCurrentText.setText(formatTime(position));
            }
            if (seekBarListener != null) {
                seekBarListener.onProgressChanged(bar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            dragging = true;
            removeCallbacks(hideHorizontalTask);
            if (seekBarListener != null) {
                seekBarListener.onStartTrackingTouch(bar);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            dragging = false;
            if (player != null && player.getDuration() > 0) {
                seekNewPosition = (long) player.getDuration() * bar.getProgress() / bar.getMax();
                player.seekTo((int) seekNewPosition);
            }
            if (seekBarListener != null) {
                seekBarListener.onStopTrackingTouch(bar);
            }
            post(progressTask);
        }
    };

    public VideoMediaController(Context context) {
        this(context, null);
    }

    public VideoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        pauseView = new ImageView(context);
        pauseView.setImageResource(DrawableRes2.common_play_fill);
        pauseView.setAlpha(0.8f);
        pauseView.setVisibility(GONE);
        addView(pauseView, new LayoutParams(DensityUtils.dp2px(context, 64), DensityUtils.dp2px(context, 64),
            Gravity.CENTER));

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(DensityUtils.dp2px(context, 40), DensityUtils.dp2px(context, 40),
            Gravity.CENTER));

        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(20);
        timeText.setVisibility(GONE);
        LayoutParams timeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        timeParams.bottomMargin = DensityUtils.dp2px(context, 96);
        addView(timeText, timeParams);

        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(innerSeekListener);
        LayoutParams seekParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        seekParams.bottomMargin = DensityUtils.dp2px(context, 48);
        addView(seekBar, seekParams);

        horizontalBar = new LinearLayout(context);
        horizontalBar.setOrientation(LinearLayout.HORIZONTAL);
        horizontalBar.setGravity(Gravity.CENTER_VERTICAL);
        horizontalBar.setBackgroundColor(Color.parseColor("#66000000"));
        int padding = DensityUtils.dp2px(context, 12);
        horizontalBar.setPadding(padding, padding / 2, padding, padding / 2);
        horizontalBar.setVisibility(GONE);
        horizontalPauseView = new ImageView(context);
        horizontalPauseView.setImageResource(DrawableRes2.common_pause_fill);
        horizontalPauseView.setOnClickListener(v -> togglePlay(v));
        horizontalBar.addView(horizontalPauseView,
            new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 28)));
        horizontalCurrentText = newTimeText(context);
        horizontalBar.addView(horizontalCurrentText);
        horizontalSeekBar = new SeekBar(context);
        horizontalSeekBar.setMax(1000);
        horizontalSeekBar.setOnSeekBarChangeListener(innerSeekListener);
        horizontalBar.addView(horizontalSeekBar,
            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        horizontalDurationText = newTimeText(context);
        horizontalBar.addView(horizontalDurationText);
        addView(horizontalBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView newTimeText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(12);
        int padding = DensityUtils.dp2px(context, 8);
        text.setPadding(padding, 0, padding, 0);
        text.setText(formatTime(0));
        return text;
    }

    static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void togglePlay(View button) {
        if (player == null) {
            return;
        }
        boolean paused = player.isPlaying();
        if (paused) {
            player.pause();
        } else {
            player.start();
        }
        clickPause = paused;
        setHorizontalPauseImageDrawable(!paused);
        setPauseViewVisibility(paused);
        if (pauseButtonListener != null) {
            pauseButtonListener.onPauseClick(paused, button);
        }
        startHorizontalHideTimer();
    }

    protected void updateProgress() {
        if (player == null || dragging) {
            return;
        }
        int duration = player.getDuration();
        if (duration <= 0) {
            return;
        }
        int position = player.getCurrentPosition();
        int progress = (int) ((long) position * seekBar.getMax() / duration);
        seekBar.setProgress(progress);
        horizontalSeekBar.setProgress(progress);
        seekBar.setSecondaryProgress(player.getBufferPercentage() * 10);
        horizontalCurrentText.setText(formatTime(position));
        horizontalDurationText.setText(formatTime(duration));
    }

    /** Shows the play sign (the video is paused) or hides it. */
    public void setPauseViewVisibility(boolean show) {
        pauseView.setVisibility(show ? VISIBLE : GONE);
    }

    /** In landscape the bottom bar with its own seek bar replaces the thin progress bar. */
    public void setSeekBarVisibilityHorizontal(boolean horizontal) {
        horizontalMode = horizontal;
        seekBar.setVisibility(horizontal ? GONE : VISIBLE);
        horizontalBar.setVisibility(horizontal ? VISIBLE : GONE);
    }

    public void startHorizontalHideTimer() {
        removeCallbacks(hideHorizontalTask);
        if (horizontalMode) {
            postDelayed(hideHorizontalTask, HIDE_DELAY);
        }
    }

    public void cancelHorizontalHideTimer() {
        removeCallbacks(hideHorizontalTask);
    }

    public void showHorizontal() {
        if (!horizontalMode) {
            return;
        }
        horizontalBar.setVisibility(VISIBLE);
        updateProgress();
        if (horizontalStateListener != null) {
            horizontalStateListener.onHorizontalStateChanged(true);
        }
    }

    public void toggleHorizontal() {
        if (!horizontalMode) {
            return;
        }
        if (horizontalBar.getVisibility() == VISIBLE) {
            hideHorizontalTask.run();
            removeCallbacks(hideHorizontalTask);
        } else {
            showHorizontal();
        }
    }

    /** Back to the start of the bar, as after the video has played through. */
    public void resetHorizontal() {
        seekBar.setProgress(0);
        horizontalSeekBar.setProgress(0);
        horizontalCurrentText.setText(formatTime(0));
        seekNewPosition = 0;
    }

    public void setCurrentState(int state) {
        currentState = state;
        switch (state) {
            case STATE_PREPARING:
                setLoadingGif(true);
                seekNewPosition = 0;
                resetHorizontal();
                break;
            case STATE_PREPARED:
                setLoadingGif(false);
                post(progressTask);
                break;
            case STATE_PLAYING:
                setLoadingGif(false);
                setPauseViewVisibility(false);
                setHorizontalPauseImageDrawable(true);
                removeCallbacks(progressTask);
                post(progressTask);
                break;
            case STATE_PAUSED:
                removeCallbacks(progressTask);
                setHorizontalPauseImageDrawable(false);
                break;
            case STATE_COMPLETED:
                removeCallbacks(progressTask);
                seekNewPosition = 0;
                break;
            case STATE_ERROR:
                setLoadingGif(false);
                setPauseViewVisibility(true);
                break;
            default:
                break;
        }
    }

    public void setLoadingGif(boolean show) {
        loadingView.setVisibility(show ? VISIBLE : GONE);
    }

    /** The landscape pause button shows pause while playing and play otherwise. */
    public void setHorizontalPauseImageDrawable(boolean playing) {
        horizontalPauseView.setImageResource(playing ? DrawableRes2.common_pause_fill : DrawableRes2.common_play_fill);
    }

    /** Playing goes on: the play sign goes away and the bar follows the video again. */
    public void onResumePlay() {
        clickPause = false;
        setPauseViewVisibility(false);
        removeCallbacks(progressTask);
        post(progressTask);
    }

    /** Remembers that the viewer paused the video by a tap. */
    public void setClickPause(boolean clickPause) {
        this.clickPause = clickPause;
    }

    public void setPauseButtonListener(PauseButtonListener listener) {
        this.pauseButtonListener = listener;
    }

    public void setHorizontalStateListener(HorizontalStateListener listener) {
        this.horizontalStateListener = listener;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.seekBarListener = listener;
    }

    /** Shows (VISIBLE) or hides the time shown in the middle while the bar is dragged. */
    public void setTimeVisibility(int visibility) {
        timeText.setVisibility(visibility);
    }

    /** Where playing goes on from, in milliseconds; 0 when the video has to start over. */
    public long getSeekNewPosition() {
        if (currentState != STATE_COMPLETED && player != null && player.getCurrentPosition() > 0) {
            return player.getCurrentPosition();
        }
        return seekNewPosition;
    }

    @Override
    public void hide() {
        removeCallbacks(progressTask);
        removeCallbacks(hideHorizontalTask);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setAnchorView(View view) {
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public void show(int timeout) {
        show();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        removeCallbacks(progressTask);
        post(progressTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hide();
    }
}
