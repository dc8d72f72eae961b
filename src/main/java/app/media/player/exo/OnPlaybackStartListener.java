/*
 * Declares a single no-argument onStart callback.
 */
package app.media.player.exo;

public interface OnPlaybackStartListener {
    void onStart();
}
