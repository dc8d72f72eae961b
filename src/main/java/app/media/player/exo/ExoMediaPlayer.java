/*
 * Wraps one ExoPlayer: open builds a fresh player and media source for a URL, start and pause
 * toggle play-when-ready, and stop and release tear playback down. The Window's keep-screen-on
 * flag follows these calls: start may set it, and pause, stop and release clear it. It listens to
 * its own player and forwards only errors, play-state changes and video size to a single
 * PlayerListener; the other callbacks do nothing. The window, surface holder and render mode must
 * be set before open or start to take effect. Getters return 0 or false when no player is open.
 */
package app.media.player.exo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.video.VideoSize;
import com.huawei.android.klt.core.log.LogTool;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ExoMediaPlayer implements Player.Listener {
    public Context context;
    /**
     * Window whose keep-screen-on flag is changed; when null, the flag is left alone.
     */
    public Window mWindow;
    public ExoPlayer player;
    public PlayerListener playerListener;
    /**
     * Only the value 2 makes start set the keep-screen-on flag.
     */
    public int renderMode;
    /**
     * Attached to the player only inside open, so it must be set beforehand.
     */
    public SurfaceHolder surfaceHolder;
    /**
     * Kept across open calls: a stored cookie stays in the map, but the map reaches the data
     * source only when the current cookie is non-empty.
     */
    public HashMap<String, String> requestHeaders = new HashMap<>();

    public interface PlayerListener {
        void onError(String message);

        void onStateChanged(boolean playWhenReady, int playbackState);

        void onVideoSize(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    public ExoMediaPlayer(Context context) {
        this.context = context;
    }

    /**
     * Window exceptions are logged and swallowed, so a flag failure never stops playback control.
     */
    public final void enableKeepScreenOn() {
        Log.i("ExoMediaPlayer", "add FLAG_KEEP_SCREEN_ON");
        if (this.mWindow != null) {
            Log.i("ExoMediaPlayer", "mWindow: " + this.mWindow);
            try {
                this.mWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception e) {
                Log.e("ExoMediaPlayer", e.getMessage(), e);
            }
        }
    }

    /**
     * Called from pause, stop and release regardless of render mode.
     */
    public final void disableKeepScreenOn() {
        Log.i("ExoMediaPlayer", "clear FLAG_KEEP_SCREEN_ON");
        if (this.mWindow != null) {
            Log.i("ExoMediaPlayer", "mWindow: " + this.mWindow);
            try {
                this.mWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception e) {
                Log.e("ExoMediaPlayer", e.getMessage(), e);
            }
        }
    }

    /**
     * Millisecond position from ExoPlayer, or 0 with no open player.
     */
    public long getCurrentPosition() {
        ExoPlayer exoPlayer = this.player;
        return exoPlayer != null ? exoPlayer.getCurrentPosition() : 0L;
    }

    public long getDuration() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            return exoPlayer.getDuration();
        }
        return 0L;
    }

    /**
     * False when no player is open.
     */
    public boolean isPlayWhenReady() {
        ExoPlayer exoPlayer = this.player;
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    /**
     * The callbacks that follow are empty, and add no behaviour of their own in this class.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onAvailableCommandsChanged(Player.Commands commands) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onCues(List<Cue> cues) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onEvents(Player player, Player.Events events) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onMetadata(Metadata metadata) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onPlaybackStateChanged(int playbackState) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onPlaybackSuppressionReasonChanged(int reason) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onPlayerErrorChanged(@Nullable PlaybackException playbackException) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onPositionDiscontinuity(int reason) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int reason) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onRenderedFirstFrame() {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
    }

    // com.google.android.exoplayer2.Player.Listener
    public void onSeekProcessed() {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onSurfaceSizeChanged(int width, int height) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
    }

    // com.google.android.exoplayer2.Player.Listener
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onTracksChanged(Tracks tracksInfo) {
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onVolumeChanged(float volume) {
    }

    /**
     * Replaces any open player and builds a new one that reads the URL over HTTP. It uses a fixed
     * user agent, 20-second connect and read timeouts, and no redirects between protocols. It
     * prepares the media but does not request playback; start does that.
     */
    public void open(String url, String cookie) {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            try {
                release();
            } catch (Exception e) {
                // A failure releasing the old player is only logged, so opening goes on.
                LogTool.i("ExoMediaPlayer", "error" + e.getMessage());
            }
        }
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(this.context);
        this.player = new ExoPlayer.Builder(this.context).build();
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        factory.setUserAgent("Knowledge").setConnectTimeoutMs(20000).setReadTimeoutMs(20000).setAllowCrossProtocolRedirects(false);
        // The cookie header is sent with every request from this data source.
        if (!TextUtils.isEmpty(cookie)) {
            this.requestHeaders.put("Cookie", cookie);
            factory.setDefaultRequestProperties(this.requestHeaders);
        }
        // HLS is chosen when the URL ends with .m3u8 in any letter case or has .m3u8 right before
        // a query string. Example: /v/a.M3U8?t=1 lowercases to contain .m3u8?, so it is HLS. Any
        // other URL is read as a progressive file.
        BaseMediaSource mediaSource = (url.endsWith(".m3u8") || url.toLowerCase(Locale.ROOT).endsWith(".m3u8") || url.toLowerCase(Locale.ROOT).contains(".m3u8?")) ? new HlsMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.parse(url))) : new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        SurfaceHolder surfaceHolder = this.surfaceHolder;
        if (surfaceHolder != null) {
            this.player.setVideoSurfaceHolder(surfaceHolder);
        }
        // Registers this wrapper for player callbacks, which it passes on to playerListener.
        this.player.addListener(this);
        // EventLogger writes player events to the log under this class's tag.
        this.player.addAnalyticsListener(new EventLogger(defaultTrackSelector, "ExoMediaPlayer"));
        this.player.prepare(mediaSource);
    }

    public void pause() {
        Log.i("ExoMediaPlayer", "pause()");
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        disableKeepScreenOn();
    }

    /**
     * Stops, releases and drops the player so later calls see none. The keep-screen-on flag is
     * cleared even when no player was open.
     */
    public void release() {
        Log.i("ExoMediaPlayer", "release()");
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.stop();
            this.player.release();
            this.player.removeListener(this);
            this.player = null;
        }
        disableKeepScreenOn();
    }

    public void seekTo(long positionMs) {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.seekTo(positionMs);
        }
    }

    public void setListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    /**
     * Builds PlaybackParameters from the speed alone.
     */
    public void setPlaybackSpeed(float parameters) {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlaybackParameters(new PlaybackParameters(parameters));
        }
    }

    public void setWindow(Window window) {
        this.mWindow = window;
    }

    /**
     * Requests playback; the screen is kept on only in render mode 2.
     */
    public void start() {
        Log.d("ExoMediaPlayer", "start()");
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
        if (this.renderMode == 2) {
            enableKeepScreenOn();
        }
    }

    /**
     * Only the error message text is passed on.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public void onPlayerError(PlaybackException error) {
        PlayerListener playerListener = this.playerListener;
        if (playerListener != null) {
            playerListener.onError(error.getMessage());
        }
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    /**
     * Passes play-when-ready and the state number together; CourseCacheManager reads states 1 to
     * 4.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        PlayerListener playerListener = this.playerListener;
        if (playerListener != null) {
            playerListener.onStateChanged(playWhenReady, playbackState);
        }
    }

    /**
     * Passes width, height, unapplied rotation and pixel ratio on unchanged.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public void onVideoSizeChanged(VideoSize size) {
        PlayerListener playerListener = this.playerListener;
        if (playerListener != null) {
            playerListener.onVideoSize(size.width, size.height, size.unappliedRotationDegrees, size.pixelWidthHeightRatio);
        }
    }

    /**
     * Stops without releasing, so the player stays open for queries, and clears the keep-screen-on
     * flag.
     */
    public void stop() {
        Log.i("ExoMediaPlayer", "stop()");
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
        disableKeepScreenOn();
    }
}
