/*
 * Plays one video path at a time through an AndroidMediaPlayer held inside a FrameLayout.
 * setVideoPath stores the path, and openVideo builds a fresh player, prepares it asynchronously
 * and hands it to MediaPlayerService. A TextureRenderView child supplies the Surface through the
 * SurfaceCallback methods, either when the player is opened or later when the texture appears.
 * Until the player reports prepared, requests are kept in targetPlaying, pendingSeek and speed and
 * applied in the prepared callback. Listeners are read when each event fires, so they can be set
 * after opening, and every teardown goes through releasePlayer, which clears prepared.
 */
package com.ixtavik.yaguplayer.video.widget.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.android.klt.core.log.LogTool;
import com.ixtavik.yaguplayer.video.services.MediaPlayerService;

import java.io.FileOutputStream;

import tv.danmaku.ijk.media.muduplayer.AndroidMediaPlayer;
import tv.danmaku.ijk.media.muduplayer.IMediaPlayer;

/**
 * Video view of the live player: opens the given path on an IMediaPlayer, draws on a
 * TextureRenderView and passes the player's events to the listeners set here.
 */
public class MuduVideoView extends FrameLayout implements TextureRenderView.SurfaceCallback {

    private static final String TAG = "MuduVideoView";

    private IMediaPlayer player;
    private TextureRenderView renderView;
    private String videoPath;
    /**
     * Gates every call that needs a prepared player; set only in the prepared callback, cleared by
     * openVideo and releasePlayer.
     */
    private boolean prepared;
    /**
     * Whether the caller wants playback; openVideo leaves it as it is, so reopening after suspend
     * starts again by itself once prepared.
     */
    private boolean targetPlaying;
    /**
     * -1 means no seek is waiting; setVideoPath clears it so a seek meant for the old path is not
     * applied to the new one.
     */
    private long pendingSeek = -1L;
    private float speed = 1f;
    private String screenImagePath;
    private View hudView;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public MuduVideoView(Context context) {
        super(context);
    }

