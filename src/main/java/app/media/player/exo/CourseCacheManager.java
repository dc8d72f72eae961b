/*
 * Drives one ExoMediaPlayer to play a URL and turns its events into PlaybackCallback calls. The
 * caller sets the URL, surface holder, start position and callback, then reload or resume builds a
 * fresh player through prepareIfOnline and startNewPlayer, but only while a network is connected.
 * Errors, state changes and video size arrive through the PlayerListener methods, which do nothing
 * once the player is gone. playStarted records that playback really began and gates seekTo, resume
 * and completion. retryAllowed permits one silent re-prepare after a specific key-size error.
 */
package app.media.player.exo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.Window;

import com.huawei.android.klt.core.utils.NetworkUtils;

public class CourseCacheManager implements ExoMediaPlayer.PlayerListener {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static CourseCacheManager instance;
    public Context context;
    public String cookie;
    public ExoMediaPlayer player;
    public PlaybackCallback playerListener;
    /**
     * Set to 2 in the constructor; only that value makes startNewPlayer hand the surface holder to
     * the new player.
     */
    public int renderMode;
    /**
     * Position recorded on error, seek or setStartPosition; a new player starts from startPosition
     * instead.
     */
    public int seekPosition;
    public SurfaceHolder surfaceHolder;
    public int startPosition;
    public String url;
    public Window window;
    public float playbackSpeed = 1.0f;
    /**
     * Set only when the ready state arrives with play requested; gates seekTo, resume and
     * end-of-playback handling.
     */
    public boolean playStarted;
    /**
     * Permits one automatic re-prepare after a key-size error; pause, play, resume, isPlaying and
     * prepareIfOnline set it back to true.
     */
    public boolean retryAllowed = true;

    public interface PlaybackCallback {
        void onBuffering();

        void onCompletion();

        void onDurationChanged(int duration);

        void onPause();

        void onPlaybackError(String message, int code);

        void onPreparing();

        void onReady();

        void onStart();

        void onVideoSizeChanged(int width, int height, float aspectRatio);
    }

    public CourseCacheManager(Context context) {
        this.renderMode = 2;
        this.context = context;
        new Handler();
    }

    /**
     * Returns silently without a URL, context or callback. Otherwise it reports buffering, then
     * builds a new player, or reports code -1 when offline. Exceptions thrown while building the
     * player are also reported as code -1.
     */
    public final void prepareIfOnline() {
        this.retryAllowed = true;
        try {
            if (TextUtils.isEmpty(this.url) || this.context == null || this.playerListener == null) {
                return;
            }
            this.playerListener.onBuffering();
            if (NetworkUtils.isNetworkConnected()) {
                startNewPlayer();
            } else {
                this.playerListener.onPlaybackError("isNetworkConnected false", -1);
            }
        } catch (Exception e) {
            this.playerListener.onPlaybackError(e.getMessage(), -1);
        }
    }

