/*
 * Wraps one lazily created MediaPlayer in its own state machine (the STATE_ constants), so that
 * requests made during asynchronous preparation are held in playWhenReady, pendingSeek and speed
 * and then applied by onPrepared. setDataSource resets the player and prepares the new track, and
 * the public controls either act on the player or record what was asked. MediaPlayer callbacks
 * move the state and fan events out through dispatch. While playing, a main-looper Runnable
 * reports the position once a second. The methods that change playback are synchronized on the
 * instance, and state and progressValue are volatile so that the unsynchronized getters see
 * current values.
 */
package app.klt.android.modules.widget.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

/**
 * Process-wide player of course audio, on android.media.MediaPlayer. The course service feeds
 * it tracks and the floating window and the notification control it, all through the same
 * instance. play, seekTo and setSpeed may be called before the track is prepared: they are then
 * applied once it is. Two listeners can be set at once, the service's (setListener) and the
 * floating window's (setPlayerListener); both get every event.
 */
public class CourseCacheManager {
    private static final String TAG = "CourseCacheManager";
    /**
     * Period of the progress loop: a 90-second track that plays through gets about 90 progress
     * reports.
     */
    private static final long PROGRESS_INTERVAL_MS = 1000L;

    /**
     * IDLE lasts until a source is set and PREPARING until onPrepared. PREPARED, PLAYING, PAUSED
     * and COMPLETED are the states isPrepared accepts. ERROR follows a failed setDataSource or a
     * player error.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_ERROR = 6;

    /**
     * Made lazily in getInstance and never cleared; release frees only the player.
     */
    private static CourseCacheManager instance;

    /**
     * Player events. Every method has an empty default, so that each receiver implements only
     * the events it shows: the service uses the first group, the floating window the second.
     */
    public interface PlayerListener {
        default void onStart() {
        }

        default void onStop() {
        }

        default void onPause() {
        }

        /**
         * Its only caller passes STATE_PLAYING.
         */
        default void onPlaying(int state) {
        }

        default void onCompleted() {
        }

        /**
         * Sent together with onProgressChanged from dispatchProgress; note the order here is
         * position first, while onProgressChanged takes the duration first.
         */
        default void onProgress(int progress, int duration, float percent) {
        }

        default void onBuffering() {
        }

        default void onSeekComplete() {
        }

        /**
         * code is -1 when setDataSource fails, or MediaPlayer's what value for a playback error.
         */
        default void onError(String msg, int code) {
        }

        default void onMessage(String message, int status) {
        }

        /**
         * time is whole seconds, e.g. a start at 61500 ms gives 61.
         */
        default void onAudioStarted(int time) {
        }

        default void onAudioStopped() {
        }

        default void onAudioPaused() {
        }

        default void onAudioPrepared() {
        }

        default void onAudioCompleted() {
        }

        default void onAudioResumed() {
        }

        default void onProgressChanged(int max, int progress, float percent) {
        }
    }

    /**
     * Progress ticks run on the main thread; other events reach listeners on whichever thread
     * raised them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Removed before every post and by pause, completion, error and reset, so at most one tick is
     * pending.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            dispatchProgress();
            if (state == STATE_PLAYING) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private MediaPlayer mediaPlayer;
    private PlayerListener listener;
    private PlayerListener playerListener;
    private String dataSource;
    /**
     * Read without the lock by isPlaying, getPosition and getDuration.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Set by play and cleared by pause, completion, error and reset; onPrepared starts playback
     * only while it is true.
     */
    private boolean playWhenReady;
    /**
     * Lets startPlayback report onAudioResumed instead of onAudioStarted, and only after an
     * earlier start of the same track.
     */
    private boolean startedOnce;
    /**
     * -1 means no seek is waiting; it holds the latest target until onPrepared applies it.
     */
    private int pendingSeek = -1;
    /**
     * Position reported when the player cannot be asked; seeks, setProgressValue and a new track
     * update it.
     */
    private volatile int progressValue;
    /**
     * Kept across tracks and reapplied after each prepare and each start.
     */
    private float speed = 1.0f;

    private CourseCacheManager() {
    }

