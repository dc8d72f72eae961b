/*
 * Callbacks for three moments in a run: started, paused and finished.
 */
package app.video.callback;

public interface StatusCallback {
    void onStarted();

    void onPaused();

    void onFinished();
}
