/*
 * Callback given a CourseCacheManager and an int event, returning a boolean.
 */
package app.media.player.exo;

public interface OnPlayerEventFilter {
    boolean onPlayerEvent(CourseCacheManager courseCacheManager, int event);
}
