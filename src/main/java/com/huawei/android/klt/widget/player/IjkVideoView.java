/*
 * Wraps one ExoPlayer in a FrameLayout that holds a single TextureView, and exposes it through the
 * MediaController.MediaPlayerControl calls so a controller can drive it. setVideoPath frees any
 * previous player and builds a fresh one that starts loading and plays as soon as it is ready;
 * start() rebuilds it from the saved path after a release. Player events arrive through one shared
 * Player.Listener: playback states feed handleState, which turns them into buffering, prepared and
 * completion callbacks, and size changes feed applyVideoLayout, which resizes the texture view.
 * The prepared and buffering flags are cleared on each release, so the prepared callback fires at
 * most once per player.
 */
package com.huawei.android.klt.widget.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;
import com.kit.app.api.base.media.IMediaController;

/**
 * A video view: plays one address (a file path or a web address) with ExoPlayer on a texture
 * view that it keeps centred and scaled to the video's shape. It reports preparing, completion,
 * errors and buffering to its listeners, and hands itself to a media controller as the player to
 * drive.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    private static final String TAG = "IjkVideoView";

    /** Says whether the cached source has to be loaded again before playing on. */
    public interface CacheManager {
        boolean needsReload();
    }

    public interface OnPreparedListener {
        void onPrepared(IjkVideoView player);
    }

    public interface OnCompletionListener {
        void onCompletion(IjkVideoView player);
    }

    public interface OnErrorListener {
        /** Returns true when the error was handled. */
        boolean onError(IjkVideoView player, int what);
    }

    /** Told when the player waits for data and when it has enough to go on. */
    public interface PlayerListener {
        default void onBufferingStart(IjkVideoView player) {
        }

        default void onBufferingEnd(IjkVideoView player) {
        }
    }

    public CacheManager cacheManager;

    /**
     * Null until setVideoPath gets a non-empty path, and again after releasePlayer; each control
     * method checks for null before touching it.
     */
    protected ExoPlayer player;
    /**
     * Created once in the constructor and kept across players; each new player renders into it,
     * and applyVideoLayout changes only its layout params.
     */
    protected final TextureView textureView;
    protected String path;
    /**
     * True from the current player's first STATE_READY until it is released; it gates getDuration
     * and whether the controller is enabled.
     */
    protected boolean prepared;
    /**
     * Remembers that onBufferingStart was sent, so repeated buffering states send it once and the
     * next other state sends the matching onBufferingEnd.
     */
    protected boolean buffering;
    protected boolean fillWidth;
    /**
     * Last size reported by the player, in pixels; 0 until the first onVideoSizeChanged, which
     * keeps applyVideoLayout from acting before then.
     */
    protected int videoWidth;
    protected int videoHeight;
    protected IMediaController mediaController;
    protected OnPreparedListener preparedListener;
    protected OnCompletionListener completionListener;
    protected OnErrorListener errorListener;
    protected PlayerListener bufferingListener;

    /**
     * One listener instance is added to every player this view creates; releasePlayer removes it
     * so events from a freed player no longer reach this view.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            handleState(state);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            onPlayingChanged(isPlaying);
        }

        @Override
        public void onVideoSizeChanged(VideoSize size) {
            videoWidth = size.width;
            videoHeight = size.height;
            applyVideoLayout();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Log.w(TAG, "cannot play " + path + ": " + error.getMessage());
            // The ExoPlayer error code is passed as the 'what' value; when no listener is set or
            // it returns false, subclasses are told playback stopped.
            boolean handled = errorListener != null && errorListener.onError(IjkVideoView.this, error.errorCode);
            if (!handled) {
                onPlayingChanged(false);
            }
        }
    };

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts match-parent and centred; applyVideoLayout later replaces the size with one that
        // keeps the video's shape, keeping centre gravity.
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Starts loading the address; it plays once ready (pause() holds it). */
    public void setVideoPath(String path) {
        // The path is saved before the empty check so start() can rebuild a player from it; an
        // empty path leaves the view with no player at all.
        this.path = path;
        // Any current player is freed first, without clearing the texture view (clearTarget
        // false), and the prepared flag is reset for the new one.
        releasePlayer(false);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        player = new ExoPlayer.Builder(getContext()).build();
        player.addListener(playerListener);
        player.setVideoTextureView(textureView);
        player.setMediaItem(MediaItem.fromUri(toUri(path)));
        // Plays as soon as preparation finishes; pause() before then clears play-when-ready, so
        // the source loads but stays paused.
        player.setPlayWhenReady(true);
        player.prepare();
        // The controller is pointed at this view again for the new player; releasePlayer just
        // disabled it, and onPrepared enables it later.
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
        }
    }

    private static Uri toUri(String path) {
        // A value such as "/storage/v.mp4" has no "://" and becomes a file Uri; anything with a
        // scheme separator, such as an http or content address, is parsed unchanged.
        return path.contains("://") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path));
    }

    public void setMediaController(IMediaController controller) {
        // The old controller is hidden before it is replaced, so it does not stay on screen
        // unattached.
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        // Taps on the view toggle the controls only while a controller is set; passing null
        // removes the click listener as well.
        setOnClickListener(controller == null ? null : v -> toggleMediaController());
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            // Enabled only when the current player is already prepared; otherwise onPrepared
            // enables it once the source is ready.
            controller.setEnabled(prepared);
        }
    }

    /** A tap on the picture shows the controls when they are hidden and hides them when shown. */
    private void toggleMediaController() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.show();
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnBufferingListener(PlayerListener listener) {
        bufferingListener = listener;
    }

    /**
     * In landscape (true) the picture fills the width of the view; otherwise it is fitted inside
     * the view whole.
     */
    public void setVideoWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
        applyVideoLayout();
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** Goes back to the start and stops, keeping the source. */
    public void reset() {
        // With no player this does nothing; prepared stays true, so seeking back does not bring a
        // second prepared callback.
        if (player != null) {
            player.pause();
            player.seekTo(0);
        }
    }

    /** Stops playing and frees the player; setVideoPath makes a new one. */
    public void release() {
        releasePlayer(false);
    }

    /**
     * Frees the player; with clearTarget the last picture is removed from the view too.
     */
    public void releasePlayer(boolean clearTarget) {
        if (player != null) {
            // The listener goes first so the release itself sends no state change back into
            // handleState.
            player.removeListener(playerListener);
            if (clearTarget) {
                player.clearVideoTextureView(textureView);
            }
            player.release();
            player = null;
        }
        // Flags are cleared even when no player existed, so the next player reports buffering and
        // prepared afresh.
        prepared = false;
        buffering = false;
        if (mediaController != null) {
            mediaController.setEnabled(false);
        }
    }

    @Override
    public void start() {
        // After release() the saved path is loaded again, and that new player is already set to
        // play when ready.
        if (player == null && !TextUtils.isEmpty(path)) {
            setVideoPath(path);
        }
        if (player != null) {
            // An ended player stays in STATE_ENDED, where play() alone does not restart it;
            // seeking to 0 first replays from the beginning.
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(0);
            }
            player.play();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public int getDuration() {
        // -1 means unknown: no player, not yet prepared, or ExoPlayer reporting a negative
        // duration because it is unknown.
        if (player == null || !prepared) {
            return -1;
        }
        long duration = player.getDuration();
        return duration < 0 ? -1 : (int) duration;
    }

    @Override
    public int getCurrentPosition() {
        // Milliseconds from the player, narrowed to int; 0 with no player.
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        if (player != null) {
            player.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // ExoPlayer gives 0 to 100; 0 with no player.
        return player == null ? 0 : player.getBufferedPercentage();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return player == null ? 0 : player.getAudioSessionId();
    }

    /** Called whenever playing starts or stops; subclasses report it on. */
    protected void onPlayingChanged(boolean playing) {
    }

    /** Called once the source is ready to play. */
    protected void onPrepared() {
        // Reached from handleState at most once per player; the controller is enabled and shown
        // before the listener hears of it.
        if (mediaController != null) {
            mediaController.setEnabled(true);
            mediaController.show();
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    /**
     * ExoPlayer moves through BUFFERING to READY, falls back to BUFFERING when data runs short,
     * and ends in ENDED. Example: BUFFERING, BUFFERING, READY sends one onBufferingStart, then
     * onBufferingEnd, then onPrepared; a later BUFFERING, READY sends only the buffering pair.
     */
    private void handleState(int state) {
        if (state == Player.STATE_BUFFERING) {
            if (!buffering) {
                buffering = true;
                if (bufferingListener != null) {
                    bufferingListener.onBufferingStart(this);
                }
            }
            // Buffering states stop here, so the prepared and completion checks below only see
            // READY, ENDED or IDLE.
            return;
        }
        // Any other state, including IDLE after an error, closes an open buffering span.
        if (buffering) {
            buffering = false;
            if (bufferingListener != null) {
                bufferingListener.onBufferingEnd(this);
            }
        }
        if (state == Player.STATE_READY && !prepared) {
            prepared = true;
            onPrepared();
        } else if (state == Player.STATE_ENDED) {
            // Subclasses hear that playback stopped before the completion listener runs.
            onPlayingChanged(false);
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        }
    }

    /**
     * Fits the video's shape into the view. Example: view 1200x1600 (ratio 0.75), video 800x600
     * (1.333): the video is wider, so it gets 1200x900. View 2000x1000 (2.0), video 600x800
     * (0.75): height wins, giving 750x1000. With fillWidth that second case becomes 2000x2667,
     * larger than the view and centred, so its top and bottom overhang.
     */
    private void applyVideoLayout() {
        int width = getWidth();
        int height = getHeight();
        // Returns until both the video size and this view's size are known; onVideoSizeChanged and
        // onSizeChanged each call it again.
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float viewRatio = (float) width / height;
        float videoRatio = (float) videoWidth / videoHeight;
        int targetWidth;
        int targetHeight;
        if (fillWidth || videoRatio > viewRatio) {
            targetWidth = width;
            targetHeight = Math.round(width / videoRatio);
        } else {
            targetHeight = height;
            targetWidth = Math.round(height * videoRatio);
        }
        LayoutParams params = (LayoutParams) textureView.getLayoutParams();
        // Params are set only when the size changed, so repeated calls with the same sizes request
        // no new layout.
        if (params.width != targetWidth || params.height != targetHeight) {
            params.width = targetWidth;
            params.height = targetHeight;
            params.gravity = Gravity.CENTER;
            textureView.setLayoutParams(params);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Deferred to after the current layout pass, so the texture view's new size is requested
        // outside it.
        post(this::applyVideoLayout);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The controller is hidden when the view leaves the window so it is not left showing with
        // nothing under it.
        if (mediaController != null) {
            mediaController.hide();
        }
    }
}
