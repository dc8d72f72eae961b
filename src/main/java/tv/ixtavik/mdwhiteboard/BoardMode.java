/*
 * Tells whether a board is live or being played back.
 */
package tv.ixtavik.mdwhiteboard;

public enum BoardMode {
    MODE_LIVE,
    MODE_PLAY_BACK
}