    public MuduVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows or hides the debug panel that the player fills with stream details.
     */
    public void enableHud(boolean show, View hud) {
        hudView = hud;
        if (hudView != null) {
            hudView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setRenderView(TextureRenderView view) {
        // The old view's callback is cleared first so its later surface events no longer reach
        // this player.
        if (renderView != null) {
            renderView.setSurfaceCallback(null);
            removeView(renderView);
        }
        renderView = view;
        if (view == null) {
            return;
        }
        // addView throws if the view still has a parent, so it is taken from any previous one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Set last: if the view already has a Surface, the callback fires at once and the player
        // gets it.
        view.setSurfaceCallback(this);
    }

    @Override
    public void onSurfaceReady(Surface surface) {
        // Without a player the Surface stays with the render view and openVideo picks it up.
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceGone() {
        if (player != null) {
            // Called before the render view releases its Surface, so the player stops drawing to
            // it first.
            player.setSurface(null);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        pendingSeek = -1L;
        openVideo();
    }

    private void openVideo() {
        // Keeps a single player; a null or empty path leaves none at all.
        releasePlayer();
        if (videoPath == null || videoPath.isEmpty()) {
            return;
        }
        AndroidMediaPlayer mp = new AndroidMediaPlayer(getContext());
        player = mp;
        prepared = false;
        // Order matters: speed, size, the waiting seek and the listener all come before start. For
        // example, seekTo(5000) before preparing is applied here once and pendingSeek goes back to
        // -1.
        mp.setOnPreparedListener(p -> {
            prepared = true;
            p.setSpeed(speed);
            if (renderView != null) {
                renderView.setVideoSize(p.getVideoWidth(), p.getVideoHeight());
            }
            if (pendingSeek >= 0) {
                p.seekTo(pendingSeek);
                pendingSeek = -1L;
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(p);
            }
            // Rendering start is reported here by hand right after start.
            if (targetPlaying) {
                p.start();
                if (onInfoListener != null) {
                    onInfoListener.onInfo(p, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
        mp.setOnCompletionListener(p -> {
            // Cleared so a later reopen does not start playing again.
            targetPlaying = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(p);
            }
        });
        // With no listener set, both report the event as not handled.
        mp.setOnErrorListener((p, what, extra) -> onErrorListener != null && onErrorListener.onError(p, what, extra));
        mp.setOnInfoListener((p, what, extra) -> onInfoListener != null && onInfoListener.onInfo(p, what, extra));
        try {
            mp.setDataSource(videoPath);
            // If the texture is not ready yet, onSurfaceReady attaches it later.
            if (renderView != null && renderView.getSurface() != null) {
                mp.setSurface(renderView.getSurface());
            }
            mp.prepareAsync();
            // Reached only when setDataSource and prepareAsync did not throw.
            MediaPlayerService.setPlayer(mp);
        } catch (Exception e) {
            LogTool.warn(TAG, "open " + videoPath + " failed: " + e.getMessage());
            if (onErrorListener != null) {
                // Opening failures reach the error listener with what -10000 and extra 0.
                onErrorListener.onError(mp, -10000, 0);
            }
        }
    }

    private void releasePlayer() {
        if (player != null) {
            try {
                // Errors are only logged, so the fields below are still cleared.
                player.reset();
                player.release();
            } catch (Exception e) {
                LogTool.warn(TAG, "release failed: " + e.getMessage());
            }
            // The service reference is cleared only while it still points at this player.
            if (MediaPlayerService.getPlayer() == player) {
                MediaPlayerService.player = null;
            }
            player = null;
        }
        prepared = false;
    }

    public void start() {
        targetPlaying = true;
        // While the player is still preparing only the wish is recorded; the prepared callback
        // starts it.
        if (player != null && prepared) {
            player.start();
            if (onInfoListener != null) {
                onInfoListener.onInfo(player, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        } else if (player == null && videoPath != null) {
            openVideo();
        }
    }

    public void pause() {
        targetPlaying = false;
        // targetPlaying is cleared even when nothing is playing, so a prepare in progress will not
        // start.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void seekTo(int msec) {
        if (player != null && prepared) {
            player.seekTo(msec);
        } else {
            // Only the last seek made before preparing is kept.
            pendingSeek = msec;
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public int getDuration() {
        // 0 until prepared; the long value is cast to int.
        return player != null && prepared ? (int) player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return player != null && prepared ? (int) player.getCurrentPosition() : 0;
    }

    public void setSpeed(float speed) {
        // Stored so a newly opened player gets it in the prepared callback.
        this.speed = speed;
        if (player != null && prepared) {
            player.setSpeed(speed);
        }
    }

    /**
     * 0 fits the video inside the view, 1 fills it.
     */
    public void setAspectRatio(int aspectRatio) {
        if (renderView != null) {
            renderView.setAspectRatio(aspectRatio);
        }
    }

    /**
     * Opens the current path again, for example after the render view was replaced.
     */
    public void resume() {
        // Builds a new player from the beginning of the path; a seek stored before is applied once
        // it is prepared.
        openVideo();
    }

    /**
     * Stops and frees the player but keeps the path, so start or resume can open it again.
     */
    public void suspend() {
        releasePlayer();
    }

    public void stopPlayback() {
        // Cleared before release so no later reopen starts playing.
        targetPlaying = false;
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                LogTool.warn(TAG, "stop failed: " + e.getMessage());
            }
        }
        releasePlayer();
    }

    /**
     * Unlike stopPlayback, targetPlaying is kept, so start or resume plays again once prepared.
     */
    public void releaseWithoutStop() {
        releasePlayer();
    }

    public void release(boolean clearTargetState) {
        releasePlayer();
        if (clearTargetState) {
            targetPlaying = false;
        }
    }

    public void stopBackgroundPlay() {
        // Only the service's reference is cleared; this view's player keeps running.
        MediaPlayerService.setPlayer(null);
    }

    /**
     * A live stream keeps playing in the background: the player is handed to the service.
     */
    public void enterBackground() {
        if (player != null) {
            MediaPlayerService.setPlayer(player);
        }
    }

    public void setScreenImagePath(String path) {
        screenImagePath = path;
    }

    /**
     * Writes the current frame to the path given by setScreenImagePath.
     */
    public void getScreenImage() {
        if (renderView == null || screenImagePath == null) {
            return;
        }
        // Null while the texture is not available, in which case nothing is written.
        Bitmap bitmap = renderView.getBitmap();
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(screenImagePath)) {
            // Always JPEG at quality 90, whatever extension the path has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            LogTool.warn(TAG, "screen image failed: " + e.getMessage());
        }
    }
}
