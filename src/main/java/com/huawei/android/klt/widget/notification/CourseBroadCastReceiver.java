/*
 * Turns course-audio broadcasts into playback work, comparing the intent's action with names built
 * by CourseAudioHelper. The prepared and pause actions drive the shared CourseCacheManager and
 * audio focus themselves, even with no listener set; the other three only forward to the
 * PlaybackListener when one is set.
 */
package com.huawei.android.klt.widget.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.audio.AudioFocusManager;
import app.audio.CourseAudioHelper;
import app.klt.android.modules.widget.player.CourseCacheManager;

public class CourseBroadCastReceiver extends BroadcastReceiver {
    public PlaybackListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents are ignored; an action that matches no branch falls through and does
        // nothing.
        if (intent == null) {
            return;
        }

        if (CourseAudioHelper.buildActionName("play_last").equals(intent.getAction())) {
            if (listener != null) {
                listener.onPlayLast();
            }
        } else if (CourseAudioHelper.buildActionName("play_next").equals(intent.getAction())) {
            if (listener != null) {
                listener.onPlayNext();
            }
        } else if (CourseAudioHelper.buildActionName("onPrepared").equals(intent.getAction())) {
            // A track already played to its end is rewound before playing, e.g. position 300000
            // and duration 300000 give seekTo(0), so a replay starts from the beginning.
            if (CourseCacheManager.getInstance(context).getPosition() >=
                    CourseCacheManager.getInstance(context).getDuration()) {
                CourseCacheManager.getInstance(context).seekTo(0);
            }
            CourseCacheManager.getInstance(context).play();
            AudioFocusManager.getInstance().setAudioFocus(true);
            if (listener != null) {
                listener.onPrepared();
            }
        } else if (CourseAudioHelper.buildActionName("onPause").equals(intent.getAction())) {
            if (CourseCacheManager.getInstance(context).isPlaying()) {
                CourseCacheManager.getInstance(context).pause();
            }
            // Focus is released even when the player was not playing.
            AudioFocusManager.getInstance().setAudioFocus(false);
            if (listener != null) {
                listener.onPause();
            }
        } else if (CourseAudioHelper.buildActionName("onCompleted").equals(intent.getAction())) {
            if (listener != null) {
                listener.onCompleted();
            }
        }
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public interface PlaybackListener {
        void onPlayLast();

        void onPlayNext();

        void onPrepared();

        void onPause();

        void onCompleted();
    }
}