    /**
     * The context from the first call is kept; contexts passed later are ignored.
     */
    public static synchronized CourseCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CourseCacheManager(context);
        }
        return instance;
    }

    public final void reload() {
        prepareIfOnline();
    }

    /**
     * The reference is cleared in finally, so isIdle turns true even when stop or release throws;
     * those exceptions are swallowed.
     */
    public final void releasePlayer() {
        ExoMediaPlayer exoMediaPlayer = this.player;
        if (exoMediaPlayer != null) {
            try {
                exoMediaPlayer.stop();
                this.player.release();
                this.playStarted = false;
            } catch (Exception e) {
            } finally {
                this.player = null;
            }
        }
    }

    /**
     * Window and surface holder must be set before open, because the wrapper attaches the holder
     * only while opening. Speed must be set after open, because speed calls do nothing before a
     * player exists. Playback is requested first, then the start position is applied.
     */
    public final void startNewPlayer() {
        if (this.player != null) {
            releasePlayer();
        }
        this.player = new ExoMediaPlayer(this.context);
        this.player.setWindow(this.window);
        if (this.renderMode == 2) {
            this.player.setSurfaceHolder(this.surfaceHolder);
        }
        this.player.setRenderMode(this.renderMode);
        this.player.setListener(this);
        this.player.open(this.url, this.cookie);
        this.player.setPlaybackSpeed(this.playbackSpeed);
        this.playerListener.onPreparing();
        this.player.start();
        this.player.seekTo(this.startPosition);
    }

    public int getCurrentPosition() {
        ExoMediaPlayer exoMediaPlayer = this.player;
        if (exoMediaPlayer != null) {
            return (int) exoMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        ExoMediaPlayer exoMediaPlayer = this.player;
        if (exoMediaPlayer != null) {
            return (int) exoMediaPlayer.getDuration();
        }
        return 0;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isIdle() {
        return this.player == null;
    }

    public boolean isPlaying() {
        this.retryAllowed = true;
        ExoMediaPlayer exoMediaPlayer = this.player;
        return exoMediaPlayer != null && exoMediaPlayer.isPlayWhenReady();
    }

    @Override // app.media.player.exo.ExoMediaPlayer.PlayerListener
    public void onError(String message) {
        if (this.playerListener == null || this.player == null) {
            return;
        }
        // The position is recorded before a retry can replace the player, and onReady is sent
        // ahead of the error or the retry.
        this.seekPosition = (int) this.player.getCurrentPosition();
        this.playerListener.onReady();
        if ("java.security.InvalidKeyException: play is not authorized.".equals(message)) {
            this.playerListener.onPlaybackError(message, 1);
        } else if (message.contains("java.security.InvalidKeyException: Unsupported key size: 54 bytes") && this.retryAllowed) {
            prepareIfOnline();
            this.retryAllowed = false;
        } else {
            this.playerListener.onPlaybackError(message, -1);
        }
        this.playStarted = false;
    }

    @Override // app.media.player.exo.ExoMediaPlayer.PlayerListener
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        if (this.playerListener == null || this.player == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("playWhenReady=");
        sb.append(playWhenReady);
        sb.append(", playbackState=");
        // States follow the appended text: 1 idle, 2 buffering, 3 ready, 4 ended.
        switch (playbackState) {
            case 1:
                sb.append("idle");
                break;
            case 2:
                sb.append("buffering");
                this.playerListener.onBuffering();
                break;
            case 3:
                sb.append("ready");
                this.playerListener.onReady();
                // Only ready with play requested counts as started, and the duration is reported
                // before onStart.
                if (playWhenReady) {
                    this.playStarted = true;
                    this.playerListener.onDurationChanged((int) this.player.getDuration());
                    this.playerListener.onStart();
                    break;
                }
                break;
            case 4:
                sb.append("ended");
                // End is reported only after a started playback. The player is then released, so
                // the next resume rebuilds it.
                if (this.playStarted) {
                    this.playStarted = false;
                    this.seekPosition = 0;
                    this.playerListener.onCompletion();
                    releasePlayer();
                    break;
                }
                break;
            default:
                sb.append("unknown");
                break;
        }
    }

    @Override // app.media.player.exo.ExoMediaPlayer.PlayerListener
    public void onVideoSize(int videoWidth, int videoHeight, int videoRotation, float pixelWidthHeightRatio) {
        if (this.playerListener == null || this.player == null) {
            return;
        }
        // Display ratio includes the pixel ratio and is 1.0 when either dimension is zero.
        // Example: 1440x1080 with pixel ratio 1.3333 gives 1.7778.
        float aspectRatio = 1.0f;
        if (videoWidth != 0 && videoHeight != 0) {
            aspectRatio = (videoWidth * pixelWidthHeightRatio) / videoHeight;
        }
        this.playerListener.onVideoSizeChanged(videoWidth, videoHeight, aspectRatio);
    }

    public void pause() {
        this.retryAllowed = true;
        ExoMediaPlayer exoMediaPlayer = this.player;
        if (exoMediaPlayer != null && exoMediaPlayer.isPlayWhenReady()) {
            this.player.pause();
        }
        // The callback is told of the pause even when there is no player.
        PlaybackCallback playbackCallback = this.playerListener;
        if (playbackCallback != null) {
            playbackCallback.onPause();
        }
    }

    public void play() {
        this.retryAllowed = true;
        ExoMediaPlayer exoMediaPlayer = this.player;
        if (exoMediaPlayer != null && !exoMediaPlayer.isPlayWhenReady()) {
            this.player.start();
        }
        // The callback is told of the start even when there is no player.
        PlaybackCallback playbackCallback = this.playerListener;
        if (playbackCallback != null) {
            playbackCallback.onStart();
        }
    }

    public void resetPlayer() {
        this.seekPosition = 0;
        releasePlayer();
    }

    /**
     * Rebuilds when there is no player or playback never started; otherwise resumes a paused
     * player, or only notifies onStart if it is already playing.
     */
    public void resume() {
        this.retryAllowed = true;
        ExoMediaPlayer exoMediaPlayer = this.player;
        if (exoMediaPlayer == null || !this.playStarted) {
            reload();
        } else if (!exoMediaPlayer.isPlayWhenReady()) {
            play();
        } else {
            PlaybackCallback playbackCallback = this.playerListener;
            if (playbackCallback != null) {
                playbackCallback.onStart();
            }
        }
    }

    /**
     * Ignored until playback has started, and for jumps of 2000 ms or less. Example: at 10000,
     * seekTo(11500) does nothing, while seekTo(13000) seeks and resumes playback if paused.
     */
    public void seekTo(int position) {
        ExoMediaPlayer exoMediaPlayer = this.player;
        if (exoMediaPlayer == null || !this.playStarted) {
            return;
        }
        if (Math.abs(exoMediaPlayer.getCurrentPosition() - position) > 2000) {
            this.seekPosition = position;
            this.player.seekTo(position);
            if (this.player.isPlayWhenReady()) {
                return;
            }
            play();
        }
    }

    public void setListener(PlaybackCallback playbackCallback) {
        this.playerListener = playbackCallback;
    }

    /**
     * Sets the position the next startNewPlayer seeks to, and the recorded seek position.
     */
    public void setStartPosition(int position) {
        this.seekPosition = position;
        this.startPosition = position;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    /**
     * Applies only to the current player and has no effect without one.
     */
    public void setPlaybackSpeed(float playbackSpeed) {
        ExoMediaPlayer exoMediaPlayer = this.player;
        if (exoMediaPlayer == null) {
            return;
        }
        exoMediaPlayer.setPlaybackSpeed(playbackSpeed);
    }
}
