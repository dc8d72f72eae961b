/*
 * Declares no methods, so implementing it only tags a class with this type.
 */
package app.video.callback;

public interface MarkerCallback {
}
