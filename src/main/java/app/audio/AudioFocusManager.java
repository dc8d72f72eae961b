/*
 * Keeps one shared instance that asks the system for, or gives up, music-stream audio focus, and
 * reacts when focus changes. Any kind of focus loss sets a flag and sends the course pause
 * broadcast through CourseAudioHelper. Regaining focus only clears that flag and does not resume
 * playback. getInstance fills the static AudioManager, so it must run before setAudioFocus can do
 * anything.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;

import c.g.a.b.b1.w.AppContext;

public class AudioFocusManager {
    private static AudioManager audioManager;
    private boolean pausedByFocus = false;
    private static AudioFocusManager instance = null;

    public static synchronized AudioFocusManager getInstance() {
        if (instance == null) {
            instance = new AudioFocusManager();
            // The AudioManager is looked up only once, when the first instance is created, using
            // the application context.
            audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return instance;
    }

    private void onFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            // Ducking is treated like a full loss, so playback is paused rather than lowered in
            // volume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                pausedByFocus = true;
                CourseAudioHelper.sendPauseBroadcast();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (pausedByFocus) {
                    pausedByFocus = false;
                }
                break;
            default:
                break;
        }
    }

    public void setAudioFocus(boolean needFocus) {
        // This stays null until getInstance has run, so calls made before that are ignored.
        if (audioManager == null) return;
        if (needFocus) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * The same listener object is passed to both request and abandon, so abandoning matches the
     * earlier request.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = this::onFocusChange;
}
