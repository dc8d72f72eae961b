/*
 * Dispatches four video-control broadcast actions, matched by exact action string, to a
 * ControlListener; anything else is logged.
 */
package com.huawei.android.klt.widget.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.klt.core.log.LogTool;

public class VideoControlNotificationBroadCastReceiver extends BroadcastReceiver {
    private static final String TAG = "VideoControlNotificationBroadCastReceiver";

    public ControlListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set every broadcast is dropped, unknown ones included, which then go
        // unlogged.
        if (intent == null || listener == null) {
            return;
        }

        String action = intent.getAction();
        if ("extra_value_pause".equals(action)) {
            listener.onPause();
        } else if ("extra_value_playing".equals(action)) {
            listener.onPlaying();
        } else if ("extra_value_rewind".equals(action)) {
            listener.onRewind();
        } else if ("extra_value_forward".equals(action)) {
            listener.onForward();
        } else {
            // A null action also lands here, since equals on the constant strings is false for
            // null.
            LogTool.i(TAG, "Unknown Event" + action);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the receiver off.
     */
    public void setListener(ControlListener callback) {
        listener = callback;
    }

    public interface ControlListener {
        void onRewind();

        void onForward();

        void onPause();

        void onPlaying();
    }
}
