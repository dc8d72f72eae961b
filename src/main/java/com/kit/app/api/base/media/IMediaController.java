package com.kit.app.api.base.media;

import android.view.View;
import android.widget.MediaController;

/**
 * The controls a video view shows over its picture: the view hands them its player and the view
 * to sit on, and shows or hides them on taps.
 */
public interface IMediaController {
    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();
}
