/*
 * Contract for a controller view that can be shown, with or without a timeout, hidden, anchored to
 * a view and bound to a MediaPlayerControl.
 */
package app.media.player.exo;

import android.view.View;
import android.widget.MediaController;

public interface VideoControllerView {
    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl mediaPlayerControl);

    void show();

    void show(int timeout);
}