    /**
     * The one instance; the player needs no Context of its own.
     */
    public static synchronized CourseCacheManager getInstance(Context context) {
        // Synchronized, so two first callers cannot create two instances.
        if (instance == null) {
            instance = new CourseCacheManager();
        }
        return instance;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Starts preparing a new track; playback begins when play has been (or is) called.
     */
    public synchronized void setDataSource(String url) {
        // Builds the player on the first call and again after release.
        MediaPlayer player = obtainPlayer();
        // A seek meant for the track being replaced is dropped, but one stored while IDLE carries
        // over: seekTo(30000) and then setDataSource starts the new track at 30 s.
        if (state == STATE_PREPARING) {
            pendingSeek = -1;
        }
        // MediaPlayer takes a data source only in its idle state; reset returns it there, from
        // ERROR too.
        if (state != STATE_IDLE) {
            player.reset();
        }
        dataSource = url;
        startedOnce = false;
        progressValue = 0;
        try {
            player.setDataSource(url);
            // Set before prepareAsync so that the guard in onPrepared sees PREPARING.
            state = STATE_PREPARING;
            player.prepareAsync();
            dispatch(l -> {
                l.onStart();
                l.onBuffering();
            });
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            // Because the state is no longer IDLE, the next setDataSource resets the player first.
            state = STATE_ERROR;
            String message = "setDataSource failed: " + e.getMessage();
            dispatch(l -> {
                l.onError(message, -1);
                l.onMessage(message, -1);
            });
        }
    }

    public synchronized void play() {
        // A play call during PREPARING is carried out by onPrepared; in IDLE or ERROR it waits for
        // the next prepare.
        playWhenReady = true;
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_COMPLETED) {
            startPlayback();
        }
    }

