/*
 * A single callback that signals an operation has completed.
 */
package app.video.callback;

public interface DoneCallback {
    void onDone();
}
