/*
 * Stand-in for the live vendor's player library: IMediaPlayer handed on to ExoPlayer, as the
 * app's own video view plays, so it plays the addresses that the server sends.
 */
package tv.danmaku.ijk.media.muduplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

/**
 * Wraps one ExoPlayer behind IMediaPlayer, and its state callbacks drive onState: the first READY
 * fires the prepared listener, a later BUFFERING then READY gives buffering start and end info,
 * and ENDED fires completion. Every error goes out as MEDIA_ERROR_UNKNOWN with ExoPlayer's error
 * code as extra, and a listener's return value is ignored. reset clears both flags so the next
 * source is prepared anew.
 */
public class AndroidMediaPlayer implements IMediaPlayer {

    private final ExoPlayer player;
    private boolean prepared;
    private boolean buffering;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;

    public AndroidMediaPlayer(Context context) {
        player = new ExoPlayer.Builder(context).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                onState(state);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                if (errorListener != null) {
                    errorListener.onError(AndroidMediaPlayer.this, MediaPlayer.MEDIA_ERROR_UNKNOWN, error.errorCode);
                }
            }
        });
    }

    /** Ready the first time is prepared; waiting for data after that is buffering, as MediaPlayer tells it. */
    private void onState(int state) {
        if (state == Player.STATE_BUFFERING && prepared && !buffering) {
            buffering = true;
            info(MEDIA_INFO_BUFFERING_START);
        } else if (state == Player.STATE_READY && !prepared) {
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        } else if (state == Player.STATE_READY && buffering) {
            buffering = false;
            info(MEDIA_INFO_BUFFERING_END);
        } else if (state == Player.STATE_ENDED && completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    private void info(int what) {
        if (infoListener != null) {
            infoListener.onInfo(this, what, 0);
        }
    }

    @Override
    public void setDataSource(String path) {
        // ExoPlayer reads an address without a scheme as a file's path
        player.setMediaItem(MediaItem.fromUri(path));
    }

    @Override
    public void prepareAsync() {
        player.prepare();
    }

    @Override
    public void start() {
        player.play();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void reset() {
        player.stop();
        player.clearMediaItems();
        prepared = false;
        buffering = false;
    }

    @Override
    public void seekTo(long msec) {
        player.seekTo(msec);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return Math.max(player.getDuration(), 0L);
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoSize().width;
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoSize().height;
    }

    @Override
    public void setSurface(Surface surface) {
        player.setVideoSurface(surface);
    }

    @Override
    public void setSpeed(float speed) {
        player.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }
}