    public synchronized void pause() {
        // Cleared even when nothing is playing, so a pause during preparation cancels the pending
        // start.
        playWhenReady = false;
        if (state == STATE_PLAYING && mediaPlayer != null) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
            handler.removeCallbacks(progressTask);
            dispatch(l -> {
                l.onPause();
                l.onAudioPaused();
            });
        }
    }

    /**
     * Moves to the position in milliseconds, now or as soon as the track is prepared.
     */
    public synchronized void seekTo(int position) {
        // Only the lower end is clamped: -500 becomes 0.
        int target = Math.max(0, position);
        if (isPrepared() && mediaPlayer != null) {
            mediaPlayer.seekTo(target);
            // Reported until the player's own position can be read.
            progressValue = target;
        } else {
            // Overwrites any earlier pending target.
            pendingSeek = target;
        }
    }

    /**
     * The position (milliseconds) to report while the track is not prepared yet.
     */
    public void setProgressValue(int position) {
        // Read only while the track is not prepared or when the player throws.
        progressValue = Math.max(0, position);
    }

    /**
     * Playback speed, e.g. 1.5; applied now or once the track is prepared.
     */
    public synchronized void setSpeed(float speed) {
        // Zero or negative values are ignored, and the previous speed stays.
        if (speed <= 0f) {
            return;
        }
        this.speed = speed;
        // Does nothing until the track is prepared; onPrepared applies the stored value then.
        applySpeed();
    }

    /**
     * Stops the track and forgets it; the player can take a new data source.
     */
    public synchronized void reset() {
        // Stops the ticks first, so no progress of the old track comes after the stop events.
        handler.removeCallbacks(progressTask);
        // An ERROR state counts as a track, so its listeners get stop events; an IDLE player
        // resets without any events.
        boolean hadTrack = state != STATE_IDLE;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        state = STATE_IDLE;
        dataSource = null;
        playWhenReady = false;
        startedOnce = false;
        pendingSeek = -1;
        progressValue = 0;
        if (hadTrack) {
            dispatch(l -> {
                l.onStop();
                l.onAudioStopped();
            });
        }
    }

    /**
     * Frees the player; a later setDataSource creates a new one.
     */
    public synchronized void release() {
        // Calls reset first, so listeners hear the stop while the player still exists.
        reset();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * Current position in milliseconds.
     */
    public int getPosition() {
        // Local copy, because release may set the field to null.
        MediaPlayer player = mediaPlayer;
        if (player != null && isPrepared()) {
            try {
                return player.getCurrentPosition();
            } catch (IllegalStateException e) {
                return progressValue;
            }
        }
        return progressValue;
    }

    public int getCurrentPosition() {
        return getPosition();
    }

    /**
     * Track length in milliseconds; 0 until prepared.
     */
    public int getDuration() {
        MediaPlayer player = mediaPlayer;
        if (player != null && isPrepared()) {
            try {
                // MediaPlayer gives -1 when the length is unknown; that is reported as 0.
                return Math.max(0, player.getDuration());
            } catch (IllegalStateException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * The states in which the player holds a prepared track that can report, seek and change
     * speed.
     */
    private boolean isPrepared() {
        return state == STATE_PREPARED || state == STATE_PLAYING || state == STATE_PAUSED
            || state == STATE_COMPLETED;
    }

    private MediaPlayer obtainPlayer() {
        if (mediaPlayer == null) {
            MediaPlayer player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
            // Bound once per player; onPrepared and onCompletion ignore callbacks from any player
            // other than the current one.
            player.setOnPreparedListener(this::onPrepared);
            player.setOnCompletionListener(this::onCompletion);
            player.setOnSeekCompleteListener(mp -> dispatch(PlayerListener::onSeekComplete));
            player.setOnErrorListener(this::onError);
            player.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    dispatch(PlayerListener::onBuffering);
                }
                // Returning false leaves the info marked as not handled.
                return false;
            });
            mediaPlayer = player;
        }
        return mediaPlayer;
    }

    private synchronized void onPrepared(MediaPlayer mp) {
        // Skips a prepare that was superseded or reset, since the state is then no longer
        // PREPARING.
        if (mp != mediaPlayer || state != STATE_PREPARING) {
            return;
        }
        state = STATE_PREPARED;
        // Runs while the state is still PREPARED, so applySpeed pauses the player if the new
        // params would start it.
        applySpeed();
        // Seeks before starting, so playback begins at the stored target.
        if (pendingSeek >= 0) {
            mp.seekTo(pendingSeek);
            progressValue = pendingSeek;
            pendingSeek = -1;
        }
        dispatch(PlayerListener::onAudioPrepared);
        if (playWhenReady) {
            startPlayback();
        }
    }

    private synchronized void onCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer || !isPrepared()) {
            return;
        }
        state = STATE_COMPLETED;
        playWhenReady = false;
        handler.removeCallbacks(progressTask);
        // Used only if the player cannot report its position in the last progress report below.
        progressValue = getDuration();
        dispatchProgress();
        dispatch(l -> {
            l.onCompleted();
            l.onAudioCompleted();
        });
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    private synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w(TAG, "playback error " + what + "/" + extra + " for " + dataSource);
        state = STATE_ERROR;
        playWhenReady = false;
        handler.removeCallbacks(progressTask);
        String message = "playback error " + what + "/" + extra;
        dispatch(l -> {
            l.onError(message, what);
            l.onMessage(message, what);
        });
        return true;
    }

    /**
     * Callers hold the lock and have found the state to be PREPARED, PAUSED or COMPLETED.
     */
    private void startPlayback() {
        if (mediaPlayer == null) {
            return;
        }
        // Worked before the state changes: pause then play gives resumed; the first play, or a
        // replay after completion, gives started.
        boolean resumed = startedOnce && state == STATE_PAUSED;
        if (state == STATE_COMPLETED) {
            // A replay after completion starts from the beginning.
            mediaPlayer.seekTo(0);
        }
        mediaPlayer.start();
        startedOnce = true;
        state = STATE_PLAYING;
        // The state is now PLAYING, so applySpeed does not pause the player it sets.
        applySpeed();
        int seconds = getPosition() / 1000;
        dispatch(l -> {
            if (resumed) {
                l.onAudioResumed();
            } else {
                l.onAudioStarted(seconds);
            }
            l.onPlaying(STATE_PLAYING);
        });
        handler.removeCallbacks(progressTask);
        // Posted rather than run at once, so the first report comes after the start events.
        handler.post(progressTask);
    }

    private void applySpeed() {
        if (mediaPlayer == null || !isPrepared()) {
            return;
        }
        try {
            // A player that keeps no params of its own (as on the host VM) takes fresh ones.
            PlaybackParams current = mediaPlayer.getPlaybackParams();
            PlaybackParams params = (current == null ? new PlaybackParams() : current).setSpeed(speed);
            // Taken from the tracked state before setPlaybackParams can change the player.
            boolean wasPlaying = state == STATE_PLAYING;
            mediaPlayer.setPlaybackParams(params);
            // Setting params on a paused player starts it; keep it paused.
            if (!wasPlaying && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException | IllegalArgumentException e) {
            // The speed field keeps the requested value, so a later prepare or start tries again.
            Log.w(TAG, "cannot set speed " + speed + ": " + e.getMessage());
        }
    }

    private void dispatchProgress() {
        int duration = getDuration();
        int position = getPosition();
        // Percent runs 0 to 100: 45000 ms of 180000 gives 25.0, and a duration of 0 gives 0
        // instead of a division by zero.
        float percent = duration > 0 ? position * 100f / duration : 0f;
        dispatch(l -> {
            l.onProgress(position, duration, percent);
            l.onProgressChanged(duration, position, percent);
        });
    }

    private interface Event {
        void send(PlayerListener listener);
    }

    /**
     * Each field is read once. An object set as both listeners gets each event only once.
     */
    private void dispatch(Event event) {
        PlayerListener first = listener;
        PlayerListener second = playerListener;
        if (first != null) {
            event.send(first);
        }
        if (second != null && second != first) {
            event.send(second);
        }
    }
}
